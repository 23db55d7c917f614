/*
 * Drives the depth screen. load subscribes to the adapter's depth stream and sends each result to
 * the view. loadPage asks the adapter for a new level count and draws the rows it returns. Only
 * the load subscription is stored, and it is disposed before each reload and by dispose. refresh
 * reloads using the permission the adapter already holds.
 */
package app.galvono

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.base.ServerErrorException
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import app.util.applySchedulers
import app.util.disposeSafely
import io.reactivex.disposables.Disposable

class SeldaLixPresenter(
    private val symbol: Symbol,
    private val viewable: SeldaLixView,
    private val seldaLixRxAdapter: SeldaLixPresenter2
) {

    private var loaded: Boolean = false
    private var disposable: Disposable? = null

    fun refresh() {
        load(false, seldaLixRxAdapter.modulePermission)
    }

    @SuppressLint("CheckResult")
    fun loadPage(selectedLevelCount: Int) {
        seldaLixRxAdapter.setSelectedLevelCount(selectedLevelCount).applySchedulers()
            .subscribe(::renderResult)
    }

    fun dispose() {
        disposable?.let(Disposable::dispose)
    }

    fun load(showProgress: Boolean, modulePermission: ModulePermission?) {
        disposable?.disposeSafely()

        // The permission is replaced only on a load without progress and with a non-null value. In
        // every other case the adapter keeps its current permission.
        if (!showProgress && modulePermission != null) {
            seldaLixRxAdapter.modulePermission = modulePermission
        }

        disposable = seldaLixRxAdapter.observeDepth(false)
            .subscribe(::onDepthLoaded, ::onDepthError)
    }

    private fun onDepthLoaded(result: SeldaLixResult) {
        // The picker offers 1 to 10 levels only when the source has more than one level. For
        // example, an originalLevelCount of 1 gives a hidden picker fixed at a single level.
        if (!loaded && result.originalLevelCount > 1) {
            viewable.showSelectedLevels(
                showLevels = true,
                selectedLevelCount = result.selectedLevelCount,
                levelCountList = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
            )
        } else {
            viewable.showSelectedLevels(
                showLevels = false,
                selectedLevelCount = 1,
                levelCountList = listOf(1)
            )
        }
        viewable.showDepth(result.levelList, result.transactionList)
    }

    fun getLevelCount(): Int {
        return seldaLixRxAdapter.selectedLevelCount
    }

    private fun onDepthError(throwable: Throwable) {
        // A server-side failure is shown as a warning. Any other throwable is shown as an error,
        // and both use the same message lookup.
        if (throwable is ServerErrorException) {
            viewable.showWarning(ErrorMessages.getThrowableMessage(throwable))
        } else {
            viewable.showError(ErrorMessages.getThrowableMessage(throwable))
        }
    }

    /**
     * This updates only the rows and leaves the level picker as it was.
     */
    private fun renderResult(result: SeldaLixResult) {
        viewable.showDepth(result.levelList, result.transactionList)
    }
}
