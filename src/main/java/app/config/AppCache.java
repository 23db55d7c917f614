/*
 * Gives the app one place to read and write its locally kept settings: most values go to the
 * PreferenceStore under fixed keys, while the check-status extra lives only in the SessionStore.
 * Several getters create a default object on a miss and write it back, so later calls and edits
 * share the stored instance. The device id is generated on demand through DeviceIdGenerator. The
 * my-page list is stored under a key that ends in the current owner id, so each owner keeps a
 * separate list. Device type and Play services status are read from the Android context instead of
 * from storage.
 */
package app.config;

import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import app.device.DeviceIdGenerator;
import logging.Logger;
import app.status.CheckStatusExtra;
import app.storage.PreferenceStore;
import app.storage.SessionStore;
import services.CheckStatus;
import app.util.StringUtils;

import com.mirovel.android.core.configuration.model.KeyValueConfig;
import com.mirovel.android.core.configuration.model.MarketNotice;
import com.mirovel.android.core.configuration.model.OwnedSymbolGroups;
import com.mirovel.android.core.configuration.model.ScreenConfigs;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolGroup;
import com.mirovel.android.core.modulesportal.symbolsearch.RecentSymbols;
import com.mirovel.android.core.modulesportal.symbolsearch.SearchTermHistory;

public class AppCache {
    protected AppInfo appInfo;
    protected Context context;
    /**
     * In the code shown here this holds only the check-status extra; every other value goes
     * through store.
     */
    protected SessionStore cache;
    protected PreferenceStore store;
    /**
     * Supplies the default symbols for a newly built my-page list.
     */
    protected PortalProperties config;

    protected AppCache(AppInfo appInfo, Context context, PreferenceStore store, PortalProperties config, SessionStore cache) {
        this.appInfo = appInfo;
        this.context = context;
        this.store = store;
        this.cache = cache;
        this.config = config;
    }

    public static AppCache create(AppInfo appInfo, Context context, PreferenceStore store, PortalProperties config, SessionStore cache) {
        return new AppCache(appInfo, context, store, config, cache);
    }

    public CheckStatusExtra getCheckStatusExtra() {
        CheckStatusExtra statusExtra = this.cache.get(CheckStatusExtra.class, "SP_CHECK_STATUS_EXTRA");
        // On a miss a fresh extra is created and put back, so later calls return the same object
        // and changes made to it are kept for saveCheckStatusExtra.
        if (statusExtra == null) {
            statusExtra = CheckStatusExtra.create();
            this.cache.put(CheckStatusExtra.class, "SP_CHECK_STATUS_EXTRA", statusExtra);
        }
        return statusExtra;
    }

    public String getDeviceId() {
        String deviceId = this.store.get(String.class, "SP_DEVICE_ID", "");
        // An empty stored id forces a fresh generation whatever the updated flag says, and the id
        // is then read back from the store rather than taken from the generator.
        if (deviceId == null || deviceId.length() == 0) {
            this.updateDeviceId(true);
            deviceId = this.store.get(String.class, "SP_DEVICE_ID", "");
        }
        return deviceId;
    }

    public String getLastServerRegisterToken() {
        return this.store.get(String.class, "SP_FCM_LAST_SERVER_REGISTER_TOKEN", "");
    }

    public String getFcmToken() {
        return this.store.get(String.class, "SP_FCM_TOKEN", "");
    }

    public MarketNotice.VersionStamp getForceUpdateCache() {
        return this.store.get(MarketNotice.VersionStamp.class, "SP_FORCE_UPDATE_CACHE");
    }

    public ScreenConfigs getSelectedColumnMap() {
        ScreenConfigs selectedColumnMap = this.store.get(ScreenConfigs.class, "PD_USER_SELECTED_COLUMN_MAP", (ScreenConfigs) null);
        if (selectedColumnMap == null) {
            selectedColumnMap = ScreenConfigs.create();
            this.store.put(ScreenConfigs.class, "PD_USER_SELECTED_COLUMN_MAP", selectedColumnMap);
        }
        return selectedColumnMap;
    }

    public RecentSymbols getSymbolSearchHistory() {
        RecentSymbols symbolHistory = this.store.get(RecentSymbols.class, "SP_SYMBOL_SEARCH_HISTORY");
        if (symbolHistory == null) {
            symbolHistory = RecentSymbols.create();
            this.store.put(RecentSymbols.class, "SP_SYMBOL_SEARCH_HISTORY", symbolHistory);
        }
        return symbolHistory;
    }

    public SearchTermHistory getSymbolSuggestion() {
        SearchTermHistory suggestions = this.store.get(SearchTermHistory.class, "SP_SYMBOL_SUGGESTION");
        if (suggestions == null) {
            suggestions = SearchTermHistory.create();
            this.store.put(SearchTermHistory.class, "SP_SYMBOL_SUGGESTION", suggestions);
        }
        return suggestions;
    }

    public String getTokenType() {
        return this.store.get(String.class, "SP_TOKEN_TYPE", "firebase");
    }

    public KeyValueConfig getUserLicenseList() {
        return this.store.get(KeyValueConfig.class, "SP_USER_LICENSE_LIST", (KeyValueConfig) null);
    }

    public SymbolGroup getMyPageItems() {
        // Goes through loadMyPageList, so a missing or foreign list is replaced by the defaults
        // before the first group is taken.
        return this.loadMyPageList().getFirstGroup();
    }

    public OwnedSymbolGroups loadMyPageList() {
        OwnedSymbolGroups myPage = this.store.get(OwnedSymbolGroups.class, "SP_USER_MY_PAGE_LIST_" + this.getMyPageListOwner(), (OwnedSymbolGroups) null);
        // A stored list is replaced when its recorded owner differs from the current owner id; for
        // owner "0", the default when no owner is stored, the key is SP_USER_MY_PAGE_LIST_0 and a
        // fresh list is built from the app title and the config defaults.
        if (myPage == null || !myPage.getOwnerId().equals(this.getMyPageListOwner())) {
            myPage = OwnedSymbolGroups.createWithSymbols(this.getMyPageListOwner(), this.appInfo.getAppTitle(), this.config.getMyPageDefaults());
            this.store.put(OwnedSymbolGroups.class, "SP_USER_MY_PAGE_LIST_" + this.getMyPageListOwner(), myPage);
        }
        return myPage;
    }

    public String getMyPageListOwner() {
        return this.store.get(String.class, "SP_USER_MY_PAGE_LIST_OWNER", "0");
    }

    public void saveCheckStatusExtra() {
        // Writes back the very instance that getCheckStatusExtra hands out, so edits made to that
        // object since it was fetched reach the session cache.
        this.cache.put(CheckStatusExtra.class, "SP_CHECK_STATUS_EXTRA", this.getCheckStatusExtra());
    }

    public void setFcmLastServerRegisterToken(String token) {
        // A token is written only when StringUtils.isNotEmpty accepts it; otherwise the previously
        // stored token stays in place.
        if (StringUtils.isNotEmpty(token)) {
            this.store.put(String.class, "SP_FCM_LAST_SERVER_REGISTER_TOKEN", token);
        }
    }

    public void setFcmToken(String token) {
        if (StringUtils.isNotEmpty(token)) {
            this.store.put(String.class, "SP_FCM_TOKEN", token);
        }
    }

    public void setForceUpdateCache(MarketNotice.VersionStamp versionStamp) {
        this.store.put(MarketNotice.VersionStamp.class, "SP_FORCE_UPDATE_CACHE", versionStamp);
    }

    public ScreenConfigs resetSelectedColumnMap() {
        // Writes back the current map, creating a default one first if none is stored; an existing
        // map is stored unchanged.
        ScreenConfigs selectedColumnMap = this.getSelectedColumnMap();
        this.store.put(ScreenConfigs.class, "PD_USER_SELECTED_COLUMN_MAP", selectedColumnMap);
        return selectedColumnMap;
    }

    public void addSymbolSearchHistory(Symbol symbol) {
        RecentSymbols symbolHistory = this.getSymbolSearchHistory();
        // RecentSymbols decides how the new symbol is added; the whole history is then stored
        // again so the change persists.
        symbolHistory.add(symbol);
        this.store.put(RecentSymbols.class, "SP_SYMBOL_SEARCH_HISTORY", symbolHistory);
    }

    public void setUserLicenseList(KeyValueConfig licenseList) {
        this.store.put(KeyValueConfig.class, "SP_USER_LICENSE_LIST", licenseList);
    }

    public OwnedSymbolGroups refreshMyPageList() {
        OwnedSymbolGroups myPage = this.loadMyPageList();
        // The list is read and written under the same owner-based key, so this persists a list
        // that loadMyPageList may just have rebuilt.
        this.store.put(OwnedSymbolGroups.class, "SP_USER_MY_PAGE_LIST_" + this.getMyPageListOwner(), myPage);
        return myPage;
    }

    public OwnedSymbolGroups storeMyPageList(OwnedSymbolGroups myPageList) {
        // The key uses the current owner, not the owner recorded inside the given list, so the
        // list is saved under whichever owner is active at the time of the call.
        this.store.put(OwnedSymbolGroups.class, "SP_USER_MY_PAGE_LIST_" + this.getMyPageListOwner(), myPageList);
        return myPageList;
    }

    public void updateDeviceId(boolean forceUpdate) {
        // Without force, a new id is made only until the SP_IS_DEVICE_ID_UPDATED flag is set; the
        // first generation sets it, so later unforced calls do nothing.
        if (!this.store.get(Boolean.class, "SP_IS_DEVICE_ID_UPDATED", false).booleanValue() || forceUpdate) {
            String deviceId = DeviceIdGenerator.generate(this.context, this.appInfo.isTestMode());
            this.store.put(String.class, "SP_DEVICE_ID", deviceId);
            this.store.put(Boolean.class, "SP_IS_DEVICE_ID_UPDATED", true);
            Logger.log(deviceId);
        }
    }

    public CheckStatus getPlayServicesStatus() {
        // Any result other than ConnectionResult.SUCCESS, such as a missing or outdated Play
        // services install, counts as NOT_AVAILABLE.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                ? CheckStatus.AVAILABLE : CheckStatus.NOT_AVAILABLE;
    }

    /** "TABLET" on a large screen, else "ANDROID". */
    public String getDeviceType() {
        // The size bits are compared as ordered values, so both SCREENLAYOUT_SIZE_LARGE and
        // SCREENLAYOUT_SIZE_XLARGE give TABLET, while small, normal and undefined sizes give
        // ANDROID.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "TABLET" : "ANDROID";
    }

    public String getSuffix() {
        return this.store.get(String.class, "SP_SUFFIX", "");
    }

    public boolean shouldCommitConnectionUrls() {
        // This class always reports false; because the class is not final, a subclass can override
        // this and return a different answer.
        return false;
    }

}
