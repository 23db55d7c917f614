package app.mypage

import com.mirovel.android.core.configuration.model.Symbol

/**
 * Stores the symbols that a MyPageEditor saves under a page name.
 */
interface MyPageEditCallback {
    /**
     * symbols may hold null entries, and implementations have to accept them.
     */
    fun onSaveSymbols(myPageName: String, symbols: List<Symbol?>)
}
