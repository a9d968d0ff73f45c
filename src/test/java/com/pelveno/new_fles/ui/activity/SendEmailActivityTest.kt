/*
 * Drives the feedback screens end to end against a local FeedbackServer and checks what it
 * receives. Each test starts Koin with a Tracker and an EmailService pointed at the server's url,
 * and stops both afterwards. `send` fills the two inputs, presses the send control, drains the
 * main looper and returns the toast it produced. `received` waits for the server's one message.
 * Tests cover a plain send, every refusal in turn, and a send with a chosen topic.
 */
package com.pelveno.new_fles.ui.activity

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.EditText
import app.ads.SupremoAds
import app.tracking.Tracker
import com.pelveno.new_fles.R
import feedback.FeedbackServer
import helpers.EmailService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendEmailActivityTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * One server per test instance; its url is handed to EmailService in koin(), and stop() shuts
     * it down after each test.
     */
    private val server = FeedbackServer(0)

    @Before
    fun koin() {
        SupremoAds.INSTANCE.setAppId("YOUR_APP_ID")
        // Koin has to be running before any activity is built, because the screens take Tracker
        // and EmailService from it; stopKoin in stop() lets the next test start it again.
        startKoin {
            modules(module {
                single { Tracker(context) }
                single { EmailService(server.url) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun send(activity: Activity, email: String, text: String): String? {
        // Clearing the shadow's toasts first means the returned text belongs to this send alone,
        // or is null if the send showed no toast.
        ShadowToast.reset()
        activity.findViewById<EditText>(R.id.input1).setText(email)
        activity.findViewById<EditText>(R.id.input2).setText(text)
        activity.findViewById<android.view.View>(R.id.label6).performClick()
        // Runs the work that the click posted to the main looper, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun received(): FeedbackServer.Message {
        // The message comes over the network on another thread, so this polls up to 100 times, 50
        // ms apart, about 5 s in all. single() then fails on zero messages and on more than one.
        for (i in 0 until 100) {
            if (server.received.isNotEmpty()) break
            Thread.sleep(50)
        }
        return server.received.single()
    }

    @Test
    fun feedbackArrivesWithAddressAndText() {
        val activity: Activity = Robolectric.buildActivity(SendEmailActivity::class.java).setup().get()
        assertEquals(context.getString(R.string.feedback_sent), send(activity, "reader@example.com", "The crop misses a corner"))
        val message = received()
        assertEquals("reader@example.com", message.email)
        assertEquals("The crop misses a corner", message.text)
        // The plain screen has no topic picker, so its message carries an empty tag.
        assertEquals("", message.tag)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachRefusalShowsItsMessage() {
        val activity: Activity = Robolectric.buildActivity(SendEmailActivity::class.java).setup().get()
        // Moves the looper's clock 5 s ahead so delayed work posted at start runs before the
        // inputs are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Thread.sleep(4100) // the address toast waits 4 s from the screen's start, by the wall clock where it is not the looper's
        assertEquals(context.getString(R.string.invalid_email), send(activity, "reader@", "The crop misses a corner"))
        // A message of only a space counts as empty, not as too short.
        assertEquals(context.getString(R.string.message_empty), send(activity, "reader@example.com", " "))
        assertEquals(context.getString(R.string.message_too_short), send(activity, "reader@example.com", "Too short"))
        // With no active network, a message that passes every other check is still refused.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(context.getString(R.string.no_internet_connection), send(activity, "reader@example.com", "The crop misses a corner"))
        // Gives any request that slipped through time to reach the server before the check that
        // nothing arrived.
        Thread.sleep(200)
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun feedbackWithTopicArrivesWithIt() {
        val activity: Activity = Robolectric.buildActivity(SendEmailWithTagActivity::class.java).setup().get()
        // Picks the topic before sending; the message's tag must then come back as "OCR".
        activity.findViewById<android.view.View>(R.id.label3).performClick()
        assertEquals(context.getString(R.string.feedback_sent), send(activity, "reader@example.com", "Reads my receipts well"))
        val message = received()
        assertEquals("reader@example.com", message.email)
        assertEquals("Reads my receipts well", message.text)
        assertEquals("OCR", message.tag)
    }
}
