/*
 * Growable queue of candidates, each carrying nine float coefficients, with an accumulated value
 * inherited from Goal. propagate folds another goal's pivot candidate into this queue: each
 * weighted entry in that goal's buffer either has the pivot's scaled coefficients added to it, and
 * leaves once they all cancel, or receives them and is enqueued. Finally the pivot is removed.
 * chooseNext compares coefficients from index 8 downward to select a candidate. One shared cursor
 * object is repointed at whichever candidate is being worked on.
 */
package search;

import java.util.Arrays;

import accessor.CandidateCursor;
import pool.ObjectPool;
import sorting.SelectorComparator;

public final class GoalQueue extends Goal {
    /**
     * Scratch array that has its own length, kept beside items.
     */
    public Candidate[] sortBuffer;
    /**
     * Shared cursor that each loop repoints at its current candidate. Its candidate field only
     * holds meaning during that step.
     */
    public CandidateCursor cursor;
    public int size;
    /**
     * Queued candidates occupy positions 0 to size − 1. Slots beyond that are stale.
     */
    public Candidate[] items;

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    /**
     * Values below 1e-4 in magnitude are snapped to 0 after every scaling, so float noise does not
     * keep a candidate in the queue or make it look pickable.
     */
    @Override
    public void propagate(Solver context, Goal other, boolean removeRightCandidate) {
        // The other goal's candidate acts as the pivot. Without one, nothing changes, including
        // value.
        Candidate candidate = other.candidate;
        if (candidate == null) return;
        CandidateWeights adapter = other.buffer;

        int wSize = adapter.size();
        int n = wSize;
        // Each buffer entry pairs a candidate with its weight. Both are read by the same index i.
        for (int i = 0; i < n; i++) {
            Candidate product = adapter.get(i);
            float weight = adapter.weight(i);
            Candidate candidate1 = product;
            CandidateCursor cursor = this.cursor;
            cursor.candidate = candidate1;
            if (candidate1.queued) {
                // a queued candidate leaves the queue once all of its coefficients cancel out
                boolean canBeRemoved = true;
                for (int k = 0; k < 9; k++) {
                    Candidate duplicate = (Candidate) cursor.candidate;
                    float[] newCoefficients = duplicate.coefficients;
                    // Adds weight × the pivot's coefficient. For example, −1 + 0.5 × 2 = 0, which
                    // clears that slot.
                    newCoefficients[k] += weight * candidate.coefficients[k];
                    if (Math.abs(newCoefficients[k]) < 0.0001F) {
                        newCoefficients[k] = 0;
                    } else {
                        canBeRemoved = false;
                    }
                }
                if (canBeRemoved) {
                    Candidate rightCandidate = (Candidate) cursor.candidate;
                    // Removal goes through the queue the cursor refers to, not necessarily this
                    // one.
                    GoalQueue queue = (GoalQueue) cursor.queue;
                    queue.remove(rightCandidate);
                }
            } else {
                // A candidate not yet queued has its coefficients replaced, not added to: each
                // becomes weight × the pivot's coefficient. With weight 2 and a pivot coefficient
                // of 0.00003, the product 0.00006 is snapped to 0.
                for (int k = 0; k < 9; k++) {
                    float coefficient = candidate.coefficients[k];
                    if (coefficient != 0) {
                        coefficient *= weight;
                        if (Math.abs(coefficient) < 0.0001F) {
                            coefficient = 0;
                        }
                        ((Candidate) cursor.candidate).coefficients[k] = coefficient;
                    } else {
                        ((Candidate) cursor.candidate).coefficients[k] = 0;
                    }
                }
                add(candidate1);
            }
            // The value grows once per buffer entry, so a buffer of n entries adds Σ weightᵢ ×
            // other.value.
            value += weight * other.value;
        }
        // The pivot leaves this queue after all entries are processed. If it is absent, remove
        // does nothing.
        remove(candidate);
    }

    public GoalQueue(ObjectPool buffer) {
        super(buffer);
    }

    public final void add(Candidate candidate) {
        // When the array is full, items doubles in length and sortBuffer is recopied from the
        // enlarged items.
        if (this.size + 1 > this.items.length) {
            this.items = Arrays.copyOf(this.items, this.items.length*2);
            this.sortBuffer = Arrays.copyOf(this.items, this.items.length*2);
        }
        this.items[this.size++] = candidate;
        if (this.size > 1 && this.items[this.size - 1].id > candidate.id) {
            for (int i = 0; i < this.size; i++) {
                this.sortBuffer[i] = this.items[i];
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new SelectorComparator(10));
            for (int i = 0; i < this.size; i++) {
                this.items[i] = this.sortBuffer[i];
            }
        }
        // The queued flag is what propagate checks to choose between adding to a candidate's
        // coefficients and replacing them.
        candidate.queued = true;
        candidate.onQueued(this);
    }

    public final void remove(Candidate candidate) {
        // Linear search by identity. The entries after the match shift left by one, so queue order
        // is kept.
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == candidate) {
                for (int j = i; j < this.size - 1; j++) {
                    this.items[j] = this.items[j + 1];
                }
                // Only a candidate actually found has its flag cleared, and only its first
                // occurrence is removed.
                this.size -= 1;
                candidate.queued = false;
                break;
            }
        }
    }

    @Override
    public Candidate chooseNext(boolean[] excluded) {
        // Stays −1 until a candidate passes the first-pick test, which is the state that makes the
        // method return null.
        int candidateIndex = -1;

        for (int i = 0; i < this.size; i++) {
            Candidate candidate = this.items[i];
            // Excluded ids are skipped outright. The array must be long enough for every candidate
            // id.
            if (excluded[candidate.id]) {
                continue;
            }
            CandidateCursor cursor = this.cursor;
            cursor.candidate = candidate;

            if (candidateIndex == -1) {
                // the first pick needs its highest non-zero coefficient to be negative
                boolean pick = false;
                // A candidate whose coefficients are all zero is never chosen as the first pick.
                for (int j = 8; j >= 0; j--) {
                    float coefficient = ((Candidate) cursor.candidate).coefficients[j];
                    if (coefficient > 0) {
                        pick = false;
                        break;
                    }
                    if (coefficient < 0) {
                        pick = true;
                        break;
                    }
                }
                if (pick) {
                    candidateIndex = i;
                }
                continue;
            }

            Candidate bestCandidate = this.items[candidateIndex];
            boolean same = true;
            // Compares from index 8 downward and stops at the first index that differs. If the
            // best candidate has −1 at index 8 and a later one has −3 there, the later one wins. A
            // full tie keeps the earlier candidate.
            for (int j = 8; j >= 0 && same; j--) {
                float coefficient1 = bestCandidate.coefficients[j];
                float coefficient2 = ((Candidate) cursor.candidate).coefficients[j];
                if (coefficient2 == coefficient1) {
                    same = true;
                } else {
                    if (coefficient2 < coefficient1) {
                        candidateIndex = i;
                    }
                    break;
                }
            }
        }

        // Returns null when every candidate is excluded or none passes the first-pick test.
        if (candidateIndex == -1) {
            return null;
        }
        return this.items[candidateIndex];
    }

    @Override
    public String toString() {
        String textRep = "";
        textRep += " goal" + " -> " + "(" + this.value + ")" + " : ";
        for (int i = 0; i < this.size; i++) {
            Candidate candidate = this.items[i];
            // Each entry is printed through the cursor's own text, so the cursor is left pointing
            // at the last candidate.
            this.cursor.candidate = candidate;
            textRep += this.cursor + " ";
        }
        return textRep;
    }
}
