package com.pelveno.new_fles.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.graphics.*
import android.hardware.Camera
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.widget.Button
import app.documents.DocumentStore
import app.documents2.DocsScreens.all
import app.scanner.shots.ShotSession
import camera.FeedingCamera
import editor.shots.ShotRecorder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import java.io.File
import java.time.Duration

/** Drives the scanning screens as a person would, with Robolectric's shadow camera as the device. */
object ScanScreens {
    val app get() = RuntimeEnvironment.getApplication()
    val recorder get() = GlobalContext.get().get<ShotRecorder>()
    val session get() = GlobalContext.get().get<ShotSession>()

    fun backCamera() {
        FeedingCamera.last = null
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    }

    /** A white 160x120 sheet in the middle of a dark 320x240 table. */
    fun sheet(): Bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(40, 40, 40))
        Canvas(this).drawRect(80f, 60f, 240f, 180f, Paint().apply { color = Color.WHITE })
    }

    fun plain(color: Int) = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun jpegFile(bitmap: Bitmap) =
        File.createTempFile("shot", ".jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }

    fun scanner(grant: Boolean = true): ScannerActivity {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return surfaceReady(Robolectric.buildActivity(ScannerActivity::class.java).setup().get())
    }

    /** The preview's surface comes up, as it does once the screen is shown. */
    fun surfaceReady(scanner: ScannerActivity): ScannerActivity {
        val holder = (shadowOf(scanner.binding.cameraPreview.getChildAt(0) as SurfaceView) as ShadowSurfaceView).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        return scanner
    }

    /** The shutter: the camera hands back [bitmap] as a JPEG tagged to be turned 90° upright. */
    fun shoot(scanner: ScannerActivity, bitmap: Bitmap) {
        val file = jpegFile(bitmap)
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}"); saveAttributes() }
        FeedingCamera.picture = file.readBytes()
        scanner.binding.galleryButton.performClick()
    }

    /** Picks [images] in the gallery that the scanner's import button opens. */
    fun pick(scanner: ScannerActivity, vararg images: Bitmap) {
        scanner.binding.secondButton.performClick()
        val request = shadowOf(scanner).nextStartedActivityForResult
        val uris = images.map { Uri.fromFile(jpegFile(it)) }
        val clip = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(scanner).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            what()?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        throw AssertionError("waited in vain")
    }

    /** The screen started next, checked to be a [type], and built. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val intent = waitFor { shadowOf(from).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun Dialog.click(text: Int) = window!!.decorView.all(Button::class.java).first { it.text.toString() == context.getString(text) }.performClick()

    fun documents() = runBlocking {
        withTimeout(5000) { GlobalContext.get().get<DocumentStore>().observeDocuments().first { it.isNotEmpty() } }
    }
}
