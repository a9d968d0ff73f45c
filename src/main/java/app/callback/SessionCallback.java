package app.callback;

/**
 * Told of a send's progress.
 */
public interface SessionCallback {
}
