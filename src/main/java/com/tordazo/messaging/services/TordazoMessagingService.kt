/*
 * Handles Firebase Cloud Messaging callbacks. A data message with a title or body becomes a
 * notification that opens the app's launcher activity carrying the campaign id. The message is
 * then recorded as a RECEIVED event in the local database, or as an ERROR event if posting or
 * recording throws. After that, EventLogWorker.enqueueNow is called. A refreshed token is handed
 * to TokenManager.
 */
package com.tordazo.messaging.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.utils.ListUtilsKt.isNotNullOrBlank
import com.tordazo.messaging.work.EventLogWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tordazo.messaging.data.db.EventEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import registration.TokenManager

/**
 * Kotlin generates a no-argument constructor because the parameter has a default, so a
 * system-created service has a null context. Each lookup then falls back to applicationContext.
 */
class TordazoMessagingService(private val context: Context? = null) : FirebaseMessagingService() {

    /**
     * A null campaignId yields request code 0, because Kotlin's nullable hashCode returns 0. All
     * campaign-less notifications therefore share one PendingIntent whose extras the latest one
     * overwrites.
     */
    private fun showNotification(title: String?, body: String?, campaignId: String?) {

        val ctx = context ?: applicationContext

        val packageManager: PackageManager = ctx.packageManager
        // Null when the package has no launcher activity; the extras, action and content intent
        // below are then skipped.
        val launchIntent = packageManager.getLaunchIntentForPackage(ctx.packageName)



        // These values travel inside the PendingIntent, and FLAG_UPDATE_CURRENT replaces them in
        // any pending intent with the same request code.
        launchIntent?.putExtra("campaignId", campaignId)
        launchIntent?.putExtra("opened", true)

        launchIntent?.action = "ACTION_OPEN_NOTIFICATION_FROM_FCM"

        // The request code follows the campaign, so each campaign's notification keeps its own
        // PendingIntent and campaignId. FLAG_IMMUTABLE is required from Android 12.
        val pendingIntent = if (launchIntent == null) null else PendingIntent.getActivity(
            ctx, campaignId.hashCode(), launchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        /**
         * Get the icon resource id
         */
        val iconResId = ctx.applicationInfo.icon


        // Any exception while creating the app icon yields null, so the builder uses a system
        // drawable instead of failing the notification.
        val icon: IconCompat? = try {
            IconCompat.createWithResource(ctx,iconResId)

        } catch (e: Exception) {
            null
        }

        // Dots become underscores, so com.example.app gives fcm_default_channel_com_example_app.
        val channelId = "fcm_default_channel_${ctx.packageName.replace(".", "_")}"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // From Android 8 the channel's settings, not setSound, decide the sound; setAutoCancel
        // removes the notification when tapped.
        val notificationBuilder = NotificationCompat.Builder(ctx, channelId)
            .setContentTitle(title).setContentText(body)
            .setSmallIcon(icon ?: IconCompat.createWithResource(ctx,android.R.drawable.ic_menu_close_clear_cancel)).setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            ctx.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel id on every message leaves the user's settings for
            // it unchanged.
            val channel = NotificationChannel(
                channelId,
                "Notifications about some events or promotions",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Ids range from 0 to 9999, so notifications usually stack; two that draw the same id
        // replace one another.
        val notificationId = Random().nextInt(10000) // Just use a integer random value
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Only tokens passing isNotNullOrBlank reach TokenManager, and the !! relies on that check;
     * other tokens are just logged.
     */
    private fun sendRegistrationTokenToServer(token: String?) {
        Log.d("TordazoMessaging", "sendRegistrationTokenToServer()")

        if (isNotNullOrBlank(token)) {
            val ctx = context ?: applicationContext
            TokenManager.getInstance(ctx).sendToken(token!!)
        } else {
            Log.e("TordazoMessaging","Received invalid token from FCM...")
        }

    }

    /**
     * Only the data map is read. A message with neither title nor body posts nothing, records
     * nothing and enqueues no work.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val title = remoteMessage.data["title"]
            val body = remoteMessage.data["body"]
            val campaignId = remoteMessage.data["campaignId"]

            // Proceed only if at least title or body is present
            if (title != null || body != null) {
                // If showNotification throws, no RECEIVED row is written. Any failure here becomes
                // an ERROR row for the same campaign instead.
                try {

                    Log.d("TordazoMessaging", "onMessageReceived")
                    showNotification(title, body, campaignId)

                    Log.d("TordazoMessaging", "saving event")
                    // Save event locally
                    runBlocking(Dispatchers.IO) {
                        val ctx = context ?: applicationContext
                        // runBlocking keeps this callback waiting until the row is stored, and
                        // runs the database work on the IO dispatcher.
                        val eventDao = MainDatabase.getDatabase(ctx).getEventDao()

                        // Save event log to local DB
                        val event = EventEntity(
                            type = "RECEIVED",
                            message = "",
                            campaignId = campaignId ?: "",
                            time = SimpleDateFormat(
                                "dd/MM/yyyy HH:mm:ss",Locale.ENGLISH
                            ).format(Date(System.currentTimeMillis()))
                        )
                        // Time is stored as text, day/month/year with 24-hour clock in the default
                        // time zone. Locale.ENGLISH fixes the digit style, and a null campaignId
                        // is stored as an empty string.
                        eventDao.insert(event)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()

                    // Save event log to local DB
                    runBlocking(Dispatchers.IO) {
                        val ctx = context ?: applicationContext

                        // The message reads CRASH:null when the exception has no message.
                        val eventDao = MainDatabase.getDatabase(ctx).getEventDao()

                        // Save crash log
                        val event = EventEntity(
                            type = "ERROR",
                            message = "CRASH:" + ex.message,
                            campaignId = campaignId ?: "",
                            time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
                                .format(Date(System.currentTimeMillis()))
                        )
                        eventDao.insert(event)
                    }
                }

                // Send immediately
                val ctx = context ?: applicationContext
                // Runs after either branch; the inserts above have finished, so the run sends the
                // new event.
                EventLogWorker.enqueueNow(ctx)
            }
        } catch (e: Exception) {
            // Failures of the error insert or of enqueueing are only printed, and the callback
            // returns normally.
            e.printStackTrace()
        }
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    override fun onNewToken(token: String) {
        Log.d("TordazoMessaging", "Refreshed token")

        // Every refresh forwards the token; no comparison with an earlier token is made here.
        sendRegistrationTokenToServer(token)
    }

    companion object

}
