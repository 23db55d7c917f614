/*
 * Builds the order form's presenter by hand. create() returns a fresh builder; callers set the
 * view, lifecycle owner, parameters and app component, and build() checks that all four were given
 * before it returns a holder. The holder's get() makes a TradeOrderPresenter from the view, the
 * parameters and a trade view model. The presenter factory builds that view model from the
 * lifecycle owner and a warning map taken from the app component's context and portal property.
 * Each get() call builds a new warning map, view model and presenter, and nothing is cached
 * between calls.
 */
package viop

import androidx.lifecycle.LifecycleOwner
import app.base.AppComponent
import dagger.internal.Preconditions
import viop.order.TradeOrderPresenter
import viop.order.ViopFormHolder
import viop.order.ViopOrderFormView
import viop.order.ViopOrderParameters
import viop.order.ViopPresenterFactory

/**
 * Builds the VİOP order form's presenter from ViopPresenterFactory and the app component.
 */
object ViopOrderComponentFactory {

    fun create(): ViopFormHolder.Builder = Builder()

    private class ComponentImpl(
        private val factory: ViopPresenterFactory,
        private val appComponent: AppComponent,
        private val view: ViopOrderFormView,
        private val lifecycleOwner: LifecycleOwner,
        private val parameters: ViopOrderParameters,
    ) : ViopFormHolder {

        override fun get(): TradeOrderPresenter = TradeOrderPresenter(
            view,
            parameters,
            factory.createTradeViewModel(
                factory.createWarningMap(appComponent.context, appComponent.portalProperty),
                lifecycleOwner
            )
        )
    }

    private class Builder : ViopFormHolder.Builder {
        private var appComponent: AppComponent? = null
        private var view: ViopOrderFormView? = null
        private var lifecycleOwner: LifecycleOwner? = null
        private var parameters: ViopOrderParameters? = null

        override fun withView(view: ViopOrderFormView): ViopFormHolder.Builder = apply { this.view = Preconditions.checkNotNull(view) }

        override fun withLifecycleOwner(lifecycleOwner: LifecycleOwner): ViopFormHolder.Builder =
            apply { this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner) }

        override fun withParameters(parameters: ViopOrderParameters): ViopFormHolder.Builder =
            apply { this.parameters = Preconditions.checkNotNull(parameters) }

        override fun applyTo(component: AppComponent): ViopFormHolder.Builder = apply { appComponent = Preconditions.checkNotNull(component) }

        /**
         * Setters may be called in any order and more than once, and the last value wins. A
         * builder missing any one of the four fails here with checkBuilderRequirement's exception,
         * before any presenter is made, so the !! casts on the next line cannot throw.
         */
        override fun build(): ViopFormHolder {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
            Preconditions.checkBuilderRequirement(view, ViopOrderFormView::class.java)
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner::class.java)
            Preconditions.checkBuilderRequirement(parameters, ViopOrderParameters::class.java)
            return ComponentImpl(ViopPresenterFactory(), appComponent!!, view!!, lifecycleOwner!!, parameters!!)
        }
    }
}
