/*
 * Creates threads from the platform default factory that all share one fixed name, wrapping each
 * task so the new thread resets its Android priority to the default before running it.
 */
package app.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable rnbl) {
        final BackgroundRunnable backgroundRunnable = new BackgroundRunnable(rnbl, 0);
        final Thread thread = defaultFactory.newThread(backgroundRunnable);
        thread.setName(name);
        return thread;
    }
}
