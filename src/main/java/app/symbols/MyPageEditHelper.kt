/*
 * Reads and writes the symbol list of a named page in the app cache. getList looks the page up by
 * name in the stored page list. saveList writes through a MyPageEditor built on each call with a
 * PortfolioSubItemHolder callback. fetchList and saveAndFetch wrap these in Singles that run only
 * on subscription, and saveAndFetch saves before it rereads.
 */
package app.symbols

import app.config.AppCache
import app.mypage.MyPageEditCallback
import app.mypage.MyPageEditor
import com.mirovel.android.core.configuration.model.Symbol
import io.reactivex.Single

class MyPageEditHelper(val userProperty: AppCache) {

    private val myPageEditCallback: MyPageEditCallback = PortfolioSubItemHolder(this)

    private fun createEditor(myPageName: String): MyPageEditor {
        return MyPageEditor.create(myPageEditCallback, myPageName)
    }

    fun getList(myPageName: String): List<Symbol> {
        return userProperty.loadMyPageList()
            .getGroupByName(myPageName)
            .getSymbols()
    }

    fun fetchList(myPageName: String): Single<List<Symbol>> {
        return Single.fromCallable {
            getList(myPageName)
        }
    }

    fun saveAndFetch(myPageName: String, symbolList: List<Symbol?>): Single<List<Symbol?>> {
        return Single.fromCallable {
            saveList(myPageName, symbolList)
            true
        }.map {
            getList(myPageName)
        }
    }

    fun saveList(myPageName: String, symbolList: List<Symbol?>) {
        createEditor(myPageName).saveSymbols(symbolList)
    }
}
