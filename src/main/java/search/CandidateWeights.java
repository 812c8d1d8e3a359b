/*
 * A read-only view of a row's variables: index i pairs get(i) with weight(i), for i from 0 to
 * size() - 1.
 */
package search;

/**
 * The weighted variables of a row (ConstraintLayout's ArrayRow.ArrayRowVariables), under the names GoalQueue uses:
 * size = getCurrentSize, get = getVariable, weight = getVariableValue.
 */
public interface CandidateWeights {
    int size();

    Candidate get(int index);

    float weight(int index);
}
