/*
 * Tests the QR scanner and its result screen under a plain Application with the FeedingCamera
 * shadow, so each test starts its own Koin holding only a Tracker. The scan test reads the preview
 * size the scanner set on the camera and builds a matching NV21 frame showing a QR code. It feeds
 * that frame through the preview callback and waits for the result screen to start. The
 * result-screen test builds QRScannerResultActivity directly from an intent extra.
 */
package com.pelveno.new_fles.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.helpers.AppPreferences
import app.ads.SupremoAds
import app.tracking.Tracker
import camera.FeedingCamera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pelveno.new_fles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FeedingCamera::class])
class QR_ScanerActivityTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        SupremoAds.INSTANCE.setAppId("YOUR_APP_ID")
        startKoin { modules(module { single { Tracker(context) } }) }
    }

    @After
    fun stop() = stopKoin()

    private fun scanner(): Activity = Robolectric.buildActivity(QR_ScanerActivity::class.java).setup().get()

    // The preview frame (NV21) of a camera looking at a QR code of the text.
    private fun frame(text: String, width: Int, height: Int): ByteArray {
        // The code is square, height modules on each side, so it fits the frame's shorter side.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height)
        // NV21 holds width*height luma bytes, then half as many interleaved chroma bytes. Luma -1
        // is 255 (white) and chroma -128 is 128 (no colour). For a 640x480 preview that gives
        // 307200 white bytes and 153600 neutral ones.
        val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) -1 else -128 }
        // Each dark module sets its luma to 0, shifted right by (width - height) / 2 to centre the
        // square; at 640x480 the shift is 80 pixels.
        for (y in 0 until height) for (x in 0 until height) if (code[x, y]) frame[y * width + x + (width - height) / 2] = 0
        return frame
    }

    @Test
    fun qrCodeSeenByTheCameraOpensTheResultWithItsText() {
        val activity = scanner()
        val camera = FeedingCamera.last!!
        // The preview-size parameter reads as WIDTHxHEIGHT and is split into its two numbers.
        val (width, height) = camera.parameter("preview-size")!!.split("x").map { it.toInt() }
        camera.invokePreviewCallback(frame("https://example.com/receipt", width, height))
        // Decoding runs off the main thread, so this polls up to 100 times with 50 ms sleeps. It
        // peeks rather than takes, so the started intent is still there for nextStartedActivity.
        for (i in 0 until 100) {
            if (shadowOf(activity).peekNextStartedActivity() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(QRScannerResultActivity::class.java.name, result.component!!.className)
        assertEquals("https://example.com/receipt", result.getStringExtra("EXTRA_RESULT_TEXT"))
        // One successful scan sets the scan counter to 1.
        assertEquals(1, AppPreferences(context).qrBarcodeScanning)
        assertTrue(activity.isFinishing)
    }

    /**
     * With the stock ShadowCamera, the test expects the scanner to report a camera error. Only the
     * start of the toast is checked.
     */
    @Test
    @Config(shadows = [ShadowCamera::class])
    fun missingCameraShowsTheError() {
        scanner()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Camera initialization error"))
    }

    @Test
    fun urlOpensInTheBrowserAndPlainTextDoesNot() {
        val url: Activity = Robolectric.buildActivity(QRScannerResultActivity::class.java,
            Intent().putExtra("EXTRA_RESULT_TEXT", "https://example.com/receipt")).setup().get()
        assertEquals("https://example.com/receipt", url.findViewById<TextView>(R.id.title_text).text.toString())
        // icon1 opens the text as a URL with ACTION_VIEW.
        url.findViewById<android.view.View>(R.id.icon1).performClick()
        val browser = shadowOf(url).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://example.com/receipt"), browser.data)

        val plain: Activity = Robolectric.buildActivity(QRScannerResultActivity::class.java,
            Intent().putExtra("EXTRA_RESULT_TEXT", "Table 12")).setup().get()
        assertEquals("Table 12", plain.findViewById<TextView>(R.id.title_text).text.toString())
        // For text that is not a URL, icon1 is disabled while icon2 stays in the layout.
        assertFalse(plain.findViewById<android.view.View>(R.id.icon1).isEnabled)
        assertNotNull(plain.findViewById<android.view.View>(R.id.icon2))
    }
}
