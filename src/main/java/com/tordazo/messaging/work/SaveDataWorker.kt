/*
 * Sends a user configuration, passed in as JSON under the "config" input key, to the server and
 * stores it locally with the current time only after the server accepts it. A failed response or
 * any exception asks WorkManager to retry, and the attempt with runAttemptCount 4 returns failure
 * without contacting the server.
 */
package com.tordazo.messaging.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.data.db.UserConfigEntity
import com.tordazo.messaging.data.model.UserConfig
import com.tordazo.messaging.data.network.ApiRepository
import com.tordazo.messaging.data.network.ApiService
import com.tordazo.messaging.data.network.NetworkModule
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDataWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                if (runAttemptCount > 3) {
                    Log.e("TordazoMessaging", "Failed to save user in job. Too many attempts")
                    return@withContext Result.failure()
                }

                val data = inputData
                // The work must be enqueued with the serialized UserConfig under the "config" key,
                // and getString yields null when that key is absent.
                val userConfigJson = data.getString("config")
                // Deserialize the config JSON back into a UserConfig object
                val userConfig = Gson().fromJson(userConfigJson, UserConfig::class.java)

                val service: ApiService = NetworkModule.provideApiService()
                val repository = ApiRepository(service)

                val response = repository.saveConfig(userConfig)

                val applicationContext = applicationContext
                val db = MainDatabase.getDatabase(applicationContext)
                val userDao = db.getTokenDao()

                // The local copy is written only on success, so a retried run sends the same input
                // data again rather than anything read from the database.
                if (!response.success) {
                    Log.e("TordazoMessaging", "Error:"+response.message)
                    Log.e("TordazoMessaging", "Failed to save user in job, retrying")

                    return@withContext Result.retry()
                }

                val currentTimeMillis = System.currentTimeMillis()
                // The accepted config is stored with System.currentTimeMillis(), so the timestamp
                // records when the server accepted it, not when the work was enqueued.
                userDao.insert(UserConfigEntity(config = userConfig, timestamp = currentTimeMillis))

                Log.d("TordazoMessaging", "New user config saved successfully in job")

                return@withContext Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This line is reached only after an exception, which here leads to a retry rather
            // than the success EventLogWorker returns in the same case.
            return@withContext Result.retry()
        }
    }
}
