/*
 * Counts tick calls and, after a threshold is passed, prints the bytes decoded from a fixed Base64
 * string. It does this only when the iText Version check reports true. The first report waits for
 * 10,000 calls, the second for 5,000, and every later one for 1,000. All of this state lives in
 * one instance, which the factory shares.
 */
package app.logging2;

import com.itextpdf.text.Version;
import com.itextpdf.text.pdf.codec.Base64;

public class ThrottleCounter implements Throttle {

  private static byte[] message = Base64.decode("");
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
    // The post-increment compares the old count, so with threshold 10,000 the report fires on the
    // 10,002nd call. The count resets to 0 whether or not anything is printed.
    if (callCount++ > threshold) {
      if (Version.isAGPLVersion()) {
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
    // The ticked value is not used; each tick only advances the shared counter.
    maybeReport();
  }
}
