/*
 * A JavaRandomBase that fetches its java.util.Random from a RandomThreadLocal holder on every
 * call, never caching it in a field.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalJavaRandom extends JavaRandomBase {
    private final RandomThreadLocal holder;

    public ThreadLocalJavaRandom() {
        this.holder = new RandomThreadLocal();
    }

    public Random getJavaRandom() {
        return this.holder.get();
    }
}
