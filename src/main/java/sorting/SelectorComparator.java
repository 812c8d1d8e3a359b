/*
 * Lets a sorted collection order candidates by their numeric id.
 */
package sorting;

import java.util.Comparator;

import search.Candidate;

/**
 * Orders goal-queue entries by ascending id (the comparator of ConstraintLayout's PriorityGoalRow). The int argument
 * selects nothing.
 */
public final class SelectorComparator implements Comparator<Candidate> {
    public SelectorComparator(int kind) {
    }

    @Override
    public int compare(Candidate first, Candidate second) {
        // Subtraction: ids 3 and 5 give -2, so id 3 comes first.
        return first.id - second.id;
    }
}
