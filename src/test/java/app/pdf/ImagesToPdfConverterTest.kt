/*
 * Renders two solid-color JPEGs of very different shapes and passes their file URIs to the
 * converter. It then reads the resulting PDF back with iText to check that each image became one
 * page and that pages take the chosen paper size, not the image's own dimensions.
 */
package app.pdf

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.itextpdf.text.pdf.PdfReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesToPdfConverterTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun image(name: String, width: Int, height: Int, color: Int): String {
        val file = File(context.filesDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file).toString()
    }

    @Test
    fun writesOnePageOfTheChosenSizePerImage() {
        val images = arrayListOf(image("a.jpg", 300, 200, Color.RED), image("b.jpg", 2000, 3000, Color.BLUE))

        // The PDF is written into cacheDir under the given name, which is where the reader opens
        // it; assertSame expects the single shared Success instance.
        val result = ImagesToPdfConverter(
            context, context.cacheDir.path, "Scan.pdf", images, PageSize.A5, ImageScale.FILL_THE_ENTIRE_PAGE
        ).createPdf()

        assertSame(Result.Success.INSTANCE, result)
        val reader = PdfReader(File(context.cacheDir, "Scan.pdf").path)
        assertEquals(2, reader.numberOfPages)
        // Page 2 holds the 2000 by 3000 image yet measures A5, so the page follows the chosen
        // size; the 0.5 point slack allows for rounding in the stored page box.
        val page = reader.getPageSize(2)
        assertEquals(com.itextpdf.text.PageSize.A5.width, page.width, 0.5f)
        assertEquals(com.itextpdf.text.PageSize.A5.height, page.height, 0.5f)
        reader.close()
    }
}
