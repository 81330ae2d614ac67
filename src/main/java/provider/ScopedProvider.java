package provider;

import javax.inject.Provider;

/**
 * A {@link Provider} that asks its delegate only once and then keeps returning the same
 * instance. This Provider is thread safe.
 */
public final class ScopedProvider implements Provider {

  /**
   * Sentinel that no delegate result can equal, so a null from the delegate is cached like any
   * other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Object instance;
  public volatile Factory delegate;

  /**
   * Builds a caching provider around a delegate.
   */
  public static Provider create(Factory delegate) {

    Provider provider;

    // A delegate that already caches is returned unchanged rather than wrapped a second time.
    if ((Object) delegate instanceof ScopedProvider) {
      provider = (Provider) delegate;
    } else {
      ScopedProvider sp = new ScopedProvider();
      sp.instance = UNINITIALIZED;
      sp.delegate = delegate;
      provider = sp;
    }

    return provider;
  }

  @Override
  public final Object get() {
    Object reference = instance;

    // The unlocked read skips the lock once a value is cached; the locked re-read stops a second
    // thread from calling the delegate again.
    if (reference == UNINITIALIZED) {
      synchronized (this) {
        reference = instance;
        if (reference == UNINITIALIZED) {
          reference = delegate.get();

          // The delegate may have called get() on this provider and stored a value during the call
          // above.
          Object oldReference = instance;

          if (oldReference != UNINITIALIZED && oldReference != reference) {
            // throw in case of recursive calls.
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + oldReference
                    + " & "
                    + reference
                    + ". This is likely due to a circular dependency.");
          }
          // Publishing through the volatile field makes the value visible to later unlocked reads.
          instance = reference;

          // The delegate is no longer needed.
          delegate = null;
        }
      }
    }

    return reference;
  }
}
