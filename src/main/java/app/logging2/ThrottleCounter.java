package app.logging2;

import i8.J_2;
import p8.a_2;

public class ThrottleCounter implements Throttle {

  private static byte[] message = a_2.a("");
  private int callCount;
  private int reportCount;
  private final int[] thresholds = new int[] { 10_000, 5_000, 1_000 };
  private int threshold;

  public ThrottleCounter() {
    this.callCount = 0;
    this.reportCount = 0;
    this.threshold = thresholds[0];
  }

  // Prints the message once the call count passes the threshold; later reports come sooner.
  private void maybeReport() {
    if (callCount++ > threshold) {
      if (J_2.e()) {
        reportCount++;
        if (reportCount == 1) {
          threshold = thresholds[1];
        } else {
          threshold = thresholds[2];
        }
        System.out.println(new String(message));
      }
      callCount = 0;
    }
  }

  @Override
  public Throttle forClass(Class tag) {
    return this;
  }

  @Override
  public void tick(long v) {
    maybeReport();
  }
}
