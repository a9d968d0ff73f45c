/*
 * Checks that SpecialOfferDialog shows on the first attempt and then on every third one. With its
 * shared count reset, four new dialogs must show as true, false, false, true.
 */
package dialogs

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SpecialOfferDialogTest {

    @Test
    fun theOfferShowsOnEveryThirdClosedPaywall() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As in a new process, whatever other tests have shown before.
        SpecialOfferDialog::class.java.getDeclaredField("showCount").apply { isAccessible = true }.setInt(null, 0)
        // A new dialog is shown each time, and isShowing tells whether it actually opened.
        val shown = (1..4).map { SpecialOfferDialog(activity).apply { show() }.isShowing }
        assertEquals(listOf(true, false, false, true), shown)
    }
}
