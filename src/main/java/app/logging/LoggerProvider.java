package app.logging;

import kotlinsupport.Lambda;

import functions.DeleteLabelCallback;

import app.ads.AdReportTracker;

/**
 * Factory for the tracker behind SupremoLogger's lazy logger.
 */
final class LoggerProvider extends Lambda implements DeleteLabelCallback {
   public static final LoggerProvider INSTANCE = new LoggerProvider();

   LoggerProvider() {
      super(0);
   }

   /**
    * Each call creates a fresh tracker, so sharing depends on the lazy caching it.
    */
   @Override
   public final AdReportTracker invoke() {
      return new AdReportTracker();
   }
}
