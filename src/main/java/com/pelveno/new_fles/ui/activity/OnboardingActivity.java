/*
 * Shows three onboarding pages in a pager that cannot be swiped, so the next button is the only
 * way forward. Each selected page loads its own native ad and logs an analytics event. Pressing
 * the button on the last page saves that onboarding was shown, then opens either MainActivity or
 * the premium onboarding screen, depending on App's enabled flag, and finishes. setupContent, an
 * override of BaseActivity, starts the setup: the first page's ad, then the pager, then the
 * button.
 */
package com.pelveno.new_fles.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import ui.adapter.ScreenAdapter;
import analytics.Analytics;
import com.App;
import com.pelveno.new_fles.ui.activity.main.MainActivity;
import app.binding.PagerLayoutBinding;
import app.ui.extensions.ViewPagerUtilsKt;
import app.helpers.AppPreferences;
import onboarding.OnboardingItem;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class OnboardingActivity extends BaseActivity {
    /**
     * Built on first read rather than in the constructor, so AppPreferences is created from this
     * activity only when finishOnboarding needs it.
     */
    private final Lazy<AppPreferences> preferencesLazy;

    /**
     * The fixed order First, Second, Third gives page indexes 0 to 2, which trackScreen maps to ad
     * unit keys.
     */
    private final List<OnboardingItem> pages;
    private int currentPage;
    public static final Companion companion = new Companion(null);
    public static final int MAX_ITEMS = 8;

    public OnboardingActivity() {
        super(OnboardingInflater.INSTANCE);

        final class PreferencesProvider extends Lambda<AppPreferences> implements Function0<AppPreferences> {
            PreferencesProvider() {
                super(0);
            }

            @Override
            public final AppPreferences invoke() {
                return new AppPreferences(OnboardingActivity.this);
            }
        }
        this.preferencesLazy = LazyKt.lazy(new PreferencesProvider());
        this.pages = CollectionsKt.listOf(new OnboardingItem[]{OnboardingItem.First.INSTANCE, OnboardingItem.Second.INSTANCE, OnboardingItem.Third.INSTANCE});
    }

    /**
     * The cast is needed because the Lazy value comes back as Object here.
     */
    private final AppPreferences getAppPreferences() {
        return (AppPreferences) this.preferencesLazy.getValue();
    }

    private final void initOnboarding() {
        // This loads the ad for page 0 explicitly, before any page-change callback exists.
        trackScreen(0);
        setupPager();
        setupNextButton();
    }

    /**
     * Maps a page index to an ad unit key: 0 gives the first key, 1 the second and 2 the third.
     * Any other index, for example 5 or -1, keeps the first key, because only pages 1 and 2
     * reassign it.
     */
    private final void trackScreen(int page) {
        String adUnitId = "NATIVE_ONBOARDING_1_AD_UNIT_ID";
        if (page != 0) {
            if (page == 1) {
                adUnitId = "NATIVE_ONBOARDING_2_AD_UNIT_ID";
            } else if (page == 2) {
                adUnitId = "NATIVE_ONBOARDING_3_AD_UNIT_ID";
            }
        } else {
            adUnitId = "NATIVE_ONBOARDING_1_AD_UNIT_ID";
        }
        ((PagerLayoutBinding) getBinding()).adUnit.loadAd(adUnitId, EmptyAction.INSTANCE);
    }

    /**
     * The pager shows the pages through ScreenAdapter.
     */
    private final void setupPager() {
        ((PagerLayoutBinding) getBinding()).pager.setAdapter(new ScreenAdapter(this.pages));
        ((PagerLayoutBinding) getBinding()).pager.setUserInputEnabled(false);
        ((PagerLayoutBinding) getBinding()).pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every selected page reloads the ad slot with that page's key.
                OnboardingActivity.this.trackScreen(position);
                if (OnboardingActivity.this.currentPage != position) {
                    OnboardingActivity.this.currentPage = position;
                }
                // The event name is 1-based: selecting position 2 logs onboarding_openScreen_3.
                Analytics.logEvent("onboarding_openScreen_" + (position + 1));
            }
        });
        final var indicator = ((PagerLayoutBinding) getBinding()).indicator;
        final ViewPager2 vp_onboarding = ((PagerLayoutBinding) getBinding()).pager;

        // The indicator is attached to the same pager, so its dots follow the adapter's pages and
        // the current selection.
        indicator.setViewPager2(vp_onboarding);

    }

    private final void setupNextButton() {
        ((PagerLayoutBinding) getBinding()).button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnboardingActivity.onNextButtonClick(OnboardingActivity.this, view);
            }
        });
    }

    /**
     * The button advances while ViewPagerUtilsKt reports a next page. When there is none,
     * onboarding finishes.
     */
    private static final void onNextButtonClick(OnboardingActivity activity, View view) {
        if (ViewPagerUtilsKt.hasNextPage(((PagerLayoutBinding) activity.getBinding()).pager)) {
            ViewPagerUtilsKt.goToNextPage(((PagerLayoutBinding) activity.getBinding()).pager);
        } else {
            activity.finishOnboarding();
        }
        ((PagerLayoutBinding) activity.getBinding()).pager.getCurrentItem();
    }

    private final void finishOnboarding() {
        // The flag is saved before the next screen starts, so it is stored whichever branch
        // openNextScreen takes.
        getAppPreferences().setOnboardingShowed(true);
        openNextScreen();
    }

    private final void openNextScreen() {
        // When App reports enabled, MainActivity opens. Otherwise the premium onboarding screen
        // opens.
        if (App.Companion.isEnabled()) {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity starts as the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            PremOnboardingActivity.Companion.start(this);
        }
        // The activity finishes in both branches, so onboarding does not remain behind the premium
        // screen.
        finish();
    }

    @Override
    public void setupContent() {
        initOnboarding();
    }

    /**
     * The Kotlin-style companion object. Its start launches onboarding from any Context with a
     * plain intent that carries no extras or flags.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, OnboardingActivity.class));
        }
    }
}
