/*
 * Tests PremiumGate's free-use limits for a free user. Each guard takes a use count and answers
 * through its callback. The tests trace which counts get true, when a RestrictionDialog is shown
 * and when PremActivity is started. The last test answers the dialog through an ad served by
 * AdLayerTestSupport's local server, and resets that ad layer before and after.
 */
package app.helpers

import android.app.Activity
import android.app.Application
import android.view.View
import app.ads.AdLayerTestSupport
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.PremActivity
import dialogs.RestrictionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PremiumGateTest {

    @Test
    fun aFreeUserIsAllowedUpToTheFreeCountThenOfferedAdThenPaywall() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // Count 3 is allowed, and count 4 is refused and shows the restriction dialog.
        PremiumGate.INSTANCE.guardDocsSharing(activity, 3) { answers += it }
        PremiumGate.INSTANCE.guardDocsSharing(activity, 4) { answers += it }
        assertTrue(ShadowDialog.getLatestDialog() is RestrictionDialog)
        // Count 6 is refused as well, and by the end of these three calls PremActivity has been
        // started.
        PremiumGate.INSTANCE.guardDocsSharing(activity, 6) { answers += it }
        assertEquals(listOf(true, false, false), answers)
        assertEquals(PremActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun eachGatedFeatureRunsUpToItsFreeCountThenShowsItsRestriction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // PDF files and My documents allow count 3 and refuse 4. Text and QR recognition allow 4
        // and refuse 5.
        for (count in 3..4) PremiumGate.INSTANCE.guardPdfFiles(activity, count) { answers += it }
        for (count in 3..4) PremiumGate.INSTANCE.guardMyDocuments(activity, count) { ok, _ -> answers += ok }
        for (count in 4..5) PremiumGate.INSTANCE.guardTextRecognition(activity, count) { answers += it }
        for (count in 4..5) PremiumGate.INSTANCE.guardQrBarcode(activity, count) { answers += it }
        assertEquals(listOf(true, false, true, false, true, false, true, false), answers)
        // One restriction dialog per feature, shown at its refused count.
        assertEquals(4, ShadowDialog.getShownDialogs().count { it is RestrictionDialog })
    }

    @Test
    fun theRestrictionUnlocksByARewardedAdOrOpensThePaywall() {
        // The first element of the returned pair is the ad server, which is stopped in finally.
        val server = AdLayerTestSupport.startServer().first
        AdLayerTestSupport.resetLayer()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var unlocked: AdLimitState? = null
            // unlocked stays null until the gate answers ok.
            PremiumGate.INSTANCE.guardMyDocuments(activity, 4) { ok, state -> if (ok) unlocked = state }
            val dialog = ShadowDialog.getLatestDialog()
            // first_text in the dialog asks for the rewarded ad.
            dialog.findViewById<View>(R.id.first_text).performClick()
            AdLayerTestSupport.waitUntil("the reward") { unlocked != null }
            assertEquals(AdLimitState.AD, unlocked)
            // The dialog closes itself once the reward unlocks.
            assertFalse(dialog.isShowing)

            PremiumGate.INSTANCE.guardMyDocuments(activity, 5) { _, _ -> }
            // second_text leads to the paywall instead.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_text).performClick()
            assertEquals(PremActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            server.stop()
            AdLayerTestSupport.resetLayer()
        }
    }
}
