/*
 * Builds AdMob ad requests whose network extras bundle carries the collapsible-banner placement
 * and, when a shared static flag is on, a content rating key. buildRequest starts from the
 * collapsible extras for the given unit type and direction and then passes that bundle through
 * applyContentRating. buildDefaultRequest applies only the rating step, to an empty bundle.
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adunit.AdUnitType;

import app.ads.banner.CollapsibleDirection;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdRequestFactory {
    public static final Companion Companion = new Companion(null);

    /**
     * Static, so one value governs every factory instance, and applyContentRating reads it each
     * time a request is built.
     */
    private static boolean contentRatingEnabled = false;

    /**
     * Changes and returns the same bundle it is given, so callers can use it inline when building
     * the extras.
     */
    private final Bundle applyContentRating(Bundle bundle) {
        if (AdRequestFactory.contentRatingEnabled) {
            bundle.putString("max_ad_content_rating", "");
        }
        return bundle;
    }

    public final AdRequest buildRequest(AdUnitType bannerType, CollapsibleDirection direction) {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, this.applyContentRating(buildCollapsibleExtras(bannerType, direction)));
        return builder.build();
    }

    public final AdRequest buildDefaultRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, buildDefaultExtras());
        return builder.build();
    }

    private final Bundle buildCollapsibleExtras(AdUnitType adUnitType, CollapsibleDirection direction) {
        Bundle bundle = new Bundle();
        // Any type other than BANNER_COLLAPSIBLE leaves the bundle empty, and direction is then
        // ignored.
        if (adUnitType == AdUnitType.BANNER_COLLAPSIBLE) {
            if (direction == CollapsibleDirection.BOTTOM) {
                bundle.putString("collapsible", "bottom");
            } else {
                bundle.putString("collapsible", "top");
            }
        }
        return bundle;
    }

    private final Bundle buildDefaultExtras() {
        return this.applyContentRating(new Bundle());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
