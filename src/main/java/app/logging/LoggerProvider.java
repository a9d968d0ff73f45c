/*
 * Zero-argument factory that returns a new AdReportTracker; the logger's lazy holder calls it to
 * create its shared tracker.
 */
package app.logging;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.ads.AdReportTracker;

final class LoggerProvider extends Lambda implements Function0 {
   public static final LoggerProvider INSTANCE = new LoggerProvider();

   LoggerProvider() {
      super(0);
   }

   @Override
   public final AdReportTracker invoke() {
      return new AdReportTracker();
   }
}
