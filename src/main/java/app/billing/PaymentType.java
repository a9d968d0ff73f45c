/*
 * Fixed set of three payment kinds, each a stateless singleton held in INSTANCE; since they carry
 * no data, callers can tell kinds apart by instanceof or by comparing against INSTANCE.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PaymentType {
  private PaymentType() { }

  /**
   * Subclasses pass null to this marker overload to reach the private constructor.
   */
  public PaymentType(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }

  public static final class OneTimeType extends PaymentType {
    public static final OneTimeType INSTANCE = new OneTimeType();

    private OneTimeType() { super(null); }
  }

  public static final class SubscriptionType extends PaymentType {
    public static final SubscriptionType INSTANCE = new SubscriptionType();

    private SubscriptionType() { super(null); }
  }

  public static final class OtherType extends PaymentType {
    public static final OtherType INSTANCE = new OtherType();

    private OtherType() { super(null); }
  }
}
