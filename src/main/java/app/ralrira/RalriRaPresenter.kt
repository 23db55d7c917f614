/*
 * Loads a RalriRa by symbol or by code through RalriRaPresenter2 and reports the result, its
 * permissions and any errors to RalriRaView2. It keeps the last loaded RalriRa and its depth
 * permission. Buy, sell and alarm clicks and watchlist changes are built on that state. Calls to
 * initialize or fetchRalriRa must come first, or the click handlers do nothing.
 */
package app.ralrira

import android.annotation.SuppressLint
import app.base.ErrorMessages
import app.config.AppCache
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.WidgetType as ModulePermissionType
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.configuration.model.SymbolGroup as UserMyPage
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.modulestrade.model.OrderType
import io.reactivex.Single
import app.util.subscribeSingle

class RalriRaPresenter(
    private val symbol: Symbol?,
    private val symbolCode: String?,
    private val ralriRaRxAdapter: RalriRaPresenter2,
    private val userProperty: AppCache,
    private val viewable: RalriRaView2

) {

    /**
     * Null until a fetch succeeds or setRalriRa is called; the click handlers check it before
     * acting.
     */
    private var ralriRa: RalriRa? = null

    private var depthPermission: ModulePermission? = null


    /**
     * The depth permission is stored before the view is refreshed. The same permission object goes
     * to showPermissions twice: once as its isShow flag and once whole.
     */
    private fun handleRalriRa(ralriRa: RalriRa) {

        val permission = ralriRa.getPermission(ModulePermissionType.DEPTH)
        depthPermission = permission
        viewable.onRefresh()

        this.ralriRa = ralriRa

        viewable.showInfo(ralriRa.getDisplayCode())

        viewable.showPermissions(ralriRa,
                permission.isShow,
                ralriRaRxAdapter.isDelayed(),
                ralriRa.getPermission(ModulePermissionType.ALARM).isShow,
                ralriRaRxAdapter.isPending(),
                permission)

    }

    private fun handleError(throwable: Throwable) {
        viewable.onRefresh()
        viewable.showToast(ErrorMessages.getThrowableMessage(throwable))
    }

    /**
     * For each of the user's pages, adds the symbol when the page is selected and lacks it, and
     * removes it when the page is not selected but holds it. If one page gains the symbol and
     * another loses it, only the added message is shown. The page list is refreshed even when
     * nothing changed.
     */
    fun toggleMyPages(selectedMyPageList: List<UserMyPage>) {
        val addedMyPageMap = LinkedHashMap<UserMyPage, Boolean>()
        val removedMyPageMap = LinkedHashMap<UserMyPage, Boolean>()

        val myPageList = getUserMyPageList()

        for (myPage in myPageList) {
            if (selectedMyPageList.contains(myPage)) {
                if (!myPage.containsSymbol(ralriRaRxAdapter.symbol)) {
                    myPage.addSymbol(ralriRaRxAdapter.symbol)
                    addedMyPageMap[myPage] = true
                    if (removedMyPageMap.containsKey(myPage)) {
                        removedMyPageMap[myPage] = false
                    }
                }
            } else if (myPage.containsSymbol(ralriRaRxAdapter.symbol)) {
                myPage.removeSymbol(ralriRaRxAdapter.symbol)
                removedMyPageMap[myPage] = true
                if (addedMyPageMap.containsKey(myPage)) {
                    addedMyPageMap[myPage] = false
                }
            }
        }

        if (addedMyPageMap.containsValue(true)) {
            viewable.showMessage("Listenize eklendi.")
        } else if (removedMyPageMap.containsValue(true)) {
            viewable.showMessage("Listenizden kaldırıldı.")
        }
        userProperty.refreshMyPageList()
        viewable.setLoading(!isLoggedIn())
    }


    fun getUserMyPageList(): List<UserMyPage> {
        return userProperty.loadMyPageList().groups
    }


    fun isLoggedIn(): Boolean {
        return ralriRaRxAdapter.isAvailable()
    }


    fun isInMyPage(userMyPage: UserMyPage): Boolean {
        return userMyPage.containsSymbol(ralriRaRxAdapter.symbol)
    }

    fun onAlarmClick() {
        // Does nothing before a RalriRa is loaded or when it has no alarm permission; otherwise it
        // either adds the security to the watchlist or shows the permission's warning link.
        ralriRa?.let { securityDetail ->
            val permission = securityDetail.getPermission(ModulePermissionType.ALARM)
            permission?.let {
                if (permission.isPermitted) {
                    viewable.addToWatchlist(securityDetail)
                } else {
                    viewable.showLink(permission.warning)
                }
            }
        }
    }

    fun onBuyClick() {
        ralriRa?.let {
            // Instruments where isViop() is true go through placeOrderWithSide; all others use
            // placeOrder. onSellClick follows the same rule.
            if (it.isViop()) {
                viewable.placeOrderWithSide(it, OrderType.BUY)
            } else {
                viewable.placeOrder(it, OrderType.BUY)
            }

        }
    }

    fun onSellClick() {
        ralriRa?.let {
            if (it.isViop()) {
                viewable.placeOrderWithSide(it, OrderType.SELL)
            } else {
                viewable.placeOrder(it, OrderType.SELL)
            }
        }
    }

    /**
     * Shows the symbol's code at once, before any data arrives. It then sets the loading or retry
     * state from the adapter's subscription and starts a fetch.
     */
    fun initialize() {
        symbol?.let {
            viewable.showInfo(it.displayCode)
        }
        if (ralriRaRxAdapter.isSubscribed) {
            viewable.setLoading(!ralriRaRxAdapter.isAvailable())
        } else {
            viewable.onRetry()
        }
        fetchRalriRa()
    }

    /**
     * Stores the detail and depth permission without notifying the view, unlike handleRalriRa.
     */
    fun setRalriRa(ralriRa: RalriRa) {
        this.ralriRa = ralriRa
        depthPermission = ralriRa.getPermission(ModulePermissionType.DEPTH)
    }

    @SuppressLint("CheckResult")
    fun fetchRalriRa() {
        viewable.onBack()
        // A symbol takes precedence over a code. If both are null, the Single fails with
        // IllegalStateException, which handleError turns into a toast.
        val single = (symbol?.let {
            ralriRaRxAdapter.fetchBySymbol(it)
        } ?: symbolCode?.let {
            ralriRaRxAdapter.fetchByCode(it)
        }) ?: Single.error(IllegalStateException())
        single.subscribeSingle().subscribe({ handleRalriRa(it) }, { handleError(it) })
    }

    fun getDepthPermission(): ModulePermission? {
        return depthPermission
    }

}
