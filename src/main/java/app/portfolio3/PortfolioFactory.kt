/*
 * Builds the presenter's collaborators. Every call returns a new stock repository, VIOP adapter or
 * preferences helper, sharing no state between calls.
 */
package app.portfolio3

import android.content.Context
import app.login.UserPreferencesHelper

class PortfolioFactory {


    fun createStockPortfolioRxAdapter(): PortfolioRepository {
        return PortfolioRepository()
    }

    fun createViopPortfolioRxAdapter(): ViopPortfolioRxAdapter {
        return ViopPortfolioRxAdapter()
    }

    fun createUserPreferencesHelper(context: Context): UserPreferencesHelper {
        return UserPreferencesHelper(context)
    }

}
