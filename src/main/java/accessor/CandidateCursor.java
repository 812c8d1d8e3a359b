/*
 * Holds two untyped references, an entry and its queue, which other code sets and reads.
 */
package accessor;

/**
 * Cursor over one entry of a goal queue (ConstraintLayout's PriorityGoalRow.GoalVariableAccessor): the entry it
 * points at and the queue it belongs to.
 */
public class CandidateCursor {
    public Object candidate;
    public Object queue;
}
