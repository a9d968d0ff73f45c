/*
 * Checks that settling the filter strip on a filter redraws the page held by the pager adapter and
 * marks the shot edited. It also checks that refreshing the shot gives back the unfiltered page,
 * with the strip back on its first filter.
 */
package ui.adapter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.scanner.shots.PhotoFilter
import app.scanner.shots.ShotState
import editor.shots.Shot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFilterTest {

    @Test
    fun aFilterSettledInTheStripIsDrawnOnThePageAndRestoreGivesThePageBack() {
        // A solid page, so any single pixel shows the filter's effect on the whole image.
        val page = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
        val shots = arrayListOf(Shot(page))
        val pager = ShotListAdapter(shots)
        val strip = FilterAdapter(PhotoFilter.all())

        // as the editor does when the strip settles on a filter
        strip.selectFilter(2) { filter -> pager.updateShot(0, filter as PhotoFilter) }
        val grey = shots[0].bitmap.getPixel(5, 5)
        // Equal red, green and blue at pixel (5, 5) show that filter 2 turned the page grey.
        assertEquals(Color.red(grey), Color.green(grey))
        assertEquals(Color.green(grey), Color.blue(grey))
        assertEquals(ShotState.EDITED.value, shots[0].state)
        assertEquals(2, strip.indexOf(shots[0].filter))

        strip.selectFilter(3) { filter -> pager.updateShot(0, filter as PhotoFilter) }
        // A pixel that differs after filter 3 shows that the shot is redrawn for the newly chosen
        // filter.
        assertNotEquals(grey, shots[0].bitmap.getPixel(5, 5))

        shots[0] = shots[0].refreshed()
        assertEquals(Color.rgb(200, 40, 40), shots[0].bitmap.getPixel(5, 5))
        assertEquals(0, strip.indexOf(shots[0].filter))
    }
}
