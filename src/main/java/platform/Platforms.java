/*
 * current is one shared instance; defaultRandom builds a new ThreadLocalJavaRandom on each call
 * instead of caching one.
 */
package platform;

import app.random.RandomBase;
import app.random.ThreadLocalJavaRandom;

/**
 * The platform's implementations; current is the one in use.
 */
public final class Platforms {
    public static final Platforms current = new Platforms();

    public RandomBase defaultRandom() {
        return new ThreadLocalJavaRandom();
    }
}
