/*
 * Adapts StockOrderPresenterBuilder to the StockOrderComponentBuilder interface. Each setter
 * forwards its value to the Java builder and returns this. build() delegates, so the Java
 * builder's null checks and required-field checks apply unchanged.
 */
package trade.component

import androidx.lifecycle.LifecycleOwner
import app.base.AppComponent
import trade.stockform.StockOrderComponent
import trade.stockform.StockOrderParameters
import trade.stockform.StockOrderPresenterBuilder
import trade.stockform.StockOrderView

/**
 * StockOrderComponent builder in the setter style; builds through StockOrderPresenterBuilder.
 */
class StockOrderComponentBuilderImpl : StockOrderComponent.StockOrderComponentBuilder {

    private val builder = StockOrderPresenterBuilder.builder()

    override fun setParameters(parameters: StockOrderParameters) = apply { builder.parameters(parameters) }

    override fun setView(view: StockOrderView) = apply { builder.view(view) }

    /**
     * The lifecycle owner is passed to the Java builder's context() setter.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) = apply { builder.context(lifecycleOwner) }

    override fun applyTo(component: AppComponent) = apply { builder.component(component) }

    override fun build(): StockOrderComponent = builder.build()
}
