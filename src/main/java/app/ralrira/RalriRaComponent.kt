package app.ralrira

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.Symbol

/**
 * get returns the presenter built from the viewable, lifecycle owner and symbol given to the
 * builder.
 */
internal interface RalriRaComponent {
  operator fun get(): RalriRaPresenter3


  interface RalriRaComponentBuilder : ComponentBuilder<RalriRaComponentBuilder, RalriRaComponent> {
    fun setViewable(viewable: RalriRaView): RalriRaComponentBuilder
    fun setLifecycleOwner(fragment: LifecycleOwner): RalriRaComponentBuilder
    fun setSymbol(symbol: Symbol): RalriRaComponentBuilder
  }
}
