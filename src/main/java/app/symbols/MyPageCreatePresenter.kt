/*
 * Creates a new page for a view callback, and also saves or reloads the stored pages. create
 * strips disallowed characters from the name, rejects lists of more than five entries, lets the
 * use case settle the name against the existing list, appends an entity, then saves and reloads.
 * It passes the pages or an error message to the view. saveItems and loadItems call the use case
 * directly on the calling thread.
 */
package app.symbols

import android.annotation.SuppressLint
import app.base.AppException
import app.base.ErrorMessages
import app.util.applyBackgroundSchedulers
import io.reactivex.Single

class MyPageCreatePresenter(
        private val viewable: MyPageListCallback,
        private val multiMyPageInteractor: MyPageUseCase
) {

    private fun CharSequence?.removeInvalidChars(): CharSequence? =
        this?.let { invalidCharactersPattern.replace(it, "") }

    private val invalidCharactersPattern = Regex("[^A-Za-z0-9 üğşçıö]")

    @SuppressLint("CheckResult")
    fun create(items: MutableList<MyPageEntity>, name: CharSequence?) {
        // A null name stays null.
        val validName = name.removeInvalidChars()
        Single.fromCallable {
            when {
                items.size > 5 -> throw AppException("Maksimum 5 adet liste oluşturabilirsiniz.")
                else -> true
            }
        }.flatMap {
            multiMyPageInteractor.renameWithin(items, -1, validName)
        }.map {
            val newList = items.toMutableList().apply {
                // The id is the nanosecond clock plus the name's hash code.
                add(MyPageEntity(id = System.nanoTime() + it.hashCode(), name = it))
            }
            multiMyPageInteractor.saveMyPages(newList)
            multiMyPageInteractor.getMyPages()
        }
                .applyBackgroundSchedulers()
                .doOnSuccess {
                }
                .subscribe({
                    viewable.onMyPagesLoaded(it)
                }, {
                    viewable.showMessage(ErrorMessages.getThrowableMessage(it))
                })

    }

    @SuppressLint("CheckResult")
    fun saveItems(items: List<MyPageEntity>) {
        multiMyPageInteractor.saveMyPages(items)
    }

    fun loadItems() {
        viewable.onMyPagesLoaded(multiMyPageInteractor.getMyPages())
    }

}
