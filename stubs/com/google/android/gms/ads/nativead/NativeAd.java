package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad: a headline and body naming its unit, one plain image, and a
 * paid event of one micro-unit when it is bound to a view.
 */
public class NativeAd {
    private final String adUnitId;
    private OnPaidEventListener paidListener;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Native ad " + adUnitId;
    }

    public String getAdvertiser() {
        return "Stand-in";
    }

    public Double getStarRating() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(new ColorDrawable(Color.GRAY)));
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    void onBound() {
        if (paidListener != null) paidListener.onPaidEvent(new AdValue(1, "USD"));
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public static final class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
