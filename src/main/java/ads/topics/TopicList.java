/*
 * Wraps a non-null list of topics and compares two lists without regard to order: they are equal
 * when they have the same size and the same set of elements.
 */
package ads.topics;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.List;

import util.Preconditions;

public final class TopicList {

    public final AbstractCollection topics;

    public TopicList(List topics) {
        Preconditions.checkNotNull(topics, "topics");
        // The list is stored by reference through a cast, so a List that is not an
        // AbstractCollection throws ClassCastException here.
        this.topics = (AbstractCollection) topics;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof TopicList) {
            // The sizes must match before the sets are compared, yet duplicates still collapse:
            // [a, a, b] equals [a, b, b].
            if (this.topics.size() == ((TopicList)other).topics.size()) {
                return new HashSet(this.topics).equals(new HashSet(((TopicList)other).topics));
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Order is ignored, as in equals: the hash is that of the elements' set.
        return new HashSet(this.topics).hashCode();
    }

    @Override
    public String toString() {
        return "Topics=" + this.topics;
    }
}
