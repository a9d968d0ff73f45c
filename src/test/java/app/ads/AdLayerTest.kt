/*
 * Drives the process-wide ad layer end to end under Robolectric against a local config server.
 * Each test resets the layer, then starts it through ConsentManager.initialize or through a first
 * show call. It then polls with waitUntil, which advances the main looper while background work
 * finishes. The tests cover the queued first call, config failure and late answers, interstitial,
 * rewarded, banner and native units, debug mode and event reports. SupremoAds and AdController are
 * shared singletons, so setUp and tearDown must reset them and the server around every test.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdLayerTestSupport.resetLayer
import app.ads.AdLayerTestSupport.waitUntil
import app.ads.config.AdConfig
import app.ads.config.AdStatus
import app.ads.config.ConsentSettings
import adunit.AdUnitType
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.pelveno.new_fles.R
import com.sun.net.httpserver.HttpServer
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.AdConfigServer
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLayerTest {
    private lateinit var server: AdConfigServer
    private lateinit var controller: ActivityController<Activity>
    /**
     * A getter, so each use reads the controller assigned in setUp and never one captured at
     * construction.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Only the server is kept; the temporary config directory returned with it is not needed
        // here.
        server = AdLayerTestSupport.startServer().first
        resetLayer()
        // setup() drives the activity to resumed, so views built from it can attach and lay out.
        controller = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun tearDown() {
        server.stop()
        // Reset again after the test, so the singletons' state does not leak into the next one.
        resetLayer()
    }

    private fun startLayer() {
        // Initializing consent is what starts the layer in these tests; DONE means the config was
        // fetched and applied.
        ConsentManager(RuntimeEnvironment.getApplication()).initialize()
        waitUntil("the layer") { SupremoAds.INSTANCE.state.value == AdStatus.DONE }
    }

    @Test
    fun firstCallStartsLayerWithServedConfigAndRunsQueuedCall() {
        val frame = FrameLayout(activity)
        var shown: Boolean? = null
        // Before the layer exists: the call starts it and is queued, not dropped.
        SupremoAds.INSTANCE.showBannerAd(activity, frame, "BANNER_PLACEMENT_ID") { shown = it }
        // Checked right after the call and before any looper idling, so it proves the call itself
        // moved the state from NOT_START to PROGRESS.
        assertEquals(AdStatus.PROGRESS, SupremoAds.INSTANCE.state.value)
        waitUntil("the queued banner") { shown != null }

        assertEquals(AdStatus.DONE, SupremoAds.INSTANCE.state.value)
        // The first request the server saw must be the config fetch for the app id, which shows
        // that the layer was started by the queued call.
        assertEquals("GET /apps/YOUR_APP_ID", server.received().first().let { "${it.method} ${it.path}" })
        val config = AdController.getInstance()!!.getSupremoData()
        // The count of 3 comes from the served config file, so it changes whenever that file does.
        assertTrue(config.unitsFor(AdUnitType.NATIVE).size == 3)
        assertEquals(true, shown)
        assertTrue(frame.getChildAt(0) is AdView)
    }

    @Test
    fun configFailureEndsInExceptionAndNavigationGoesOn() {
        // The server's directory holds only the config for APP_ID, so this id gets no config and
        // the start ends in EXCEPTION.
        resetLayer("UNKNOWN_APP")
        ConsentManager(RuntimeEnvironment.getApplication()).initialize()
        waitUntil("the failure") { SupremoAds.INSTANCE.state.value == AdStatus.EXCEPTION }

        var result: Boolean? = null
        // The callback must still run, with false, so the caller can go on without an ad.
        SupremoAds.INSTANCE.showInterstitialAd(activity, "PDFScanner1_inter2411_1700815675484") { result = it }
        waitUntil("the callback") { result != null }
        assertEquals(false, result)
    }

    @Test
    fun configAnsweredAfterTheTimeoutStaysAFailure() {
        // Each wait stays within the client's timeouts, the whole answer takes longer than one.
        AdConfig.setCacheTimeout(2000)
        // Port 0 lets the system pick a free port, read back below from slow.address.
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        slow.createContext("/") { exchange ->
            Thread.sleep(1300)
            exchange.sendResponseHeaders(200, 0)
            Thread.sleep(1300)
            exchange.responseBody.use { it.write(Files.readAllBytes(Path.of("stubs/server/config/YOUR_APP_ID.json"))) }
        }
        slow.start()
        try {
            // Points the layer at this slow server instead of the one started in setUp; the next
            // setUp sets the property again.
            System.setProperty("supremo.api.url", "http://127.0.0.1:${slow.address.port}/")
            // A known starting value, so the change to 5000 below can only come from the late
            // answer.
            AdConfig.settings = ConsentSettings(true, 1L)
            ConsentManager(RuntimeEnvironment.getApplication()).initialize()
            waitUntil("the timeout") { SupremoAds.INSTANCE.state.value == AdStatus.EXCEPTION }
            // The late answer is read (its consent timeout is taken over), but not reported as well.
            waitUntil("the late answer") { AdConfig.settings.actionTimeout() == 5000L }
            // Runs whatever the late answer posted to the main thread before checking that the
            // state did not move away from EXCEPTION.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(AdStatus.EXCEPTION, SupremoAds.INSTANCE.state.value)
        } finally {
            slow.stop(0)
            // Restores the cache timeout even when the test fails, because AdConfig is shared by
            // all tests.
            AdConfig.setCacheTimeout(5000)
        }
    }

    @Test
    fun interstitialIsShownAfterConsentThenNavigationGoesOn() {
        startLayer()
        var result: Boolean? = null
        SupremoAds.INSTANCE.showInterstitialAd(activity, "PDFScanner1_inter2411_1700815675484") { result = it }
        waitUntil("the interstitial") { result != null }

        assertEquals(true, result)
        // Showing the interstitial also marks the session as initialized in the shared settings.
        assertTrue(AdConfig.settings.isSessionInit())
    }

    @Test
    fun rewardedUnlockReportsTheReward() {
        startLayer()
        var rewarded: Boolean? = null
        // The rewarded unit key goes through showOpenAd, and its callback must report true.
        SupremoAds.INSTANCE.showOpenAd(activity, "REWARDED_AD_UNIT_ID") { rewarded = it }
        waitUntil("the reward") { rewarded != null }
        assertEquals(true, rewarded)
    }

    @Test
    fun premiumBlocksEveryAdButCallbacksRun() {
        startLayer()
        // Debug mode is switched on only after the layer is DONE; resetLayer turns it off again
        // for the next test.
        SupremoAds.INSTANCE.setDebugEnabled(true)
        var navigated: Boolean? = null
        var bannerShown: Boolean? = null
        val frame = FrameLayout(activity)
        SupremoAds.INSTANCE.showInterstitialAd(activity, "PDFScanner1_inter2411_1700815675484") { navigated = it }
        // Waiting between the two calls makes sure the interstitial flow has finished before the
        // banner is requested.
        waitUntil("the interstitial callback") { navigated != null }
        SupremoAds.INSTANCE.showBannerAd(activity, frame, "BANNER_PLACEMENT_ID") { bannerShown = it }
        waitUntil("the banner callback") { bannerShown != null }

        assertEquals(true, navigated)
        assertEquals(false, bannerShown)
        // Besides the false callback, nothing may be added to the frame.
        assertEquals(0, frame.childCount)
    }

    /** The onboarding's native ad unit, loading by hand, as the activity's content. */
    private fun nativeAdView(): NativeAdUnitView {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.layout, "@layout/native_ad_unit")
            .addAttribute(R.attr.adUnitKey, "NATIVE_ONBOARDING_1_AD_UNIT_ID")
            .addAttribute(R.attr.loadAutomatically, "false")
            .build()
        // setContentView attaches the view to the activity window, so layout passes reach it; with
        // loadAutomatically false it stays idle until a load is asked for.
        return NativeAdUnitView(activity, attrs).also { activity.setContentView(it) }
    }

    @Test
    fun nativeAdFillsItsViewAndIsReleasedWhenItsActivityStops() {
        AppLifecycle(RuntimeEnvironment.getApplication())
        startLayer()
        val view = nativeAdView()
        var loaded = false
        view.loadAd("NATIVE_ONBOARDING_1_AD_UNIT_ID") { loaded = true }
        waitUntil("the native ad") { loaded }

        assertEquals("Ad", view.findViewById<TextView>(R.id.adsignage_headline).text.toString())
        val ad = view.findViewById<NativeAdView>(R.id.adViewNative).nativeAd
        assertNotNull(ad)
        // Pausing and then stopping the activity must destroy the native ad that the view holds.
        controller.pause().stop()
        assertTrue(ad!!.isDestroyed)
    }

    @Test
    fun nativeAdViewLoadsOnceOnTheLayoutAfterAutoLoadingIsOn() {
        startLayer()
        val view = nativeAdView()
        // Idling first lets the initial layout passes run while auto-loading is still off, so no
        // ad can load before setAutoLoading.
        shadowOf(Looper.getMainLooper()).idle()
        view.setAutoLoading(true)
        view.requestLayout()
        waitUntil("the native ad") { view.findViewById<NativeAdView>(R.id.adViewNative)?.nativeAd != null }

        // Filling the view laid it out again; that pass and later ones load nothing more.
        val ad = view.findViewById<NativeAdView>(R.id.adViewNative).nativeAd!!
        view.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // assertSame and assertFalse together show that the extra layout pass and one second of
        // idling neither replaced nor released the first ad.
        assertSame(ad, view.findViewById<NativeAdView>(R.id.adViewNative).nativeAd)
        assertFalse(ad.isDestroyed)
    }

    @Test
    fun countedEventsAreReportedOnceAndCleared() {
        startLayer()
        val tracker = AdReportTracker()
        // One loaded interstitial and one native load that failed with error 3 are recorded, and
        // each is expected once in the report.
        tracker.recordResult("Global Action: loaded, INTERSTITIAL, k, id", AdUnitType.INTERSTITIAL)
        tracker.recordResult("Global Action: failed to load, NATIVE, k, id, 3, No fill", AdUnitType.NATIVE)
        tracker.submitReports()
        // The layer's start sent its own (empty) report first.
        waitUntil("the report") { server.received().any { it.path.endsWith("/report") && it.body.contains("210") } }

        // The body is passed as the assertion message, so a failure shows the whole report.
        val body = server.received().last { it.path.endsWith("/report") }.body
        assertTrue(body, body.contains("{\"code\":210,\"count\":1}"))
        // failed load with error 3: action 4 + 3, unit 12
        assertTrue(body, body.contains("{\"code\":712,\"count\":1}"))
        // Counts live in PrefUtils storage; after a report is sent every entry must be back to
        // zero, and this is polled because the clearing may land after the request.
        waitUntil("the cleared counts") {
            com.tordazo.supremo.supremo.storage.PrefUtils(RuntimeEnvironment.getApplication()).getAllEntries()
                .none { it.second > 0 }
        }
    }
}
