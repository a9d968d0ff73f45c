/*
 * Connects to Play when constructed. Once the connection is up, it loads details for the listed
 * one-time and subscription products, caches them by id and republishes them as a Product on a
 * state flow. purchase needs those cached details, so it fails for a product whose details have
 * not yet arrived. Purchase results come back through onPurchasesUpdated, and restorePurchases
 * queries owned one-time purchases and then subscriptions; both decide ownership with owned, which
 * also acknowledges. Restores asked for before the connection is up wait in a queue that runs once
 * setup succeeds.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.config.BillingKeys
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import config.ProductConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's billing over Google Play Billing: loads the listed products into [productsStateFlow],
 * launches a purchase, restores owned purchases and reports each purchase to [purchaseListener].
 * Only purchased items of the listed products count, and a purchase must also pass [PurchaseVerifier]
 * with the licence key given, else the app's own ([BillingKeys]).
 */
class BillingManager(
    context: Context,
    private val productIds: List<String>,
    private val subscriptionIds: List<String>,
    private val purchaseListener: PurchaseListener,
    private val base64Key: String = BillingKeys.getBillingKey() + BillingKeys.getGoldKeys(),
) : PurchasesUpdatedListener {

    /** The paywalls: all the app's products, with the licence key in two parts. */
    constructor(context: Context, billingKey: String, goldKeys: String, listener: PurchaseListener) :
        this(context, ProductConfig.productIds, ProductConfig.subscriptionIds, listener, billingKey + goldKeys)

    /**
     * Filled by each successful query and never cleared, so the one-time and subscription answers
     * add up.
     */
    private val details = mutableMapOf<String, ProductDetails>()
    /**
     * Starts empty, so collectors see no products until a query answers.
     */
    private val products = MutableStateFlow(Product(emptyList<OneTimePayment>(), emptyList<Subscription>()))
    /**
     * Holds the restores asked for before setup. They run once and are cleared when setup
     * succeeds, and they stay queued while it has not.
     */
    private val whenConnected = mutableListOf<() -> Unit>()
    /**
     * Set only by a successful setup and cleared on disconnect; while it is false, restores are
     * queued.
     */
    private var connected = false
    /**
     * Registers this object as the listener, so purchase results arrive in onPurchasesUpdated.
     */
    private val client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /**
     * The same flow as products; never null here despite the nullable type.
     */
    val productsStateFlow: Flow<Product>? = products

    fun productsFlow(): Flow<Product>? = products

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // A failed setup leaves connected false and the queued restores waiting.
                if (result.responseCode != BillingResponseCode.OK) return
                connected = true
                // Both queries are asynchronous, so queued restores may answer before any product
                // details arrive.
                loadProducts(ProductType.INAPP, productIds)
                loadProducts(ProductType.SUBS, subscriptionIds)
                // Run and then cleared, so each queued restore runs once.
                whenConnected.forEach { it() }
                whenConnected.clear()
            }

            override fun onBillingServiceDisconnected() {
                connected = false
            }
        })
    }

    private fun loadProducts(type: String, ids: List<String>) {
        // No query is sent for an empty list.
        if (ids.isEmpty()) return
        val list = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(list).build()) { result, found ->
            if (result.responseCode != BillingResponseCode.OK) return@queryProductDetailsAsync
            found.forEach { details[it.productId] = it }
            // Rebuilt from every cached product, so each answer publishes the union; a product
            // lands in whichever list it has offers for.
            products.value = Product(details.values.mapNotNull { it.oneTimePayment() }, details.values.mapNotNull { it.subscription() })
        }
    }

    /**
     * Null for a product without a one-time offer, so mapNotNull leaves subscriptions out of that
     * list.
     */
    private fun ProductDetails.oneTimePayment() = oneTimePurchaseOfferDetails?.let {
        OneTimePayment(productId, it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode)
    }

    // An offer's price is its last (recurring) pricing phase, after any trial or intro phase.
    private fun ProductDetails.subscription() = subscriptionOfferDetails?.let { offers ->
        Subscription(productId, offers.groupBy { it.basePlanId }.map { (planId, planOffers) ->
            Subscription.BasePlan(planId, productId, planOffers.map {
                val phase = it.pricingPhases.pricingPhaseList.last()
                // Offers are grouped under their base plan, and an offer without its own id takes
                // the plan id. With phases [free week, 4.99 a month], the offer is priced 4.99
                // monthly.
                Subscription.BasePlan.Offer(
                    it.offerId ?: planId, it.offerToken, it.offerTags, phase.formattedPrice,
                    phase.priceAmountMicros, phase.priceCurrencyCode, phase.billingPeriod,
                )
            })
        })
    }

    /** Starts Play's purchase flow for a loaded product; a subscription needs its offer's token. */
    fun purchase(activity: Activity, baseProductId: String, offerToken: String) {
        // Details come only from a finished query, so an unlisted id, or one asked for too early,
        // fails here without starting a flow.
        val productDetails = details[baseProductId]
            ?: return purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_ERROR, "$baseProductId not loaded", BillingResponseCode.ITEM_UNAVAILABLE)
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // An empty token is for one-time products, which need none.
        if (offerToken.isNotEmpty()) params.setOfferToken(offerToken)
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build())
        // Only a failed launch is reported here; the outcome of a launched flow arrives in
        // onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) {
            purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_ERROR, result.debugMessage, result.responseCode)
        }
    }

    fun launchPurchase(activity: Activity, productId: String, offerToken: String) = purchase(activity, productId, offerToken)

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            // Each purchase in an OK answer is reported on its own; a null list reports nothing.
            BillingResponseCode.OK -> purchases.orEmpty().forEach {
                if (owned(it)) {
                    // The event carries the purchase's first product id.
                    purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_COMPLETE, it.products.firstOrNull(), null)
                } else {
                    // A purchase that fails owned is reported as an error even though Play
                    // answered OK.
                    purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_ERROR, "purchase not completed", result.responseCode)
                }
            }
            BillingResponseCode.USER_CANCELED ->
                purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_CANCELLED, result.debugMessage, result.responseCode)
            else -> purchaseListener.onPurchaseUpdated(PurchaseEvent.PURCHASE_ERROR, result.debugMessage, result.responseCode)
        }
    }

    /**
     * Asks Play for the owned purchases: OneTimeType when a listed one-time product is owned, else
     * SubscriptionType when a listed subscription is, else OtherType. No answer while Play is out of
     * reach.
     */
    fun restorePurchases(onRestored: (PaymentType) -> Unit) {
        // Subscriptions are queried only after the one-time answer, and the one-time result wins
        // when both are owned. If either query fails, onRestored is never called.
        val restore = {
            ownedPurchases(ProductType.INAPP) { oneTime ->
                ownedPurchases(ProductType.SUBS) { subscriptions ->
                    onRestored(
                        when {
                            oneTime -> PaymentType.OneTimeType.INSTANCE
                            subscriptions -> PaymentType.SubscriptionType.INSTANCE
                            else -> PaymentType.OtherType.INSTANCE
                        }
                    )
                }
            }
        }
        // Before setup the restore waits in the queue, and release drops it.
        if (connected) restore() else whenConnected += restore
    }

    /**
     * Owned purchases found here are also acknowledged, through owned.
     */
    private fun ownedPurchases(type: String, onResult: (Boolean) -> Unit) =
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) onResult(purchases.count(::owned) > 0)
        }

    // Purchased, of a listed product and signed by Play; Play refunds a purchase that is
    // not acknowledged within three days.
    private fun owned(purchase: Purchase): Boolean {
        // The state check, a product id in either list, and the signature check against base64Key
        // must all hold; the signature is checked last.
        val owned = PurchaseStates.isPurchased(purchase) &&
            purchase.products.any { it in productIds || it in subscriptionIds } &&
            PurchaseVerifier.INSTANCE.verifyPurchase(base64Key, purchase.originalJson, purchase.signature)
        // Acknowledges without waiting; the result is ignored, and the answer does not depend on
        // it.
        if (owned && !purchase.isAcknowledged) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) {}
        }
        return owned
    }

    fun release() {
        // Queued restores are dropped first, so none of them runs or answers.
        whenConnected.clear()
        client.endConnection()
    }
}
