/*
 * Edits the symbol list of a named user page: the user marks several symbols and then confirms to
 * save them. The page name comes from the EXTRAS_MY_PAGE_NAME intent extra and serves both as the
 * title and as input to the MyPageEditPresenter, which is built lazily on first access. The
 * selection, the allowed check and the confirmation are each forwarded to that presenter. Back and
 * refresh both finish the activity, and back also reports RESULT_OK.
 */
package com.mirovel.android.phillipcapital.modules.symbolsearch

import android.app.Activity
import android.content.Intent
import app.base.AppComponentHolder
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchMode
import com.mirovel.android.phillipcapital.R
import symbolsearch.MyPageComponentFactory
import app.symbolsearch.MyPageEditPresenter
import app.symbolsearch.RefreshableView
import app.symbolsearch.SelectionMode
import app.symbolsearch.SymbolSearchActions

class MyPageSymbolSearchActivity : BaseSymbolSearchActivity(), RefreshableView {

  /**
   * The builder falls back to a default name when the extra is absent. pageName throws in that
   * case, however, so getTitleText fails unless the caller supplies EXTRAS_MY_PAGE_NAME.
   */
  private val lazySearchComponent = lazy {
    MyPageComponentFactory.builder()
        .setPermission(null)
        .setViewable(this)
        .setEmptyResultPolicy(SymbolSearchMode.RETURN_ALL)
        .applyTo(AppComponentHolder.component)
        .setMyPageName(
            intent?.extras?.getString(EXTRAS_MY_PAGE_NAME) ?: "SEMBOL SEÇ"
        )
        .build()
        .get()
  }

  override fun getTitleText(): String {
    return pageName
  }

  override fun isOkVisible(): Boolean {
    return true
  }

  override fun isMarketSelectVisible(): Boolean {
    return true
  }

  override fun isSymbolAllowed(symbol: Symbol): Boolean {
    // The cast holds because getPresenter returns searchComponent, which is typed
    // MyPageEditPresenter. A symbol counts as allowed when the presenter reports it as already
    // selected.
    return (getPresenter() as MyPageEditPresenter).isSymbolSelected(symbol)
  }

  override fun onSymbolSelected(symbol: Symbol) {
    (getPresenter() as MyPageEditPresenter).selectSymbol2(symbol)
  }

  override fun onConfirmSelection() {
    (getPresenter() as MyPageEditPresenter).saveSelection()
  }

  private val searchComponent: MyPageEditPresenter by lazySearchComponent

  val pageName: String
    get() = intent?.extras?.getString(EXTRAS_MY_PAGE_NAME) ?: throw IllegalStateException(
        "Required extra '$EXTRAS_MY_PAGE_NAME' is missing."
    )

  /**
   * A refresh request closes the screen instead of reloading it.
   */
  override fun refresh() {
    finish()
  }

  override fun onBackPressed() {
    // An empty intent is set with RESULT_OK, so the caller sees success with no extras. finish is
    // then called directly, without super.onBackPressed.
    Intent().run { setResult(Activity.RESULT_OK, this) }
    finish()
  }

  override fun getDefaultHint(): String {
    return getString(R.string.sembol_bulunamadi)
  }

  override fun getPresenter(): SymbolSearchActions {
    return searchComponent
  }

  override fun isSelectImmediately(): Boolean {
    return false
  }

  override fun getSymbolRepository(): SelectionMode {
    return SelectionMode.MULTI_CHOICE
  }

  override fun isLocalSearchEnabled(): Boolean {
    return false
  }

  companion object {
    const val EXTRAS_MY_PAGE_NAME = "EXTRAS_MY_PAGE_NAME"
  }
}
