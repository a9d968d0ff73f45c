/*
 * Exercises the messaging feature under Robolectric against a MessagingServer and an emptied
 * MainDatabase. Both are created before each test, and the server is stopped after it. The token
 * and push tests go through TordazoMessagingService and a real WorkManager, so they poll with
 * waitUntil. The worker tests build SaveDataWorker and EventLogWorker directly and call doWork
 * with a chosen attempt count. The last tests drive Activity lifecycles to check what AppLifecycle
 * records and which activity it reports as on top.
 */
package com.tordazo.messaging

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import com.google.firebase.messaging.FirebaseMessagingService
import com.tordazo.messaging.MessagingTestSupport.off
import com.tordazo.messaging.MessagingTestSupport.waitUntil
import com.tordazo.messaging.data.db.EventEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.services.TordazoMessagingService
import com.tordazo.messaging.work.EventLogWorker
import com.tordazo.messaging.work.SaveDataWorker
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import intents.IntentHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MessagingServer
import v2.AppLifecycleListener
import v2.EventType
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: MessagingServer
    private lateinit var dir: Path
    private lateinit var db: MainDatabase

    @Before
    fun setUp() {
        // startServer also sets the messaging.api.url system property to the new server's address.
        // dir is kept so that reject can write this server's properties file.
        MessagingTestSupport.startServer().let { server = it.first; dir = it.second }
        // Emptying the tables keeps a token or event row left by an earlier test from changing
        // what a later test sends or finds.
        db = MessagingTestSupport.emptyDatabase(context)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Every event gets the same empty message and fixed time, so two calls with the same type and
     * campaign make identical rows, which the upload test relies on.
     */
    private fun event(type: String, campaign: String) = EventEntity(type = type, message = "", campaignId = campaign, time = "01/02/2026 10:00:00")

    /**
     * SaveDataWorker takes its config as one JSON string under the "config" key; only the token
     * varies between calls.
     */
    private fun configInput(token: String) =
        Data.Builder().putString("config", """{"token":"$token","timeZone":"UTC","locale":"en","additionalInfo":"a,b","appId":"android"}""").build()

    @Test
    fun newTokenIsRegisteredWithTheServerOnce() {
        // The service's work runs through WorkManager, so it must be initialized first, and the
        // stored config appears asynchronously, hence the polling instead of an immediate assert.
        MessagingTestSupport.startWorkManager(context)
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        // startId 1 here and 2 for the repeat, as two starts of a running service would get.
        Robolectric.buildService(TordazoMessagingService::class.java, intent).create().startCommand(0, 1)
        waitUntil("the stored config") { off { db.getTokenDao().latest() } != null }

        // single fails if the config was posted zero times or more than once.
        val sent = server.received().single { it.path == "/users/config" }.body
        assertTrue(sent, sent.contains("\"token\":\"token-1\"") && sent.contains("\"appId\":\"android\""))
        assertEquals("token-1", off { db.getTokenDao().latest()!!.config.token })

        // The same token again: already registered, nothing is sent.
        Robolectric.buildService(TordazoMessagingService::class.java, intent).create().startCommand(0, 2)
        // When nothing is sent there is nothing to wait for, so a fixed pause gives a possible
        // second request time to arrive before counting.
        Thread.sleep(500)
        assertEquals(1, server.received().count { it.path == "/users/config" })
    }

    @Test
    fun rejectedUserConfigIsRetriedAndNotStoredUntilTheLimit() = runBlocking {
        // Writes users.accept=false, so the server refuses the config request.
        MessagingTestSupport.reject(dir, "users")
        // Attempt 0 of a refused request is expected to ask for a retry and to store no token.
        val rejected = MessagingTestSupport.worker(context, SaveDataWorker::class.java, configInput("t"), 0).doWork()
        assertEquals(Result.retry(), rejected)
        assertEquals(null, off { db.getTokenDao().latest() })

        // At runAttemptCount 4 the same refusal is expected to end in failure, and the server
        // holds a single request across both runs.
        val overLimit = MessagingTestSupport.worker(context, SaveDataWorker::class.java, configInput("t"), 4).doWork()
        assertEquals(Result.failure(), overLimit)
        assertEquals(1, server.received().size)
    }

    @Test
    fun loggedEventsAreUploadedOnceAndCleared() = runBlocking {
        off { db.getEventDao().insert(event("RECEIVED", "c1")) }
        off { db.getEventDao().insert(event("RECEIVED", "c1")) }
        off { db.getEventDao().insert(event("OPENED", "c1")) }
        // The event worker needs no input, so Data.EMPTY is passed at attempt 0.
        val result = MessagingTestSupport.worker(context, EventLogWorker::class.java, Data.EMPTY, 0).doWork()

        assertEquals(Result.success(), result)
        val body = server.received().single { it.path == "/events" }.body
        // The expected fragment fixes the JSON field order (type, message, campaignId, time) and
        // the closing brace of each event.
        assertTrue(body, body.contains("\"type\":\"RECEIVED\",\"message\":\"\",\"campaignId\":\"c1\",\"time\":\"01/02/2026 10:00:00\"}"))
        // Three rows, two of them identical, must give exactly two "type" keys in the body.
        assertEquals(2, Regex("\"type\"").findAll(body).count())
        // The duplicate row was sent as one event and is cleared with it, so no later run sends it again.
        assertEquals(0, off { db.getEventDao().all().size })
    }

    @Test
    fun rejectedEventsAreRetriedAndKept() = runBlocking {
        // Writes events.accept=false, so the upload is refused.
        MessagingTestSupport.reject(dir, "events")
        off { db.getEventDao().insert(event("RECEIVED", "c2")) }
        val result = MessagingTestSupport.worker(context, EventLogWorker::class.java, Data.EMPTY, 0).doWork()
        assertEquals(Result.retry(), result)
        // The refused event stays stored for the next run.
        assertEquals(1, off { db.getEventDao().all().size })
    }

    @Test
    fun eventWorkIsScheduledOnce() {
        val workManager = MessagingTestSupport.startWorkManager(context)
        // The second call must not add a second work item under the unique name event_worker.
        EventLogWorker.schedulePeriodic(workManager)
        EventLogWorker.schedulePeriodic(workManager)
        val infos = workManager.getWorkInfosForUniqueWork("event_worker").get()
        assertEquals(1, infos.size)
        // Either state counts as scheduled.
        assertTrue(infos[0].state == WorkInfo.State.ENQUEUED || infos[0].state == WorkInfo.State.RUNNING)
    }

    @Test
    fun pushedMessageShowsNotificationAndIsLogged() {
        MessagingTestSupport.startWorkManager(context)
        // The notification's contentIntent is later read back as an intent to open. An Activity
        // with a MAIN and LAUNCHER filter is registered so the package has a launcher activity.
        val launcher = ComponentName(context, Activity::class.java)
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Title, body and campaignId arrive as extras of the messaging event intent.
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("title", "Sale").putExtra("body", "Half price").putExtra("campaignId", "c9")
        Robolectric.buildService(TordazoMessagingService::class.java, push).create().startCommand(0, 1)

        // The notification is checked right after startCommand, so it is expected to be posted
        // synchronously, while the uploaded event for c9 is waited for.
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("Sale", shadowOf(notifications[0]).contentTitle)
        waitUntil("the sent event") { server.received().any { it.path == "/events" && it.body.contains("c9") } }

        // Opening it starts the app with the notification's intent, logged as OPENED.
        val opened = shadowOf(notifications[0].contentIntent).savedIntent
        IntentHandler.companion.getInstance(context).handleIntent(opened)
        waitUntil("the opened event") { server.received().any { it.path == "/events" && it.body.contains("OPENED") } }
    }

    @Test
    fun appLifecycleRecordsActivityEventsAndForwardsDestroy() {
        val lifecycle = AppLifecycle(context)
        val seen = mutableListOf<String>()
        lifecycle.setListener(object : AppLifecycleListener {
            override fun onStop(owner: LifecycleOwner) { seen.add("stop") }
            override fun onDestroy(owner: LifecycleOwner) { seen.add("destroy") }
        })
        // setup runs create, start and resume, and then pause and stop leave ON_STOP as the latest
        // recorded event.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // eventHistory is read from AppLifecycle itself, not from the instance, and holds the
        // latest event with its activity's class name.
        assertEquals(EventType.ON_STOP, AppLifecycle.eventHistory.value!!.eventType)
        assertEquals(activity.get().javaClass.name, AppLifecycle.eventHistory.value!!.activityName)

        // onDestroy is called directly with the process owner, and the listener must receive it as
        // "destroy".
        lifecycle.onDestroy(ProcessLifecycleOwner.get())
        assertEquals("destroy", seen.last())
    }

    @Test
    fun topActivityStaysTheResumedOneWhenAnEarlierOneIsDestroyed() {
        val lifecycle = AppLifecycle(context)
        // first is paused and second is resumed, so destroying first must leave second as the top
        // activity.
        val first = Robolectric.buildActivity(Activity::class.java).setup().pause()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.stop().destroy()
        assertSame(second.get(), lifecycle.getTopActivity())
    }
}
