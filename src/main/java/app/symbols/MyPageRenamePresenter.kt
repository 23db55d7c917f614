/*
 * Renames a page and saves its symbols for a symbol list view. onNameChanged sanitizes the new
 * name and asks the use case to rename by list id, using 0 when there is none; on success it
 * records the name as current. onSymbolsChanged saves the symbols under the current name, renaming
 * first when that name differs from the starting one. onSaveClicked shows the symbols of the
 * current name, or a prompt when there are none.
 */
package app.symbols

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.util.applySchedulers
import com.mirovel.android.core.configuration.model.Symbol
import io.reactivex.Single

class MyPageRenamePresenter(
        private val selectedMyPageName: String,
        private val listId: Long?,
        private val myPageEditHelperRxAdapter: MyPageEditHelper,
        private val multiMyPageInteractor: MyPageUseCase,
        private val viewable: SymbolListView
) {
    /**
     * Starts as the selected name and changes only after a successful rename.
     */
    private var currentMyPageName: String = selectedMyPageName

    @SuppressLint("CheckResult")
    fun onNameChanged(newName: CharSequence?) {
        val name = TextSanitizer.sanitize(newName)

        multiMyPageInteractor.renameMyPage(listId ?: 0, name.toString())

        multiMyPageInteractor.rename(listId ?: 0, name)
                .applySchedulers()
                .doOnSuccess {
                    // A null sanitized name keeps the previous name.
                    currentMyPageName = name?.toString() ?: currentMyPageName
                }.subscribe({
                    viewable.onSearch(it)
                }, {
                    viewable.onSymbolAdded(ErrorMessages.getThrowableMessage(it))
                })
    }

    @SuppressLint("CheckResult")
    fun onSymbolsChanged(symbolList: List<Symbol?>) {
        // flatMap makes the save wait for the rename, since the save and the reread both use the
        // new name.
        var result : Single<List<Symbol?>> = if(currentMyPageName != selectedMyPageName) {
            multiMyPageInteractor.renameMyPage(listId ?: 0,currentMyPageName).flatMap {
                myPageEditHelperRxAdapter.saveAndFetch(currentMyPageName,symbolList)
            }
        } else {
            myPageEditHelperRxAdapter.saveAndFetch(currentMyPageName,symbolList)
        }
        result
                .subscribe({

                }, {

                })

    }

    fun getFinalName(): String {
        return currentMyPageName
    }

    @SuppressLint("CheckResult")
    fun onSaveClicked() {
        if (currentMyPageName.isEmpty()) {
            viewable.onSymbolAdded("Bir hata oluştu. Lütfen tekrar deneyiniz.")
            return
        }

        // The list is read twice, once to test it and once to show it.
        if (myPageEditHelperRxAdapter.getList(currentMyPageName).isNotEmpty()) {

            myPageEditHelperRxAdapter
                    .getList(currentMyPageName)
                    .let {
                        viewable.showSymbols(
                                it
                        )
                        viewable.onRefresh()
                    }

        } else {
            viewable.showError("Sayfanıza istediğiniz türden sembol ekleyebilirsiniz.")
        }
    }
}
