/*
 * Checks BillingManager and the startup purchase check against the billing client's test hooks.
 * own sets the owned subscriptions, the listener records purchase events, and the After hook
 * clears ownership so no test sees another test's purchase.
 */
package app.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.Purchase
import config.ProductConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BillingManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<PurchaseEvent>()
    private val listener = PurchaseListener { event, _, _ -> events += event }

    @After
    fun nothingOwned() = BillingClient.setOwnedPurchasesForTest(ProductType.SUBS, emptyList())

    /**
     * The purchase JSON carries a product id and a token, but the signature is empty.
     */
    private fun own(productId: String) = BillingClient.setOwnedPurchasesForTest(
        ProductType.SUBS, listOf(Purchase("""{"productId":"$productId","purchaseToken":"t"}""", "")),
    )

    /**
     * The answer is read right after the call, so this relies on restorePurchases answering
     * synchronously; a later answer would leave null.
     */
    private fun restored(manager: BillingManager): PaymentType? {
        var answer: PaymentType? = null
        manager.restorePurchases { answer = it }
        return answer
    }

    @Test
    fun purchaseAnswersUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Purchasing through the test client must end in exactly one event, PURCHASE_ERROR.
        BillingManager(context, ProductConfig.productIds, ProductConfig.subscriptionIds, listener)
            .purchase(activity, "main_subscription", "")
        assertEquals(listOf(PurchaseEvent.PURCHASE_ERROR), events)
    }

    @Test
    fun restoreWithNothingOwnedGrantsNothing() {
        // Empty product and subscription id strings with nothing owned must map to OtherType.
        assertEquals(PaymentType.OtherType.INSTANCE, restored(BillingManager(context, "", "", listener)))
    }

    @Test
    fun startupCheckRefusesAnOwnedPurchaseThatTheLicenceKeyDoesNotVerify() {
        own("main_subscription")
        val answers = mutableListOf<Boolean>()
        // The callback must be invoked exactly once during construction, with false.
        AdController(context, ProductConfig.productIds, ProductConfig.subscriptionIds) { answers += it }
        assertEquals(listOf(false), answers)
    }
}
