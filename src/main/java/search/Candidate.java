/*
 * Mutable per-variable state that GoalQueue reads and SelectorComparator sorts by id.
 */
package search;

import java.util.ArrayList;

/**
 * A solver variable as GoalQueue uses it: the part of ConstraintLayout's SolverVariable the copy reads, under the
 * renamed members it uses (inGoal = queued, goalStrengthVector = coefficients, addToRow = onQueued).
 */
public class Candidate {
    /**
     * Stays -1 until an id is assigned.
     */
    public int id = -1;
    public boolean queued;
    /** One slot per strength (SolverVariable.MAX_STRENGTH = 9). */
    public final float[] coefficients = new float[9];
    /** Rows that reference this variable. */
    public final ArrayList<Goal> rows = new ArrayList<>();

    /** Records that row now holds this variable; a row is recorded once. */
    public void onQueued(Goal row) {
        // The search is linear in the number of recorded rows.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
