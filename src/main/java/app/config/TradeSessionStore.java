/*
 * Tracks the trade login session and related trade preferences in the PreferenceStore. A login
 * stores the session, a login time in epoch seconds and a logged-in flag. getTradeUser checks the
 * flag, then expires the session lazily once the stored time plus the timeout and a grace period
 * has passed. The selected trader is resolved from a stored id through TradeDefinitionCache. Order
 * form defaults are mirrored into the SessionStore, so callers edit one shared instance that the
 * save methods later persist.
 */
package app.config;

import app.form.FormValues;
import app.storage.PreferenceStore;
import app.storage.SessionStore;

import com.mirovel.android.core.configuration.model.StringMap;
import com.mirovel.android.core.configuration.trademodel.TradeSession;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

public class TradeSessionStore {

    //region properties

    protected TradeDefinitionCache definitions;
    protected SessionStore cache;
    protected PreferenceStore store;
    /**
     * Minutes used only for the default trade timeout when no timeout in seconds has been stored.
     */
    protected int timeoutMinutes;
    //endregion

    //region constructor
    protected TradeSessionStore(TradeDefinitionCache definitions, PreferenceStore store, SessionStore cache, int timeoutMinutes) {
        this.definitions = definitions;
        this.store = store;
        this.cache = cache;
        this.timeoutMinutes = timeoutMinutes;
        // out-of-range timeouts fall back to 120 minutes
        if (timeoutMinutes <= 10 || timeoutMinutes >= 600) {
            // Both bounds are exclusive: 10 and 600 also fall back, while 11 through 599 are kept.
            this.timeoutMinutes = 120;
        }
    }

    public static TradeSessionStore create(TradeDefinitionCache definitions, PreferenceStore store, SessionStore cache, int timeoutMinutes) {
        return new TradeSessionStore(definitions, store, cache, timeoutMinutes);
    }
    //endregion

    //region methods

    public String getLastSelectedTrader() {
        return this.store.get(String.class, "PDATA_LAST_SELECTED_TRADER", "");
    }

    public boolean isLogoutOnBackground() {
        return this.store.get(Boolean.class, "PDATA_TRADE_LOGOUT_ON_BACKGROUND", false);
    }

    public StringMap getAuthSavedParameters(String id) {
        return this.store.get(StringMap.class, "PDATA_AUTH_SAVED_PARAMETERS_" + id, null);
    }

    public TraderDefinition getSelectedTrader() {
        // With no trader selected the stored id is empty, so the lookup uses the bare definition
        // key prefix.
        return this.definitions.getTraderDefinition(this.getLastSelectedTrader());
    }

    public FormValues getStockOrderFormDefaults() {
        return formDefaults("PDATA_STOCK_ORDER_FORM_DEFAULTS");
    }

    /** The stored form defaults, kept in the session cache so changes made to them reach the next save. */
    private FormValues formDefaults(String key) {
        // The lookup order is session cache, then store, then a new empty FormValues that is also
        // persisted; the result is always put back into the cache.
        FormValues formDefaults = this.cache.get(FormValues.class, key);
        if (formDefaults == null) {
            formDefaults = this.store.get(FormValues.class, key);
        }
        if (formDefaults == null) {
            formDefaults = FormValues.create();
            this.store.put(FormValues.class, key, formDefaults);
        }
        this.cache.put(FormValues.class, key, formDefaults);
        return formDefaults;
    }

    public long getTradeTimeoutInSeconds() {
        // Falls back to the configured minutes times 60, so the default of 120 minutes gives 7200
        // seconds.
        return this.store.get(Long.class, "PDATA_TRADE_TIMEOUT_IN_SECONDS", (long) (this.timeoutMinutes * 60));
    }

    public TradeSession getTradeUser() {
        if (this.store.get(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false)) {
            TradeSession tradeSession = this.loadTradeUser(this.store, "PDATA_TRADE_USER");
            if (!TradeSession.isNullOrEmpty(tradeSession)) {
                // the session expires after the timeout plus a 10 second grace period
                if (this.store.get(Long.class, "PDATA_TRADE_USER_LOGIN_TIME", 0L) + this.getTradeTimeoutInSeconds() + 10 < System.currentTimeMillis() / 1000) {
                    // Example: with a login at 1000 and a 7200 second timeout, the session is kept
                    // through 8210 and cleared once the current time in seconds passes that. The
                    // loaded object is cleared as well as the stored copy, so the caller receives
                    // an emptied session.
                    tradeSession.clear();
                    this.removeTradeUser(this.store, "PDATA_TRADE_USER");
                    this.store.remove(Long.class, "PDATA_TRADE_USER_LOGIN_TIME");
                    this.store.put(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false);
                }
            } else {
                // A true flag with an empty stored session rewrites the stored session as EMPTY
                // and returns the empty value that was read.
                this.putTradeUser(this.store, "PDATA_TRADE_USER", TradeSession.EMPTY);
            }
            return tradeSession;
        }
        // When the flag is false, nothing is read from the store.
        return TradeSession.EMPTY;
    }

    public TradeSession loadTradeUser(PreferenceStore store, String key) {
        return store.get(TradeSession.class, key, TradeSession.EMPTY);
    }


    public FormValues getViopOrderFormDefaults() {
        return formDefaults("PDATA_VIOP_ORDER_FORM_DEFAULTS");
    }

    public boolean isTradeSessionValid() {
        // A valid session needs both a non-expired, non-empty trade user and a stored definition
        // for the selected trader; reading the user may itself expire the session.
        return !TradeSession.isNullOrEmpty(this.getTradeUser()) && !TraderDefinition.isNullOrEmpty(this.getSelectedTrader());
    }

    public void putTradeUser(PreferenceStore store, String key, TradeSession tradeSession) {
        store.put(TradeSession.class, key, tradeSession);
    }

    public void removeTradeUser(PreferenceStore store, String key) {
        store.put(TradeSession.class, "PDATA_TRADE_USER", TradeSession.EMPTY);
    }

    public void setLogoutOnBackground(boolean logoutOnBackground) {
        this.store.put(Boolean.class, "PDATA_TRADE_LOGOUT_ON_BACKGROUND", logoutOnBackground);
    }

    public void setAuthSavedParameters(String id, StringMap authSavedParameters) {
        this.store.put(StringMap.class, "PDATA_AUTH_SAVED_PARAMETERS_" + id, authSavedParameters);
    }

    public void saveStockOrderFormDefaults() {
        // Persists the same instance that getStockOrderFormDefaults hands out, so edits made to it
        // since then are written.
        this.store.put(FormValues.class, "PDATA_STOCK_ORDER_FORM_DEFAULTS", this.getStockOrderFormDefaults());
    }

    public void setTradeTimeoutInSeconds(long timeoutInSeconds) {
        // This also restarts the login clock, so the new timeout counts from this call rather than
        // from the original login.
        this.store.put(Long.class, "PDATA_TRADE_USER_LOGIN_TIME", System.currentTimeMillis() / 1000);
        this.store.put(Long.class, "PDATA_TRADE_TIMEOUT_IN_SECONDS", timeoutInSeconds);
    }

    public void saveViopOrderFormDefaults() {
        this.store.put(FormValues.class, "PDATA_VIOP_ORDER_FORM_DEFAULTS", this.getViopOrderFormDefaults());
    }

    public void setLastSelectedTrader(TraderDefinition traderDefinition) {
        this.store.put(String.class, "PDATA_LAST_SELECTED_TRADER", traderDefinition.getId());
    }

    public void login(TradeSession tradeSession) {
        this.store.put(Long.class, "PDATA_TRADE_USER_LOGIN_TIME", System.currentTimeMillis() / 1000);
        this.putTradeUser(this.store, "PDATA_TRADE_USER", tradeSession);
        this.store.put(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", true);
    }

    public Boolean shouldUseSecondaryTraderId() {
        return this.store.get(Boolean.class, "PDATA_SHOULD_USE_SECONDARY_TRADER_ID", false);
    }

    public void logout() {
        // getTradeUser runs first and may already expire the session; whichever object it returns
        // is cleared before the stored state is reset.
        this.getTradeUser().clear();
        this.removeTradeUser(this.store, "PDATA_TRADE_USER");
        this.store.remove(Long.class, "PDATA_TRADE_USER_LOGIN_TIME");
        this.store.put(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false);
    }

    public boolean isLoggedIn() {
        return this.isTradeSessionValid();
    }

    public boolean isSessionExpired() {
        // Unlike getTradeUser, this check has no 10 second grace period: with a login at 1000 and
        // a 7200 second timeout it reports expired from 8201, while getTradeUser keeps the session
        // through 8210.
        return this.store.get(Long.class, "PDATA_TRADE_USER_LOGIN_TIME", 0L) + this.getTradeTimeoutInSeconds() < System.currentTimeMillis() / 1000;
    }

    public TraderDefinition getTrader() {
        return this.getSelectedTrader();
    }

    public TraderDefinition getTraderDefinition() {
        return this.getSelectedTrader();
    }

    public TradeSession getTradeSession() {
        return this.getTradeUser();
    }
}
