/*
 * Bundles everything one Session.send call needs and replays it on execute. The fields are fixed
 * at construction, so each execute call forwards the same session, timeout, request, retry policy,
 * retry flag and callback.
 */
package app.query;

import app.retry.RetryPolicy;

import app.request.Request;
import app.request.SessionResult;

import app.callback.SessionCallback;

public final class SessionCall {

  public final Session session;
  public final long timeoutMillis;
  public final Request request;
  public final RetryPolicy policy;
  public final boolean retry;
  public final SessionCallback callback;

  public SessionCall(
      final Session session,
      final long timeoutMillis,
      final Request request,
      final RetryPolicy policy,
      final boolean retry,
      final SessionCallback callback
  ) {
    this.session = session;
    this.timeoutMillis = timeoutMillis;
    this.request = request;
    this.policy = policy;
    this.retry = retry;
    this.callback = callback;
  }

  public final SessionResult execute() {
    // Whatever send returns or throws passes straight back to the caller.
    return session.send(
        timeoutMillis,
        request,
        policy,
        retry,
        callback
    );
  }
}
