package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad SDK's ad request. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Drops the extras the SDK would send.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
