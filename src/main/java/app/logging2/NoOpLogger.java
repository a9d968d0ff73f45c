/*
 * Logger that drops every message and returns itself for any class.
 */
package app.logging2;

public final class NoOpLogger implements Logger {

  @Override
  public Logger forClass(Class type) {
    return this;
  }

  @Override
  public void info(String message) {

  }

  @Override
  public void error(String message, Exception e) {

  }

  public NoOpLogger() {}
}
