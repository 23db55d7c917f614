package com.mirovel.android.core.modulesportal.checkstatus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.Logger;
import core.AppCore;

import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

public class LogoutReceiver extends BroadcastReceiver {

    /**
     * Does nothing when the core is not initialised.
     */
    public static void logout(Context context) {
        if (AppCore.isInitialized()) {
            Logger.v("LogoutReceiver", "MirovelCore is intialized");
            // Trader read before logout so its id can still be broadcast afterwards.
            TraderDefinition trader = AppCore.getTradeService().getTrader();
            AppCore.getTradeService().logout();
            if (context != null) {
                // The logout broadcast is sent only with a context and a non-empty trader.
                if (!TraderDefinition.isNullOrEmpty(trader)) {
                    Intent intent = new Intent("INTENT_FILTER_TRADE_LOGOUT");
                    intent.putExtra("BUNDLE_TRADER_ID", trader.getId());
                    s0.a_2.b(context).c(intent);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("LogoutReceiver", "logoutReceiver on Receive");
        logout(context);
    }
}
