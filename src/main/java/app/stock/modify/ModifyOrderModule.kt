/*
 * Creates the collaborators ModifyOrderPresenter needs from the values handed to the component
 * builder. These are the depth presenter, the validation message resolver, and the
 * StockOrderPresenter that owns the order feed.
 */
package app.stock.modify

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import app.config.PortalProperties

import app.galvono.SeldaLixPresenter2

import app.trademenu.ValidationMessageResolver

import app.trade.request4.OrderModifyType

import com.mirovel.android.core.configuration.model.WidgetType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulestrade.model.stockdailyorder.StockDailyOrder

import trade.stockform.StockOrderParameters

import app.storage.PreferenceStore

class ModifyOrderModule {

    fun createSeldaLixRxAdapter(stockOrderParameters: StockOrderParameters, portalProperty: PortalProperties, storageManager: PreferenceStore, lifecycleOwner: LifecycleOwner): SeldaLixPresenter2 {
        // When the order parameters carry no symbol, Symbol.EMPTY is passed instead. The
        // permission handed over is whatever the portal's module map holds for WidgetType.DEPTH.
        return SeldaLixPresenter2(stockOrderParameters.symbol ?: Symbol.EMPTY, portalProperty.modulePermissionMap[WidgetType.DEPTH], storageManager, lifecycleOwner)
    }


    fun createTradeWarningMap(context: Context, portalProperty: PortalProperties): ValidationMessageResolver = ValidationMessageResolver(context, portalProperty)


    /**
     * The arguments go in as daily order first and modify type second, which differs from the
     * order of this function's own parameters.
     */
    fun createRxAdapter(stockDailyOrder: StockDailyOrder,modifyRequestType: OrderModifyType, tradeWarningMap: ValidationMessageResolver, lifecycleOwner: LifecycleOwner): StockOrderPresenter =
            StockOrderPresenter(stockDailyOrder , modifyRequestType,tradeWarningMap, lifecycleOwner)

}
