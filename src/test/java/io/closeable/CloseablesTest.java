/*
 * Checks Closeables.closeWithSuppressed with an AutoCloseable whose close always throws the same
 * IOException, once with a pending error and once without.
 */
package io.closeable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.IOException;

public class CloseablesTest {
    @Test
    public void closeFailureIsSuppressedIntoThePendingErrorOrThrown() {
        final IOException closeFailure = new IOException("close");
        AutoCloseable failing = () -> {
            throw closeFailure;
        };
        RuntimeException pending = new RuntimeException("body");

        // With a pending error, the close failure is added to it as suppressed instead of being
        // thrown.
        Closeables.closeWithSuppressed(failing, pending);
        assertArrayEquals(new Throwable[]{closeFailure}, pending.getSuppressed());

        try {
            // Without a pending error, the very same exception object must be thrown; fail marks
            // the case where it is swallowed.
            Closeables.closeWithSuppressed(failing, null);
            fail("close() failure was swallowed");
        } catch (Throwable thrown) {
            assertSame(closeFailure, thrown);
        }
    }
}
