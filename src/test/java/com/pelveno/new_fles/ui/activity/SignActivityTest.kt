/*
 * Checks the signature screen that draws on the session's selected page. `selectedPage` puts a
 * 200x300 white page into the ShotSession from Koin and selects it. `sign` draws a horizontal
 * stroke across the signature view with touch events. Applying must swap in a new, changed bitmap
 * and mark the session changed. Going back without applying must keep the very same bitmap and no
 * changes, and the back button must close the screen.
 */
package com.pelveno.new_fles.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.binding.SignatureBinding
import app.scanner.shots.ShotSession
import editor.shots.Shot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Returns the original bitmap too, so tests can tell whether the session still holds that
     * exact object.
     */
    private fun selectedPage(): Pair<ShotSession, Bitmap> {
        val session = GlobalContext.get().get<ShotSession>()
        val page = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        session.shots.add(Shot(page))
        session.selectShot(0)
        return session to page
    }

    /**
     * Draws from a third of the width to two thirds at mid-height. The 10 moves step w/30 each, so
     * the last move lands on 2w/3, where the up event ends the stroke. Every event shares one
     * timestamp.
     */
    private fun SignatureBinding.sign() {
        val (w, h) = signatureView.width.toFloat() to signatureView.height.toFloat()
        val now = SystemClock.uptimeMillis()
        signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 3, h / 2, 0))
        for (step in 1..10) signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, w / 3 + step * w / 30, h / 2, 0))
        signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2 * w / 3, h / 2, 0))
    }

    @Test
    fun applyWritesTheSignedPageIntoTheSession() {
        val (session, page) = selectedPage()
        val activity = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        val binding = activity.binding as SignatureBinding
        binding.sign()
        // Both clicks of the title are part of applying; the view's height is read between them.
        binding.titleView.performClick()
        // The tall page fills the view's height, so the trimmed result keeps every one of its rows.
        val height = binding.signatureView.height
        binding.titleView.performClick()
        // Work posted by applying is drained before the session and finishing state are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val signed = session.getShot(0).bitmap
        // Applying puts a new bitmap in the session and leaves the original page untouched.
        assertNotSame(page, signed)
        assertEquals(height, signed.height)
        assertTrue(session.hasChanges())
        val pixels = IntArray(signed.width * signed.height).also { signed.getPixels(it, 0, signed.width, 0, 0, signed.width, signed.height) }
        // At least one opaque, dark pixel shows that the stroke reached the saved page.
        assertTrue(pixels.any { Color.red(it) < 60 && Color.alpha(it) == 255 })
    }

    @Test
    fun backWithoutApplyingKeepsThePage() {
        val (session, page) = selectedPage()
        val activity = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        (activity.binding as SignatureBinding).sign()
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
        // assertSame shows the session still holds the original object, not a copy.
        assertSame(page, session.getShot(0).bitmap)
        assertEquals(false, session.hasChanges())
    }

    @Test
    fun theBackButtonAfterDrawingClosesTheScreen() {
        selectedPage()
        val activity = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        val binding = activity.binding as SignatureBinding
        binding.sign()
        binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
