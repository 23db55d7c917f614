/*
 * Declares a component that hands out a StockOrderForm, with a builder that is given the order
 * parameters, the view and a lifecycle owner.
 */
package trade.stockform

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder

interface StockOrderComponent {

    fun get(): StockOrderForm

    interface StockOrderComponentBuilder : ComponentBuilder<StockOrderComponentBuilder, StockOrderComponent> {

        fun setParameters(parameters: StockOrderParameters): StockOrderComponentBuilder

        fun setView(view: StockOrderView): StockOrderComponentBuilder

        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): StockOrderComponentBuilder
    }
}
