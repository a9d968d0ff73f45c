/*
 * Robolectric tests of MainActivity's Documents tab, run against folders saved through
 * DocsScreens.saveDocument. open() saves two documents, the first with two pages and the second
 * with one, then starts the activity with the extra that opens the tab and waits until the list
 * shows the expected number of rows. Row titles are the saved folders' names. menu, popup and
 * enterName drive the row menu, the popup windows and the name dialog that renaming and labels
 * share. Koin is stopped after each test and the click guard is cleared before it, so each test
 * starts from a fresh state.
 */
package app.documents2

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainActivityBinding
import app.document.SortingOption
import app.document.SortingType
import app.documents2.DocsScreens.all
import app.documents2.DocsScreens.idle
import app.documents2.DocsScreens.saveDocument
import app.documents2.DocsScreens.texts
import app.documents2.DocsScreens.waitUntil
import app.documents2.DocsScreens.withText
import app.helpers.AppPreferences
import app.scanner.shots.ShotSession
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.editor.EditorActivity
import com.pelveno.new_fles.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.adapter.TypeAdapter
import java.io.File

/** The Documents tab: documents saved by the scanner, listed, sorted, searched, renamed, deleted, labelled, opened, shared. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentsTabTest {

    private lateinit var activity: MainActivity
    private lateinit var binding: MainActivityBinding
    /**
     * These are the saved document folders. They are set only when open() saves documents, which
     * happens when rows is 2.
     */
    private lateinit var first: File
    private lateinit var second: File

    @Before
    fun clearClickGuard() {
        DocsScreens.clearClickGuard()
    }

    @After
    fun stopApp() = stopKoin()

    /**
     * Any rows value other than 2 saves nothing and only waits for that many rows, as open(rows =
     * 0) does.
     */
    private fun open(rows: Int = 2) {
        if (rows == 2) {
            first = File(saveDocument(Color.RED, Color.GREEN))
            // Saved after first, so the default date-ascending order lists it second.
            second = File(saveDocument(Color.BLUE))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRA_OPEN_DOCUMENTS", true)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The content view's first child is the activity's inflated root, which the generated
        // binding wraps.
        binding = MainActivityBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // texts reads the RecyclerView's current children, so this waits until the adapter is set
        // and exactly that many rows are laid out.
        waitUntil("$rows documents listed") { list.adapter != null && list.texts().size == rows }
    }

    /**
     * Looked up again on each use. single() fails if the tab's fragment is absent or added twice.
     */
    private val list: RecyclerView
        get() = activity.supportFragmentManager.fragments.filterIsInstance<DocumentsFragment>().single()
            .requireView().findViewById(R.id.search_list)

    /**
     * Only rows that are currently laid out are searched, and first throws if no title matches.
     */
    private fun row(name: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.item_title)?.text == name }

    private fun menu(name: String, item: Int) {
        // The row's image_button opens the popup menu that popup then clicks into by item id.
        row(name).findViewById<View>(R.id.image_button).performClick()
        popup(item)
        idle()
    }

    // The name form of the rename and label dialogs.
    private fun enterName(name: String) = ShadowDialog.getLatestDialog().run {
        findViewById<EditText>(R.id.form_type).setText(name)
        findViewById<View>(R.id.form_save).performClick()
        idle()
    }

    /**
     * Uses whichever popup window the app showed last.
     */
    private fun popup(item: Int) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()

    private fun rename(name: String, to: String) {
        menu(name, R.id.btn_rename)
        enterName(to)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun listsTheSavedDocumentsWithNameDateAndThumbnail() {
        open()
        // Compared as sets, so this test does not depend on the sort order.
        assertEquals(setOf(first.name, second.name), list.texts().toSet())
        list.texts(R.id.date_view).forEach { assertTrue(it, it.matches(Regex("""\d\d/\d\d/\d{4} · \d\d:\d\d"""))) }
        assertNotNull(row(first.name).findViewById<ImageView>(R.id.item_image).drawable)
    }

    @Test
    fun showsNoRowsWithoutDocuments() {
        open(rows = 0)
        // The adapter is non-null here because open's wait required it.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun sortChoiceIsAppliedAndKept() {
        open()
        // The default, date ascending, lists the older document first.
        assertEquals(listOf(first.name, second.name), list.texts())
        binding.btnSortingDocuments.performClick()
        idle()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list)
        (options.adapter as TypeAdapter).setTypes(SortingOption.all().take(2))
        idle()
        // Exactly two rows, because the options were just replaced with the first two
        // SortingOption values.
        assertEquals(2, options.childCount)
        // withText takes the last TextView in the dialog with that text, which is the
        // descending-date option.
        ShadowDialog.getLatestDialog().window!!.decorView.withText(activity.getString(R.string.sort_date_desc)).performClick()
        waitUntil("order switched") { list.texts() == listOf(second.name, first.name) }
        // Reading AppPreferences afresh shows that the choice was stored, not only applied to the
        // list.
        assertEquals(SortingType.DATE_MODIFIED_DESCENDING, AppPreferences(activity).sortingType)
    }

    @Test
    fun searchFiltersByName() {
        open()
        (list.parent as View).findViewById<EditText>(R.id.search_input).setText(second.name)
        // The search field sits beside the list in the list's parent view. The filtered result is
        // polled for.
        waitUntil("one match") { list.texts() == listOf(second.name) }
    }

    @Test
    fun renameStoresTheNewNameAndRefusesEmptyAndUsedNames() {
        open()
        // The menu, without the label rows it hides here, ends level with its button's bottom edge.
        val button = row(first.name).findViewById<View>(R.id.image_button)
        button.performClick()
        idle()
        val shown = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The button's on-screen top, compared with the popup's placement below.
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        val place = shown.contentView.rootView.layoutParams as WindowManager.LayoutParams
        // The popup's window y plus its content height must equal the button's top plus its
        // height.
        assertEquals(at[1] + button.height, place.y + shown.contentView.height)
        // Closed so that the rename below opens its own popup.
        shown.dismiss()
        rename(first.name, "Invoice")
        waitUntil("renamed") { list.texts().contains("Invoice") }
        // The folder itself is renamed within the same parent directory.
        assertTrue(File(first.parentFile, "Invoice").isDirectory)

        rename("Invoice", "  ")
        // The empty-name refusal toasts at once and leaves the dialog open, which is why it is
        // dismissed below.
        assertEquals(activity.getString(R.string.empty_name), toast())
        ShadowDialog.getLatestDialog().dismiss()

        rename(second.name, "Invoice")
        // This refusal arrives later than the empty-name one, so it is polled for.
        waitUntil("refused") { toast() == activity.getString(R.string.name_exists) }
        assertEquals(setOf("Invoice", second.name), list.texts().toSet())

        // No folder "Q3" holds a "2024", so the file system refuses this name and nothing changes.
        rename(second.name, "Q3/2024")
        rename("Invoice", "Report")
        waitUntil("renamed again") { list.texts().contains("Report") }
        assertEquals(setOf("Report", second.name), list.texts().toSet())
        // The original second folder still exists under its old name.
        assertTrue(second.isDirectory)
    }

    @Test
    fun deleteAfterConfirmationDropsTheRowAndTheFiles() {
        open()
        menu(first.name, R.id.btn_delete)
        // second_button confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_button).performClick()
        waitUntil("deleted") { list.texts() == listOf(second.name) }
        assertFalse(first.exists())
        assertEquals(activity.getString(R.string.doc_deleted), toast())
    }

    /**
     * Every TextView in the label strip, nested ones included, as plain strings.
     */
    private fun chips() = binding.recyclerView.all(TextView::class.java).map { it.text.toString() }

    @Test
    fun labelIsCreatedAssignedAndFiltersTheList() {
        open()
        // searchButton opens the new-label name dialog that enterName fills.
        binding.searchButton.performClick()
        enterName("Work")
        waitUntil("label in the strip") { chips().contains("Work") }

        menu(first.name, R.id.btn_add_label)
        // The picker's list is polled for because it is not there at once after the menu click.
        waitUntil("label picker") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.label_list) != null }
        ShadowDialog.getLatestDialog().apply {
            findViewById<RecyclerView>(R.id.label_list).withText("Work").performClick()
            findViewById<View>(R.id.confirm_button).performClick()
        }
        // The label's name shows as the row's subtitle.
        waitUntil("document labelled") { row(first.name).findViewById<TextView>(R.id.subtitle_view).text == "Work" }

        binding.recyclerView.withText("Work").performClick()
        // Tapping the chip leaves only the documents carrying that label.
        waitUntil("filtered") { list.texts() == listOf(first.name) }

        rename(first.name, "Contract")
        waitUntil("renamed, still under its label") { list.texts() == listOf("Contract") }
        // The label stays attached to the renamed folder.
        assertEquals("Work", row("Contract").findViewById<TextView>(R.id.subtitle_view).text)
    }

    @Test
    fun labelIsRenamedAndDeletedFromTheStripAndAUsedNameRefused() {
        open()
        // The strip starts with five labels, and deleting one below leaves four.
        waitUntil("default labels") { binding.recyclerView.adapter!!.itemCount == 5 }
        val label = chips().first()
        binding.searchButton.performClick()
        enterName(label)
        // A new label may not reuse an existing name. This refusal is toasted without any wait.
        assertEquals(activity.getString(R.string.label_name_exists), toast())
        ShadowDialog.getLatestDialog().dismiss()

        // A long press on a chip opens a popup with rename and delete.
        binding.recyclerView.withText(label).performLongClick()
        popup(R.id.tvRename)
        enterName("Job")
        waitUntil("renamed") { chips().contains("Job") && !chips().contains(label) }

        binding.recyclerView.withText("Job").performLongClick()
        popup(R.id.tvDelete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        waitUntil("deleted") { binding.recyclerView.adapter!!.itemCount == 4 && !chips().contains("Job") }
    }

    @Test
    fun openingADocumentLoadsItIntoTheEditor() {
        open()
        row(first.name).performClick()
        assertEquals(EditorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The first document has two pages, one for each colour given to saveDocument.
        assertEquals(2, GlobalContext.get().get<ShotSession>().shotCount)
    }

    @Test
    fun shareSendsThePdfThroughTheFileProvider() {
        open()
        menu(first.name, R.id.btn_share)
        var chooser: Intent? = null
        // Each nextStartedActivity call removes the intent it returns, so any non-chooser starts
        // are dropped while waiting. The chooser itself is kept in chooser.
        waitUntil("share started") { shadowOf(activity).nextStartedActivity?.also { chooser = it }?.action == Intent.ACTION_CHOOSER }
        // The typed getParcelableExtra overload needs API 33 or later.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.pelveno.new_fles.provider", uri.authority)
        // The shared file is named after the document folder, with a .pdf suffix.
        assertTrue(uri.path!!.endsWith("${first.name}.pdf"))
    }
}
