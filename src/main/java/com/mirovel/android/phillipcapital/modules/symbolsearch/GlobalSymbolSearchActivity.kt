/*
 * A search screen that opens RalriRaActivity for whichever symbol the user picks, with selection
 * taking effect immediately and no OK button. The presenter is built lazily from
 * SymbolSearchComponentFactory in RETURN_ALL mode, using the permission from modulePermission. The
 * base class returns null for that permission, and subclasses can override it.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import app.base.AppComponentHolder
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode
import com.mirovel.android.phillipcapital.modules.ralrira.RalriRaActivity
import app.symbolsearch.SelectionMode
import app.symbolsearch.SymbolSearchActions
import symbolsearch.SymbolSearchComponentFactory
import app.symbolsearch.SymbolSearchPresenter2

open class GlobalSymbolSearchActivity : BaseSymbolSearchActivity() {

  /**
   * modulePermission is read only on the first access, after construction, so a subclass override
   * is already in effect when the builder uses it.
   */
  private val lazySearchComponent: SymbolSearchPresenter2 by lazy {
    SymbolSearchComponentFactory.builder()
        .setMode(SymbolSearchMode.RETURN_ALL)
        .setPermission(modulePermission)
        .setViewable(this)
        .applyTo(AppComponentHolder.component)
        .build()
        .get()
  }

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
    // This activity does not finish here, so going back from the started screen returns to this
    // search.
    val dispatchables = RalriRaActivity.createIntent(this@GlobalSymbolSearchActivity, symbol)
    startActivity(dispatchables)
  }

  override fun onConfirmSelection() {}

  /**
   * An open hook for subclasses. It is read once, when the presenter is built, so a value that
   * changes later never reaches the presenter.
   */
  open val modulePermission: ModulePermission?
    get() = null

  override fun getDefaultHint() =
      "Girdiğiniz kelimeye uygun sembol bulunamadı. Farklı bir kelime girerek tekrar deneyebilirsiniz."

  override fun getPresenter(): SymbolSearchActions {
    return searchComponent
  }

  override fun isSelectImmediately(): Boolean {
    return true

  }

  override fun getSymbolRepository(): SelectionMode {
    return SelectionMode.SINGLE
  }

  override fun isLocalSearchEnabled(): Boolean {
    return true
  }

  /**
   * A getter over the lazy delegate, so every call returns the same presenter instance.
   */
  private val searchComponent: SymbolSearchPresenter2
      get() = lazySearchComponent
}
