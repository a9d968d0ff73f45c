/*
 * Builds a BillingManager for the given lists and asks it once, at construction, for the owned
 * purchases; any answer but OtherType counts as premium.
 */
package app.billing

import android.content.Context

/**
 * The startup purchase check: asks Play whether one of the listed products is owned and answers
 * [onAdilAvailability] with true (premium) or false; no answer while Play is out of reach.
 */
class AdController(
    context: Context,
    primaryId: List<String>,
    backupId: List<String>,
    onAdilAvailability: (Boolean) -> Unit,
) {
    /**
     * Purchase events are ignored here; only the restore answer matters.
     */
    private val billing = BillingManager(context, primaryId, backupId, PurchaseListener { _, _, _ -> })

    init {
        billing.restorePurchases { onAdilAvailability(it != PaymentType.OtherType.INSTANCE) }
    }

    /**
     * Ends the connection and drops a restore still waiting for it, so no answer comes after stop.
     */
    fun stop() = billing.release()
}
