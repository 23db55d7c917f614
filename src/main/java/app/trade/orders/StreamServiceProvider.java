package app.trade.orders;

import history.ViopOrderHistoryRequest;

import dagger.internal.Preconditions;

public final class StreamServiceProvider {
  /**
   * Supplies a new ViopOrderHistoryRequest per call; a null result is rejected.
   */
  public static ViopOrderHistoryRequest provide(
      ViopModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStreamService());
  }
}
