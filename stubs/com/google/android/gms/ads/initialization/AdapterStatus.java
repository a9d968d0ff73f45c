package com.google.android.gms.ads.initialization;

/** Stand-in for an ad adapter's initialisation status. */
public final class AdapterStatus {
    public enum State { NOT_READY, READY }

    /**
     * Fixed, unlike the SDK's reported state.
     */
    public State getInitializationState() {
        return State.READY;
    }

    public String getDescription() {
        return "stand-in";
    }

    public int getLatency() {
        return 0;
    }
}
