package com.google.android.gms.ads;

/** Stand-in for the ad SDK's load callback of full-screen ads. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
