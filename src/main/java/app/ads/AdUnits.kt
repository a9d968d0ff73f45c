/*
 * Both lists are read from ProductConfig on every call: primaryIds gives productIds and
 * fallbackIds gives subscriptionIds.
 */
package app.ads

import config.ProductConfig

/**
 * The product ids the start-up purchase check (app.billing.AdController in App) looks for: the
 * one-time products, then the subscriptions, as the paywalls and the pay bar sell them.
 */
object AdUnits {
    fun primaryIds(): List<String> = ProductConfig.productIds

    fun fallbackIds(): List<String> = ProductConfig.subscriptionIds
}
