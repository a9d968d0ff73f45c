/*
 * Collects deferred actions, stamping each with the current time when it is enqueued. runPending
 * later runs them in insertion order and skips any whose timeout has passed. The backing list is
 * created on first use and emptied after every run, so each action gets at most one chance.
 */
package app.ads;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallQueue {
    public static final Companion Companion = new Companion(null);

    private final Lazy callsLazy = LazyKt.lazy(CallListProvider.INSTANCE);

    private final ArrayList getCalls() {
        return (ArrayList) callsLazy.getValue();
    }

    public final void enqueue(Function0 call, long timeOut) {
        CallModel callModel = new CallModel(call, timeOut, System.currentTimeMillis());
        getCalls().add(callModel);
    }

    // Runs the calls still within their timeout, then drops all queued calls
    public final void runPending() {
        for (CallModel callModel : (ArrayList<CallModel>) getCalls()) {
            if (callModel.isWithinTimeout()) {
                callModel.getAction().invoke();
            }
        }
        // Cleared after the loop rather than during it, which also drops the expired calls that
        // were skipped.
        getCalls().clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
