/*
 * Transformer that turns a SessionInput into a Session bound to the one SessionGraph given at
 * construction.
 */
package app.query;

import app.graph.SessionGraph;
import app.graph.Transformer;

import app.input.SessionInput;

public final class SessionFactory extends Transformer {

  private final SessionGraph dependencies;

  SessionFactory(SessionGraph dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  protected final Object transform(final Object input) {
    // Any other input type fails here with a ClassCastException.
    final SessionInput sessionInput = (SessionInput) input;

    return new Session(dependencies, sessionInput);
  }
}
