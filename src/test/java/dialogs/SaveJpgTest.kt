package dialogs

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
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
import java.io.ByteArrayOutputStream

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
        dialog.findViewById<View>(R.id.right_view).performClick()
        dialog.findViewById<View>(R.id.form_apply).performClick()
        assertEquals(SaveOptionsDialog.SaveScope.PAGE, scope)

        val resolver = shadowOf(activity.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        val page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        var finished = false
        ImageSaver(activity).saveBitmap(activity, page, "Doc 1", {}, { finished = true })

        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Doc 1", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        val saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        assertEquals(30, saved.width)
        assertEquals(255f, Color.blue(saved.getPixel(15, 20)).toFloat(), 8f)
        assertEquals(true, finished)
    }
}
