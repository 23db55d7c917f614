/*
 * Component contract that takes an order type and a view and yields an `OrderListPresenter`.
 */
package dailyorder

import app.base.ComponentBuilder

interface OrderListPresenterProvider {

  interface Builder : ComponentBuilder<Builder, OrderListPresenterProvider> {

    fun withDailyOrderType(type: OrderType): Builder

    fun withViewable(viewable: OrderListView): Builder
  }

  fun get(): OrderListPresenter
}
