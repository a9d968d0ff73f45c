package app.ads

/**
 * The product ids the start-up purchase check (app.billing.AdController in App) looks for: the
 * subscriptions the paywalls sell (PremActivity, PremOnboardingActivity), and ids to fall back on,
 * of which the app has none.
 */
object AdUnits {
    fun primaryIds(): List<String> = listOf("main_subscription", "onboard_subscription")

    fun fallbackIds(): List<String> = emptyList()
}
