/*
 * Severity order for Logger, lowest first. Logger compares levels by declaration order, so NONE,
 * declared last, passes only itself.
 */
package logging;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
