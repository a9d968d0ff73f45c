/*
 * Single callback receiving a purchase event together with an error message and a response code.
 */
package app.billing;

public interface PurchaseListener {
  void onPurchaseUpdated(PurchaseEvent result, String errorMessage, Integer responseCode);
}
