/*
 * Checks the document editor on documents saved through FileSaverUtil and loaded into the
 * ShotSession as the documents list loads them. `openDocument` saves 40x60 plain-coloured pages,
 * waits for DocumentStore to list the document, loads it and builds the editor. The tests cover
 * the page counter and a filter, rotation, deleting the last page, PDF export with a taken name,
 * and saving a page as a JPEG. `all` and `Dialog.click` find views in dialogs by type and by text.
 * `pageChannels` reads each exported page back and reports its dominant colour.
 */
package com.pelveno.new_fles.ui.activity.editor

import android.app.Dialog
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.documents.DocumentStore
import app.files.FileSaverUtil
import app.scanner.shots.ShotSession
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.ImageRenderInfo
import com.itextpdf.text.pdf.parser.PdfReaderContentParser
import com.itextpdf.text.pdf.parser.RenderListener
import com.itextpdf.text.pdf.parser.TextRenderInfo
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.ScanScreens
import databinding.ActivityEditorBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Looked up on every use, because each test starts a new Koin and so a new session.
     */
    private val session get() = GlobalContext.get().get<ShotSession>()

    // A document saved in the app with these page colours, opened as the documents list opens it.
    private fun openDocument(vararg colors: Int): Pair<EditorActivity, ActivityEditorBinding> {
        val saver = GlobalContext.get().get<FileSaverUtil>()
        // Every page bitmap goes into this one new document folder before the folder is saved as a
        // document.
        val folder = File(saver.newDocumentPath())
        colors.forEach { saver.saveBitmap(folder.path, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(it) }) }
        val entry = runBlocking {
            saver.saveDocument(folder, null)
            // The store lists documents asynchronously, so this waits up to 5 s for a non-empty
            // list; single() then requires exactly the one document just saved.
            withTimeout(5000) { GlobalContext.get().get<DocumentStore>().observeDocuments().first { it.isNotEmpty() } }.single()
        }
        session.loadDocument(entry)
        val activity = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        idle()
        // The binding is bound to the root view already inflated, so it reads the editor's own
        // views.
        return activity to ActivityEditorBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Depth-first, with the view itself before its children, so first() and last() follow layout
     * order.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList()

    private fun Dialog.click(text: String) =
        window!!.decorView.all(TextView::class.java).first { it.text.toString() == text }.performClick()

    @Test
    fun showsThePagesWithNOfNAndASettledFilterChangesThePixels() {
        val (activity, binding) = openDocument(Color.RED, Color.GREEN)
        assertEquals("1/2", binding.emptyText.text.toString())
        assertEquals(2, binding.pager.adapter!!.itemCount)

        // The filter method is private, so reflection calls it with index 2.
        EditorActivity::class.java.getDeclaredMethod("applyFilterAt", Int::class.java).apply { isAccessible = true }.invoke(activity, 2)
        val pixel = session.getShotBitmap(0).getPixel(5, 5)
        assertNotEquals(Color.RED, pixel)
        // Equal red and green on a page that was pure red shows the filter rewrote the session's
        // pixels.
        assertEquals(Color.red(pixel), Color.green(pixel))
        assertTrue(session.hasChanges())
    }

    @Test
    fun rotatesThePageAQuarterTurn() {
        val (_, binding) = openDocument(Color.RED)
        binding.dateText.performClick()
        // A quarter turn swaps the sides: 40x60 becomes 60x40.
        assertEquals(60, session.getShotBitmap(0).width)
        assertEquals(40, session.getShotBitmap(0).height)
    }

    @Test
    fun deletingTheLastPageClosesTheDocument() {
        val (activity, binding) = openDocument(Color.RED)
        val folder = session.directory!!
        binding.pageCountText.performClick()
        ShadowDialog.getLatestDialog().click(activity.getString(R.string.delete))
        // The emptied document is saved on the database's threads before the editor closes.
        ScanScreens.waitFor { activity.isFinishing.takeIf { it } }
        // Deleting the only page removes the document's folder as well as closing the editor.
        assertFalse(folder.exists())
        assertEquals(activity.getString(R.string.pages_deleted), ShadowToast.getTextOfLatestToast())
    }

    private fun exportAs(activity: EditorActivity, binding: ActivityEditorBinding, name: String) {
        binding.sizeText.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The name dialog has exactly one text field; its last button confirms.
        dialog.window!!.decorView.all(EditText::class.java).single().setText(name)
        // The toast shown before confirming is kept so the loop can tell when a new one appears.
        val toast = ShadowToast.getLatestToast()
        dialog.window!!.decorView.all(Button::class.java).last().performClick()
        // The export runs from the interstitial's callback, which comes once the ad layer has started
        // on its own threads.
        for (wait in 1..200) {
            if (ShadowToast.getLatestToast() !== toast) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        idle()
    }

    // The strongest channel (0 red, 1 green, 2 blue) of each page's image in the PDF.
    private fun pageChannels(pdf: File): List<Int> {
        val reader = PdfReader(pdf.path)
        return (1..reader.numberOfPages).map { page ->
            var channel = -1
            PdfReaderContentParser(reader).processContent(page, object : RenderListener {
                override fun renderImage(info: ImageRenderInfo) {
                    val bytes = info.image.imageAsBytes
                    val pixel = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).getPixel(5, 5)
                    // The index of the largest channel at pixel (5, 5): 0 for a red page, 1 for
                    // green, 2 for blue.
                    channel = listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel)).let { it.indexOf(it.max()) }
                }
                // Only images matter here, so the text callbacks do nothing.
                override fun beginTextBlock() {}
                override fun renderText(info: TextRenderInfo) {}
                override fun endTextBlock() {}
            })
            channel
        }.also { reader.close() }
    }

    @Test
    fun exportsThePagesInOrderAndRefusesANameInUse() {
        val (activity, binding) = openDocument(Color.RED, Color.GREEN, Color.BLUE)
        val pdfFolder = GlobalContext.get().get<FileSaverUtil>().saveFolder()
        File(pdfFolder, "Taken.pdf").writeText("%PDF")
        exportAs(activity, binding, "Taken")
        assertEquals(activity.getString(R.string.name_exists), ShadowToast.getTextOfLatestToast())
        // The 4-byte "%PDF" file is still 4 bytes, so the taken name was refused and nothing was
        // overwritten.
        assertEquals(4, File(pdfFolder, "Taken.pdf").length())

        exportAs(activity, binding, "Report")
        // 0, 1, 2 means the red, green and blue pages were exported in the document's order.
        assertEquals(listOf(0, 1, 2), pageChannels(File(pdfFolder, "Report.pdf")))
        assertEquals(activity.getString(R.string.file_saved_successfully), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savesThePageAsAJpegInThePicturesStore() {
        val (activity, binding) = openDocument(Color.BLUE)
        val resolver = shadowOf(activity.contentResolver)
        // Robolectric gives the next insert an id one past this value, so the image lands at id 1,
        // where the stream below collects its bytes.
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        binding.nameText.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.right_view).performClick()
        // The save is confirmed only after the option in the dialog is chosen.
        dialog.findViewById<View>(R.id.form_apply).performClick()
        idle()
        // Exactly one entry is inserted into the pictures store, with a JPEG MIME type.
        assertEquals("image/jpeg", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // More than 100 bytes shows a real encoded image was written, not an empty stream.
        assertTrue(written.size() > 100)
    }
}
