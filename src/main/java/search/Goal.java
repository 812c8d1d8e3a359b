/*
 * Holds a row's own variable, its constant and its weighted variables in public fields, and leaves
 * the row algebra to subclasses. GoalQueue works through these fields and the three abstract
 * methods, merging rows with propagate and asking chooseNext for the next pivot.
 */
package search;

import pool.ObjectPool;

/**
 * Base of GoalQueue: the part of ConstraintLayout's ArrayRow (androidx.constraintlayout.core) the copy uses. The copy's
 * API differs from the real ArrayRow (chooseNext has no LinearSystem parameter, the fields are renamed), so it cannot
 * extend the library class.
 */
public abstract class Goal {
    /** The row's own variable (ArrayRow.variable); null when the row has none. */
    public Candidate candidate;
    /** Constant term (ArrayRow.constantValue). */
    public float value;
    /** Weighted variables of the row (ArrayRow.variables). */
    public CandidateWeights buffer;

    public Goal(ObjectPool pool) {
    }

    public abstract boolean isEmpty();

    /** Folds the row other into this one (ArrayRow.updateFromRow). */
    public abstract void propagate(Solver solver, Goal other, boolean removeFromDefinition);

    /** The variable to pivot on next, skipping the excluded ids (ArrayRow.getPivotCandidate). */
    public abstract Candidate chooseNext(boolean[] excluded);
}
