package app.mypage

import com.mirovel.android.core.configuration.model.Symbol

/**
 * Edits the symbol list of one named page through its callback.
 */
class MyPageEditor private constructor(
    private val callback: MyPageEditCallback,
    private val myPageName: String
) {

    /**
     * Always saves under the page name given at creation. create() is the only way to make an
     * editor.
     */
    fun saveSymbols(symbols: List<Symbol?>) {
        callback.onSaveSymbols(myPageName, symbols)
    }

    companion object {
        fun create(callback: MyPageEditCallback, myPageName: String) = MyPageEditor(callback, myPageName)
    }
}
