/*
 * Lists the product ids that the billing code asks for, split into one-time products and
 * subscriptions. Each list starts with its named primary id.
 */
package config

/** The app's Play products: the pay bar's one-time purchase and the paywalls' subscriptions. */
object ProductConfig {
    const val primaryId = "burger_pay"
    const val secondaryId = "main_subscription"

    /** Everything the app sells: what the paywalls load and what counts as premium when owned. */
    val productIds = listOf(primaryId, "specialoffer_070823")
    val subscriptionIds = listOf(secondaryId, "onboard_subscription")
}
