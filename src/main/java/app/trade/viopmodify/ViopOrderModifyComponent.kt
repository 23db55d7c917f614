/*
 * Declares the component that hands out the order modify presenter. Its builder collects the view,
 * the daily order, the modify type and the lifecycle owner.
 */
package app.trade.viopmodify

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder
import app.trade.request4.ViopModifyType
import com.mirovel.android.core.modulestrade.model.viopdailyorder.ViopDailyOrder

interface ViopOrderModifyComponent {
    fun get(): ViopOrderModifyPresenter

    /**
     * Each setter returns the builder, so the calls can be chained before the component is built.
     */
    interface Builder : ComponentBuilder<Builder, ViopOrderModifyComponent> {
        fun setView(view: ViopModifyView): Builder

        fun setDailyOrder(dailyOrder: ViopDailyOrder): Builder

        fun setModifyType(modifyType: ViopModifyType): Builder

        fun setLifecycleOwner(owner: LifecycleOwner): Builder
    }
}
