/*
 * Checks that DoubleCheck.provider memoizes: two gets return one instance built by a single call
 * of the wrapped provider, and wrapping the result again returns it unchanged.
 */
package app.di2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

public class DoubleCheckTest {
    @Test
    public void providesOneInstanceFromOneCall() {
        final AtomicInteger calls = new AtomicInteger();
        Provider<Object> scoped = DoubleCheck.provider(() -> {
            calls.incrementAndGet();
            return new Object();
        });

        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());
        assertSame(scoped, DoubleCheck.provider(scoped));
    }
}
