/*
 * Each thread lazily gets its own Random, so threads do not contend for one instance.
 */
package app.random;

import java.util.Random;

/**
 * One java.util.Random per thread, created on first use.
 */
final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
