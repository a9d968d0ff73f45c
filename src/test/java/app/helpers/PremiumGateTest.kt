package app.helpers

import android.app.Activity
import android.app.Application
import com.pelveno.new_fles.ui.activity.PremActivity
import dialogs.RestrictionDialog
import org.junit.Assert.assertEquals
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
        PremiumGate.INSTANCE.guardDocsSharing(activity, 3) { answers += it }
        PremiumGate.INSTANCE.guardDocsSharing(activity, 4) { answers += it }
        assertTrue(ShadowDialog.getLatestDialog() is RestrictionDialog)
        PremiumGate.INSTANCE.guardDocsSharing(activity, 6) { answers += it }
        assertEquals(listOf(true, false, false), answers)
        assertEquals(PremActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
