package app.trade.orders;

import history.ViopOrderHistoryRequest;

import inject.ProviderFactory;

import precondition.ObjectProviders;

public final class StreamServiceProvider implements ProviderFactory {
  /**
   * Supplies a new ViopOrderHistoryRequest per call; a null result is rejected.
   */
  public static ViopOrderHistoryRequest provide(
      ViopModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getStreamService());
  }
}
