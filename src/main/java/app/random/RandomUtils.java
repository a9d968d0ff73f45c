/*
 * Static helpers with no state; ranges are half-open, so a from equal to until is empty.
 */
package app.random;

/**
 * Bit and range helpers shared by the random sources.
 */
public abstract class RandomUtils {
    // The upper bitCount bits of a 32-bit value, or 0 when bitCount is 0
    public static int takeUpperBits(int value, int bitCount) {
        // Java takes shift distances mod 32, so without this mask bitCount 0 would return the
        // whole value; e.g. -1 with 4 gives 15.
        return (value >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }

    public static void checkRangeBounds(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException("Random range is empty: [" + from + ", " + until + ").");
        }
    }

    // Floor of log2 for a positive value
    public static int log2(int value) {
        // e.g. 10 gives 3; 0 gives -1.
        return 31 - Integer.numberOfLeadingZeros(value);
    }
}
