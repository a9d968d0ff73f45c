package billing

import android.app.Activity
import app.billing.PurchaseListener

/** MainActivity's names for the app's billing (app.billing). */
typealias BillingManager = app.billing.BillingManager

typealias PurchaseEvent = app.billing.PurchaseEvent

/** The pay bar's billing: one one-time product and one subscription. */
fun BillingManager(activity: Activity, oneTimeProductId: String, subscriptionProductId: String, listener: PurchaseListener) =
    app.billing.BillingManager(activity, listOf(oneTimeProductId), listOf(subscriptionProductId), listener)
