/*
 * Formats ad, consent and availability diagnostics into comma-joined lines, writes them to the
 * debug log under one tag, and sends analytics events to Firebase. Most public methods pass
 * through logInternal. It puts the ad unit name first, hands the line to a lazily created
 * AdReportTracker when a unit is given, and then calls logMessage. logMessage writes only when the
 * default-logs switch of the ad config's logger configuration is on. Consent messages skip the
 * tracker and go straight to logMessage. Analytics events are sent whenever analytics is enabled,
 * while their text dump is written only under the Firebase-logs switch.
 */
package app.logging;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SpreadBuilder;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.AdError;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import app.ads.config.AdConfig;
import adunit.AdUnitType;

import com.google.android.ump.FormError;

import com.google.firebase.analytics.ktx.AnalyticsKt;

import com.google.firebase.ktx.Firebase;

import app.ads.AdReportTracker;

import app.ads.interstitial.AdUtils;

import app.ads.reward.AdFormatProvider;

import com.tordazo.supremo.supremo.units.open.OpenAdProvider;

public final class SupremoLogger {

   public static final SupremoLogger INSTANCE = new SupremoLogger();
   /**
    * The tracker is built on the first getLogger call, which happens only when a line with an ad
    * unit is recorded.
    */
   private static final Lazy lazyLogger;
   /**
    * Resolved once in the static initializer, so the default Firebase app must already be
    * initialised when this class is first used.
    */
   private static final FirebaseAnalytics analytics;

   private SupremoLogger() {
   }

   static {
      lazyLogger = LazyKt.lazy(LoggerProvider.INSTANCE);
      analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
   }

   /**
    * Starts with first, or with the first part when first is null (the text "null" if there are no
    * parts either). Each part is then appended after ", ". Example: first "Load" with parts
    * "BANNER" and "k1" gives "Load, BANNER, k1".
    */
   private final String joinLogParts(String first, String... parts) {
      int count = parts.length;
      String joined = String.valueOf(first == null ? (String)ArraysKt.getOrNull(parts, 0) : first);

      for(int index = 0; index < count; ++index) {
         String part = parts[index];
         StringBuilder builder = new StringBuilder();
         first = joined + ", ";
         builder.append(first);
         builder.append(part);
         joined = builder.toString();
      }

      return joined;
   }

   private final AdReportTracker getLogger() {
      return (AdReportTracker)lazyLogger.getValue();
   }

   /**
    * Only the analytics-event dump uses this. It checks the Firebase-logs switch rather than the
    * default one, so event dumps can be silenced on their own.
    */
   private final void logDebug(String message) {
      if (!AdConfig.Companion.getLoggerConfig().getFirebaseLogsEnabled()) {
         return;
      }

      Log.d("SUPREMO_LOGGER", message);
   }

   /**
    * The part list is the unit name followed by the extra logs, and it is joined after the action.
    * With no unit the name becomes an empty string, leaving an empty field: action "Init" with log
    * "ok" gives "Init, , ok". The tracker receives only lines that have a unit. Every line then
    * goes through logMessage and its switch.
    */
   private final void logInternal(String action, AdUnitType unitType, String... logs) {
      SpreadBuilder parts = new SpreadBuilder(2);
      String unitName;
      if (unitType == null || (unitName = unitType.name()) == null) {
         unitName = "";
      }

      parts.add(unitName);
      parts.addSpread(logs);
      String message = this.joinLogParts(action,
            (String[])parts.toArray(new String[parts.size()])
         );
      if (unitType != null) {
         this.getLogger().recordResult(message, unitType);
      }

      logMessage(message);
   }

   public final void logAction(String action, AdUnitType unit) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(unit, "unit");
      this.logInternal(action, unit);
   }

   public final void logActionWithAd(String action, AdUnitType unit, String key, String adId) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(unit, "unit");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(adId, "adId");
      this.logInternal(action, unit, key, adId);
   }

   public final void logActionError(String action, AdUnitType unit, String key, String adId, AdError error) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(unit, "unit");
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(adId, "adId");
      Intrinsics.checkNotNullParameter(error, "error");
      // The error code and message become the last two fields; String.valueOf turns a null message
      // into the text "null" instead of failing.
      this.logInternal(action, unit, key, adId, String.valueOf(error.getCode()), String.valueOf(error.getMessage()));
   }

   public final void logActionDetails(String action, AdUnitType unit, String... logs) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(unit, "unit");
      Intrinsics.checkNotNullParameter(logs, "logs");
      this.logInternal(action, unit, Arrays.copyOf(logs, logs.length));
   }

   public final void logGeneral(String action, String... logs) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(logs, "logs");
      // With no unit, the line skips the tracker and carries an empty unit field.
      this.logInternal(action, (AdUnitType)null, Arrays.copyOf(logs, logs.length));
   }

   public final void logFirebaseEvent(String eventName, Bundle bundle) {
      Intrinsics.checkNotNullParameter(eventName, "eventName");
      // When analytics is disabled nothing happens at all. When it is enabled, the event is sent
      // first. The text dump is then built every time, even when logDebug's switch will drop it.
      if (!AdConfig.Companion.isAnalyticsEnabled()) {
         return;
      }

      analytics.logEvent(eventName, bundle);
      StringBuilder builder = new StringBuilder();
      builder.append("\n");
      StringBuilder line = new StringBuilder();
      line.append("Supremo firebase log event: ");
      line.append(eventName);
      String header = line.toString();
      builder.append(header);
      builder.append("\n");
      // A null bundle is still sent to analytics, and its dump holds only the header line. For a
      // bundle, each key adds a line such as "Param: unit, value: BANNER" and the dump ends with
      // an extra blank line.
      if (bundle != null) {
         Set<String> keys = bundle.keySet();
         Intrinsics.checkNotNullExpressionValue(keys, "keys");
         Iterator<String> iterator = keys.iterator();

         while(iterator.hasNext()) {
            String key = iterator.next();
            line = new StringBuilder();
            line.append("Param: ");
            line.append(key);
            line.append(", value: ");
            line.append(bundle.get(key));
            String param = line.toString();
            builder.append(param);
            builder.append("\n");
         }

         builder.append("\n");
      }

      String text = builder.toString();
      Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");
      this.logDebug(text);
   }

   public final void logGdprAction(String action, String... logs) {
      Intrinsics.checkNotNullParameter(action, "action");
      Intrinsics.checkNotNullParameter(logs, "logs");
      SpreadBuilder parts = new SpreadBuilder(2);
      parts.add(action);
      parts.addSpread(logs);
      // The prefix keeps its trailing space, so action "accepted" with log "ok" gives "GDPR ACTION
      // , accepted, ok".
      String message = this.joinLogParts(
         "GDPR ACTION ",
         (String[])parts.toArray(new String[parts.size()])
      );
      this.logMessage(message);
   }

   public final void logConsentInfoUpdateError(FormError error) {
      Intrinsics.checkNotNullParameter(error, "error");
      StringBuilder builder = new StringBuilder();
      builder.append("code ");
      builder.append(error.getErrorCode());
      String message = builder.toString();
      builder = new StringBuilder();
      builder.append("message: ");
      builder.append(error.getMessage());
      // Example: error code 2 with message "timeout" logs "GDPR ACTION , Request Consent Info
      // Update error, code 2, message: timeout". Consent errors never reach the tracker.
      message = this.joinLogParts("GDPR ACTION ", "Request Consent Info Update error", message, builder.toString());
      this.logMessage(message);
   }

   public final void logConsentDialogError(FormError error) {
      Intrinsics.checkNotNullParameter(error, "error");
      StringBuilder builder = new StringBuilder();
      builder.append("code ");
      builder.append(error.getErrorCode());
      String message = builder.toString();
      builder = new StringBuilder();
      builder.append("message: ");
      builder.append(error.getMessage());
      // Same layout as the consent-update error, differing only in the second field.
      message = this.joinLogParts("GDPR ACTION ", "Dialog show exception:", message, builder.toString());
      this.logMessage(message);
   }

   /**
    * Writes three interstitial lines: the internet state and whether each ad format is showing,
    * then the chance with its pass flag, then the final result. The showing states are read from
    * each format's companion at call time, not passed in.
    */
   public final void logAvailability(String key, int chance, boolean isChancePassed, boolean hasInternet, boolean isAvailable) {
      Intrinsics.checkNotNullParameter(key, "key");
      AdUnitType unitType = AdUnitType.INTERSTITIAL;
      StringBuilder builder = new StringBuilder();
      builder.append("inter is showing ");
      builder.append(Boolean.valueOf(AdUtils.Companion.isShowing()));
      String interShowing = builder.toString();
      StringBuilder part = new StringBuilder();
      part.append("internet ");
      part.append(hasInternet);
      String internet = part.toString();
      part = new StringBuilder();
      part.append("reward is showing ");
      part.append(AdFormatProvider.Companion.isShowing());
      String rewardShowing = part.toString();
      part = new StringBuilder();
      part.append("open ads is showing ");
      part.append(OpenAdProvider.Companion.isShowing());
      this.logInternal("Available: ", unitType, key, interShowing, internet, rewardShowing, part.toString());
      // Example: key "home", chance 30 and passed false give the fields "home" and "30 false".
      this.logInternal("Available probability: ", unitType, key, chance + " " + isChancePassed);
      this.logInternal("Available: result", unitType, String.valueOf(isAvailable));
   }

   public final void logOpenAdAvailability(boolean checkInter, boolean checkReward, boolean checkExclude, boolean checkSkipCounter, boolean lock, boolean result) {
      AdUnitType unitType = AdUnitType.OPEN;
      StringBuilder builder = new StringBuilder();
      builder.append("checkInter ");
      builder.append(checkInter);
      String interPart = builder.toString();
      builder = new StringBuilder();
      builder.append("checkReward ");
      builder.append(checkReward);
      String rewardPart = builder.toString();
      builder = new StringBuilder();
      builder.append("checkExclude ");
      builder.append(checkExclude);
      String excludePart = builder.toString();
      builder = new StringBuilder();
      builder.append("checkSkipCounter ");
      builder.append(checkSkipCounter);
      String skipCounterPart = builder.toString();
      builder = new StringBuilder();
      builder.append("lock ");
      builder.append(lock);
      String lockPart = builder.toString();
      builder = new StringBuilder();
      builder.append("result ");
      builder.append(result);
      // The result appears twice, as the last field of this line and alone on the next one.
      this.logInternal("Available: ", unitType, interPart, rewardPart, excludePart, skipCounterPart, lockPart, builder.toString());
      this.logInternal("Available: result", unitType, String.valueOf(result));
   }

   /**
    * Writes the same three lines as logAvailability, but for the caller's unit type instead of a
    * fixed interstitial.
    */
   public final void logUnitAvailability(String key, int chance, boolean isChancePassed, boolean hasInternet, boolean isAvailable, AdUnitType adUnitType) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(adUnitType, "adUnitType");
      StringBuilder builder = new StringBuilder();
      builder.append("inter is showing ");
      builder.append(Boolean.valueOf(AdUtils.Companion.isShowing()));
      String interShowing = builder.toString();
      StringBuilder internet = new StringBuilder();
      internet.append("internet ");
      internet.append(hasInternet);
      builder = new StringBuilder();
      builder.append("reward is showing ");
      builder.append(AdFormatProvider.Companion.isShowing());
      String rewardShowing = builder.toString();
      builder = new StringBuilder();
      builder.append("open ads is showing ");
      builder.append(OpenAdProvider.Companion.isShowing());
      this.logInternal("Available: ", adUnitType, key, interShowing, internet.toString(), rewardShowing, builder.toString());
      this.logInternal("Available probability: ", adUnitType, key, chance + " " + isChancePassed);
      this.logInternal("Available: result", adUnitType, String.valueOf(isAvailable));
   }

   /**
    * Plain lines end here from every logInternal call and from the consent methods. Nothing is
    * written unless the default-logs switch is on.
    */
   public final void logMessage(String content) {
      Intrinsics.checkNotNullParameter(content, "content");
      if (!AdConfig.Companion.getLoggerConfig().getDefaultLogsEnabled()) {
         return;
      }

      Log.d("SUPREMO_LOGGER", content);
   }
}
