package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the consent SDK's (UMP) debug settings. */
public final class ConsentDebugSettings {
    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(int debugGeography, List<String> testDeviceHashedIds) {
        this.debugGeography = debugGeography;
        this.testDeviceHashedIds = testDeviceHashedIds;
    }

    public static final class Builder {
        private int debugGeography;
        private final List<String> ids = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String id) {
            ids.add(id);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography, ids);
        }
    }
}
