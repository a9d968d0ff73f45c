/*
 * The single test binds to the inflated pager layout and presses its button three times, reading
 * the pager index and AppPreferences in between. The real application start runs Koin, so it is
 * stopped afterwards.
 */
package com.pelveno.new_fles.ui.activity

import app.binding.PagerLayoutBinding
import app.helpers.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The onboarding pages: next moves through them; the last marks onboarding seen and moves on. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun nextMovesThroughThePagesThenTheLastOneMarksOnboardingSeen() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // The layout is the first child of the content view, so the generated binding is bound to
        // it directly.
        val binding = PagerLayoutBinding.bind((activity.findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        assertEquals(3, binding.pager.adapter!!.itemCount)
        binding.button.performClick()
        binding.button.performClick()
        // Two presses from page 0 land on index 2, the last of the 3 pages.
        assertEquals(2, binding.pager.currentItem)
        binding.button.performClick()
        assertTrue(AppPreferences(activity).isOnboardingShowed)
        // The third press goes to the onboarding paywall, not straight to the main screen.
        assertEquals(PremOnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
