package com.tordazo.messaging.utils;

import E1.u_2;
import E1.v_2;

import S9.o_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class EventWorkChecker {

    public static final EventWorkChecker INSTANCE = new EventWorkChecker();

    private EventWorkChecker() {
    }

    // The result reflects the state of the last work info returned
    public final boolean isEventWorkActive(v_2 workManager) {
        o_2.f(workManager, "workManager");
        Future workInfos = workManager.h("event_worker");
        o_2.e(workInfos, "workManager.getWorkInfos\u2026riseMessaging.EVENT_WORK)");
        boolean isActive = false;

        try {
            // Future.get blocks the calling thread until the list is ready.
            Iterator iterator = ((List)workInfos.get()).iterator();

            // isActive is overwritten on every pass. An empty list leaves it false.
            while(iterator.hasNext()) {
                u_2 workInfo = (u_2)iterator.next();
                u_2.a_2 state = workInfo.a();
                u_2.a_2 runningState = u_2.a_2.RUNNING;
                boolean running;
                boolean enqueued;
                if (state == runningState) {
                    running = true;
                } else {
                    running = false;
                }

                u_2.a_2 enqueuedState = u_2.a_2.ENQUEUED;
                if (state == enqueuedState) {
                    enqueued = true;
                } else {
                    enqueued = false;
                }

                // Non-short-circuit OR: true when this entry is either RUNNING or ENQUEUED.
                isActive = running | enqueued;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return isActive;
    }
}
