/*
 * Base logger that filters messages by a minimum level set at construction and hands the ones that
 * pass to the subclass's write. The debug, info, warn and error helpers all go through logMessage,
 * which checks isLoggable first, just as logLazy does.
 */
package logging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class Logger {

    private LogLevel level;

    public Logger(LogLevel level) {
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
    }

    /**
     * Called by logMessage and logLazy only after isLoggable passes. The level passed in is the
     * message's level, not the logger's threshold.
     */
    public abstract void write(LogLevel level, String msg);

    public final void debug(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logMessage(LogLevel.DEBUG, msg);
    }

    public final void error(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logMessage(LogLevel.ERROR, msg);
    }

    public final void info(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logMessage(LogLevel.INFO, msg);
    }

    public final boolean isLoggable(LogLevel lvl) {
        Intrinsics.checkNotNullParameter(lvl, "lvl");
        // Compares enum positions: a message passes when its level is at or above the configured
        // one. For example, a WARNING logger passes WARNING and ERROR but drops DEBUG and INFO.
        return this.level.compareTo(lvl) <= 0;
    }

    // The message is only built when the level is enabled
    public final void logLazy(LogLevel lvl, Function0 msg) {
        Intrinsics.checkNotNullParameter(lvl, "lvl");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (isLoggable(lvl)) {
            // msg.invoke() runs only on this branch, so costly text is never built for a filtered
            // level.
            write(lvl, (String) msg.invoke());
        }
    }

    public final void logMessage(LogLevel lvl, String msg) {
        Intrinsics.checkNotNullParameter(lvl, "lvl");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (isLoggable(lvl)) {
            write(lvl, msg);
        }
    }

    public final void warn(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        logMessage(LogLevel.WARNING, msg);
    }
}
