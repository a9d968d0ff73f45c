/*
 * Entry screen that handles the launch intent, starts consent setup, waits for the ad state to
 * reach a final value and then shows a rewarded ad. When the ad reports back through
 * AdCompletionListener, navigateNext opens the main screen, or the onboarding on a first run, and
 * closes the splash.
 */
package com.pelveno.new_fles.ui.activity;

import app.ads.SupremoAds;

import app.ads.config.AdStatus;

import analytics.Analytics;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pelveno.new_fles.ui.activity.main.MainActivity;

import app.ads.ConsentManager;

import intents.IntentHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.helpers.AppPreferences;

public final class SplashActivity extends BaseActivity {
    private final Lazy preferencesLazy;

   public SplashActivity() {
      super(SplashBindingInflater.INSTANCE);
      final class PreferencesFactory extends Lambda implements Function0 {
         @Override
         public final AppPreferences invoke() {
            return new AppPreferences(SplashActivity.this);
         }

         PreferencesFactory() {
            super(0);
         }
      }
      // The preferences are created on first use through Kotlin's default synchronized lazy, with
      // this activity as the context.
      this.preferencesLazy = LazyKt.lazy(new PreferencesFactory());
   }

   private final AppPreferences getAppPreferences() {
      return (AppPreferences)this.preferencesLazy.getValue();
   }

   /**
    * isOnboardingShowed picks the target. When true, MainActivity opens with launchWithDiscount
    * false; when false, first_open is logged and onboarding starts. finish runs in both cases, so
    * back does not return here.
    */
   private final void navigateNext() {
      if (this.getAppPreferences().isOnboardingShowed()) {
         MainActivity.Companion.launchWithDiscount(this, false);
      } else {
         Analytics.logEvent("first_open");
         OnboardingActivity.companion.start(this);
      }

      this.finish();
   }

   /**
    * Static entry point for AdCompletionListener, which cannot reach the private navigateNext.
    */
   public static final void openNextScreen(SplashActivity activity) {
      activity.navigateNext();
   }

   @Override
   public void setupContent() {
      IntentHandler.companion.getInstance(this).handleIntent(this.getIntent());
      Context applicationContext = this.getApplicationContext();
      ConsentManager consentInitializer = new ConsentManager(applicationContext);
      consentInitializer.initialize();
      LiveData state = SupremoAds.INSTANCE.getState();
      final class AdStateObserver extends Lambda implements Function1 {
         public final void onLoadStateChanged(AdStatus it) {
            // Only DONE and EXCEPTION act. Any other status is ignored, and the observer waits for
            // the next change.
            if (it == AdStatus.DONE || it == AdStatus.EXCEPTION) {
               SupremoAds adManager = SupremoAds.INSTANCE;
               // Removes every observer this activity registered on the state, so a later DONE or
               // EXCEPTION does not show a second ad.
               adManager.getState().removeObservers(SplashActivity.this);
               SplashActivity activity = SplashActivity.this;
               adManager.showRewardedAd(activity, "YOUR_SPLASH_AD_UNIT_ID", 15000L, new AdCompletionListener(activity));
            }

         }

         @Override
         public Object invoke(Object o) {
            this.onLoadStateChanged((AdStatus)o);
            return Unit.INSTANCE;
         }

         AdStateObserver() {
            super(1);
         }
      }
      AdStateObserver observer = new AdStateObserver();
      // Tied to this activity's lifecycle: LiveData delivers only while the activity is started,
      // and it passes an already-set value on once it becomes active.
      state.observe(this, new LiveDataObserver(observer));
   }
}
