/*
 * Firebase component factory, used through its single INSTANCE, that fetches the SessionGraph from
 * the container and wraps it in a new SessionFactory on each create call.
 */
package app.query;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.graph.SessionGraph;

public final class SessionFactoryProvider implements ComponentFactory {

  public static final SessionFactoryProvider INSTANCE = new SessionFactoryProvider();

  private SessionFactoryProvider() {
  }

  @Override
  public final Object create(final ComponentContainer container) {

    return new SessionFactory(
        (SessionGraph) container.get(SessionGraph.class)
    );
  }
}
