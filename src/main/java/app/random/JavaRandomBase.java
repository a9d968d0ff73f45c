/*
 * Builds RandomBase's three primitives on a java.util.Random that subclasses supply through
 * getJavaRandom.
 */
package app.random;

import java.util.Random;

public abstract class JavaRandomBase extends RandomBase {

    @Override
    public int nextBits(int bitCount) {
        // Takes the upper bitCount bits of a full 32-bit draw.
        return RandomUtils.takeUpperBits(getJavaRandom().nextInt(), bitCount);
    }

    @Override
    public int nextRawInt() {
        return getJavaRandom().nextInt();
    }
    @Override
    public int nextIntBelow(int until) {
        // java.util.Random.nextInt(bound) throws IllegalArgumentException when until is not
        // positive.
        return getJavaRandom().nextInt(until);
    }

    public abstract Random getJavaRandom();
}
