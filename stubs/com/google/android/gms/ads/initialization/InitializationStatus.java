package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the ad SDK's initialisation status: the stand-in has one adapter, ready. */
public final class InitializationStatus {
    private final Map<String, AdapterStatus> statuses =
            Collections.singletonMap("com.google.android.gms.ads.MobileAds", new AdapterStatus());

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return statuses;
    }

    @Override
    public String toString() {
        return "InitializationStatus" + statuses.keySet();
    }
}
