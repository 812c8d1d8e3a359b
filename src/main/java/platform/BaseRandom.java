/*
 * Adapts a java.util.Random to Kotlin's Random by implementing only nextBits, from which Kotlin's
 * Random builds its other methods.
 */
package platform;

/**
 * Smallest copy of kotlin.random.AbstractPlatformRandom, which is Kotlin-internal: a kotlin.random.Random that
 * draws its bits from the java.util.Random a subclass supplies.
 */
public abstract class BaseRandom extends kotlin.random.Random {
    public abstract java.util.Random getRandom();

    /**
     * Example: bitCount 8 shifts by 24 and keeps the top 8 bits; for 0, Java treats a shift by 32
     * as a shift by 0, so the mask (0 >> 31 = 0) clears the result.
     */
    @Override
    public int nextBits(int bitCount) {
        // takeUpperBits: the upper bitCount bits of one int, 0 when bitCount is 0
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
