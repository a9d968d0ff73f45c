/*
 * Contract for a per-class counter that is advanced one tick at a time.
 */
package app.logging2;

public interface Throttle {
  Throttle forClass(Class tag);
  void tick(long v);
}
