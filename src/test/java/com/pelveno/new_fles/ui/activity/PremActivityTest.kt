/*
 * Checks the paywall's restore action while billing reports nothing owned: a toast says so and no
 * premium row is stored. The controller is a field so that @After can pause the same activity
 * before Koin is stopped.
 */
package com.pelveno.new_fles.ui.activity

import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.pelveno.new_fles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wvo.cr.database.AppDatabase

@RunWith(RobolectricTestRunner::class)
class PremActivityTest {

    private val paywall = Robolectric.buildActivity(PremActivity::class.java)

    /** Paused, so the paywall no longer counts as shown for the next test's PremActivity.start. */
    @After
    fun stopApp() {
        paywall.pause()
        stopKoin()
    }

    @Test
    fun restoreWithNothingOwnedSaysSoAndGrantsNothing() {
        val activity = paywall.setup().get()
        // In this test, dateText is the control that starts the restore.
        activity.binding.dateText.performClick()
        // Runs the restore's posted work so that its toast exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.kazaccount), ShadowToast.getTextOfLatestToast())
        val database = GlobalContext.get().get<AppDatabase>()
        // A premium row is one whose prIdNeeded is false. withTimeoutOrNull gives null if none
        // appears within 1 s, and null is what the test expects.
        assertNull(runBlocking { withTimeoutOrNull(1000) { database.premDao().observePrem().first { it?.prIdNeeded == false } } })
    }
}
