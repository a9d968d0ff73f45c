/*
 * Lets callers send for one fixed input without passing it each time: send forwards its arguments
 * and the stored input to the graph and returns the graph's result. A null graph is not rejected
 * here, so it fails at the first send.
 */
package app.query;

import app.callback.SessionCallback;
import app.graph.SessionGraph;
import app.input.SessionInput;
import app.request.Request;
import app.request.SessionResult;
import app.retry.RetryPolicy;

/**
 * A session for one input: its sends are carried out by the graph it was made with.
 */
public final class Session {
  private final SessionGraph graph;
  private final SessionInput input;

  public Session(SessionGraph graph, SessionInput input) {
    this.graph = graph;
    this.input = input;
  }

  public SessionResult send(long timeoutMillis, Request request, RetryPolicy policy, boolean retry, SessionCallback callback) {
    return graph.send(input, timeoutMillis, request, policy, retry, callback);
  }
}
