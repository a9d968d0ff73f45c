/*
 * Immutable value holding a one-time product's id, display price string, amount in micros and
 * currency code. Equality, hashing and text are all built from the four fields in declaration
 * order. The constructor rejects null strings up front, so equals and hashCode can use the fields
 * without null handling.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OneTimePayment {

  /**
   * Shared holder whose nested class has no members, so this instance carries no state.
   */
  public static final Companion COMPANION = new Companion(null);

  private final String id;
  private final String originalFormattedPrice;
  private final long priceAmountMicros;
  private final String priceCurrencyCode;

  public OneTimePayment(
      String id,
      String originalFormattedPrice,
      long priceAmountMicros,
      String priceCurrencyCode) {
    // Each null string throws here before any field is set; the long amount has no range check, so
    // zero or negative values are accepted.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(originalFormattedPrice, "originalFormattedPrice");
    Intrinsics.checkNotNullParameter(priceCurrencyCode, "priceCurrencyCode");
    this.id = id;
    this.originalFormattedPrice = originalFormattedPrice;
    this.priceAmountMicros = priceAmountMicros;
    this.priceCurrencyCode = priceCurrencyCode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OneTimePayment)) return false;
    OneTimePayment that = (OneTimePayment) o;
    if (!Intrinsics.areEqual(this.id, that.id)) return false;
    if (!Intrinsics.areEqual(this.originalFormattedPrice, that.originalFormattedPrice)) return false;
    if (this.priceAmountMicros != that.priceAmountMicros) return false;
    if (!Intrinsics.areEqual(this.priceCurrencyCode, that.priceCurrencyCode)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + originalFormattedPrice.hashCode();
    // Long.hashCode folds the high 32 bits into the low ones, so a non-negative amount below 2^31,
    // such as 1990000, contributes itself unchanged.
    result = 31 * result + Long.hashCode(priceAmountMicros);
    result = 31 * result + priceCurrencyCode.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "OneTimePayment(" +
        "id=" + id +
        ", originalFormattedPrice=" + originalFormattedPrice +
        ", priceAmountMicros=" + priceAmountMicros +
        ", priceCurrencyCode=" + priceCurrencyCode +
        ")";
  }

  public static final class Companion {
    private Companion() { }
    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) { this();}
  }
}
