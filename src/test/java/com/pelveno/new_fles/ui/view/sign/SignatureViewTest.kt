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
        onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun SignatureView.stroke(y: Float) {
        touch(MotionEvent.ACTION_DOWN, 10f, y)
        for (x in 20..90 step 10) touch(MotionEvent.ACTION_MOVE, x.toFloat(), y)
        touch(MotionEvent.ACTION_UP, 90f, y)
    }

    @Test
    fun drawsStrokesInTheChosenColourAndWidthOnThePageWithUndoAndRedo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SignatureView(activity)
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.setBackground(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        val states = mutableListOf<DrawState>()
        view.setSignViewState { states += it }
        view.setColor(Color.RED)
        view.setStrokeWidth(6f)

        view.stroke(50f)
        assertEquals(listOf(DrawState.DRAWING, DrawState.UNUSED), states)
        assertEquals(Color.RED, view.getBitmap().getPixel(50, 50))
        assertEquals(Color.WHITE, view.getBitmap().getPixel(50, 55))

        view.undo()
        assertEquals(Color.WHITE, view.getBitmap().getPixel(50, 50))
        view.redo()
        assertEquals(Color.RED, view.getBitmap().getPixel(50, 50))
    }
}
