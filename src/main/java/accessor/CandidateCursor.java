package accessor;

import search.Candidate;

/**
 * Cursor over one entry of a goal queue (ConstraintLayout's PriorityGoalRow.GoalVariableAccessor): the entry it
 * points at and the queue it belongs to.
 */
public class CandidateCursor {
    public Object candidate;
    public Object queue;

    public CandidateCursor(Object queue) {
        this.queue = queue;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("[ ");
        if (candidate != null) {
            for (float coefficient : ((Candidate) candidate).coefficients) {
                result.append(coefficient).append(' ');
            }
        }
        return result.append("] ").append(candidate).toString();
    }
}
