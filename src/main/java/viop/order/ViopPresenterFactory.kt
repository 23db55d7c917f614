/*
 * Builds a ViopTradeViewModel and the ValidationMessageResolver it depends on. Create the resolver
 * first from a context and portal properties. Then pass it, together with a lifecycle owner, to
 * createTradeViewModel.
 */
package viop.order

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.config.PortalProperties
import app.trademenu.ValidationMessageResolver

internal class ViopPresenterFactory {

    fun createTradeViewModel(
        tradeWarningMap: ValidationMessageResolver,
        lifecycleOwner: LifecycleOwner,
    ): ViopTradeViewModel {
        return ViopTradeViewModel(
            tradeWarningMap = tradeWarningMap,
            lifecycleOwner = lifecycleOwner
        )
    }

    fun createWarningMap(
        context: Context,
        portalProperty: PortalProperties,
    ): ValidationMessageResolver {
        return ValidationMessageResolver(
            context = context,
            portalProperty = portalProperty
        )
    }
}
