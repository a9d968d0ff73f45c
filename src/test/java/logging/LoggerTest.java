/*
 * Checks a Logger whose minimum level is WARNING, with write overridden to record each line as the
 * level and message.
 */
package logging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoggerTest {
    @Test
    public void onlyLevelsAtOrAboveTheSetOneAreWritten() {
        final List<String> lines = new ArrayList<>();
        Logger logger = new Logger(LogLevel.WARNING) {
            @Override
            public void write(LogLevel level, String msg) {
                lines.add(level + " " + msg);
            }
        };

        logger.info("skipped");
        // The supplier throws if called, so a lazy message below the minimum level must never be
        // built.
        logger.logLazy(LogLevel.DEBUG, () -> {
            throw new AssertionError("message built for a filtered level");
        });
        logger.warn("low space");
        logger.logLazy(LogLevel.ERROR, () -> "write failed");

        // INFO and DEBUG are dropped, and each written line starts with the level's toString.
        assertEquals(List.of("WARNING low space", "ERROR write failed"), lines);
    }
}
