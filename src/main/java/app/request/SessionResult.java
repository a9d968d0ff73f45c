package app.request;

/**
 * The outcome of one send.
 */
public interface SessionResult {
}
