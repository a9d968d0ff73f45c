/*
 * Pairs a product's one-time payment list with its subscription list. Both lists must be non-null
 * and are compared by list equality, so element order and element equality both matter.
 */
package app.billing;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Product {

  private final List oneTimePayments; // List<OneTimePayment>
  private final List subscriptions;   // List<Subscription>

  public Product(
      List oneTimePayments,List subscriptions) {
    Intrinsics.checkNotNullParameter(oneTimePayments, "oneTimePayments");
    Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");

    // The lists are kept by reference, not copied.
    this.oneTimePayments = oneTimePayments;
    this.subscriptions = subscriptions;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Product)) return false;
    Product product = (Product) o;

    if (!Intrinsics.areEqual(oneTimePayments, product.oneTimePayments)) return false;
    if (!Intrinsics.areEqual(subscriptions, product.subscriptions)) return false;

    return true;
  }

  @Override public int hashCode() {
    int result = oneTimePayments.hashCode();
    result = 31 * result + subscriptions.hashCode();
    return result;
  }

  @Override public String toString() {
    return "Product(" +
        "oneTimePayments=" + oneTimePayments +
        ", subscriptions=" + subscriptions +
        ")";
  }

  public Product(
      List oneTimePayments,
      List subscriptions,
      int mask,
      DefaultConstructorMarker marker) {
    // Bit 1 of mask swaps oneTimePayments for an empty list and bit 2 does the same for
    // subscriptions; mask 3 empties both whatever was passed, while mask 2 keeps the given
    // oneTimePayments.
    this(
        (mask & 1) != 0 ? CollectionsKt.emptyList() : oneTimePayments,
        (mask & 2) != 0 ? CollectionsKt.emptyList() : subscriptions
    );
  }

  public final List<Subscription> getSubscriptions() {
    return this.subscriptions;
  }
}
