/*
 * Describes a component that supplies a TradeOrderPresenter. Its Builder takes a form view, a
 * lifecycle owner and starting order parameters before it builds.
 */
package viop.order

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder

interface ViopFormHolder {

    fun get(): TradeOrderPresenter

    interface Builder : ComponentBuilder<Builder, ViopFormHolder> {

        fun withView(view: ViopOrderFormView): Builder

        fun withLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

        fun withParameters(parameters: ViopOrderParameters): Builder
    }
}
