/*
 * Helpers shared by the scanner tests. They build the screens, answer the gallery's request with
 * generated pictures, follow one screen to the next and read the saved documents. The app,
 * recorder and session getters resolve from the running Koin on every use, so they always belong
 * to the current test's application. waitFor is the common loop that advances background work and
 * the main looper's clock together until a value appears.
 */
package com.pelveno.new_fles.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.widget.Button
import app.documents.DocumentStore
import app.documents2.DocsScreens.all
import app.scanner.shots.ShotSession
import editor.shots.ShotRecorder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the scanning screens as a person would, with the camera stand-in (host.HostCamera) as the device. */
object ScanScreens {
    val app get() = RuntimeEnvironment.getApplication()
    val recorder get() = GlobalContext.get().get<ShotRecorder>()
    val session get() = GlobalContext.get().get<ShotSession>()

    /** A white 160x120 sheet in the middle of a dark 320x240 table. */
    fun sheet(): Bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply {
        // The sheet spans 80..240 by 60..180, which is 160x120. That leaves 80 px of dark table on
        // the left and right and 60 px above and below.
        eraseColor(Color.rgb(40, 40, 40))
        Canvas(this).drawRect(80f, 60f, 240f, 180f, Paint().apply { color = Color.WHITE })
    }

    /**
     * Tests tell pages apart by this picture's single colour.
     */
    fun plain(color: Int) = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Written as a JPEG at quality 90 to a temp file, so the gallery can hand back a file Uri.
     */
    private fun jpegFile(bitmap: Bitmap) =
        File.createTempFile("shot", ".jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }

    fun scanner(grant: Boolean = true): ScannerActivity {
        // Granting before the build lets the camera start. With grant false, the permission
        // request starts instead.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
    }

    /** The shutter: the camera stand-in takes its picture of the sheet. */
    fun shoot(scanner: ScannerActivity) = scanner.binding.galleryButton.performClick()

    /** Picks [images] in the gallery that the scanner's import button opens. */
    fun pick(scanner: ScannerActivity, vararg images: Bitmap) {
        // The import button starts the gallery for result.
        scanner.binding.secondButton.performClick()
        val request = shadowOf(scanner).nextStartedActivityForResult
        val uris = images.map { Uri.fromFile(jpegFile(it)) }
        // All pictures go into the ClipData: the first as the clip's own item, the rest added
        // after it, the way a multi-pick returns them.
        val clip = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(scanner).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * Tries up to 200 times. Each miss sleeps 50 ms of real time and advances the main looper by
     * step (500 ms by default). The wait therefore fails after about 10 s of real time and 100 s
     * of simulated time.
     */
    fun <T> waitFor(step: Duration = Duration.ofMillis(500), what: () -> T?): T {
        repeat(200) {
            what()?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(step)
        }
        throw AssertionError("waited in vain")
    }

    /** The screen started next, checked to be a [type], and built. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        // Started intents without a component are taken off the list and skipped, so an implicit
        // intent does not end the wait.
        val intent = waitFor { shadowOf(from).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Clicks the dialog button whose label equals the string, searching the whole window; first
     * throws if no button matches.
     */
    fun Dialog.click(text: Int) = window!!.decorView.all(Button::class.java).first { it.text.toString() == context.getString(text) }.performClick()

    fun documents() = runBlocking {
        // Waits up to 5 s for a non-empty document list.
        withTimeout(5000) { GlobalContext.get().get<DocumentStore>().observeDocuments().first { it.isNotEmpty() } }
    }
}
