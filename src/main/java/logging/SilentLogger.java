package logging;

import S9.o_2;

/**
 * Its level is NONE, so logMessage only reaches write for NONE itself, and write drops even that.
 */
public final class SilentLogger extends Logger {
    public SilentLogger() {
        super(LogLevel.NONE);
    }

    @Override
    public void write(LogLevel level, String msg) {
        o_2.f(level, "level");
        o_2.f(msg, "msg");
    }
}
