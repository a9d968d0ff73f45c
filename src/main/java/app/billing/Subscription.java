/*
 * Immutable three-level catalogue model. A Subscription holds an id and its base plans; each
 * BasePlan holds its own id, its parent subscription id and its offers; each Offer carries a
 * purchase token, tags and price details. Every constructor rejects null arguments and keeps lists
 * by reference, so equals and hashCode at each level walk down through the nested lists. The
 * parent link in BasePlan is a plain string, and nothing here checks that it matches the
 * Subscription holding it.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Subscription {

  private final String id;
  /**
   * Raw list expected to hold BasePlan elements; getBasePlans returns it typed as List<BasePlan>,
   * so a wrong element type only fails when a caller reads an element.
   */
  private final List basePlans; // List<BasePlan>

  public Subscription(String id, List basePlans) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(basePlans, "basePlans");

    this.id = id;
    this.basePlans = basePlans;
  }

  public final List<BasePlan> getBasePlans() {
    return this.basePlans;
  }

  public final String getId() {
    return this.id;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof Subscription) {
      Subscription subscription = (Subscription) o;
      // Equal only when the ids match and the base plan lists are equal element by element in
      // order, which in turn compares each plan's offers.
      return Intrinsics.areEqual(this.id, subscription.id)
          && Intrinsics.areEqual(this.basePlans, subscription.basePlans);
    }

    return false;
  }

  public final int hashCode() {
    final String id = this.id;
    String idValue = id;
    // Example: id "a" hashes to 97 and an empty plan list to 1, giving 31 * 97 + 1 = 3008.
    int result = idValue.hashCode();
    result = 31 * result + this.basePlans.hashCode();
    return result;
  }

  public final String toString() {
    return "Subscription(id=" + this.id + ", basePlans=" + this.basePlans + ")";
  }

  /**
   * One pricing plan inside a subscription, identified by its own id plus the subscriptionId
   * string of its parent.
   */
  public static final class BasePlan {

    private final String id;
    private final String subscriptionId;
    private final List offers;

    public BasePlan(String id, String subscriptionId, List offers) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
      Intrinsics.checkNotNullParameter(offers, "offers");

      this.id = id;
      this.subscriptionId = subscriptionId;
      this.offers = offers;
    }

    public final String getId() {
      return this.id;
    }

    public final List<Offer> getOffers() {
      return this.offers;
    }

    public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof BasePlan)) return false;
      BasePlan basePlan = (BasePlan) o;
      String id = this.id;
      String idValue = id;

      if (!Intrinsics.areEqual(idValue, basePlan.id)) return false;

      // subscriptionId takes part in equality, so two plans with the same id and offers under
      // different subscriptions are not equal.
      boolean subscriptionIdEquals = Intrinsics.areEqual(this.subscriptionId, basePlan.subscriptionId);
      if (!subscriptionIdEquals) return false;

      final boolean offersEqual = Intrinsics.areEqual(this.offers, basePlan.offers);
      if (!offersEqual) return false;

      return true;
    }

    public final int hashCode() {
      final int idHash = this.id.hashCode();
      int result = idHash;
      int current = result;
      // Uses the same 31-multiplier scheme as Subscription, folding in id, subscriptionId and
      // offers in that order; changing the order would change every hash value.
      int withSubscriptionId = 31 * current + this.subscriptionId.hashCode();
      result = withSubscriptionId;
      int withOffers = 31 * result + this.offers.hashCode();

      return withOffers;
    }

    public final String toString() {
      return "BasePlan(id=" + this.id + ", subscriptionId=" + this.subscriptionId + ", offers=" + this.offers + ")";
    }

    /**
     * A purchasable offer of a base plan; only the formatted price and the token have getters.
     */
    public static final class Offer {

      /**
       * Holder with no members, like the one in OneTimePayment.
       */
      public static final Companion COMPANION = new Companion(null);

      private final String id;
      private final String token;
      private final List tags;
      private final String originalFormattedPrice;
      private final long priceAmountMicros;
      private final String priceCurrencyCode;
      private final String billingPeriod;

      public Offer(
          String id,
          String token,
          List tags,
          String originalFormattedPrice,
          long priceAmountMicros,
          String priceCurrencyCode, String billingPeriod
      ) {
        // Every reference argument must be non-null; priceAmountMicros and the tag list contents
        // are not checked, so an empty tag list is valid.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(originalFormattedPrice, "originalFormattedPrice");
        Intrinsics.checkNotNullParameter(priceCurrencyCode, "priceCurrencyCode");
        Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");

        this.id = id;
        this.token = token;
        this.tags = tags;
        this.originalFormattedPrice = originalFormattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.billingPeriod = billingPeriod;
      }

      public final String getOriginalFormattedPrice() {
        return this.originalFormattedPrice;
      }

      public final String getToken() {
        return this.token;
      }

      public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Offer)) return false;
        Offer offer = (Offer) o;
        if (!Intrinsics.areEqual(this.id, offer.id)) return false;
        if (!Intrinsics.areEqual(this.token, offer.token)) return false;
        if (!Intrinsics.areEqual(this.tags, offer.tags)) return false;
        if (!Intrinsics.areEqual(this.originalFormattedPrice, offer.originalFormattedPrice)) return false;
        // All seven fields take part, including the token, so two offers with identical prices but
        // different tokens are distinct.
        if (this.priceAmountMicros != offer.priceAmountMicros) return false;
        if (!Intrinsics.areEqual(this.priceCurrencyCode, offer.priceCurrencyCode)) return false;
        if (!Intrinsics.areEqual(this.billingPeriod, offer.billingPeriod)) return false;
        return true;
      }

      public final int hashCode() {
        int idHash = this.id.hashCode();
        int result = idHash;
        int current = result;
        // Each step multiplies the running hash by 31 and adds the next field's hash, in
        // declaration order: id, token, tags, formatted price, amount via Long.hashCode, currency,
        // then billing period.
        int withToken = 31 * current + this.token.hashCode();
        result = withToken;
        int afterToken = result;
        int withTags = 31 * afterToken + this.tags.hashCode();
        result = withTags;
        int afterTags = result;
        int withPrice = 31 * afterTags + this.originalFormattedPrice.hashCode();
        result = withPrice;
        int afterPrice = result;
        int withAmount = 31 * afterPrice + Long.hashCode(this.priceAmountMicros);
        result = withAmount;
        int afterAmount = result;
        int withCurrency = 31 * afterAmount + this.priceCurrencyCode.hashCode();
        result = withCurrency;
        int afterCurrency = result;
        int withPeriod = 31 * afterCurrency + this.billingPeriod.hashCode();
        result = withPeriod;
        int finalResult = result;

        return finalResult;
      }

      public final String toString() {
        return "Offer(" +
            "id=" + id +
            ", token=" + token +
            ", tags=" + tags +
            ", originalFormattedPrice=" + originalFormattedPrice +
            ", priceAmountMicros=" + priceAmountMicros +
            ", priceCurrencyCode=" + priceCurrencyCode +
            ", billingPeriod=" + billingPeriod +
            ")";
      }

      public static final class Companion {
        private Companion() { }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }
      }
    }
  }
}
