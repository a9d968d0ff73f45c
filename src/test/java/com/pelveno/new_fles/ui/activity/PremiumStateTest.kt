/*
 * Checks how the stored Prem row changes the screens. The unpaid row stored at startup leaves ads,
 * the main pay bar and the result screen's premium button on, and an inserted premium row turns
 * them off. store writes the row and waits for App.isEnabled() to follow it. @After stores the
 * unpaid row again before stopping Koin, so the premium flag does not carry into the next test.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ads.config.AdConfig
import app.binding.MainActivityBinding
import app.database.Prem
import com.App
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wvo.cr.database.AppDatabase
import java.time.Duration

/** What the stored Prem row does to the screens: the startup check's unpaid answer, then premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumStateTest {
    /**
     * A getter, so each use resolves the database from the current test's Koin.
     */
    private val premDao get() = GlobalContext.get().get<AppDatabase>().premDao()

    /** The startup purchase check's answer, once App has stored it. */
    private fun startupAnswer() = runBlocking { withTimeout(5000) { premDao.observePrem().first { it != null } } }

    private fun store(premium: Boolean) {
        // The second field is the inverse of premium, so false marks premium. Room refuses queries
        // on the main thread by default, hence the IO dispatcher.
        runBlocking(Dispatchers.IO) { premDao.insert(Prem(0, !premium)) }
        // Waits up to 50 ticks of 100 ms (5 s) for App.isEnabled() to match. Once it matches, the
        // remaining ticks skip the sleep. A mismatch after 5 s is left for the assertions to
        // catch.
        for (tick in 0 until 50) if (App.isEnabled() != premium) Thread.sleep(100)
    }

    @After
    fun stopApp() {
        store(false)
        stopKoin()
    }

    private fun mainPayBar(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two seconds of simulated time let the screen apply the premium state before the bar is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return MainActivityBinding.bind(main.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).bottomBar.root
    }

    /**
     * Built with a one-character result text, since only the premium button is inspected.
     */
    private fun qrResult() = Robolectric.buildActivity(QRScannerResultActivity::class.java, Intent().putExtra("EXTRA_RESULT_TEXT", "x"))
        .setup().get()

    @Test
    fun aFreeStartStoresUnpaidAndOffersThePaywall() {
        assertEquals(Prem(0, true), startupAnswer())
        assertFalse(App.isEnabled())
        assertFalse(AdConfig.adsDisabled)
        assertEquals(View.VISIBLE, mainPayBar().visibility)
        val qr = qrResult()
        val button = qr.findViewById<View>(R.id.button_premium)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(PremActivity::class.java.name, shadowOf(qr).nextStartedActivity.component?.className)
    }

    @Test
    fun aStoredPremiumRowHidesAdsThePayBarAndThePremiumButton() {
        // Waiting for the startup row first keeps its unpaid answer from landing after the premium
        // row.
        startupAnswer()
        store(true)
        assertTrue(App.isEnabled())
        assertTrue(AdConfig.adsDisabled)
        assertEquals(View.GONE, mainPayBar().visibility)
        // The button is INVISIBLE rather than GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, qrResult().findViewById<View>(R.id.button_premium).visibility)
    }
}
