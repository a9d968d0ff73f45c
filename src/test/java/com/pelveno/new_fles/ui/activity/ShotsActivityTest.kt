/*
 * Checks the shots review screen: listing, deleting, retaking and saving scanned pages. `shots`
 * puts plain-coloured shots into the recorder before the screen is built, and `red` tests one
 * pixel of a bitmap. Saving goes one of two ways. With no document loaded, it makes a new document
 * folder and opens MainActivity on its documents tab. With a document loaded from the editor, it
 * inserts the new page into the session and just finishes.
 */
package com.pelveno.new_fles.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.ScanScreens.click
import com.pelveno.new_fles.ui.activity.ScanScreens.plain
import com.pelveno.new_fles.ui.activity.ScanScreens.recorder
import com.pelveno.new_fles.ui.activity.ScanScreens.session
import com.pelveno.new_fles.ui.activity.main.MainActivity
import editor.shots.Shot
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShotsActivityTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * The recorder must hold the shots before the screen is built, because the pager's pages come
     * from it at setup.
     */
    private fun shots(vararg colors: Int): ShotsActivity {
        colors.forEach { recorder.getShots().add(Shot(plain(it))) }
        return Robolectric.buildActivity(ShotsActivity::class.java).setup().get()
    }

    /**
     * Pixel (5, 5) stands for the whole plain bitmap.
     */
    private fun red(bitmap: Bitmap) = Color.red(bitmap.getPixel(5, 5)) > 200

    @Test
    fun listsTheShotsAndDeletesTheShownOneAfterConfirming() {
        val screen = shots(Color.BLUE, Color.RED)
        assertEquals(2, screen.binding.viewPager.adapter!!.itemCount)
        // The pager opens on the last shot, so the counter reads 2/2 and the delete below removes
        // the red shot.
        assertEquals("2/2", screen.binding.nextButton.text.toString())

        screen.binding.titleView.performClick()
        // Nothing is removed until the confirmation dialog's Delete is pressed.
        ShadowDialog.getLatestDialog().click(R.string.delete)
        // The removal completes on the main looper, so it is drained before the recorder is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, recorder.getShots().size)
        assertFalse(red(recorder.getShots().single().bitmap))
        assertEquals("1/1", screen.binding.nextButton.text.toString())
    }

    @Test
    fun retakeReplacesTheShownShotWithTheNextCut() {
        val screen = shots(Color.BLUE, Color.BLUE)
        screen.binding.viewPager.setCurrentItem(0, false)
        screen.binding.btnRetake.performClick()
        ShadowDialog.getLatestDialog().click(R.string.retake_photo)
        // Choosing retake only leaves for the scanner; the shot is replaced by the next cut.
        assertEquals(ScannerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        recorder.setPreviewBitmap(plain(Color.RED))
        val cut = Robolectric.buildActivity(ShotCutActivity::class.java).setup().get()
        cut.binding.titleView.performClick()
        ScanScreens.next(cut, ShotsActivity::class.java)
        // Still two shots: the red cut took index 0, which was shown when retake was chosen, and
        // was not added after it.
        assertEquals(2, recorder.getShots().size)
        assertTrue(red(recorder.getShots()[0].bitmap))
    }

    @Test
    fun saveMakesANewDocumentAndOpensTheDocumentsTab() {
        val screen = shots(Color.RED, Color.GREEN, Color.BLUE)
        screen.binding.btnSave.performClick()
        // Saving runs in the background, so this waits until MainActivity has been started.
        val main = ScanScreens.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("EXTRA_OPEN_DOCUMENTS", false))

        // The new document is a folder with one image file per page; sorting the names puts the
        // first page first.
        val pages = File(ScanScreens.documents().single().file.path).listFiles()!!.sorted()
        assertEquals(3, pages.size)
        assertTrue(red(android.graphics.BitmapFactory.decodeFile(pages[0].path)))
        // Once saved, the recorder is emptied for the next scan.
        assertEquals(0, recorder.getShots().size)
    }

    @Test
    fun saveHandsTheShotToTheOpenDocument() {
        // The editor opened the scanner on page 1 of its two-page document.
        val folder = File(ScanScreens.app.cacheDir, "Doc").apply { mkdirs() }
        // Two blue pages in the session stand for the document open in the editor.
        session.shots.addAll(listOf(Shot(plain(Color.BLUE)), Shot(plain(Color.BLUE))))
        recorder.loadDocument(null, session.shots, folder, 0)
        // Insert position 0 puts the new page after page 0, so the red page must end up at index
        // 1.
        session.setInsertPosition(0)
        runBlocking { recorder.addBitmapSuspend(plain(Color.RED)) }

        val screen = Robolectric.buildActivity(ShotsActivity::class.java).setup().get()
        screen.binding.btnSave.performClick()
        ScanScreens.waitFor { screen.isFinishing.takeIf { it } }
        // With a document loaded, saving returns to the editor by finishing and starts no
        // activity.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(3, session.shots.size)
        assertTrue(red(session.shots[1].bitmap))
        // The page is also written to the document's folder, which then holds three files.
        assertEquals(3, folder.list()!!.size)
        assertFalse(recorder.isDocumentLoaded())
    }
}
