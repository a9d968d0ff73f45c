/*
 * Three purchase outcomes, each a bare constant with no attached data.
 */
package app.billing

/** What became of a purchase, as [PurchaseListener.onPurchaseUpdated] reports it. */
enum class PurchaseEvent {
    PURCHASE_COMPLETE,
    PURCHASE_CANCELLED,
    PURCHASE_ERROR,
}
