/*
 * Two compile-time string constants, read together as the two parts of one key.
 */
package app.utils

/**
 * The two parts of the Play licence key that the onboarding paywall verifies purchases with; not in
 * this source (see app.config.BillingKeys), so empty.
 */
object PreffUtils {
    const val CONNECTION_KEY_PART1 = ""
    const val CONNECTION_KEY_PART2 = ""
}
