/*
 * Logging contract with per-class loggers, info messages and errors with an exception.
 */
package app.logging2;

public interface Logger {
  Logger forClass(Class type);
  void info(String message);
  void error(String message, Exception e);
}
