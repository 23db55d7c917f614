/*
 * Typed access to cached portal configuration: most entries live in the preference store under
 * fixed SP_ keys, and one list lives in the session store. Most getters pass straight to
 * preferences.get and add no fallback of their own. A few supply defaults instead, and
 * getCloudTraderList and getPortfolioSymbolList also write their default back, so later calls read
 * it from the store. The major and minor version numbers are fixed at construction and only read
 * back.
 */
package app.config;

import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.DetailList;
import com.mirovel.android.core.configuration.model.GroupList;
import com.mirovel.android.core.configuration.model.InstitutionCatalog;
import com.mirovel.android.core.configuration.model.MarketNotice;
import com.mirovel.android.core.configuration.model.QuoteConfig;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.KeyValueConfig;
import com.mirovel.android.core.configuration.model.SymbolCollection;
import com.mirovel.android.core.configuration.model.NewsDisplaySettings;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.MarketViewConfig;
import com.mirovel.android.core.configuration.model.MarketViewConfigList;
import com.mirovel.android.core.configuration.model.StringList;
import com.mirovel.android.core.configuration.model.SearchMarketList;
import com.mirovel.android.core.configuration.model.AppMessageConfig;

import java.util.ArrayList;
import java.util.List;

import app.label.Label;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalProperties {

    /**
     * Holds every SP_ key used by this class.
     */
    protected app.storage.PreferenceStore preferences;
    /**
     * Holds only the TD_ portfolio symbol list.
     */
    protected app.storage.SessionStore session;

    private int majorVersion;
    private int minorVersion;

    protected PortalProperties(app.storage.PreferenceStore preferences, app.storage.SessionStore session, int majorVersion, int minorVersion) {

        this.preferences = preferences;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.session = session;
    }

    public static PortalProperties create(app.storage.PreferenceStore preferences, app.storage.SessionStore session, int majorVersion, int minorVersion) {

        return new PortalProperties(preferences, session, majorVersion, minorVersion);
    }

    public void setMainSummary(QuoteConfig mainSummary) {
        preferences.put(QuoteConfig.class, "SP_MAIN_SUMMARY", mainSummary);
    }

    public void setNewsDetailFixes(NewsDisplaySettings newsDetailFixes) {
        preferences.put(NewsDisplaySettings.class, "SP_NEWS_DETAIL_FIXES", newsDetailFixes);
    }

    // The cached trader list counts as stale after 120 hours.
    public boolean isCloudTraderListStale() {

        // With no saved date, the default 0 makes the difference the whole time since the epoch,
        // so a list that was never dated is always stale. Integer division truncates, so 119 hours
        // 59 minutes counts as 119 and is still fresh.
        long traderListDate = preferences.getOrDefault(Long.class, "SP_CLOUD_TRADER_LIST_DATE", 0L);

        long curTime = System.currentTimeMillis();
        long diff = curTime - traderListDate;
        long diffMinute = diff / 1000 / 60;
        long diffHour = diffMinute / 60;
        return diffHour >= 120;
    }

    public InstitutionCatalog getCloudTraderList() {

        InstitutionCatalog institutionCatalog = preferences.get(InstitutionCatalog.class, "SP_CLOUD_TRADER_LIST");

        // On a miss, the default catalog is created and stored, so later calls read the stored
        // copy instead of building a new one.
        if (institutionCatalog != null) {
            return institutionCatalog;
        }

        institutionCatalog = InstitutionCatalog.createDefault();
        preferences.put(InstitutionCatalog.class, "SP_CLOUD_TRADER_LIST", institutionCatalog);

        return institutionCatalog;
    }

    public List<String> getPortfolioSymbolList() {

        List<String> portfolioList = session.get(List.class, "TD_PORTFOLIO_SYMBOL_LIST");
        // On first use an empty ArrayList is created, stored and returned, so the caller holds the
        // very list that was stored.
        if (portfolioList == null) {
            portfolioList = new ArrayList<>();
            session.put(List.class, "TD_PORTFOLIO_SYMBOL_LIST", portfolioList);
        }


        return portfolioList;
    }

    public int getMajorVersion() {

        return majorVersion;
    }

    public int getMinorVersion() {

        return minorVersion;
    }

    public DetailList getDetailList() {

        return preferences.get(DetailList.class, "SP_DETAIL_LIST");
    }

    public MarketNotice getForceUpdateInfo() {

        return preferences.get(MarketNotice.class, "SP_FORCE_UPDATE_INFO");
    }

    public GroupList getGroupList() {

        return preferences.get(GroupList.class, "SP_GROUP_LIST");
    }

    /**
     * Plain alias of getLabelList, including its side effect on a miss.
     */
    public Label getLabels() {
        return getLabelList();
    }

    public Label getLabelList() {

        Label result = preferences.getOrDefault(Label.class, "SP_LABEL_LIST", null);

        // On a miss this stores Label.EMPTY but still returns null for this call; only later calls
        // read the stored empty label.
        if (result == null) {

            preferences.put(Label.class, "SP_LABEL_LIST", Label.EMPTY);
        }

        return result;
    }

    public QuoteConfig getMainSummary() {

        return preferences.get(QuoteConfig.class, "SP_MAIN_SUMMARY");
    }

    public MarketViewConfigList getMarketColumnDefinitionList() {

        return preferences.getOrDefault(MarketViewConfigList.class, "SP_MARKET_COLUMN_DEFINITION_LIST", null);
    }

    public MarketList getMarketList() {

        // MarketList.createDefault() is evaluated on every call as an argument, even when a stored
        // list exists.
        return preferences.getOrDefault(MarketList.class, "SP_MARKET_LIST", MarketList.createDefault());
    }

    public ModulePermissionMap getModulePermissionMap() {

        return preferences.get(ModulePermissionMap.class, "SP_MODULE_PERMISSON");
    }

    public MarketViewConfig getMyPageAlternativeColumnDefinition() {

        // The fallback is the shared MarketViewConfig.EMPTY constant, not a fresh object; the same
        // applies to getMyPageColumnDefinition.
        return preferences.getOrDefault(MarketViewConfig.class, "SP_MY_PAGE_ALTERNATIVE_COLUMN_DEFINITION", MarketViewConfig.EMPTY);
    }

    public MarketViewConfig getMyPageColumnDefinition() {

        return preferences.getOrDefault(MarketViewConfig.class, "SP_MY_PAGE_COLUMN_DEFINITION", MarketViewConfig.EMPTY);
    }

    public SymbolCollection getMyPageDefaults() {

        return preferences.get(SymbolCollection.class, "SP_MY_PAGE_DEFAULTS");
    }

    public NewsTypeList getNewsTypeList() {

        return preferences.get(NewsTypeList.class, "SP_NEWS_TYPE_LIST");
    }

    public StringList getPortfolioLicenseGroups() {

        return preferences.get(StringList.class, "SP_PORTFOLIO_LICENSE_GROUPS");
    }

    public String getRefTextEnabled() {

        return preferences.get(String.class, "SP_REF_TEXT_ENABLED");
    }

    public SearchMarketList getSearchMarketList() {

        return preferences.get(SearchMarketList.class, "SP_SEARCH_MARKET_LIST");
    }

    public JSONObject getServerExtras() {

        try {
            // The stored string is parsed again on each call, and "{}" gives an empty object when
            // nothing is stored. Malformed JSON is logged and the method returns null, so callers
            // must handle null.
            return new JSONObject(preferences.getOrDefault(String.class, "SP_SERVER_EXTRAS", "{}"));
        } catch (JSONException e) {
            Logger.error("PortalProperty", "", e);
        }

        return null;
    }

    public AppMessageConfig getServerInfo() {

        return preferences.get(AppMessageConfig.class, "SP_SERVER_INFO");
    }

    public KeyValueConfig getWarningMap() {

        return preferences.get(KeyValueConfig.class, "SP_WARNING_MAP");
    }

    public void setConverterDefinitionList1(SymbolCollection converterDefinitionList1) {
        preferences.put(SymbolCollection.class, "SP_CONVERTER_DEFINITION_LIST_1", converterDefinitionList1);
    }

    public void setConverterDefinitionList2(SymbolCollection converterDefinitionList2) {
        preferences.put(SymbolCollection.class, "SP_CONVERTER_DEFINITION_LIST_2", converterDefinitionList2);
    }

    /**
     * SettingsRequest.getLabelLastModified checks this entry through getLabelList, so storing an
     * empty label makes it report the epoch date.
     */
    public void setLabelList(Label labelList) {

        preferences.put(Label.class, "SP_LABEL_LIST", labelList);
    }
}
