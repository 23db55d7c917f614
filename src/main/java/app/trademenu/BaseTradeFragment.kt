/*
 * Gives trade fragments logout-with-navigation and error handling. Errors go to the host activity
 * only if it is a BaseTradeActivity; otherwise they are dropped.
 */
package app.trademenu

import app.ui.BaseFragment
import com.mirovel.android.phillipcapital.modules.main.MainActivity
import core.MirovelCore

abstract class BaseTradeFragment : BaseFragment() {

    fun logoutAndNavigateToMain() {
        MirovelCore.getServiceI().logout()
        context?.let { MainActivity.start(it) }
    }

    fun handleError(throwable: Throwable, message: String) {
        (activity as? BaseTradeActivity)?.handleError(throwable, message)
    }
}
