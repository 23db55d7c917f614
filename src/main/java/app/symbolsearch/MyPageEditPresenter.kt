/*
 * Drives an edit screen for one named symbol list. reset() loads the saved list through the edit
 * helper, stores it in the controller, and then resets the search state. saveSelection() writes
 * the controller's current selection back under the same name. Selection toggling and selection
 * checks go straight to the controller. Load and save failures are shown to the view as error
 * messages.
 */
package app.symbolsearch

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.util.observe
import app.symbols.MyPageEditHelper
import com.mirovel.android.core.configuration.model.Symbol

class MyPageEditPresenter(viewable: SymbolSearchView,
                          interactor: SymbolSearchController,
                          private val myPageName: String,
                          private val myPageEditHelperRxAdapter: MyPageEditHelper) : SymbolSearchPresenter2(viewable, interactor) {

    private fun onSymbolsLoaded(it: List<Symbol>) {
        interactor.setSymbols(it)
    }

    private fun showAllSymbols(it: List<Symbol>) {
        super.reset()
        interactor.changeMarket(null)
        viewable.showSelectedCode("Tüm Semboller")
    }

    /**
     * Only views that also implement RefreshableView are refreshed, and any other view gets no
     * signal after a save.
     */
    private fun notifyRefresh(it: List<Symbol?>) {
        (viewable as? RefreshableView)?.refresh()
    }

    private fun showError(throwable: Throwable) {
        viewable.showError(ErrorMessages.getThrowableMessage(throwable))
    }

    @SuppressLint("CheckResult")
    override fun reset() {
        super.reset()
        viewable.showLoading()

        // doOnSuccess stores the fetched symbols in the controller before showAllSymbols runs, so
        // the parent reset and the null market happen only once the controller holds the list. The
        // subscription result is not kept, which is what the lint suppression covers.
        myPageEditHelperRxAdapter.fetchList(myPageName)
                .observe()
                .doOnSuccess(::onSymbolsLoaded)
                .subscribe(::showAllSymbols, ::showError)
    }

    fun isSymbolSelected(symbol: Symbol): Boolean {
        return interactor.isSelected(symbol)
    }

    @SuppressLint("CheckResult")
    fun saveSelection() {
        myPageEditHelperRxAdapter.saveAndFetch(myPageName, interactor.selectedSymbols)
                .subscribe(::notifyRefresh, ::showError)
    }

    @SuppressLint("CheckResult")
    fun selectSymbol2(symbol: Symbol) {
        interactor.toggleSelectedSymbol(symbol)
    }
}
