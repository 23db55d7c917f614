/*
 * Factory methods for the modify screen. One builds a ValidationMessageResolver from a context and
 * portal properties. The other builds a ViopModifyPresenter from the order, the modify type, that
 * resolver and a lifecycle owner.
 */
package app.trade.viopmodify

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.config.PortalProperties
import app.trade.request4.ViopModifyType
import app.trademenu.ValidationMessageResolver
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder

class ViopOrderModifyModule {

    /**
     * The tradeWarningMap argument has the type that createTradeWarningMap returns, so that
     * method's result can be passed in here.
     */
    fun createViewModel(
        viopDailyOrder: ViopDailyOrder,
        viopModifyType: ViopModifyType,
        tradeWarningMap: ValidationMessageResolver,
        lifecycleOwner: LifecycleOwner
    ): ViopModifyPresenter =
        ViopModifyPresenter(viopDailyOrder, viopModifyType, tradeWarningMap, lifecycleOwner)

    fun createTradeWarningMap(
        context: Context,
        portalProperty: PortalProperties
    ): ValidationMessageResolver =
        ValidationMessageResolver(context, portalProperty)
}
