/*
 * Draws a white quadrilateral on a dark 400×300 bitmap with native graphics, so the pixels are
 * real. It then checks that SmartCropper.scan finds its four corners within 6 pixels. It also
 * checks that CropImageView2 cuts the sheet out as an upright image of about the sheet's size.
 */
package crop

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.pelveno.cropper.SmartCropper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageView2Test {

    // A tilted white sheet on a dark table.
    private val corners = floatArrayOf(100f, 60f, 310f, 80f, 300f, 250f, 90f, 230f)

    private val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(40, 40, 40))
        val sheet = Path().apply {
            moveTo(corners[0], corners[1])
            // Corner i is the pair at indices 2i and 2i+1, for i from 1 to 3.
            for (i in 1 until 4) lineTo(corners[2 * i], corners[2 * i + 1])
            close()
        }
        Canvas(this).drawPath(sheet, Paint().apply { color = Color.WHITE })
    }

    @Test
    fun detectorFindsTheSheetsCorners() {
        // Point i is compared with pair i, so scan must return the corners in the same order.
        val found = SmartCropper.scan(photo)!!
        found.forEachIndexed { i, p ->
            assertTrue("corner $i at $p", abs(p.x - corners[2 * i]) <= 6 && abs(p.y - corners[2 * i + 1]) <= 6)
        }
    }

    @Test
    fun cropGivesTheSheetStraightened() {
        val view = CropImageView2(RuntimeEnvironment.getApplication())
        view.setImageToCrop(photo)

        val cut = view.croppedImage!!
        // The sheet's sides are about 211 and 170 pixels long.
        assertTrue("${cut.width}x${cut.height}", abs(cut.width - 211) <= 10 && abs(cut.height - 170) <= 10)
        // Straightened, even the cut's corners are sheet, not table.
        for ((x, y) in listOf(8 to 8, cut.width - 9 to 8, cut.width - 9 to cut.height - 9, 8 to cut.height - 9)) {
            // Red above 200 means sheet, since the table's red is 40; each point lies 8 pixels
            // inside a corner.
            assertTrue("pixel $x,$y", Color.red(cut.getPixel(x, y)) > 200)
        }
    }
}
