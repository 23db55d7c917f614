/*
 * Declares how a ModifyOrderPresenter is obtained for one order modification. A caller takes
 * builder(), supplies the modify type, daily order, order parameters, lifecycle owner and view,
 * builds the component, then calls get().
 */
package app.stock.modify

import androidx.lifecycle.LifecycleOwner

import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder

import app.base.ComponentBuilder

import app.trade.request4.OrderModifyType

import trade.stockform.StockOrderParameters

interface ModifyOrderComponent {
    fun get(): ModifyOrderPresenter

    companion object {
        /**
         * Returns DaggerModifyOrderComponent's builder, so the setters below must all be called
         * before building.
         */
        fun builder(): Builder = DaggerModifyOrderComponent.builder()
    }

    interface Builder : ComponentBuilder<Builder, ModifyOrderComponent> {
        fun setModifyRequestType(orderModifyType: OrderModifyType): Builder
        fun setStockDailyOrder(stockDailyOrder: StockDailyOrder): Builder
        fun setStockOrderParameters(stockOrderParameters: StockOrderParameters): Builder
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder
        fun setViewable(viewable: TradeView): Builder
    }
}
