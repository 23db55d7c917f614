package app.trade.orders;

import inject.ProviderFactory;

import orderconfig.HistoricalPartitioner;

import precondition.ObjectProviders;

public final class StreamSourceProvider implements ProviderFactory {
  /**
   * Supplies a new HistoricalPartitioner per call; a null result is rejected.
   */
  public static HistoricalPartitioner provide(StockModule instance) {
    return ObjectProviders.checkNotNullFromProvides(instance.getStreamSource());
  }
}
