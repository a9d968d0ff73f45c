package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner size. */
public final class AdSize {
    /**
     * Has no width or height, unlike the SDK's 320 by 50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
