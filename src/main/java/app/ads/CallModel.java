/*
 * Holds an action together with the timeout it was queued under and the time it was saved, and
 * tells whether the action is still fresh. Equality and hashing cover all three fields.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallModel {
    private final Function0 action;
    private final long timeOut;
    private final long timeSave;

    public CallModel(Function0 action, long timeOut, long timeSave) {
        this.action = action;
        this.timeOut = timeOut;
        this.timeSave = timeSave;
    }

    public final Function0 getAction() {
        return this.action;
    }

    // True while the time since saving is still below the timeout
    public final boolean isWithinTimeout() {
        // Example: saved at 1000 ms with timeout 500, a check at 1400 gives 400, below 500, so
        // true. At 1500 it gives 500, which is not below 500, so false.
        return System.currentTimeMillis() - this.timeSave < this.timeOut;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CallModel)) return false;
        CallModel callModel = (CallModel) other;
        if (!Intrinsics.areEqual(this.action, callModel.action)) {
            return false;
        }
        if (this.timeOut != callModel.timeOut) {
            return false;
        }
        return this.timeSave == callModel.timeSave;
    }

    @Override
    public int hashCode() {
        return (this.action.hashCode() * 31 + Long.hashCode(this.timeOut)) * 31 + Long.hashCode(this.timeSave);
    }

    @Override
    public String toString() {
        return "CallModel(action=" + this.action + ", timeOut=" + this.timeOut + ", timeSave=" + this.timeSave + ')';
    }
}
