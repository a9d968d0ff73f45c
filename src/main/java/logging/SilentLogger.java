/*
 * Logger fixed at level NONE. Its write only checks its arguments for null and then discards them,
 * so nothing logged through it is output.
 */
package logging;

import kotlin.jvm.internal.Intrinsics;

public final class SilentLogger extends Logger {
    public SilentLogger() {
        super(LogLevel.NONE);
    }

    @Override
    public void write(LogLevel level, String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
