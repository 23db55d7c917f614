/*
 * Plain factory that builds the login RX adapter from the trade definition cache and the user
 * preferences helper from a Context.
 */
package app.login

import android.content.Context
import app.config.TradeDefinitionCache

class AlbeTiaModule{



    fun createTradeService(tradeProperty:TradeDefinitionCache): LoginAuthRxAdapter {
        return LoginAuthRxAdapter(tradeProperty)
    }

    fun createTradePreferences(context: Context) = UserPreferencesHelper(context)

}
