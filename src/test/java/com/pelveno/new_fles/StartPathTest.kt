/*
 * Every test gets a new application whose start registers the Koin modules and counts one launch.
 * nextScreen builds SplashActivity and pushes the main looper's clock forward until the splash
 * starts another screen. Koin is stopped after each test so that the next application start can
 * register its modules again.
 */
package com.pelveno.new_fles

import android.os.Looper
import app.helpers.AppPreferences
import com.pelveno.new_fles.ui.activity.OnboardingActivity
import com.pelveno.new_fles.ui.activity.SplashActivity
import com.pelveno.new_fles.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumPreferences
import theme.ThemeManager
import wvo.cr.database.AppDatabase
import java.time.Duration

/** The app's start: the process start in com.App, then the splash screen moving on. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun processStartRegistersBothModulesAndCountsTheLaunch() {
        // Resolving each type is the check itself: Koin's get throws when no definition was
        // registered, so all three types must resolve.
        val koin = GlobalContext.get()
        koin.get<AppDatabase>()
        koin.get<PremiumPreferences>()
        koin.get<ThemeManager>()
        // A fresh AppPreferences reads the stored count, and one process start gives exactly 1.
        assertEquals(1, AppPreferences(RuntimeEnvironment.getApplication()).launchCount)
    }

    @Test
    fun splashGoesToOnboardingOnTheFirstLaunch() {
        assertEquals(OnboardingActivity::class.java.name, nextScreen())
    }

    @Test
    fun splashGoesToTheMainScreenOnceOnboardingWasSeen() {
        // The flag is set before the splash is built, so the splash already sees onboarding as
        // seen when it picks its next screen.
        AppPreferences(RuntimeEnvironment.getApplication()).setOnboardingShowed(true)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    /** Starts the splash screen and lets the ad layer settle until the splash moves on. */
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The loop runs at most 60 ticks of 500 ms, giving the splash 30 s of simulated time. If
        // nothing starts by then, null is returned and the caller's assertEquals fails.
        for (tick in 0 until 60) {
            val next = shadowOf(splash).nextStartedActivity
            if (next != null) {
                // The splash finishes itself when it hands over to the next screen.
                assertTrue(splash.isFinishing)
                return next.component?.className
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return null
    }
}
