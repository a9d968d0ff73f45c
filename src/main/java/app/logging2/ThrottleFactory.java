/*
 * Creates one ThrottleCounter when the class loads, and every forClass call returns that same
 * counter whatever the tag. All callers therefore add to a single shared count.
 */
package app.logging2;

public class ThrottleFactory {
  private static ThrottleFactory INSTANCE = new ThrottleFactory();
  private Throttle delegate;
  private ThrottleFactory() {
    this.delegate = new ThrottleCounter();
  }
  public static Throttle forClass(Class tag) {
    return INSTANCE.delegate.forClass(tag);
  }
}
