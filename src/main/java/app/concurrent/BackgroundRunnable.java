/*
 * Wraps a Runnable so that the thread running it first sets its own priority to the Android
 * default, then runs the delegate.
 */
package app.concurrent;

final class BackgroundRunnable implements Runnable {
    private final Runnable delegate;

    public BackgroundRunnable(Runnable delegate, int threadPriority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
