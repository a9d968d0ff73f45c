/*
 * Keeps the application handed over by attach. On the first start after that, it builds the
 * AppLifecycle and schedules the periodic EventLogWorker from an IO coroutine. attach must come
 * before start, because without it start does nothing; once the lifecycle exists, later start
 * calls also do nothing.
 */
package app.startup

import android.app.Application
import androidx.work.WorkManager
import com.tordazo.messaging.work.EventLogWorker
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Process start-up: holds the application from attach, and start creates the app-wide activity
 * lifecycle recorder that the ad units read, and schedules the messaging event-log upload.
 */
object AppStartup {

    private var application: Application? = null

    var lifecycle: AppLifecycle? = null
        private set

    fun attach(application: Application) {
        this.application = application
    }

    fun start() {
        val app = application ?: return
        if (lifecycle == null) {
            lifecycle = AppLifecycle(app)
            // The schedule check waits on WorkManager's database: off the main thread.
            CoroutineScope(Dispatchers.IO).launch { EventLogWorker.schedulePeriodic(WorkManager.getInstance(app)) }
        }
    }
}
