/*
 * Closes a resource while an earlier exception may be in flight. With no pending exception, a
 * failure from close propagates. Otherwise that failure is added to the pending exception as
 * suppressed and swallowed, so the original stays the primary error.
 */
package io.closeable;

import kotlin.ExceptionsKt;

public abstract class Closeables {
    public static final void closeWithSuppressed(AutoCloseable c, Throwable e) {
        try {
            if (c == null) return;
            if (e == null) {
                c.close();
                return;
            }
            try {
                c.close();
            } catch (Throwable t) {
                ExceptionsKt.addSuppressed(e, t);
            }
        } catch (Throwable t) {
            // Checked exceptions from close are rethrown unchanged without a throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
