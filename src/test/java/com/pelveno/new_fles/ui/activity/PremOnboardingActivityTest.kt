/*
 * Tests the onboarding paywall through BillingClient's test hooks. Product details and owned
 * purchases are set before the activity starts, and the last launched billing flow is read back to
 * see which offer a tap chose. start() builds the activity and runs the queued main-looper work,
 * and premiumStored() waits briefly for a premium Prem row. @After pauses the activity and clears
 * both hooks, because they are static and outlive the test, then stops Koin.
 */
package com.pelveno.new_fles.ui.activity

import android.os.Looper
import android.view.View
import app.documents2.DocsScreens.withText
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wvo.cr.database.AppDatabase
import java.time.Duration

/** The onboarding paywall over the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremOnboardingActivityTest {
    private val paywall = Robolectric.buildActivity(PremOnboardingActivity::class.java)

    /** Paused, so the paywall no longer counts as shown for the next test's PremOnboardingActivity.start. */
    @After
    fun stopApp() {
        paywall.pause()
        BillingClient.setProductDetailsForTest(emptyList())
        BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.SUBS, emptyList())
        stopKoin()
    }

    /**
     * Idling after setup lets posted results, such as the prices, reach the screen before the test
     * reads them.
     */
    private fun start() = paywall.setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns null unless a Prem row with prIdNeeded false (the premium state) appears within 1 s.
     * The DAO is fetched anew on each call because Koin restarts for every test.
     */
    private fun premiumStored() = GlobalContext.get().get<AppDatabase>().premDao().observePrem()
        .let { flow -> runBlocking { withTimeoutOrNull(1000) { flow.first { it?.prIdNeeded == false } } } }

    /**
     * Builds one offer with a single pricing phase: the given id, the offer token "token-<id>",
     * and the given price in USD for a one-week billing period.
     */
    private fun plan(id: String, price: String) = ProductDetails.SubscriptionOfferDetails(
        id, null, "token-$id", emptyList(),
        ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price, 1, "USD", "P1W"))),
    )

    @Test
    fun showsThePlanPricesAndBuyingTheChosenPlanStoresNothing() {
        // Two offers on one product: the weekly one first, the yearly one second.
        val plans = listOf(plan("onboard-week-notrial-290424", "$1"), plan("onboarding-year-trial-290424", "$9"))
        BillingClient.setProductDetailsForTest(listOf(ProductDetails("onboard_subscription", null, plans)))
        val activity = start()
        // The yearly price fills pagesText and the weekly price fills pathText, each formatted
        // into its own string.
        assertEquals(activity.getString(R.string.pprof, "$9"), activity.binding.pagesText.text.toString())
        assertEquals(activity.getString(R.string.f_books, "$1"), activity.binding.pathText.text.toString())

        // With no plan chosen, the buy control launches the flow for the yearly offer.
        activity.binding.nameText.performClick()
        val flow = BillingClient.lastBillingFlowForTest!!.productDetailsParamsList.single()
        assertEquals("onboard_subscription" to "token-onboarding-year-trial-290424", flow.productDetails.productId to flow.offerToken)
        // Launching a flow stores nothing, because no purchase result comes back in this test.
        assertNull(premiumStored())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theShownPlansAndRestoreDoWhatTheySay() {
        val plans = listOf(plan("onboard-week-notrial-290424", "$1"), plan("onboarding-year-trial-290424", "$9"))
        BillingClient.setProductDetailsForTest(listOf(ProductDetails("onboard_subscription", null, plans)))
        val activity = start()
        val screen = activity.binding.root
        // Finds the view showing the formatted string, clicks it, then runs the posted work.
        fun tap(text: Int, vararg args: Any) = screen.withText(activity.getString(text, *args)).performClick()
            .also { shadowOf(Looper.getMainLooper()).idle() }
        // Returns the offer token of the last flow launched, which must hold exactly one product.
        fun offerBought() = BillingClient.lastBillingFlowForTest!!.productDetailsParamsList.single().offerToken

        screen.withText(activity.getString(R.string.premium_weekly))
        // Nothing is owned, so restore reports that nothing was restored.
        tap(R.string.premium_restore)
        assertEquals(activity.getString(R.string.no_restored_prems), ShadowToast.getTextOfLatestToast())
        // Tapping the weekly price label buys the weekly offer. Tapping the yearly label
        // afterwards switches the flow to the yearly offer.
        tap(R.string.f_books, "$1")
        assertEquals("token-onboard-week-notrial-290424", offerBought())
        tap(R.string.premium_yearly)
        assertEquals("token-onboarding-year-trial-290424", offerBought())
        assertNull(premiumStored())
    }

    @Test
    fun restoreRefusesAnOwnedPurchaseThatNoLicenceKeyVerifies() {
        // Set before the activity starts; @After clears it again.
        BillingClient.setOwnedPurchasesForTest(
            BillingClient.ProductType.SUBS, listOf(Purchase("""{"productId":"onboard_subscription"}""", "")),
        )
        val activity = start()
        // sizeText starts the restore. The owned purchase is still refused, so the toast matches
        // the nothing-owned case and no premium row is stored.
        activity.binding.sizeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.no_restored_prems), ShadowToast.getTextOfLatestToast())
        assertNull(premiumStored())
    }

    @Test
    fun closeShowsAfterThreeSecondsAndMovesOnToTheMainScreen() {
        val activity = start()
        // The button starts hidden but keeps its space. Three seconds of simulated time make it
        // visible.
        assertEquals(View.INVISIBLE, activity.binding.closeButton.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.binding.closeButton.visibility)

        activity.binding.closeButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The main screen is asked to open its discount offer.
        assertTrue(next.getBooleanExtra("EXTRA_OPEN_DISCOUNT", false))
        assertTrue(activity.isFinishing)
    }
}
