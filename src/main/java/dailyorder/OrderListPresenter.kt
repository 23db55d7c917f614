/*
 * Loads the tab definitions for one order type and hands the view a chosen tab together with the
 * full list. The order type picks the source adapter. The `Single` is only built when `load` reads
 * `dailyOrdersSingle`, and its result or error goes to `OrderListView`.
 */
package dailyorder

import android.annotation.SuppressLint

import app.base.ErrorMessages

import com.mirovel.android.core.configuration.trademodel.TabDefinition

import io.reactivex.Single

import app.util.RxSubscribe

class OrderListPresenter constructor(
  private val viewable: OrderListView,
  private val dailyOrderType: OrderType,
  private val stockDailyOrderRxAdapter: StockDailyOrderRxAdapter,
  private val viopDailyOrderRxAdapter: ViopDailyOrderRxAdapter
) {

  private val dailyOrdersSingle: Single<Pair<TabDefinition, List<TabDefinition>>>
    get() {

      // The `when` is exhaustive over both `OrderType` values, so adding a value forces a branch
      // here.
      val tabsSingle: Single<List<TabDefinition>> = when (dailyOrderType) {
        OrderType.VIOP -> viopDailyOrderRxAdapter.getTabDefinitions()
        OrderType.STOCK -> stockDailyOrderRxAdapter.tabDefinitions()
      }

      // The tab whose id is "2" is preferred, otherwise the last one is used. Ids ["1","2","3"]
      // select "2", and ["1","3"] selects "3". An empty list makes `last()` throw, which reaches
      // the view through `showError`.
      return tabsSingle.map { tabs ->

        val selectedTab = tabs.firstOrNull { "2" == it.id } ?: tabs.last()

        Pair(selectedTab, tabs)
      }
    }


  @SuppressLint("CheckResult")
  fun load() {

    RxSubscribe.observe(dailyOrdersSingle)
      .subscribe(
          { (first, second) ->
            viewable.showOrders(first, second)
          },
          { throwable ->
            viewable.showError(throwable, ErrorMessages.getThrowableMessage(throwable))
          }
      )
  }
}
