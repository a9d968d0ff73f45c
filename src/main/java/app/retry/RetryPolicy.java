package app.retry;

/**
 * How a failed send is tried again.
 */
public interface RetryPolicy {
}
