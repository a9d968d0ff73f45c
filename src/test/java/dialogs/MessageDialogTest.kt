/*
 * Builds a MessageDialog from string resources without an icon, clicks its second button, and
 * expects the positive action to have run once and the dialog to be closed.
 */
package dialogs

import android.app.Activity
import android.app.Application
import android.view.View
import com.pelveno.new_fles.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageDialogTest {

    @Test
    fun aButtonClosesTheDialogAndRunsItsActionAlsoWithoutAnIcon() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var deleted = 0
        val dialog = MessageDialog(activity)
            .setTitleRes(R.string.title_delete)
            .setMessageRes(R.string.delete_confirmation_msg)
            .setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.title_delete)
            .setPositiveAction { deleted++ }
        dialog.show()

        // second_button is expected to carry the positive action.
        dialog.findViewById<View>(R.id.second_button).performClick()

        assertEquals(1, deleted)
        assertFalse(dialog.isShowing)
    }
}
