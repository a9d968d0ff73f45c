/*
 * Robolectric tests of MainActivity's PDF tab, run against iText PDFs written into the cache
 * directory. pdf() writes a file with a chosen page count and modification time, and that time
 * sets its place in the newest-first list. open() starts the activity with the extra that opens
 * the tab and waits for the expected rows. action taps a row and picks an entry of the dialog list
 * by index: 0 opens, 1 deletes and 2 renames. rename and create fill the dialogs that follow. Koin
 * is stopped after each test and the click guard is cleared before it.
 */
package app.home

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.documents2.DocsScreens
import app.documents2.DocsScreens.all
import app.documents2.DocsScreens.idle
import app.documents2.DocsScreens.texts
import app.documents2.DocsScreens.waitUntil
import app.pdf.PageSize
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.DocumentViewerActivity
import com.pelveno.new_fles.ui.activity.ScanScreens
import com.pelveno.new_fles.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The PDF tab: the PDFs the app finds, newest first, searched, opened, renamed, deleted, and made from images. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfFilesTabTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun clearClickGuard() {
        DocsScreens.clearClickGuard()
    }

    @After
    fun stopApp() = stopKoin()

    /**
     * Subpaths are allowed, because the parent folders are created first.
     */
    private fun pdf(name: String, pages: Int, modified: Long) = File(context.cacheDir, name).also { file ->
        file.parentFile!!.mkdirs()
        // newPage on the still-empty first page adds none, so the file has exactly pages pages.
        // For example, Report.pdf written with 3 is shown as page 1 of 3 below.
        Document().apply { PdfWriter.getInstance(this, file.outputStream()); open(); repeat(pages) { newPage(); add(Paragraph("page $it")) }; close() }
        // The list is ordered by this time, newest first.
        file.setLastModified(modified)
    }

    private val fragment get() = activity.supportFragmentManager.fragments.filterIsInstance<PdfFilesFragment>().single()
    private val list: RecyclerView get() = fragment.requireView().findViewById(R.id.content_list)
    /**
     * Row titles are read from title_text, not the default item_title.
     */
    private fun names() = list.texts(R.id.title_text)

    private fun open(rows: Int) {
        val intent = Intent(context, MainActivity::class.java).putExtra("EXTRA_OPEN_PDF_FILES", true)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The tab comes up from the interstitial's callback, which the ad layer drops on its first call in a
        // process unless it started within a second; the tab's list is made beside it either way.
        waitUntil("PDF tab with $rows files") { names().size == rows }
    }

    // Taps the file's row and picks the action of the menu at this place (open, delete, rename).
    private fun action(name: String, index: Int) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title_text).text == name }
            .findViewById<android.view.ViewGroup>(R.id.material_ripple).getChildAt(0).performClick()
        // The row's dialog holds a single ListView, and the index chooses the action.
        ShadowDialog.getLatestDialog().window!!.decorView.all(ListView::class.java).single().performItemClick(null, index, 0)
        idle()
    }

    private fun rename(name: String, to: String) {
        action(name, 2)
        ShadowDialog.getLatestDialog().window!!.decorView.apply {
            // single() fails if the rename dialog has more than one field or more than one button.
            all(EditText::class.java).single().setText(to)
            all(Button::class.java).single().performClick()
        }
        idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun listsTheFoundPdfsNewestFirstAndSearchesByName() {
        pdf("Old.pdf", 1, 1_000_000L)
        // Written in a subfolder yet still listed, and listed first because its time is the
        // latest.
        pdf("share_cache/Newest.pdf", 1, 3_000_000L)
        pdf("Middle.pdf", 1, 2_000_000L)
        open(3)
        assertEquals(listOf("Newest.pdf", "Middle.pdf", "Old.pdf"), names())

        // Lower-case "mid" still matches Middle.pdf.
        fragment.requireView().findViewById<EditText>(R.id.search_input).setText("mid")
        waitUntil("one match") { names() == listOf("Middle.pdf") }
    }

    @Test
    fun opensTheFileInTheViewerWithItsPageCount() {
        val file = pdf("Report.pdf", 3, 1_000_000L)
        open(1)
        action("Report.pdf", 0)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DocumentViewerActivity::class.java.name, started.component!!.className)
        // The viewer receives the path in the "file" extra.
        assertEquals(file.path, started.getStringExtra("file"))

        val viewer = Robolectric.buildActivity(DocumentViewerActivity::class.java, started).setup().get()
        idle()
        // current_document is formatted with page 1 of 3.
        assertEquals(viewer.getString(R.string.current_document, 1, 3), viewer.findViewById<TextView>(R.id.title_view).text.toString())
    }

    @Test
    fun editMakesANewDocumentOfThePages() {
        // An A4 page then two A5 pages. setPageSize before open or newPage applies to the page
        // that follows.
        val sizes = listOf(com.itextpdf.text.PageSize.A4, com.itextpdf.text.PageSize.A5, com.itextpdf.text.PageSize.A5)
        File(context.cacheDir, "Mixed.pdf").outputStream().use { out ->
            Document().apply { PdfWriter.getInstance(this, out); sizes.forEach { setPageSize(it); if (isOpen) newPage() else open(); add(Paragraph("page")) }; close() }
        }
        open(1)
        action("Mixed.pdf", 0)
        val viewer = Robolectric.buildActivity(DocumentViewerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        viewer.findViewById<View>(R.id.pdf_button).performClick()
        // Polls for the first started intent that names a component.
        val main = ScanScreens.waitFor { shadowOf(viewer).nextStartedActivity?.takeIf { it.component != null } }
        assertTrue(main.getBooleanExtra("EXTRA_OPEN_DOCUMENTS", false))
        // The loading dialog's bar is a spinner: it takes the page count as its maximum and ignores the steps.
        assertEquals(3, ShadowDialog.getLatestDialog().window!!.decorView.all(ProgressBar::class.java).single().max)
        // The page images are sorted by file name and decoded to get their pixel sizes.
        val pages = File(ScanScreens.documents().single().file.path).listFiles()!!.sorted().map { BitmapFactory.decodeFile(it.path) }
        // Each image must be as many pixels as its page has points: A4 is 595 by 842 and A5 is
        // about 420 by 595, truncated by toInt.
        assertEquals(sizes.map { it.width.toInt() to it.height.toInt() }, pages.map { it.width to it.height })
    }

    @Test
    fun renameKeepsTheFileUnderTheNewNameAndRefusesEmptyAndUsedNames() {
        pdf("Report.pdf", 1, 2_000_000L)
        pdf("Other.pdf", 1, 1_000_000L)
        open(2)
        rename("Report.pdf", "Summary")
        waitUntil("renamed") { names() == listOf("Summary.pdf", "Other.pdf") }
        // The new name gets .pdf appended, so "Summary" becomes Summary.pdf.
        assertTrue(File(context.cacheDir, "Summary.pdf").exists())

        rename("Summary.pdf", "   ")
        assertEquals(context.getString(R.string.please_type_name), toast())
        // "Other" clashes with the existing Other.pdf.
        rename("Summary.pdf", "Other")
        assertEquals(context.getString(R.string.file_exists), toast())
        assertEquals(listOf("Summary.pdf", "Other.pdf"), names())
    }

    @Test
    fun deleteRemovesTheFile() {
        val file = pdf("Report.pdf", 1, 1_000_000L)
        open(1)
        // Index 1 deletes, and no confirmation is clicked in this flow.
        action("Report.pdf", 1)
        waitUntil("deleted") { names().isEmpty() }
        assertFalse(file.exists())
        assertEquals(context.getString(R.string.file_deleted), toast())
    }

    /**
     * A 300 by 200 JPEG of one colour in the files directory, returned as a file Uri.
     */
    private fun image(name: String, color: Int): Uri = Uri.fromFile(File(context.filesDir, name).also { file ->
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    })

    // The create action: the picker is answered with the images, then the dialog with the name.
    private fun create(name: String, images: List<Uri>) {
        // Tapping the tab's title starts the image picker.
        fragment.requireView().findViewById<View>(R.id.content_title).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The first Uri creates the ClipData and the others are added as items, so several images
        // come back at once.
        val data = Intent().apply { clipData = ClipData.newRawUri(null, images[0]).apply { images.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        // Answers the picker as if the user had chosen these images.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data)
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.apply {
            all(EditText::class.java).single().setText(name)
            val sizes = all(Spinner::class.java).first()
            // Picks A5 in the first spinner. first throws if the spinner has no A5 entry.
            sizes.setSelection((0 until sizes.count).first { sizes.getItemAtPosition(it) == PageSize.A5 })
            // The last button confirms the dialog.
            all(Button::class.java).last().performClick()
        }
        idle()
    }

    @Test
    fun createsAPdfFromPickedImagesAndRefusesAUsedName() {
        open(0)
        create("Scans", listOf(image("a.jpg", Color.RED), image("b.jpg", Color.BLUE)))
        // The new file is polled for in the list rather than checked at once.
        waitUntil("created and listed") { names() == listOf("Scans.pdf") }
        assertEquals(context.getString(R.string.pdf_created), toast())
        PdfReader(File(context.cacheDir, "Scans.pdf").path).apply {
            assertEquals(2, numberOfPages)
            // Page 1 is A5 wide, to within half a point.
            assertEquals(com.itextpdf.text.PageSize.A5.width, getPageSize(1).width, 0.5f)
            close()
        }

        create("Scans", listOf(image("c.jpg", Color.GREEN)))
        assertEquals(context.getString(R.string.file_exists), toast())
        // The refused create left the first Scans.pdf and its two pages in place.
        assertEquals(2, PdfReader(File(context.cacheDir, "Scans.pdf").path).numberOfPages)

        // A picked file that is no picture ends the PDF with the failure message and leaves no file.
        val notAPicture = Uri.fromFile(File(context.filesDir, "notes.jpg").apply { writeText("not a picture") })
        create("Broken", listOf(image("d.jpg", Color.RED), notAPicture))
        waitUntil("failure shown") { toast() == context.getString(R.string.pdf_create_failed) }
        assertFalse(File(context.cacheDir, "Broken.pdf").exists())
        // The list still holds only the first PDF.
        assertEquals(listOf("Scans.pdf"), names())
    }
}
