/*
 * Lets the user pick one symbol for an alarm setup and returns it to the calling screen as an
 * activity result. The overridden flags configure the base search screen: the OK button is hidden,
 * market selection is shown, local search is on and selection is single. Queries go to a presenter
 * that is built lazily on first use. A chosen symbol is copied, wrapped with Parceler under
 * EXTRAS_ALARM_SETUP_SYMBOL and set as a RESULT_OK result, and then the activity finishes.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import android.app.Activity
import android.content.Intent
import app.base.AppComponentHolder
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.WidgetType
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode
import core.MirovelCore
import org.parceler.Parcels
import app.symbolsearch.SelectionMode
import app.symbolsearch.SymbolSearchActions
import symbolsearch.SymbolSearchComponentFactory
import app.symbolsearch.SymbolSearchPresenter2

class AddAlertSymbolSearchActivity : BaseSymbolSearchActivity() {

  /**
   * This runs on the first access of searchComponent, so the alarm entry of modulePermissionMap is
   * read from the core service at that moment, not when the activity is constructed.
   */
  private val lazySearchComponent = lazy {
    SymbolSearchComponentFactory.builder()
        .setMode(SymbolSearchMode.RETURN_ALL)
        .setPermission(MirovelCore.getServiceF().modulePermissionMap[WidgetType.ALARM])
        .setViewable(this)
        .applyTo(AppComponentHolder.component)
        .build()
        .get()
  }

  private val searchComponent: SymbolSearchPresenter2 by lazySearchComponent

  override fun getTitleText(): String {
    return "SEMBOL SEÇ"
  }

  override fun isOkVisible(): Boolean {
    return false
  }

  override fun isMarketSelectVisible(): Boolean {
    return true
  }

  override fun isSymbolAllowed(symbol: Symbol): Boolean {
    return false
  }

  override fun onSymbolSelected(symbol: Symbol) {
    // A clone is wrapped instead of the incoming instance, so the receiver gets its own object and
    // not the one the search list holds.
    val model = Symbol.createClone(symbol)
    Intent().apply {
      putExtra(
          EXTRAS_ALARM_SETUP_SYMBOL, Parcels.wrap(Symbol::class.java, model)
      )
    }.run {
      setResult(Activity.RESULT_OK, this)
      // The call is qualified with the activity label because the receiver inside run is the
      // Intent.
      this@AddAlertSymbolSearchActivity.finish()
    }
  }

  override fun onConfirmSelection() {}

  override fun getDefaultHint() =
      "Girdiğiniz kelimeye uygun sembol bulunamadı. Farklı bir kelime girerek tekrar deneyebilirsiniz."

  override fun getPresenter(): SymbolSearchActions {
    return searchComponent
  }

  override fun isSelectImmediately(): Boolean {
    return false

  }

  override fun getSymbolRepository(): SelectionMode {
    return SelectionMode.SINGLE
  }

  override fun isLocalSearchEnabled(): Boolean {
    return true
  }

  companion object {
    const val EXTRAS_ALARM_SETUP_SYMBOL = "EXTRAS_ALARM_SETUP_SYMBOL"
  }
}
