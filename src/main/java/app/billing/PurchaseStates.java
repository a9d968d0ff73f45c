package app.billing;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;

/**
 * Purchase states
 */
public abstract class PurchaseStates {
  /**
   * True only when getPurchaseState() returns 1; a null purchase throws.
   */
  public static final boolean isPurchased(Purchase $this$isPurchased) {
    Intrinsics.checkNotNullParameter($this$isPurchased, "<this>");
    return $this$isPurchased.getPurchaseState() == 1;
  }
}
