/*
 * Builds the presenter for modifying a VİOP daily order. create() returns a builder that takes a
 * view, the order, a modify type, a lifecycle owner and the app component, and build() checks each
 * and adds a new ViopOrderModifyModule. Each get() has the module make a trade warning map from
 * the app context and portal properties. It then has the module make a view model from the order,
 * type, map and lifecycle owner, and passes these into a new ViopOrderModifyPresenter.
 */
package app.trade.viopmodify

import androidx.lifecycle.LifecycleOwner
import app.base.AppComponent
import app.trade.request4.ViopModifyType
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder
import dagger.internal.Preconditions

/**
 * Builds the VİOP order modify presenter from ViopOrderModifyModule and the app component.
 */
object ViopOrderModifyComponentFactory {

    fun create(): ViopOrderModifyComponent.Builder = Builder()

    private class ComponentImpl(
        private val module: ViopOrderModifyModule,
        private val appComponent: AppComponent,
        private val view: ViopModifyView,
        private val dailyOrder: ViopDailyOrder,
        private val modifyType: ViopModifyType,
        private val lifecycleOwner: LifecycleOwner,
    ) : ViopOrderModifyComponent {

        // Presenter arguments are type, order, view model and view, in that order. A new warning
        // map and view model are requested on every call.
        override fun get(): ViopOrderModifyPresenter = ViopOrderModifyPresenter(
            modifyType,
            dailyOrder,
            module.createViewModel(
                dailyOrder,
                modifyType,
                module.createTradeWarningMap(appComponent.context, appComponent.portalProperty),
                lifecycleOwner
            ),
            view
        )
    }

    private class Builder : ViopOrderModifyComponent.Builder {
        /**
         * The fields are nullable only until build(). Each setter stores a non-null value and
         * returns the same builder through apply.
         */
        private var appComponent: AppComponent? = null
        private var view: ViopModifyView? = null
        private var dailyOrder: ViopDailyOrder? = null
        private var modifyType: ViopModifyType? = null
        private var lifecycleOwner: LifecycleOwner? = null

        override fun setView(view: ViopModifyView): ViopOrderModifyComponent.Builder =
            apply { this.view = Preconditions.checkNotNull(view) }

        override fun setDailyOrder(dailyOrder: ViopDailyOrder): ViopOrderModifyComponent.Builder =
            apply { this.dailyOrder = Preconditions.checkNotNull(dailyOrder) }

        override fun setModifyType(modifyType: ViopModifyType): ViopOrderModifyComponent.Builder =
            apply { this.modifyType = Preconditions.checkNotNull(modifyType) }

        override fun setLifecycleOwner(owner: LifecycleOwner): ViopOrderModifyComponent.Builder =
            apply { this.lifecycleOwner = Preconditions.checkNotNull(owner) }

        override fun applyTo(component: AppComponent): ViopOrderModifyComponent.Builder =
            apply { appComponent = Preconditions.checkNotNull(component) }

        override fun build(): ViopOrderModifyComponent {
            // Each check throws IllegalStateException for an unset value before the !! below is
            // reached, so those !! cannot fail.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
            Preconditions.checkBuilderRequirement(view, ViopModifyView::class.java)
            Preconditions.checkBuilderRequirement(dailyOrder, ViopDailyOrder::class.java)
            Preconditions.checkBuilderRequirement(modifyType, ViopModifyType::class.java)
            Preconditions.checkBuilderRequirement(lifecycleOwner, LifecycleOwner::class.java)
            // A new module is made for each built component; callers cannot supply one.
            return ComponentImpl(
                ViopOrderModifyModule(), appComponent!!, view!!, dailyOrder!!, modifyType!!, lifecycleOwner!!
            )
        }
    }
}
