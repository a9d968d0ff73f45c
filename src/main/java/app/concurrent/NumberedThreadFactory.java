/*
 * Creates threads from the platform default factory, wrapping each task so its priority is reset
 * to the Android default, and names them with a prefix plus a sequence number kept per factory.
 */
package app.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedThreadFactory implements ThreadFactory {


    private final AtomicInteger counter = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String namePrefix;

    public NumberedThreadFactory(String namePrefix) {
        Preconditions.checkNotNull(namePrefix, "Name must not be null");
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable rnbl) {
        final BackgroundRunnable backgroundRunnable = new BackgroundRunnable(rnbl, 0);
        final Thread thread = defaultFactory.newThread(backgroundRunnable);
        // getAndIncrement starts at 0 and hands out distinct numbers under concurrent calls, so
        // the prefix io yields io[0], then io[1].
        final int id = counter.getAndIncrement();
        thread.setName(namePrefix + "[" + id + "]");
        return thread;
    }
}
