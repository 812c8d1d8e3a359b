package search;

/**
 * Stands for ConstraintLayout's LinearSystem, which GoalQueue only receives as a parameter and never uses.
 */
public class Solver {
}
