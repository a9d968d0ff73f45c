/*
 * Sends a push token to the server at most once per token. The token is stored right away; then,
 * on an IO coroutine, it is compared with the latest saved config, and only a new token is turned
 * into a user config and handed to WorkManager. getInstance keeps one manager bound to the
 * application context.
 */
package registration

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.Gson
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.utils.TokenStore
import com.tordazo.messaging.utils.UserConfigFactory
import com.tordazo.messaging.work.SaveDataWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the push token with the messaging server once: a token whose user config the server
 * already accepted (tokens_table) is not sent again; a new one is kept (TokenStore) and its user
 * config is posted by SaveDataWorker.
 */
class TokenManager private constructor(private val context: Context) {

    fun sendToken(token: String) {
        // Stored before the check, so TokenStore holds the newest token even when no upload is
        // needed.
        TokenStore.setToken(token)
        CoroutineScope(Dispatchers.IO).launch {
            val saved = MainDatabase.getDatabase(context).getTokenDao().latest()
            // Only the latest row is compared; a missing row or config counts as a new token.
            if (saved?.config?.token == token) return@launch
            val config = UserConfigFactory(context).createUserConfig(token, appInfo())
            val request = OneTimeWorkRequestBuilder<SaveDataWorker>()
                .setInputData(Data.Builder().putString("config", Gson().toJson(config)).build())
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    /** The app's package and version, sent as the config's additional info. */
    private fun appInfo(): List<Pair<String, String>> {
        // If the package info cannot be read, the version becomes an empty string rather than an
        // exception.
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        return listOf("package" to context.packageName, "version" to (version ?: ""))
    }

    companion object {
        @Volatile
        private var instance: TokenManager? = null

        fun getInstance(context: Context): TokenManager =
            instance ?: synchronized(this) {
                // Checked again under the lock, so two threads racing here build only one manager;
                // the application context keeps an activity from being held.
                instance ?: TokenManager(context.applicationContext).also { instance = it }
            }
    }
}
