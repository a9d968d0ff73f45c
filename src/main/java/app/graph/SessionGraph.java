/*
 * Session supplies its stored input as the first argument and returns the SessionResult this
 * method gives, unchanged.
 */
package app.graph;

import app.callback.SessionCallback;
import app.input.SessionInput;
import app.request.Request;
import app.request.SessionResult;
import app.retry.RetryPolicy;

/**
 * The dependencies a session runs on: it carries out a session's sends.
 */
public interface SessionGraph {
    SessionResult send(SessionInput input, long timeoutMillis, Request request, RetryPolicy policy, boolean retry, SessionCallback callback);
}
