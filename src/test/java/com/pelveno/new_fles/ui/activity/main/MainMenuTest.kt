/*
 * Starts MainActivity and clicks each HomeFragment menu tile, checking what the click starts.
 * click finds the tile's position in MainMenuModel's list, scrolls the RecyclerView so a view
 * holder exists there, clicks it and polls for a started activity. MY_FILES starts nothing, so for
 * it click returns null once the pager shows the PDF tab. Camera permission is granted before each
 * test so the camera tile is not held up by a permission request, and Koin is stopped after each
 * test.
 */
package com.pelveno.new_fles.ui.activity.main

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.helpers.AppPreferences
import app.home.HomeFragment
import app.menu.ImportSource
import app.menu.MainMenuModel
import app.menu.Tab
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.OCRScanerActivity
import com.pelveno.new_fles.ui.activity.PremActivity
import com.pelveno.new_fles.ui.activity.QR_ScanerActivity
import com.pelveno.new_fles.ui.activity.ScannerActivity
import com.pelveno.new_fles.ui.activity.documents.DocumentsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main menu tiles of HomeFragment, each starting its feature after the interstitial stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun allowCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    @After
    fun stopApp() = stopKoin()

    /**
     * One polling step: 100 ms of fake main-looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Clicks the tile of this source and waits for what it starts. */
    private fun click(source: ImportSource): Intent? {
        // single throws unless exactly one HomeFragment is attached.
        val tiles = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.drawer_list)
        // Skips entries whose title is 0, so the position is that of a titled tile; a source with
        // no such entry gives -1, and the lookup below then fails.
        val position = MainMenuModel.getMenuItems().indexOfFirst { it.id == source && it.title != 0 }
        // Without the scroll, a tile off screen has no view holder and the !! would throw.
        tiles.scrollToPosition(position)
        idle()
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            // MY_FILES only switches the pager to the PDF tab, so reaching that tab counts as its
            // result.
            if (source == ImportSource.MY_FILES && activity.findViewById<ViewPager2>(R.id.pager).currentItem == Tab.PDF_FILES.index) return null
            idle()
            Thread.sleep(10)
        }
        // Reached when 15 s of real time pass with nothing started and, for MY_FILES, no tab
        // change.
        throw AssertionError("$source started nothing")
    }

    private fun startMain() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Drops launches from start-up, so click sees only what the tile starts.
        shadowOf(activity).clearNextStartedActivities()
    }

    @Test
    fun eachTileStartsItsFeature() {
        startMain()
        val expected = listOf(
            ImportSource.FROM_CAMERA to ScannerActivity::class.java.name,
            ImportSource.FROM_GALLERY to Intent.ACTION_GET_CONTENT,
            ImportSource.ON_DEVICE to DocumentsActivity::class.java.name,
            ImportSource.OCR to OCRScanerActivity::class.java.name,
            ImportSource.QR_AND_BARCODE to QR_ScanerActivity::class.java.name,
        )
        for ((source, started) in expected) {
            val intent = click(source)!!
            // The gallery intent has no component, so the elvis falls back to its action,
            // ACTION_GET_CONTENT; the source name is the failure message.
            assertEquals(source.name, started, intent.component?.className ?: intent.action)
        }
        click(ImportSource.MY_FILES)
        assertEquals(Tab.PDF_FILES.index, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
    }

    @Test
    fun ocrTileOpensThePaywallOnceTheFreeScansAreUsed() {
        // Set before the activity starts; with ocrScanning at 8 the OCR tile goes to PremActivity
        // instead of OCRScanerActivity.
        AppPreferences(app).ocrScanning = 8
        startMain()
        assertEquals(PremActivity::class.java.name, click(ImportSource.OCR)!!.component?.className)
    }
}

