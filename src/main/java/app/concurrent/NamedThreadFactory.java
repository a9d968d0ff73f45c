package app.concurrent;

import N4.p_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        p_2.n(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable rnbl) {
        // Wraps the task so the thread's priority is reset when it starts running.
        final BackgroundRunnable backgroundRunnable = new BackgroundRunnable(rnbl, 0);
        final Thread thread = defaultFactory.newThread(backgroundRunnable);
        // Every thread from one factory gets the same name, with no number added.
        thread.setName(name);
        return thread;
    }
}
