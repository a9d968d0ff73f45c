/*
 * Shared helpers for the ad layer tests. startServer serves the bundled config from a temporary
 * directory and points the layer at it, and resetLayer returns the singletons to their unstarted
 * state. waitUntil polls a condition while advancing the main looper. setUp calls startServer and
 * then resetLayer, and tearDown stops the server and resets again.
 */
package app.ads

import android.os.Looper
import app.ads.config.AdConfig
import app.ads.config.AdStatus
import app.ads.config.ConsentSettings
import org.robolectric.Shadows.shadowOf
import server.AdConfigServer
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * The ad layer's tests run against the local ad-config server stand-in, fed from the config file
 * shipped beside it. The layer is process-wide (SupremoAds, AdController), so each test starts it
 * anew.
 */
object AdLayerTestSupport {
    const val APP_ID = "YOUR_APP_ID"

    fun startServer(): Pair<AdConfigServer, Path> {
        val dir = Files.createTempDirectory("adconfig")
        Files.copy(Path.of("stubs/server/config/$APP_ID.json"), dir.resolve("$APP_ID.json"))
        val server = AdConfigServer(dir)
        // start(0) picks a free port and returns the base URL, which the layer reads from this
        // system property.
        System.setProperty("supremo.api.url", server.start(0))
        return server to dir
    }

    /** Back to a process that has not started the layer: no controller, state NOT_START, no premium. */
    fun resetLayer(appId: String = APP_ID) {
        // Clears the private static instance by reflection, so AdController.getInstance gives null
        // until the layer starts again.
        AdController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SupremoAds.INSTANCE.state.value = AdStatus.NOT_START
        SupremoAds.INSTANCE.setAppId(appId)
        SupremoAds.INSTANCE.setDebugEnabled(false)
        AdConfig.settings = ConsentSettings()
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        // The deadline is 15 seconds of real time; each round advances the main looper by 10 ms so
        // posted work runs, and the short sleep lets background threads progress.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }
}
