package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in base of the ad SDK's full-screen ads (interstitial, rewarded, app open): show() reports
 * the ad shown and then dismissed, on the main thread; a second show fails as it does in the SDK.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showFor(Activity activity, Runnable whileShown) {
        StandInAds.post(() -> {
            // With no callback nothing happens, not even the reward, while the SDK shows the ad
            // anyway.
            if (callback == null) return;
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown", "stand-in"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            whileShown.run();
            callback.onAdDismissedFullScreenContent();
        });
    }

    protected static <T> void load(String adUnitId, AdLoadCallback<T> callback, T ad) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.check(adUnitId);
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad);
        });
    }
}
