/*
 * Static entry point that hands every caller a logger from one shared delegate, created once.
 */
package app.logging2;

public class LoggerFactory {
  private static LoggerFactory INSTANCE = new LoggerFactory();
  private Logger delegate;
  private LoggerFactory() {
    // The delegate is fixed to the no-op logger here, so every logger from forClass discards its
    // output.
    this.delegate = new NoOpLogger();
  }
  public static Logger forClass(Class type) {
    return INSTANCE.delegate.forClass(type);
  }
}
