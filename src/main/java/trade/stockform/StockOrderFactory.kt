/*
 * Creates the pieces a stock order screen needs: a component builder, a presenter bound to one
 * order kind, and a message resolver built from a context and portal properties.
 */
package trade.stockform

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.config.PortalProperties
import app.trade.request4.OrderKind
import app.trademenu.ValidationMessageResolver
import trade.component.StockOrderComponentBuilderImpl

class StockOrderFactory {

    fun createComponentBuilder(): StockOrderComponentBuilderImpl {
        return StockOrderComponentBuilderImpl()
    }

    fun createPresenter(parameters: StockOrderParameters,
                        tradeWarningMap: ValidationMessageResolver,
                        lifecycleOwner: LifecycleOwner): StockOrderPresenter {
        // A null requestType falls back to OrderKind.NORMAL, so the presenter always gets a
        // non-null order kind.
        return StockOrderPresenter(
            parameters.requestType ?: OrderKind.NORMAL,
            tradeWarningMap,
            lifecycleOwner
        )
    }

    fun createTradeWarningMap(context: Context, portalProperty: PortalProperties): ValidationMessageResolver {
        return ValidationMessageResolver(context, portalProperty)
    }
}
