/*
 * Tests the document scanner through the real application start, with the FeedingCamera shadow and
 * native graphics, using ScanScreens to drive the screens. Most tests each check one thing: the
 * preview, flash, detection, auto-scan, the last-picture button, the back dialog or a refused
 * permission. The last test follows gallery pictures and a camera shot through the cut and shot
 * screens into a saved document, reorders it in the editor, and checks the saved page files. Where
 * a test needs shots already taken, it puts them into the shared ShotRecorder before building the
 * scanner.
 */
package com.pelveno.new_fles.ui.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import camera.FeedingCamera
import camera.WorkflowModel
import com.karumi.dexter.DexterActivity
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.ScanScreens.app
import com.pelveno.new_fles.ui.activity.ScanScreens.click
import com.pelveno.new_fles.ui.activity.ScanScreens.next
import com.pelveno.new_fles.ui.activity.ScanScreens.plain
import com.pelveno.new_fles.ui.activity.ScanScreens.recorder
import com.pelveno.new_fles.ui.activity.editor.EditorActivity
import editor.shots.Shot
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FeedingCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerActivityTest {

    @Before
    fun noCameraYet() {
        // FeedingCamera.last is static. Clearing it lets a test tell whether its own scanner
        // opened a camera.
        FeedingCamera.last = null
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun withPermissionThePreviewRunsDetectingAndNoFlashButtonWithoutFlash() {
        // Without the flash feature, the scanner hides the flash button.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        val scanner = ScanScreens.scanner()
        assertTrue(FeedingCamera.last!!.isPreviewing)
        val state = ViewModelProvider(scanner)[WorkflowModel::class.java].getWorkflowState().value
        // The state is printed on failure. Either state is accepted, because the test does not fix
        // whether a frame has been detected by this point.
        assertTrue("$state", state == WorkflowModel.State.DETECTING || state == WorkflowModel.State.DETECTED)
        assertEquals(View.GONE, scanner.binding.btnFlashlight.visibility)
    }

    @Test
    fun flashButtonTurnsTheLightOnAndOff() {
        val button = ScanScreens.scanner().binding.btnFlashlight
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // Each click flips the camera's flash-mode parameter between on and off.
        assertEquals("on", FeedingCamera.last!!.parameter("flash-mode"))
        button.performClick()
        assertEquals("off", FeedingCamera.last!!.parameter("flash-mode"))
    }

    @Test
    fun theSheetIsOutlinedAndTheShutterTurnsItsPictureUprightForTheCut() {
        val scanner = ScanScreens.scanner()
        // Waits until a detection result exists, which is when the sheet is outlined.
        ScanScreens.waitFor { ViewModelProvider(scanner)[WorkflowModel::class.java].detectionResult.value }
        ScanScreens.shoot(scanner)
        next(scanner, ShotCutActivity::class.java)
        // The cut screen gets the picture upright: 600 wide by 800 high.
        assertEquals(600 to 800, recorder.getPreviewBitmap()!!.let { it.width to it.height })
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun autoScanTakesOnePictureOfASheetSeenOnManyFrames() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val scanner = controller.get()
        // Auto-scan is turned on while the screen is away; detection starts over when it is back.
        controller.pause()
        // Runs the pause work before the switch changes.
        shadowOf(Looper.getMainLooper()).idle()
        scanner.binding.switchCompat.isChecked = true
        controller.resume()
        val model = ViewModelProvider(scanner)[WorkflowModel::class.java]
        // Polls in 100 ms steps until the detection is confirmed, the point at which auto-scan
        // captures.
        ScanScreens.waitFor(Duration.ofMillis(100)) { model.getWorkflowState().value?.takeIf { it == WorkflowModel.State.CONFIRMED } }
        // The sheet is reported on the next frames too, while the first capture still waits.
        repeat(2) {
            // Setting the same value again makes LiveData notify its observers once more, as if
            // the sheet had been found on a new frame.
            model.detectionResult.value = model.detectionResult.value
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Two seconds let every capture finish starting its screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Drains the started intents and counts the cut screens; exactly one capture is expected.
        val cuts = generateSequence { shadowOf(scanner).nextStartedActivity }.count { it.component?.className == ShotCutActivity::class.java.name }
        assertEquals(1, cuts)
    }

    @Test
    fun aShotAddedToAnOpenDocumentIsTheLastPicture() {
        // As the editor opens the scanner on its first page.
        recorder.loadDocument(null, listOf(Shot(plain(Color.RED)), Shot(plain(Color.GREEN))), File(app.cacheDir, "doc"), 0)
        // The added blue shot follows the red and green ones. So the last picture shown is blue,
        // even though the document was opened at page 0.
        runBlocking { recorder.addBitmapSuspend(plain(Color.BLUE)) }
        val shown = (ScanScreens.scanner().binding.imageView.drawable as BitmapDrawable).bitmap
        // High blue and low green at (5,5) tell the blue picture apart from the red and green
        // ones.
        assertTrue(Color.blue(shown.getPixel(5, 5)) > 200 && Color.green(shown.getPixel(5, 5)) < 60)
    }

    @Test
    fun oneGalleryImageReplacesTheShotsAndGoesToTheCut() {
        // A shot taken earlier is already in the recorder when the scanner opens.
        recorder.getShots().add(Shot(plain(Color.RED)))
        val scanner = ScanScreens.scanner()
        ScanScreens.pick(scanner, plain(Color.BLUE))
        next(scanner, ShotCutActivity::class.java)
        // A single gallery image goes straight to the cut. The earlier shot is dropped and the
        // preview is the picked blue picture.
        assertEquals(0, recorder.getShots().size)
        assertTrue(Color.blue(recorder.getPreviewBitmap()!!.getPixel(5, 5)) > 200)
    }

    @Test
    fun lastPictureOpensTheShots() {
        recorder.getShots().add(Shot(plain(Color.RED)))
        val scanner = ScanScreens.scanner()
        // The button shows because a shot exists.
        assertEquals(View.VISIBLE, scanner.binding.btnLastPickture.visibility)
        scanner.binding.btnLastPickture.performClick()
        next(scanner, ShotsActivity::class.java)
    }

    @Test
    fun backWithShotsSavesThemAsADocumentAfterAsking() {
        recorder.getShots().add(Shot(plain(Color.RED)))
        val scanner = ScanScreens.scanner()
        scanner.onBackPressedDispatcher.onBackPressed()
        // Choosing save in the back dialog writes the shots as a document and finishes the
        // scanner.
        ShadowDialog.getLatestDialog().click(R.string.button_text_save)
        ScanScreens.waitFor { scanner.isFinishing.takeIf { it } }
        // One shot makes one file in the document's folder, and the recorder is emptied.
        assertEquals(1, File(ScanScreens.documents().single().file.path).list()!!.size)
        assertEquals(0, recorder.getShots().size)
    }

    @Test
    fun refusedPermissionOpensTheAppSettingsAndLeavesTheCameraClosed() {
        val scanner = ScanScreens.scanner(grant = false)
        // Without the permission, the scanner starts Dexter's permission screen.
        val request = shadowOf(scanner).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, request.component!!.className)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
        // The permission request is answered as denied.
        dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        // A denial opens the app's settings page and shows a toast, and no camera is opened.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(scanner).nextStartedActivity.action)
        assertEquals(app.getString(R.string.camera_permission_settings), ShadowToast.getTextOfLatestToast())
        assertNull(FeedingCamera.last)
    }

    @Test
    fun galleryPicturesAndACutShotEndAsAReorderedDocumentInTheList() {
        val scanner = ScanScreens.scanner()
        // Two gallery pictures go to the shots screen instead of the cut.
        ScanScreens.pick(scanner, plain(Color.GREEN), plain(Color.BLUE))
        val shots = next(scanner, ShotsActivity::class.java)
        // firstLabel adds a page through the camera.
        shots.binding.firstLabel.performClick()
        val camera = next(shots, ScannerActivity::class.java)
        ScanScreens.shoot(camera)
        val cut = next(camera, ShotCutActivity::class.java)
        // titleView confirms the cut and appends the shot, so the order is green, blue, then the
        // sheet, hence 3/3.
        cut.binding.titleView.performClick()
        val review = next(cut, ShotsActivity::class.java)
        assertEquals("3/3", review.binding.nextButton.text.toString())
        // btnSave stores the document, and the test waits for the shots screen to finish.
        review.binding.btnSave.performClick()
        ScanScreens.waitFor { review.isFinishing.takeIf { it } }

        // Opened from the documents list, the cut page is dragged to the front, and the editor saves.
        ScanScreens.session.loadDocument(ScanScreens.documents().single())
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        editor.binding.shareButton.performClick()
        // Here shareButton opens the reorder screen for result.
        val reorder = shadowOf(editor).nextStartedActivityForResult
        val swap = Robolectric.buildActivity(SwapShotActivity::class.java, reorder.intent).setup().get()
        // Waits until the list has laid out position 2, the sheet's page.
        ScanScreens.waitFor { swap.binding.itemList.findViewHolderForAdapterPosition(2) }
        // Dragging index 2 to index 0 gives the order sheet, green, blue.
        SwapShotActivityTest.drag(swap.binding.itemList, 2, 0)
        swap.binding.closeButton.performClick()
        // The reorder result goes back to the editor, which then saves through its back dialog.
        shadowOf(editor).receiveResult(reorder.intent, Activity.RESULT_OK, null)
        editor.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().click(R.string.save)

        // Page files sorted by name follow the page order.
        val pages = File(ScanScreens.documents().single().file.path).listFiles()!!.sorted().map { BitmapFactory.decodeFile(it.path) }
        // The taken sheet, turned upright and cut out, then the two gallery pictures.
        assertEquals(3, pages.size)
        val (w, h) = pages[0].width to pages[0].height
        // The 160x120 sheet turned upright has a 3:4 shape, so it comes out near 300x400, with
        // ranges allowing for the detected edges. Red above 200 at (5,5) shows a white corner
        // rather than the dark table.
        assertTrue("${w}x$h", w in 280..310 && h in 380..410 && Color.red(pages[0].getPixel(5, 5)) > 200)
        // Next come the green and blue gallery pictures, in the order they were picked.
        assertTrue(Color.green(pages[1].getPixel(5, 5)) > 200 && Color.blue(pages[1].getPixel(5, 5)) < 60)
        assertTrue(Color.blue(pages[2].getPixel(5, 5)) > 200 && Color.green(pages[2].getPixel(5, 5)) < 60)
    }
}
