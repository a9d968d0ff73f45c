package app.query;

import k6.d_2;
import k6.g_2;

import app.graph.SessionGraph;

public final class SessionFactoryProvider implements g_2 {

  /**
   * The only instance, since the constructor is private.
   */
  public static final SessionFactoryProvider INSTANCE = new SessionFactoryProvider();

  private SessionFactoryProvider() {
  }

  @Override
  public final Object a(final d_2 container) {

    return new SessionFactory(
        (SessionGraph) container.a(SessionGraph.class)
    );
  }
}
