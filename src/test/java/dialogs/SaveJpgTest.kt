/*
 * SaveOptionsDialog must report the PAGE scope once right_view is chosen and applied. ImageSaver
 * must write a page bitmap through the shadow ContentResolver into MediaStore as a JPEG. On
 * failing writes, it must show the can_not_export_msg toast, and the finish callback must still
 * run.
 */
package dialogs

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.helpers.ImageSaver
import com.pelveno.new_fles.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveJpgTest {

    @Test
    fun thePageChoiceSavesThePageAsAJpegInThePicturesStore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var scope: Any? = null
        val dialog = SaveOptionsDialog(activity) { scope = it }
        dialog.show()
        // right_view picks the page option and form_apply confirms it.
        dialog.findViewById<View>(R.id.right_view).performClick()
        dialog.findViewById<View>(R.id.form_apply).performClick()
        assertEquals(SaveOptionsDialog.SaveScope.PAGE, scope)

        val resolver = shadowOf(activity.contentResolver)
        // Fixes the id of the next inserted entry, so the output stream can be registered in
        // advance for the URI that entry gets.
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        val page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        var finished = false
        // Only the last callback, which marks the save finished, is checked.
        ImageSaver(activity).saveBitmap(activity, page, "Doc 1", {}, { finished = true })

        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Doc 1", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // Decoding the written bytes proves they form an image of the page's width.
        val saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        assertEquals(30, saved.width)
        // JPEG is lossy, so blue only has to be within 8 of 255.
        assertEquals(255f, Color.blue(saved.getPixel(15, 20)).toFloat(), 8f)
        assertEquals(true, finished)
    }

    @Test
    fun picturesThatCannotBeWrittenAreReportedAsNotSaved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val notSaved = activity.getString(R.string.can_not_export_msg)
        var finished = 0

        // The page: the store takes the entry, but the storage is full when its bytes are written.
        val resolver = shadowOf(activity.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        resolver.registerOutputStream(entry, object : OutputStream() {
            // Every byte write fails, as on a full storage.
            override fun write(b: Int) = throw IOException("No space left on device")
        })
        ImageSaver(activity).saveBitmap(activity, page, "Doc 1", {}, { finished++ })
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast())
        // The entry that could not be written is deleted again.
        assertEquals(entry, resolver.deleteStatements.single().uri)

        // The document: a file already holds its folder's name, so no picture file can be opened.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // A plain file named Doc 2 occupies the name of the document's picture folder.
        File(pictures, "Doc 2").writeText("")
        // saveBitmaps saves several pages under the document's name and must report the same
        // failure.
        ImageSaver(activity).saveBitmaps(activity, listOf(page, page), "Doc 2", {}, { finished++ })
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast())
        // The finish callback ran for both failed saves.
        assertEquals(2, finished)
    }
}
