/*
 * Random-number base. Subclasses supply raw ints, bit draws and bounded draws, and nextIntRange
 * builds uniform range draws on top of them. DEFAULT is a stateless, serializable facade whose
 * methods each delegate, at call time, to the platform instance from Platforms.current.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import platform.Platforms;

import java.io.Serializable;

public abstract class RandomBase {
    /**
     * DEFAULT reads defaultImpl only inside its methods, so being created before defaultImpl does
     * not matter.
     */
    public static final DefaultRandom DEFAULT = new DefaultRandom(null);
    private static final RandomBase defaultImpl = Platforms.current.defaultRandom();
    public static final RandomBase getDefault() {
        return defaultImpl;
    }

    public int nextIntRange(int from, int until) {
        int r;
        RandomUtils.checkRangeBounds(from, until);
        int size = until - from;
        // A non-positive span means until - from overflowed. For example, -2000000000 to
        // 2000000000 gives -294967296, so raw ints are drawn until one lands in range. The span
        // Integer.MIN_VALUE, which is exactly 2^31, goes on to the power-of-two test instead.
        if (size <= 0 && size != Integer.MIN_VALUE) {
            // Range does not fit in an int: draw until the value falls inside it
            do {
                r = nextRawInt();
            } while (from > r || r >= until);
            return r;
        }
        // -size & size isolates the lowest set bit, which equals size only for powers of two: -8 &
        // 8 is 8.
        if ((-size & size) == size) {
            // Power of two: take the needed number of bits directly
            r = nextBits(RandomUtils.log2(size));
        } else {
            int r2;
            do {
                // The unsigned shift gives a non-negative 31-bit value.
                r2 = nextRawInt() >>> 1;
                r = r2 % size;
            } while ((r2 - r) + (size - 1) < 0);
        }
        return from + r;
    }

    public abstract int nextBits(int bitCount);

    public abstract int nextRawInt();

    public abstract int nextIntBelow(int until);

    public static final class DefaultRandom extends RandomBase implements Serializable {
        public DefaultRandom(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private DefaultRandom() {
        }

        /**
         * Serialization writes the SerializedRandom marker instead of this object.
         */
        private final Object writeReplace() {
            return DefaultRandom.SerializedRandom.INSTANCE;
        }

        public int nextBits(int bitCount) {
            return RandomBase.getDefault().nextBits(bitCount);
        }

        public int nextRawInt() {
            return RandomBase.getDefault().nextRawInt();
        }

        public int nextIntBelow(int until) {
            return RandomBase.getDefault().nextIntBelow(until);
        }

        /**
         * Overridden too, so the platform instance's own range logic is used instead of the base
         * version.
         */
        public int nextIntRange(int from, int until) {
            return RandomBase.getDefault().nextIntRange(from, until);
        }

        private static final class SerializedRandom implements Serializable {
            public static final DefaultRandom.SerializedRandom INSTANCE = new DefaultRandom.SerializedRandom();
            private static final long serialVersionUID = 0L;

            /**
             * Deserializing resolves back to the DEFAULT singleton.
             */
            private final Object readResolve() {
                return RandomBase.DEFAULT;
            }
        }
    }
}
