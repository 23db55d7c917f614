/*
 * Supplies last-modified timestamps for the settings, labels, symbol list and the two trade lists,
 * and decides whether the trade lists are needed. Each getter returns a fixed date from 1970,
 * older than any real timestamp, whenever the local copy is missing or empty, or, for settings,
 * was saved under a different app version code; otherwise it returns the stored string. The
 * setters store new timestamps. The trade list setters also set a flag in the session store, and
 * until that happens against the current session store the matching isRequired check stays true.
 */
package app.config;

import app.label.Label;
import logging.Logger;
import app.util.StringUtils;

public class SettingsRequest {

    private AppInfo appInfo;
    private PortalProperties portalProperties;
    private SymbolRepository symbolRepository;
    private app.storage.PreferenceStore preferences;
    private app.storage.SessionStore session;

    private SettingsRequest(
            AppInfo appInfo,
            PortalProperties portalProperties,
            SymbolRepository symbolRepository,
            app.storage.PreferenceStore preferences,
            app.storage.SessionStore session
    ) {

        this.appInfo = appInfo;
        this.portalProperties = portalProperties;
        this.symbolRepository = symbolRepository;
        this.preferences = preferences;
        this.session = session;
    }

    public static SettingsRequest create(
            AppInfo appInfo,
            PortalProperties portalProperties,
            SymbolRepository symbolRepository,
            app.storage.PreferenceStore preferences,
            app.storage.SessionStore session
    ) {

        return new SettingsRequest(appInfo, portalProperties, symbolRepository, preferences, session);
    }

    private String getEpochDate() {

        // Fallback used wherever no usable timestamp exists; it is non-empty, so it passes the
        // isValid checks.
        return "Thu, 01 Jan 1970 12:00:00 GMT";
    }

    public String getLabelLastModified() {

        // This goes through PortalProperties.getLabelList, which stores Label.EMPTY on a miss. The
        // key SP_LABLE_LAST_MODIFIED must stay spelled exactly as in setLabelLastModified.
        if (Label.isNullOrEmpty(portalProperties.getLabelList())) {

            return getEpochDate();
        } else {

            return preferences.getOrDefault(String.class, "SP_LABLE_LAST_MODIFIED", getEpochDate());
        }
    }

    public String getSettingsLastModified() {

        int currentVersionCode = this.appInfo.getVersionCode();

        int lastModifiedVersionCode = preferences.getOrDefault(Integer.class, "SP_SETTINGS_LAST_MODIFIED_VERSION_CODE", 0);

        Logger.log("SettingsRequest", "getSettingsLastModified(): CVC: " + currentVersionCode + " - SLMVC: " + lastModifiedVersionCode);

        // A version code mismatch, including the default 0 on a fresh install, discards the stored
        // timestamp. For example, with version code 42 and nothing saved, 0 != 42, so the epoch
        // date is returned.
        if (lastModifiedVersionCode != currentVersionCode) {

            Logger.log("SettingsRequest", "Last modified version code is not equal, return empty");
            return getEpochDate();
        } else {

            Logger.log("SettingsRequest", "Last modified version code is equal return");
            return preferences.getOrDefault(String.class, "SP_SETTINGS_LAST_MODIFIED", getEpochDate());
        }
    }

    public String getSymbolListLastModified() {

        if (symbolRepository.isSymbolListEmpty()) {

            return getEpochDate();
        }

        return preferences.getOrDefault(String.class, "SP_SYMBOL_LIST_LAST_MODIFIED", getEpochDate());
    }

    public String getTradeContractListLastModified() {

        if (symbolRepository.isTradeContractListEmpty()) {

            return getEpochDate();
        }

        return preferences.getOrDefault(String.class, "SP_TRADE_CONTRACT_LIST_LAST_MODIFIED", getEpochDate());
    }

    public String getTradeStockListLastModified() {

        if (symbolRepository.isTradeStockListEmpty()) {

            return getEpochDate();
        }

        return preferences.getOrDefault(String.class, "SP_TRADE_STOCK_LIST_LAST_MODIFIED", getEpochDate());
    }

    public boolean isLabelLastModifiedValid() {

        // Each getter falls back to the non-empty epoch string, so the isValid checks fail only
        // when a setter stored "". The setters turn an empty argument into "", so
        // setSymbolListLastModified(null) followed by a non-empty symbol list makes
        // isSymbolListLastModifiedValid false.
        return StringUtils.isNotEmpty(getLabelLastModified());
    }

    public boolean isSettingsLastModifiedValid() {

        return StringUtils.isNotEmpty(getSettingsLastModified());
    }

    public boolean isSymbolListLastModifiedValid() {

        return StringUtils.isNotEmpty(getSymbolListLastModified());
    }

    public boolean isTradeContractListLastModifiedValid() {

        return StringUtils.isNotEmpty(getTradeContractListLastModified());
    }

    public boolean isTradeContractListRequired() {

        // True when the stored timestamp is empty or the session flag is unset. A session store
        // without the flag gives false by default, so the first check against a new session store
        // always returns true.
        if (!isTradeContractListLastModifiedValid() || !session.getOrDefault(Boolean.class, "TD_TRADE_CONTRAT_LIST_SESSION", false)) {

            return true;
        } else {

            return false;
        }
    }

    public boolean isTradeStockListLastModifiedValid() {

        return StringUtils.isNotEmpty(getTradeStockListLastModified());
    }

    public boolean isTradeStockListRequired() {

        if (!isTradeStockListLastModifiedValid() || !session.getOrDefault(Boolean.class, "TD_TRADE_STOCK_LIST_SESSION", false)) {

            return true;
        } else {

            return false;
        }
    }

    public void setLabelLastModified(String labelLastModified) {

        preferences.put(String.class, "SP_LABLE_LAST_MODIFIED", StringUtils.isEmpty(labelLastModified) ? "" : labelLastModified);
    }

    public void setSettingsLastModified(String lastModified) {

        preferences.put(String.class, "SP_SETTINGS_LAST_MODIFIED", StringUtils.isEmpty(lastModified) ? "" : lastModified);
        // Also records the version code this timestamp belongs to, which getSettingsLastModified
        // and hasCachedSettings compare against.
        preferences.put(Integer.class, "SP_SETTINGS_LAST_MODIFIED_VERSION_CODE", appInfo.getVersionCode());
    }

    public void setSymbolListLastModified(String symbolListLastModified) {

        preferences.put(String.class, "SP_SYMBOL_LIST_LAST_MODIFIED", StringUtils.isEmpty(symbolListLastModified) ? "" : symbolListLastModified);
    }

    public void setTradeContractListLastModified(String lastModified) {

        // Sets the session flag before saving the timestamp, so isTradeContractListRequired turns
        // false as long as the timestamp is non-empty; setTradeStockListLastModified does the same
        // for stocks.
        session.put(Boolean.class, "TD_TRADE_CONTRAT_LIST_SESSION", true);
        preferences.put(String.class, "SP_TRADE_CONTRACT_LIST_LAST_MODIFIED", StringUtils.isEmpty(lastModified) ? "" : lastModified);
    }

    public void setTradeStockListLastModified(String lastModified) {

        session.put(Boolean.class, "TD_TRADE_STOCK_LIST_SESSION", true);
        preferences.put(String.class, "SP_TRADE_STOCK_LIST_LAST_MODIFIED", StringUtils.isEmpty(lastModified) ? "" : lastModified);
    }

    public boolean hasCachedSettings() {
        // Settings count as saved only once setSettingsLastModified stored this version code.
        return preferences.getOrDefault(Integer.class, "SP_SETTINGS_LAST_MODIFIED_VERSION_CODE", 0) == appInfo.getVersionCode();
    }

    public boolean hasCachedSymbols() {
        return !symbolRepository.isSymbolListEmpty();
    }

    public boolean hasCachedStockList() {
        return !symbolRepository.isTradeStockListEmpty();
    }

    public boolean hasCachedContractList() {
        return !symbolRepository.isTradeContractListEmpty();
    }
}
