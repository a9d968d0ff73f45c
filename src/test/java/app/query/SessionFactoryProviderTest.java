/*
 * Registers the session factory in a Firebase ComponentRuntime the way the provider is meant to be
 * wired, with SessionGraph as its required dependency. It then runs a session made by that factory
 * through a SessionCall and checks that the call reaches the registered graph with every argument
 * intact.
 */
package app.query;

import static org.junit.Assert.assertSame;

import app.callback.SessionCallback;
import app.graph.SessionGraph;
import app.input.SessionInput;
import app.request.Request;
import app.request.SessionResult;
import app.retry.RetryPolicy;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;

public class SessionFactoryProviderTest {
    @Test
    public void factoryFromTheComponentRuntimeSendsThroughTheGraph() {
        final SessionInput input = new SessionInput() { };
        final Request request = new Request() { };
        final SessionResult sent = new SessionResult() { };
        // The graph returns the expected result only when input and request are the same objects
        // and the 3000 ms timeout and the retry flag arrive unchanged; any other call yields null
        // and fails assertSame.
        SessionGraph graph = (in, timeout, req, policy, retry, callback) -> in == input && req == request && timeout == 3000L && retry ? sent : null;
        // Runnable::run makes the runtime do its startup work on the calling thread, so nothing is
        // left pending on another executor.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(graph, SessionGraph.class))
                .addComponent(Component.builder(SessionFactory.class).add(Dependency.required(SessionGraph.class))
                        .factory(SessionFactoryProvider.INSTANCE).build())
                .build();

        Session session = (Session) runtime.get(SessionFactory.class).transform(input);

        assertSame(sent, new SessionCall(session, 3000L, request, new RetryPolicy() { }, true, new SessionCallback() { }).execute());
    }
}
