/*
 * Factory that returns a fresh stock or VIOP daily-order adapter on each call.
 */
package dailyorder

class OrderAdapterModule {

  fun createStockDailyOrderRxAdapter(): StockDailyOrderRxAdapter {
    return StockDailyOrderRxAdapter()
  }

  fun createViopDailyOrderRxAdapter(): ViopDailyOrderRxAdapter {
    return ViopDailyOrderRxAdapter()
  }
}
