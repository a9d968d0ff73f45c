/*
 * Two accessors each return a fixed string constant; the object holds no state of its own.
 */
package app.config

/**
 * The two parts of the app's Play licence key (base64 RSA public key) that purchases on the main
 * paywall are verified with. The key belongs to the app's Play console and is not in this source:
 * empty parts verify nothing, so no purchase passes.
 */
object BillingKeys {
    fun getBillingKey() = ""

    fun getGoldKeys() = ""
}
