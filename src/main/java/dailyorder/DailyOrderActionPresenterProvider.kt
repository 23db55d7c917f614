/*
 * Declares the component that assembles a `DailyOrderActionPresenter`: the `Builder` collects the
 * view, the selected order, the tab id, the lifecycle owner and a delete flag, and `get` returns
 * the built presenter.
 */
package dailyorder

import androidx.lifecycle.LifecycleOwner

import app.base.ComponentBuilder

import com.mirovel.android.core.modulestrade.model.stockdailyorder.DailyOrderDisplay

interface DailyOrderActionPresenterProvider {

  interface Builder : ComponentBuilder<Builder, DailyOrderActionPresenterProvider> {

    /** view */
    fun withViewable(viewable: DailyOrderView2): Builder

    /** seçili emir detayı */
    fun withDailyOrder(dailyOrder: DailyOrderDisplay): Builder

    /** Seçili sekmenin id'si */
    fun withTabId(tabId: String): Builder

    /** Lifecycle owner */
    fun withLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

    /** Silme işlemi yapılacak mı */
    fun withDeleteFlag(delete: Boolean): Builder
  }

  fun get(): DailyOrderActionPresenter
}
