/*
 * premOfferSubList always returns an empty list; only one product ID is listed.
 */
package app.offers

/** The products of the special offer dialog. */
object OfferCatalog {
    fun premOfferProductList() = listOf("specialoffer_070823")

    fun premOfferSubList() = emptyList<String>()
}
