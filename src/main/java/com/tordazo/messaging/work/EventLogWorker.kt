/*
 * Uploads locally stored event rows to the server as background work and removes them from the
 * database once the server accepts them. The companion schedules one periodic job under the unique
 * name "event_worker", or one-off runs that carry no name. Each run reads every row, drops
 * duplicate rows, and sends the rest with the stored token in one request. All rows read are
 * deleted only after a successful response, and a failed response asks WorkManager to run the work
 * again.
 */
package com.tordazo.messaging.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.data.model.Event
import com.tordazo.messaging.data.model.EventLogRequest
import com.tordazo.messaging.data.network.ApiRepository
import com.tordazo.messaging.data.network.ApiService
import com.tordazo.messaging.data.network.NetworkModule
import com.tordazo.messaging.utils.EventWorkChecker
import com.tordazo.messaging.utils.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class EventLogWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * The periodic job is enqueued only when EventWorkChecker reports no active event work,
         * and KEEP also leaves any already scheduled "event_worker" job and its timing untouched.
         */
        fun schedulePeriodic(workManager: WorkManager) {
            // Check if there's an active work with the specified tag/name
            if (!EventWorkChecker.isEventWorkActive(workManager)) {
                val workRequest = PeriodicWorkRequestBuilder<EventLogWorker>(
                    12, TimeUnit.HOURS // Repeat every 12 hours
                ).build()

                workManager.enqueueUniquePeriodicWork(
                    "event_worker", // Unique work name
                    ExistingPeriodicWorkPolicy.KEEP, // Keep the existing work if already scheduled with the same name
                    workRequest
                )
            }
        }

        /**
         * Each call queues another one-off run without a unique name, so repeated calls are not
         * merged with each other or with the periodic job.
         */
        fun enqueueOnce(workManager: WorkManager) {
            val workRequest = OneTimeWorkRequestBuilder<EventLogWorker>().build()

            workManager.enqueue(workRequest)
        }

        fun enqueueNow(context: Context) {
            val workManager = WorkManager.getInstance(context)
            enqueueOnce(workManager)
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                Log.d("TordazoMessaging", "event log worker started")

                // runAttemptCount starts at 0 and grows with each retry, so the request is sent on
                // at most four attempts (counts 0 to 3) and the attempt with count 4 returns
                // failure at once.
                if (runAttemptCount > 3) {
                    Log.e("TordazoMessaging", "Failed to send events in job. Too many attempts")
                    return@withContext Result.failure()
                }

                val service: ApiService = NetworkModule.provideApiService()
                val repository = ApiRepository(service)

                val applicationContext = applicationContext
                val db = MainDatabase.getDatabase(applicationContext)
                val eventDao = db.getEventDao()
                val rawEvents = eventDao.all()

                // Rows equal in type, message, campaign and time are sent once, whatever their id. All
                // the rows read are deleted below, copies included.
                val uniqueEvents = rawEvents.distinctBy {
                    "${it.type}${it.message}${it.campaignId}${it.time}"
                }

                Log.d("TordazoMessaging", "event log worker has ${uniqueEvents.size} events")

                // With no rows there is nothing to send, so no token is read and no request is
                // made.
                if (uniqueEvents.isEmpty()) {
                    return@withContext Result.success()
                }

                val token = TokenStore.getToken()
                val events =
                    uniqueEvents.map { event -> Event(event.id, event.type, event.message, event.campaignId, event.time) }

                val request = EventLogRequest(
                    token,
                    events,
                )

                val response = repository.sendEvents(request)

                if (!response.success) {
                    Log.e("TordazoMessaging", "Error:"+response.message)
                    Log.e("TordazoMessaging", "Failed to send events in job, retrying")

                    // Nothing has been deleted yet, so a retried run reads the same rows again,
                    // plus any added in the meantime.
                    return@withContext Result.retry()
                }

                // Deletion walks rawEvents rather than uniqueEvents, so the duplicate copies that
                // were never sent are removed as well, while rows inserted after the read at the
                // start stay for the next run.
                for (event in rawEvents) {
                    eventDao.delete(event)
                }

                Log.d("TordazoMessaging", "Events sent successfully in job")
            } catch (e: Exception) {
                Log.d("TordazoMessaging", "event log errored")
                e.printStackTrace()

                // Any exception, including one raised part way through the deletes, ends the run
                // as success, so WorkManager does not retry it and any remaining rows wait for the
                // next run.
                return@withContext Result.success()
            }

            return@withContext Result.success()
        }
    }
}
