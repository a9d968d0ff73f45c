/*
 * Returns its argument unchanged, so a check fits inside an expression; null throws a
 * NullPointerException without a message.
 */
package app.di2;

/**
 * Argument checks for the providers.
 */
final class NullChecks {
  private NullChecks() {
  }

  static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
