package search;

import java.util.ArrayList;

/**
 * A solver variable as GoalQueue uses it: the part of ConstraintLayout's SolverVariable the copy reads, under the
 * renamed members it uses (inGoal = queued, goalStrengthVector = coefficients, addToRow = onQueued).
 */
public class Candidate {
    /** Number of strength slots of a goal (SolverVariable.MAX_STRENGTH). */
    public static final int MAX_STRENGTH = 9;

    public int id = -1;
    public boolean queued;
    public final float[] coefficients = new float[MAX_STRENGTH];
    /** Rows that reference this variable. */
    public final ArrayList<Goal> rows = new ArrayList<>();

    /** Records that row now holds this variable; a row is recorded once. */
    public void onQueued(Goal row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
