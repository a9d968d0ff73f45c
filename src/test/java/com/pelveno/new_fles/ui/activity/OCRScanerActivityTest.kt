/*
 * Runs the text-scanning screen end to end under a plain Application, so there is no app start,
 * and the test starts Koin itself with a Tracker and a FileSaverUtil over an in-memory Room
 * database. The first test goes through the cropper's real screens to feed in a printed picture,
 * waits for the recognised text, then copies it, shares it and saves it as a PDF. The second test
 * checks that each of those actions is refused while no text is present. waitUntil lets background
 * work and the main looper move forward together, and @After stops Koin and closes the database.
 */
package com.pelveno.new_fles.ui.activity

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.room.Room
import app.documents.DocumentRepository
import app.files.FileSaverUtil
import app.helpers.AppPreferences
import app.helpers.CropHelperTest
import app.ads.SupremoAds
import app.tracking.Tracker
import androidx.appcompat.app.AlertDialog
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Native graphics mode gives real bitmap drawing and real PNG encoding and decoding, which the
 * printed picture and the cropper depend on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OCRScanerActivityTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty in-memory
     * database.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, DocumentsDatabase::class.java).build()

    @Before
    fun koin() {
        SupremoAds.INSTANCE.setAppId("YOUR_APP_ID")
        startKoin {
            modules(module {
                single { Tracker(context) }
                single { FileSaverUtil(context, DocumentRepository(context, database)) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        database.close()
    }

    /**
     * Checks done up to 300 times. Each miss sleeps 100 ms of real time so background threads can
     * progress, then runs whatever the main looper has queued. After about 30 s it returns without
     * failing, and the next assertion reports the timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun printedTextIsReadCopiedSharedAndSavedAsPdf() {
        val activity: Activity = Robolectric.buildActivity(OCRScanerActivity::class.java).setup().get()
        val picture = File(context.cacheDir, "printed.png")
        // PNG ignores the quality argument, so the picture is stored losslessly.
        picture.outputStream().use { CropHelperTest.printed("Scanned receipt 42").compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The cropper's own screen: its source choice (camera, gallery), the gallery's pick, then Crop.
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        // The intent the scanner started for result is replayed into a real CropImageActivity, so
        // the crop runs through the cropper's own code.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        // The gallery request is answered with the PNG's file Uri as the picked image.
        shadowOf(cropper).receiveResult(shadowOf(cropper).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The crop menu works only once the image has loaded, and that is when the crop view knows
        // its whole image rectangle.
        waitUntil { cropper.findViewById<CropImageView>(com.canhub.cropper.R.id.cropImageView).wholeImageRect != null }
        cropper.onOptionsItemSelected(RoboMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop))
        waitUntil { cropper.isFinishing }
        // The cropper's result is handed back to the scanner under its original request intent.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val text = activity.findViewById<EditText>(R.id.name_input)
        // Recognition is asynchronous, so the field fills only when it finishes.
        waitUntil { text.text.isNotEmpty() }
        assertEquals("Scanned receipt 42", text.text.toString())
        // One scan was made, so the OCR counter in preferences reads 1.
        assertEquals(1, AppPreferences(context).ocrScanning)

        activity.findViewById<android.view.View>(R.id.icon_image).performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        // The copy icon puts the text in the first clip item.
        assertEquals("Scanned receipt 42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        activity.findViewById<android.view.View>(R.id.thumb_image).performClick()
        // Sharing goes through a chooser, so the real send intent sits inside the chooser's
        // EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the start is compared, so text appended after the scan does not fail the check.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Scanned receipt 42"))

        activity.findViewById<android.view.View>(R.id.preview_image).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The typed type becomes the PDF's name: "receipt" gives receipt.pdf in the cache
        // directory.
        dialog.findViewById<EditText>(R.id.form_type).setText("receipt")
        dialog.findViewById<android.view.View>(R.id.form_save).performClick()
        // Runs the posted save before the file is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pdf = File(context.cacheDir, "receipt.pdf")
        assertEquals("Scanned receipt 42", PdfTextExtractor.getTextFromPage(PdfReader(pdf.path), 1))
        assertEquals(context.getString(R.string.pdf_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noTextIsRefusedForCopyShareAndSave() {
        val activity: Activity = Robolectric.buildActivity(OCRScanerActivity::class.java).setup().get()
        // Setup already started the cropper, as the first test shows. Clearing it leaves only what
        // the clicks start for the final null check.
        shadowOf(activity).clearNextStartedActivities()
        for (id in listOf(R.id.icon_image, R.id.thumb_image, R.id.preview_image)) {
            // The toasts are reset before each click so each comparison sees that click's toast,
            // not an earlier one.
            ShadowToast.reset()
            activity.findViewById<android.view.View>(id).performClick()
            assertEquals(context.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())
        }
        // No click may start a screen or open the save dialog.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
