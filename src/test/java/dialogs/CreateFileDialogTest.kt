/*
 * Opens CreateFileDialog on a Robolectric activity and finds its views by walking the decor view
 * tree. It checks that the create button starts disabled with no name. After a name and choices
 * are entered, clicking it must hand the listener a shortened name ending in .pdf, the page size
 * and the image scale.
 */
package dialogs

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import app.pdf.ImageScale
import app.pdf.PageSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateFileDialogTest {

    /**
     * Returns this view if it has the type, then its descendants depth-first, so the list follows
     * layout order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    @Test
    fun createHandsOnThePdfFileNameAndChoicesAndNeedsAName() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var created: Triple<String, PageSize, ImageScale>? = null
        val dialog = CreateFileDialog(activity).setOnCreateListener { name, size, scale -> created = Triple(name, size, scale) }
        dialog.show()
        val root = dialog.window!!.decorView
        // The last Button in layout order is taken as the create button.
        val create = root.all(Button::class.java).last()
        assertFalse(create.isEnabled)

        root.all(EditText::class.java).single().setText("  Quarterly report for the whole company  ")
        // The first Spinner holds page sizes and the second image scales.
        val (sizes, scales) = root.all(Spinner::class.java)
        sizes.setSelection(PageSize.values().indexOf(PageSize.A5))
        // Scale index 1 is expected to be FILL_THE_ENTIRE_PAGE.
        scales.setSelection(1)
        create.performClick()

        // The trimmed text has 38 characters, and the expected name keeps its first 30, "Quarterly
        // report for the whole", before ".pdf".
        assertEquals(Triple("Quarterly report for the whole.pdf", PageSize.A5, ImageScale.FILL_THE_ENTIRE_PAGE), created)
    }
}
