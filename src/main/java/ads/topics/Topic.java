/*
 * Immutable value made of a taxonomy version, a model version and a topic code. equals compares
 * all three fields, and hashCode and toString are built from the same three, so equal topics hash
 * and print alike.
 */
package ads.topics;

public final class Topic {

    public final long modelVersion;
    public final long taxonomyVersion;
    public final int topicCode;

    /**
     * The taxonomy version comes before the model version here, although the fields are declared
     * the other way round, so callers must pass the arguments in this order.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        super();
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Topic)) {
            return false;
        }
        if (this.taxonomyVersion != ((Topic)other).taxonomyVersion) return false;
        if (this.modelVersion != ((Topic)other).modelVersion) return false;
        if (this.topicCode != ((Topic)other).topicCode) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three fields with a multiplier of 31, in the order taxonomy, model, code. For
        // example, (0, 0, 5) gives (31·0 + 0)·31 + 5 = 5.
        return (31 * Long.hashCode(this.taxonomyVersion) + Long.hashCode(this.modelVersion)) * 31 + Integer.hashCode(this.topicCode);
    }

    @Override
    public String toString() {
        long taxonomyVersion = this.taxonomyVersion;
        long modelVersion = this.modelVersion;
        int topicCode = this.topicCode;
        StringBuilder builder = new StringBuilder("TaxonomyVersion=").append(taxonomyVersion).append(", ModelVersion=").append(modelVersion).append(", TopicCode=");
        // The builder already holds everything after "Topic { ", so a topic (1, 2, 3) prints as
        // "Topic { TaxonomyVersion=1, ModelVersion=2, TopicCode=3 }".
        return "Topic { " + builder.append(topicCode).append(" }");
    }
}
