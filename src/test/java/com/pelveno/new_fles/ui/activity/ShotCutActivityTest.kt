/*
 * Checks the crop screen, which cuts the detected sheet out of a picture and adds it to the scan
 * or returns it to the editor. `sheet()`, `plain()`, `recorder` and `session` come from
 * ScanScreens, and `assertSheet` tells a correct cut by its size and white corners. The scanner
 * tests set the recorder's preview picture, press the title to cut, and read the recorder's shots.
 * The editor tests start the crop screen from the intent the editor requested, finish it with
 * RESULT_OK, and hand that result back to the editor. The editor's page must then be replaced
 * while the recorder stays empty.
 */
package com.pelveno.new_fles.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.ScanScreens.plain
import com.pelveno.new_fles.ui.activity.ScanScreens.recorder
import com.pelveno.new_fles.ui.activity.ScanScreens.session
import com.pelveno.new_fles.ui.activity.ScanScreens.sheet
import com.pelveno.new_fles.ui.activity.editor.EditorActivity
import editor.shots.Shot
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShotCutActivityTest {

    @After
    fun stopApp() = stopKoin()

    // The sheet in sheet() is 160x120 and white to its corners once cut out.
    private fun assertSheet(cut: Bitmap) {
        // Allows 8 pixels either way, so a cut found at 152 to 168 wide and 112 to 128 tall still
        // passes; the message shows the real size when it does not.
        assertTrue("${cut.width}x${cut.height}", abs(cut.width - 160) <= 8 && abs(cut.height - 120) <= 8)
        // Samples 4 pixels in from the top-left and bottom-right corners; red above 200 there
        // means the cut stopped inside the white sheet and took none of the background.
        assertTrue(Color.red(cut.getPixel(4, 4)) > 200 && Color.red(cut.getPixel(cut.width - 5, cut.height - 5)) > 200)
    }

    @Test
    fun cutsTheDetectedSheetIntoANewShot() {
        // The cut reads its picture from the recorder's preview, so it is set before the screen is
        // built.
        recorder.setPreviewBitmap(sheet())
        val cut = Robolectric.buildActivity(ShotCutActivity::class.java).setup().get()
        cut.binding.titleView.performClick()
        ScanScreens.next(cut, ShotsActivity::class.java)
        // single() also proves the cut added exactly one shot.
        assertSheet(recorder.getShots().single().bitmap)
        assertTrue(cut.isFinishing)
    }

    @Test
    fun aRetakeWhoseShotsWereReplacedByNoneAddsTheCut() {
        // Retake chosen on the first page, then the shots cleared by a gallery import of one picture.
        recorder.activateSelection(0)
        // Even with a retake chosen on page 0, an empty list of shots means the cut is appended
        // and becomes the only shot.
        recorder.setPreviewBitmap(sheet())
        val cut = Robolectric.buildActivity(ShotCutActivity::class.java).setup().get()
        cut.binding.titleView.performClick()
        ScanScreens.next(cut, ShotsActivity::class.java)
        assertSheet(recorder.getShots().single().bitmap)
    }

    @Test
    fun withoutAPictureTheCutShowsTheError() {
        val cut = Robolectric.buildActivity(ShotCutActivity::class.java).setup().get()
        cut.binding.titleView.performClick()
        // With no preview picture set, the cut shows the bitmap error and adds nothing.
        assertEquals(cut.getString(R.string.error_bitmap), ShadowToast.getTextOfLatestToast())
        assertEquals(0, recorder.getShots().size)
    }

    @Test
    fun editorsCropComesBackThroughTheContract() {
        // The editor edits the session's pages, so the page to crop is put there before the editor
        // is built.
        session.shots.add(Shot(sheet()))
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        editor.binding.subtitleText.performClick()
        // Clicking the editor's subtitle started the crop screen for a result; its intent carries
        // the request the crop screen reads.
        val request = shadowOf(editor).nextStartedActivityForResult

        val controller = Robolectric.buildActivity(ShotCutActivity::class.java, request.intent).setup()
        controller.get().binding.titleView.performClick()
        // Finishing for the editor reports RESULT_OK instead of moving on to the shots screen.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        controller.destroy()
        // The cut for the editor must not leak into the scanner's shots.
        assertEquals(0, recorder.getShots().size)

        // Only when the editor gets the result back does session page 0 hold the cut sheet.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertSheet(session.getShotBitmap(0))
    }

    @Test
    fun theEditorsCropSurvivesARotation() {
        session.shots.add(Shot(sheet()))
        // A picture left from the scanner, which is not the page the editor hands over.
        recorder.setPreviewBitmap(plain(Color.RED))
        // If the crop screen fell back to the recorder's red picture, the white-corner check at
        // the end would fail.
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        editor.binding.subtitleText.performClick()
        val request = shadowOf(editor).nextStartedActivityForResult

        // Turned, so the screen is destroyed and made again.
        val controller = Robolectric.buildActivity(ShotCutActivity::class.java, request.intent).setup().recreate()
        // recreate() has already destroyed and rebuilt the screen, so the editor's request must
        // survive that rebuild for the cut to use the sheet.
        controller.get().binding.titleView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        controller.destroy()
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertSheet(session.getShotBitmap(0))
    }
}
