/*
 * Declares a component that yields a RalriRaPresenter3, with a builder type whose setters each
 * return the builder so the view, lifecycle owner and optional Symbol can be chained.
 */
package app.ralrira

import androidx.lifecycle.LifecycleOwner
import app.base.ComponentBuilder
import com.mirovel.android.core.configuration.model.Symbol

internal interface ScreenComponent {
  fun get(): RalriRaPresenter3


  interface ScreenComponentBuilder : ComponentBuilder<ScreenComponentBuilder, ScreenComponent> {
    fun setViewable(viewable: RalriRaView): ScreenComponentBuilder
    fun setLifecycleOwner(fragment: LifecycleOwner): ScreenComponentBuilder
    fun setSymbol(symbol: Symbol?): ScreenComponentBuilder
  }
}
