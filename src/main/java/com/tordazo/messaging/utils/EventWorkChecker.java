/*
 * Reports whether the unique work named "event_worker" is queued or running. It asks WorkManager
 * for the work infos under that name and blocks on the returned future. The loop scans every
 * returned entry rather than stopping at the first active one.
 */
package com.tordazo.messaging.utils;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class EventWorkChecker {

    public static final EventWorkChecker INSTANCE = new EventWorkChecker();

    private EventWorkChecker() {
    }

    // True when any work info returned is running or enqueued
    public static boolean isEventWorkActive(WorkManager workManager) {
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Future workInfos = workManager.getWorkInfosForUniqueWork("event_worker");
        Intrinsics.checkNotNullExpressionValue(workInfos, "workManager.getWorkInfos\u2026riseMessaging.EVENT_WORK)");
        boolean isActive = false;

        try {
            // get() blocks the calling thread until the list is ready. Both caught exceptions can
            // only come from this call, before the loop starts, so either catch path prints the
            // trace and returns false.
            Iterator iterator = ((List)workInfos.get()).iterator();

            // Any running or enqueued entry sets isActive. An empty list leaves it false.
            while(iterator.hasNext()) {
                WorkInfo workInfo = (WorkInfo)iterator.next();
                WorkInfo.State state = workInfo.getState();
                WorkInfo.State runningState = WorkInfo.State.RUNNING;
                boolean running;
                boolean enqueued;
                if (state == runningState) {
                    running = true;
                } else {
                    running = false;
                }

                WorkInfo.State enqueuedState = WorkInfo.State.ENQUEUED;
                if (state == enqueuedState) {
                    enqueued = true;
                } else {
                    enqueued = false;
                }

                // Non-short-circuit OR: true once this or an earlier entry is RUNNING or ENQUEUED.
                isActive = isActive | running | enqueued;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return isActive;
    }
}
