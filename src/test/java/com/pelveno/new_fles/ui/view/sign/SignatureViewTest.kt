/*
 * Draws on SignatureView with synthetic touch events and checks pixels of getBitmap. touch sends
 * one MotionEvent at a point, stroke draws a horizontal line from x 10 to 90 at a given y, and
 * page builds a laid-out 100x100 view. NATIVE graphics mode makes the bitmaps hold real drawn
 * pixels, which the pixel asserts depend on. The tests cover the state callback, undo and redo,
 * drag mode leaving no stroke to undo, and part-transparent ink over the opaque page.
 */
package com.pelveno.new_fles.ui.view.sign

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import drawing.DrawState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignatureViewTest {

    private fun SignatureView.touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now, with no modifier keys held.
        onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun SignatureView.stroke(y: Float) {
        touch(MotionEvent.ACTION_DOWN, 10f, y)
        // Moves at x = 20, 30, … 90, eight in all, all at the same y.
        for (x in 20..90 step 10) touch(MotionEvent.ACTION_MOVE, x.toFloat(), y)
        touch(MotionEvent.ACTION_UP, 90f, y)
    }

    // A 100x100 view on a white page, with a red pen 6 px wide.
    private fun page(): SignatureView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SignatureView(activity)
        // Measured and laid out at exactly 100x100, so the view matches its 100x100 background
        // bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.setBackground(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        view.setColor(Color.RED)
        view.setStrokeWidth(6f)
        return view
    }

    @Test
    fun drawsStrokesInTheChosenColourAndWidthOnThePageWithUndoAndRedo() {
        val view = page()
        val states = mutableListOf<DrawState>()
        view.setSignViewState { states += it }

        view.stroke(50f)
        // A single stroke reports exactly these two states, in this order.
        assertEquals(listOf(DrawState.DRAWING, DrawState.UNUSED), states)
        assertEquals(Color.RED, view.getBitmap().getPixel(50, 50))
        // A 6 px pen centred on y 50 covers roughly y 47 to 53, so y 55 stays white.
        assertEquals(Color.WHITE, view.getBitmap().getPixel(50, 55))

        view.undo()
        assertEquals(Color.WHITE, view.getBitmap().getPixel(50, 50))
        view.redo()
        assertEquals(Color.RED, view.getBitmap().getPixel(50, 50))
    }

    @Test
    fun aDragStoresNoStrokeSoUndoRemovesTheLastDrawnOne() {
        val view = page()
        view.stroke(30f)
        view.stroke(70f)
        // In drag mode touches move the strokes instead of drawing new ones.
        view.setDragMode(true)
        // There and back, so the strokes end where they were.
        view.touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        view.touch(MotionEvent.ACTION_MOVE, 60f, 50f)
        view.touch(MotionEvent.ACTION_MOVE, 50f, 50f)
        view.touch(MotionEvent.ACTION_UP, 50f, 50f)
        view.setDragMode(false)

        // The drag left no entry to undo, so undo removes the y 70 stroke while the y 30 stroke
        // stays.
        view.undo()
        assertEquals(Color.RED, view.getBitmap().getPixel(50, 30))
        assertEquals(Color.WHITE, view.getBitmap().getPixel(50, 70))
    }

    @Test
    fun seeThroughInkLeavesThePageOpaque() {
        val view = page()
        // Alpha 50 out of 255, so the ink is partly see-through.
        view.setAlpha(50)
        view.stroke(50f)
        // First render; its result is not used.
        view.getBitmap()
        // Drawn again, as the screen redraws: the page stays opaque white, the ink is half red.
        val drawn = view.getBitmap()
        assertEquals(Color.WHITE, drawn.getPixel(50, 80))
        // Red stays high while green is lowered but not to zero, which shows red ink blended over
        // white rather than drawn opaque.
        assertTrue(Color.red(drawn.getPixel(50, 50)) > 200 && Color.green(drawn.getPixel(50, 50)) in 60..200)
    }
}
