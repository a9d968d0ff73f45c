package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner view: a loaded banner shows one line of text with its unit id. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Checks no ad size, while the SDK's loadAd throws IllegalStateException when it is unset.
     */
    public void loadAd(AdRequest request) {
        StandInAds.post(() -> {
            // Without a listener nothing shows, while the SDK shows the banner anyway.
            if (destroyed || adListener == null) return;
            LoadAdError error = StandInAds.check(adUnitId);
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad " + adUnitId);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
