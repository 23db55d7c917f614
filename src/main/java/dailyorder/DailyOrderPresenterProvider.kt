/*
 * Supplies a DailyOrderPresenter whose view, order type and tab id are set through the builder's
 * with-methods.
 */
package dailyorder

import app.base.ComponentBuilder

interface DailyOrderPresenterProvider {

    fun get(): DailyOrderPresenter

    interface DailyOrderPresenterBuilder :
        ComponentBuilder<DailyOrderPresenterBuilder, DailyOrderPresenterProvider> {
        fun withView(view: DailyOrderView): DailyOrderPresenterBuilder
        fun withDailyOrderType(dailyOrderType: OrderType): DailyOrderPresenterBuilder
        fun withTabId(tabId: String): DailyOrderPresenterBuilder
    }
}
