package app.trade.orders;

import orderconfig.HistoricalPartitioner;

import dagger.internal.Preconditions;

public final class StreamSourceProvider {
  /**
   * Supplies a new HistoricalPartitioner per call; a null result is rejected.
   */
  public static HistoricalPartitioner provide(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStreamSource());
  }
}
