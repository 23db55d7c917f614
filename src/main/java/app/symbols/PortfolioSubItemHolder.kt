package app.symbols

import app.mypage.MyPageEditCallback
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.SymbolGroup

/**
 * Replaces the symbols of the named page in the helper's cache; an unknown page name stores nothing.
 */
class PortfolioSubItemHolder(private val helper: MyPageEditHelper) : MyPageEditCallback {

    override fun onSaveSymbols(myPageName: String, symbols: List<Symbol?>) {
        val myPageList = helper.userProperty.loadMyPageList()
        val page = myPageList.getGroupByName(myPageName)
        // An unknown or blank page returns here, before anything is stored.
        if (SymbolGroup.isNullOrBlank(page)) {
            return
        }
        // Clearing, then adding replaces the page's symbols; null entries are dropped and the
        // order is kept.
        page.clearSymbols()
        page.addSymbols(symbols.filterNotNull())
        // Stores the whole list, not just this page.
        helper.userProperty.storeMyPageList(myPageList)
    }
}
