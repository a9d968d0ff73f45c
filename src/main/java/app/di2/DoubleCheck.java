/*
 * Caches the first object a wrapped Provider returns, using double-checked locking on a volatile
 * field so later get calls skip the lock, and drops the wrapped provider once the object is
 * stored.
 */
package app.di2;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider delegate;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider delegate) {
    this.delegate = delegate;
  }

  public static Provider provider(Provider provider) {
    NullChecks.checkNotNull(provider);

    // Returns an existing DoubleCheck unchanged, so wrapping twice never adds a second cache
    // layer.
    if (provider instanceof DoubleCheck) {
      return provider;
    }

    return new DoubleCheck(provider);
  }

  // Fails when a recursive call has already stored an instance other than the new one.
  public static Object checkRecursion(Object returnedInstance, Object newInstance) {
    if (returnedInstance != UNINITIALIZED && returnedInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + returnedInstance
              + " & "
              + newInstance
              + ". This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // The lock is reentrant, so if delegate.get() called back into this get, that inner call
          // has already stored an instance; a different result then throws.
          instance = checkRecursion(instance, result);
          /* Null out the reference to the provider. */
          delegate = null;
        }
      }
    }
    return result;
  }
}
