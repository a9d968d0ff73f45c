/*
 * On init, logs a session event that names the package. On each start, counts one more screen and
 * logs it numbered, so the third start logs screen_start_3.
 */
package app.tracking

import analytics.Analytics
import android.content.Context

/**
 * Session tracker: created at Koin start, initialised once by the App and started by every screen.
 * It counts the screens started in this process and reports both through Analytics.
 */
class Tracker(private val context: Context) {

    var screens: Int = 0
        private set

    fun init() {
        Analytics.logEvent("session_start_" + context.packageName)
    }

    fun start() {
        screens++
        Analytics.logEvent("screen_start_$screens")
    }
}
