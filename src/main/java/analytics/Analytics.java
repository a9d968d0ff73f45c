/*
 * Gathers the app's event logging behind static methods that all end in logEvent(name, params),
 * which writes one debug line. Without parameters only the name is written; with them, the name, a
 * space and the Bundle's text. track and log are plain aliases, and the count helpers put the
 * number into the event name.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's analytics events. Each event is written to logcat under the tag "Analytics" with its
 * parameters; the names are the ones the screens pass.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Bundle params) {
        Log.d(TAG, params == null ? name : name + " " + params);
    }

    public static void track(String name) {
        logEvent(name);
    }

    public static void log(String name) {
        logEvent(name);
    }

    public static void logShotCount(int count) {
        // A count of 3 gives the event shot_count_3; page counts work the same way.
        logEvent("shot_count_" + count);
    }

    public static void logPageCount(int count) {
        logEvent("page_count_" + count);
    }
}
