package com.google.android.gms.ads;

/** Stand-in for the ad SDK's paid-event listener. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
