package com.google.ads.mediation.admob;

/** Stand-in for the ad SDK's AdMob adapter class, the key of its network extras. */
public final class AdMobAdapter {
}
