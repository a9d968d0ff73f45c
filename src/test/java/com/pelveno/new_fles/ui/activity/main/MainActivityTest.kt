/*
 * Starts MainActivity under Robolectric, with or without a boolean extra, and checks its tabs,
 * bottom navigation, drawer entries, create-document popup, back handling, special offer and
 * permission request. start builds the activity, runs two seconds of fake main-looper time, and
 * then clears the started activities, so each test sees only what its own clicks start. await and
 * nextStarted poll until a result appears, failing after fifteen seconds of real time. stopApp
 * clears BillingClient's product details, stops Koin and resets the night mode, so state changed
 * by one test does not reach the next.
 */
package com.pelveno.new_fles.ui.activity.main

import android.Manifest
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.binding.MainActivityBinding
import app.menu.Section
import app.menu.Tab
import com.App
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.ScannerActivity
import com.pelveno.new_fles.ui.activity.SendEmailActivity
import com.pelveno.new_fles.ui.activity.ShotCutActivity
import com.pelveno.new_fles.ui.activity.ShotsActivity
import dialogs.ActionSheetDialog
import dialogs.RateUsDialog
import dialogs.SpecialOfferDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import theme.ThemeManager
import java.io.File
import java.security.Permission
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The main screen: its tabs, drawer, create-document button, back and start-up requests. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @After
    fun stopApp() {
        BillingClient.setProductDetailsForTest(emptyList())
        stopKoin()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun start(extra: String?): MainActivityBinding {
        val intent = Intent(app, MainActivity::class.java)
        // The extra's name is put with the value true; null starts the activity with no extra.
        extra?.let { intent.putExtra(it, true) }
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Lets start-up work posted on the main looper run, including tasks delayed by up to two
        // seconds, before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Drops activities launched during start-up, so nextStarted returns the first one the test
        // itself causes.
        shadowOf(activity).clearNextStartedActivities()
        // Binds over the layout the activity already inflated, so the binding's views are the live
        // ones.
        return MainActivityBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /** Runs the main looper (and the wall clock, for the ad layer's timers) until the condition holds. */
    private fun <T> await(what: String, value: () -> T?): T {
        // The deadline uses the real clock, not the looper's fake one.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // Any non-null value ends the wait; checks written with takeIf turn "not yet" into
            // null.
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round advances fake time by 100 ms so delayed posts run, and the short sleep
            // lets work on other threads move on in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each call returns the following
     * launch.
     */
    private fun nextStarted(): Intent = await("a started activity") { shadowOf(activity).nextStartedActivity }

    private fun title(section: Section) = app.getString(section.nameRes)

    @Test
    fun opensOnTheMainTabWithItsTitle() {
        val binding = start(null)
        assertEquals(Tab.MAIN.index, binding.pager.currentItem)
        assertEquals(R.id.itemMain, binding.bottomNavigation.selectedItemId)
        assertEquals(title(Section.MainSection.INSTANCE), binding.emptyText.text.toString())
    }

    @Test
    fun documentsExtraSelectsTheDocumentsTab() {
        val binding = start("EXTRA_OPEN_DOCUMENTS")
        assertEquals(Tab.DOCUMENTS.index, binding.pager.currentItem)
        assertEquals(R.id.itemDocuments, binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun pdfFilesExtraSelectsThePdfTab() {
        val binding = start("EXTRA_OPEN_PDF_FILES")
        // The page switch may land after start's idle, so the test waits for it rather than
        // asserting at once.
        await("the PDF files page") { binding.pager.currentItem.takeIf { it == Tab.PDF_FILES.index } }
        assertEquals(R.id.itemPdfFiles, binding.bottomNavigation.selectedItemId)
        assertEquals(title(Section.PdfSection.INSTANCE), binding.emptyText.text.toString())
    }

    @Test
    fun aBottomNavigationClickTurnsThePageAndTheTitle() {
        val binding = start(null)
        binding.bottomNavigation.findViewById<View>(R.id.itemDocuments).performClick()
        await("the documents page") { binding.pager.currentItem.takeIf { it == Tab.DOCUMENTS.index } }
        assertEquals(title(Section.DocumentsSection.INSTANCE), binding.emptyText.text.toString())
    }

    @Test
    fun drawerRatesSharesHelpsTakesFeedbackAndTogglesDarkMode() {
        val binding = start(null)
        // Each drawer view is clicked in turn: versionText opens RateUsDialog, dateText a share
        // chooser, statusText an ACTION_VIEW intent, titleText SendEmailActivity and subtitleText
        // the dark mode toggle.
        binding.versionText.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is RateUsDialog)
        ShadowDialog.getLatestDialog().dismiss()
        binding.dateText.performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share is wrapped in a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        binding.statusText.performClick()
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
        binding.titleText.performClick()
        assertEquals(SendEmailActivity::class.java.name, nextStarted().component?.className)
        binding.subtitleText.performClick()
        assertTrue(GlobalContext.get().get<ThemeManager>().isDarkMode())
        // The toggle changes the process-wide default night mode, which stopApp puts back to
        // MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** Clicks the create button and one of its popup's options. */
    private fun createDocumentVia(binding: MainActivityBinding, option: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The last popup seen before the click, so the wait below accepts only a popup opened
        // after it; without this, a second call in the same test would return the earlier popup at
        // once.
        val before = shadowOf(app).latestPopupWindow
        binding.fabCreateDocument.performClick()
        val popup = await("the photo options") { shadowOf(app).latestPopupWindow.takeIf { it != null && it != before } }
        // option is a view id inside the popup, such as R.id.camera or R.id.gallery.
        popup.contentView.findViewById<View>(option).performClick()
    }

    @Test
    fun createButtonCameraStartsTheScanner() {
        // Granted before start, so the camera option goes straight to the scanner without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val binding = start(null)
        createDocumentVia(binding, R.id.camera)
        assertEquals(ScannerActivity::class.java.name, nextStarted().component?.className)
    }

    /** A gallery that serves the cache's pictures and notes the thread each one is opened on. */
    class Gallery : ContentProvider() {
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            openedOn += Thread.currentThread()
            return ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        /**
         * Kept in the companion so every provider instance and the test share one list; it is a
         * CopyOnWriteArrayList because opens can come from worker threads while the test reads it.
         */
        companion object { val openedOn = CopyOnWriteArrayList<Thread>() }
    }

    @Test
    fun createButtonGalleryCutsOneImageAndListsSeveral() {
        val binding = start(null)
        // Registers the provider under the authority "gallery", which the uris below use.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        val uris = (1..2).map { n ->
            val file = File(app.cacheDir, "page$n.png")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.parse("content://gallery/page$n.png")
        }
        // Two rounds: one picked picture leads to ShotCutActivity, both pictures to ShotsActivity,
        // so the opens total 1 + 2 = 3.
        for ((picked, screen) in listOf(uris.take(1) to ShotCutActivity::class.java, uris to ShotsActivity::class.java)) {
            createDocumentVia(binding, R.id.gallery)
            val request = nextStarted()
            assertEquals(Intent.ACTION_GET_CONTENT, request.action)
            // The first uri becomes the clip's first item and the rest are added after it; with
            // one picture the clip has a single item.
            val clip = ClipData.newRawUri(null, picked[0]).apply { picked.drop(1).forEach { addItem(ClipData.Item(it)) } }
            // Returns RESULT_OK with the clip to the picker request, as if a picker had answered.
            shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, Intent().apply { clipData = clip })
            assertEquals(screen.name, nextStarted().component?.className)
        }
        // The pictures are read and decoded off the main thread, which stays free for the screen.
        assertEquals(3, Gallery.openedOn.size)
        assertTrue(Gallery.openedOn.none { it == Looper.getMainLooper().thread })
    }

    @Test
    fun backGoesToTheMainTabThenAsksForARatingOnceThenConfirmsTheExit() {
        val binding = start(null)
        binding.pager.currentItem = Tab.DOCUMENTS.index
        // On a tab other than the main one, back only returns to the main tab.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Tab.MAIN.index, binding.pager.currentItem)

        // On the main tab back shows RateUsDialog, whose first option is then clicked.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as RateUsDialog).findViewById<View>(R.id.first_option).performClick()

        // The next back shows the exit sheet rather than the rating dialog; its first button
        // leaves the activity running.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as ActionSheetDialog).findViewById<View>(R.id.first_btn).performClick()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog() as ActionSheetDialog
        // The confirm ends the process with System.exit: refused here, after the activity finished.
        System.setSecurityManager(object : SecurityManager() {
            // Every other check is allowed, so only the exit is refused.
            override fun checkPermission(perm: Permission) {}
            // Throwing here turns System.exit into a SecurityException that returns control to the
            // test.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertThrows(SecurityException::class.java) { sheet.findViewById<View>(R.id.second_btn).performClick() }
        } finally {
            // Removed in finally, so later tests and the runner can exit normally.
            System.setSecurityManager(null)
        }
        // The activity was finished before the exit was attempted.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun discountExtraShowsTheSpecialOfferOnceWhosePurchaseStartsTheOfferFlow() {
        // The price is in micros: 5_000_000 micros is 5 USD.
        val offer = ProductDetails.OneTimePurchaseOfferDetails("$5", 5_000_000, "USD")
        BillingClient.setProductDetailsForTest(listOf(ProductDetails("specialoffer_070823", offer, null)))
        // A new process: the offer's own count of show calls starts at 0, so this first call shows it.
        SpecialOfferDialog::class.java.getDeclaredField("showCount").apply { isAccessible = true }.setInt(null, 0)
        start("EXTRA_OPEN_DISCOUNT")
        // In the offer dialog, second_animation starts the purchase.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_animation).performClick()
        assertEquals("specialoffer_070823", BillingClient.lastBillingFlowForTest!!.productDetailsParamsList.single().productDetails.productId)
        // Starting the billing flow alone does not grant premium.
        assertFalse(App.isPremium())

        // A second activity with the same intent, still carrying the discount extra; the count of
        // 1 below shows the offer is not shown again.
        Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is SpecialOfferDialog })
    }

    @Test
    fun startAsksForTheNotificationPermission() {
        start(null)
        // The latest permission request asks for POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
