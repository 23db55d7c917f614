/*
 * Logs the user out when its alarm fires, and exposes the same steps as a static method for
 * immediate logout. If the core is initialised, it ends the session and then sends a local
 * broadcast with the previous trader's id. The broadcast is skipped when there is no context or
 * the trader is null or empty.
 */
package com.mirovel.android.core.modulesportal.checkstatus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;
import core.MirovelCore;

import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LogoutReceiver extends BroadcastReceiver {

    public static void logout(Context context) {
        if (MirovelCore.isInitialized()) {
            Logger.v("LogoutReceiver", "MirovelCore is intialized");
            // The trader is captured before logout() so the broadcast uses the trader that was
            // active when logout began.
            TraderDefinition trader = MirovelCore.getServiceI().getTrader();
            MirovelCore.getServiceI().logout();
            if (context != null) {
                if (!TraderDefinition.isNullOrEmpty(trader)) {
                    Intent intent = new Intent("INTENT_FILTER_TRADE_LOGOUT");
                    intent.putExtra("BUNDLE_TRADER_ID", trader.getId());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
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
