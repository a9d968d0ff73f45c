/*
 * One instance per process, made from the application context through Companion.getInstance.
 * handleIntent filters on the calling thread. A new thread then inserts the event through
 * MainDatabase's event DAO and calls EventLogWorker.enqueueNow, so the caller never waits on the
 * database.
 */
package intents;

import android.content.Context;
import android.content.Intent;

import com.tordazo.messaging.data.db.EventEntity;
import com.tordazo.messaging.data.db.MainDatabase;
import com.tordazo.messaging.work.EventLogWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles the intent the app was opened with: one from a pushed message's notification
 * (TordazoMessagingService: action ACTION_OPEN_NOTIFICATION_FROM_FCM, extras campaignId and
 * opened) is logged as an OPENED event and sent at once.
 */
public final class IntentHandler {
    public static final Companion companion = new Companion();

    private final Context context;

    private IntentHandler(Context context) {
        // Holding the application context keeps the long-lived instance from pinning the Activity
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    public void handleIntent(Intent intent) {
        // A missing "opened" extra reads as false, so such intents are ignored too.
        if (intent == null || !"ACTION_OPEN_NOTIFICATION_FROM_FCM".equals(intent.getAction())
                || !intent.getBooleanExtra("opened", false)) {
            return;
        }
        String campaignId = intent.getStringExtra("campaignId");
        // Locale.ENGLISH keeps the digits and layout independent of the device language:
        // day/month/year with a 24-hour clock.
        String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        EventEntity event = new EventEntity(0, "OPENED", "", campaignId == null ? "" : campaignId, time);
        new Thread(() -> {
            // Inserting before enqueueing, on the same thread, means the worker is asked to run
            // only after the row exists.
            MainDatabase.getDatabase(context).getEventDao().insert(event);
            EventLogWorker.Companion.enqueueNow(context);
        }).start();
    }

    public static final class Companion {
        private IntentHandler instance;

        private Companion() {
        }

        public synchronized IntentHandler getInstance(Context context) {
            // Whichever context arrives first is kept; later ones are ignored.
            if (instance == null) instance = new IntentHandler(context);
            return instance;
        }
    }
}
