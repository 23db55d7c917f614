/*
 * Tracks whether a trade login has timed out by comparing the stored time of the last user
 * interaction with the configured trade timeout. recordInteraction refreshes that time, and the
 * expiry checks read it back from the same preference store.
 */
package session;

import base.BaseModel;

import app.config.TradeSessionStore;

import core.MirovelCore;

import app.storage.PreferenceStore;

public class Session extends BaseModel {

  private PreferenceStore preferences;
  private TradeSessionStore settings;

  public Session(PreferenceStore preferences, TradeSessionStore settings) {
    this.preferences = preferences;
    this.settings = settings;
  }


  public static Session create() {
    return SessionFactory.builder().setModule(MirovelCore.getCoreModule()).build().get();
  }

  public boolean isLoginExpired() {
    return preferences.getOrDefault(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", Boolean.FALSE) &&
        isSessionExpired();
  }

  public boolean canTrade() {
    return settings.isTradeSessionValid() && settings.isLogoutOnBackground();
  }

  public boolean isSessionExpired() {
    final long passedTimeInMillis =
        System.currentTimeMillis() - preferences.get(Long.class,
            "LAST_USER_INTERRACTION"
        );

    // The timeout is configured in seconds and converted here. With 300 seconds the limit is
    // 300000 ms, and an elapsed time of exactly 300000 still counts as not expired.
    final long tradeTimeoutInMillis = settings.getTradeTimeoutInSeconds() * 1000L;
    return passedTimeInMillis > tradeTimeoutInMillis;
  }


  public void recordInteraction() {
    preferences.put(Long.class, "LAST_USER_INTERRACTION",
        System.currentTimeMillis()
    );
    // The login time is stored in seconds, while the interaction time above is in milliseconds.
    if (settings.isTradeSessionValid()) {
      preferences.put(Long.class, "PDATA_TRADE_USER_LOGIN_TIME",
          System.currentTimeMillis() / 1000L
      );
    }
  }

  public interface SessionProvider {
    Session get();
  }
}
