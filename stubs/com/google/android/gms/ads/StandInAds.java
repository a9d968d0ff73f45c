package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in helper of the ad SDK stand-ins: every request for a unit id loads, on the main thread;
 * an empty id fails as an invalid request, as the real SDK does.
 */
public final class StandInAds {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StandInAds() {
    }

    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static LoadAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty()
                ? new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id", "stand-in") : null;
    }
}
