/*
 * Fetches the settings document with a GET to the URL provider's settings URL and turns the JSON
 * reply into many configuration objects, each written to the preference store under a fixed SP_
 * key. deliverSuccess hands the parsed object to parseSettings. parseSettings first merges the
 * app-keyed section into the top level, then sends each present key to its save method, reads
 * infolist and forceUpdate, refreshes cached state and finally calls onSettingsReady. Every path
 * that delivers a result checks the callback through ensureCallback, so setCallback has to be
 * called before the request runs. Subclasses hook in through onExtrasParsed and onSettingsReady.
 */
package app.broker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirovel.android.core.configuration.model.AppMessageConfig;
import com.mirovel.android.core.configuration.model.DerivativeProductList;
import com.mirovel.android.core.configuration.model.DetailList;
import com.mirovel.android.core.configuration.model.GroupList;
import com.mirovel.android.core.configuration.model.KeyValueConfig;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.MarketNotice;
import com.mirovel.android.core.configuration.model.MarketViewConfig;
import com.mirovel.android.core.configuration.model.MarketViewConfigList;
import com.mirovel.android.core.configuration.model.NewsDisplaySettings;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.QuoteConfig;
import com.mirovel.android.core.configuration.model.RoutingList;
import com.mirovel.android.core.configuration.model.StringList;
import com.mirovel.android.core.configuration.model.SymbolCollection;
import com.mirovel.android.core.configuration.model.TradeConfig;
import com.mirovel.android.core.configuration.trademodel.ColumnDefinitionSet;
import com.mirovel.android.core.configuration.trademodel.TabDefinitionList;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinitionList;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceTypeConfig;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityTypeConfig;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ConnectionError;
import app.network.Response;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.network.SslMode;
import json.JsonMerger;
import logging.BaseComponent;
import logging.Logger;
import services.CheckStatus;
import app.util.StringUtils;

/**
 * The constructor is protected, so instances come from subclasses or from code in this package.
 */
public class SettingsRequest extends BaseComponent {
    /**
     * Set through setCallback and null until then; each delivery method throws
     * IllegalStateException while it is still null.
     */
    private SettingsCallback callback;

    protected SettingsRequest() {
    }

    /**
     * Fails fast with a clear message instead of letting a later call on the field end in a
     * NullPointerException.
     */
    private void ensureCallback() {
        if (callback == null) {
            throw new IllegalStateException("Callback is null. Use setCallback method");
        }
    }

    @NonNull
    @Override
    public String getLogTag() {
        return "SettingsRequest";
    }

    @NonNull
    @Override
    public RequestUrl getBaseUrl() {
        // The URL is read from the URL provider on every call, so a change in the provider takes
        // effect on the next request.
        return RequestUrl.create(getUrlProvider().getSettingsUrl());
    }

    @NonNull
    @Override
    public RequestType getServerType() {
        return RequestType.GENERIC_GET;
    }

    @Nullable
    @Override
    public RequestParameters getBodyObject() {
        // A plain GET carries no body, so no request parameters are built.
        return null;
    }

    @NonNull
    @Override
    protected SslMode getCertificateMode() {
        // Pinning is chosen only when the provider returns a pinned list that is both non-null and
        // non-empty; otherwise the superclass mode applies unchanged.
        if (getUrlProvider().getPinnedUrls() != null && !getUrlProvider().getPinnedUrls().isEmpty()) {
            return SslMode.PINNED;
        }

        return super.getCertificateMode();
    }

    @NonNull
    @Override
    protected List<String> getPinnedCertificates() {
        // Returns the provider's pinned list when StringUtils.isEmpty reports it as not empty;
        // otherwise the superclass default list is used.
        if (!StringUtils.isEmpty(getUrlProvider().getPinnedUrls())) {
            return getUrlProvider().getPinnedUrls();
        }

        return super.getPinnedCertificates();
    }

    @Override
    protected void deliverSuccess(@NonNull Response response, @NonNull String content) {
        // This runs before the try block, so a missing callback propagates as
        // IllegalStateException and is not reported as a parse error.
        ensureCallback();
        // Any exception from parsing or saving, including a missing infolist key, is logged and
        // passed to onParseError with the raw body. Keys saved before the failing step stay
        // written.
        try {
            JSONObject object = new JSONObject(content);
            parseSettings(response, object);
            // Stored only after parseSettings completes, so after a failed parse the
            // If-Modified-Since header still carries the previous value.
            getCacheInfo().setSettingsLastModified(response.getLastModified());
        } catch (Exception e) {
            Logger.error("SettingsRequest", "", e);
            onParseError(content);
        }
    }

    @Override
    protected void deliverError(@NonNull Response response, @NonNull String oldValue) {
        ensureCallback();
        // With settings cached from an earlier run, an error falls back to them: cached state is
        // refreshed and onSettingsReady receives the server info and force-update info held by the
        // tracker. Only when nothing is cached does the callback's onCached receive the response.
        if (getCacheInfo().hasCachedSettings()) {
            resetCachedSettings();
            onSettingsReady(getTrackerInfo().getServerInfo(), getTrackerInfo().getForceUpdateInfo());
        } else {
            callback.onCached(response);
        }
    }

    /**
     * Hook called by parseSettings after every section, infolist and forceUpdate have been saved,
     * but before resetCachedSettings. It receives the merged object, so the app-keyed values are
     * already applied. The default does nothing.
     */
    protected void onExtrasParsed(@NonNull JSONObject object) {
    }

    /**
     * Called last by parseSettings with freshly parsed values, and by deliverError with the values
     * the tracker already holds.
     */
    protected void onSettingsReady(@NonNull AppMessageConfig config, MarketNotice notice) {
        // Overridden by subclasses
        throw null;
    }

    @Override
    protected List<NameValue> getExtraHeaders() {
        List<NameValue> headers = new ArrayList<>();
        // The header is added only when getSettingsUrls() is non-empty; this checks the settings
        // URL list, not the single URL that getBaseUrl uses.
        if (!getUrlProvider().getSettingsUrls().isEmpty()) {
            Logger.debug("SettingsRequest", "Adding if-modified-since");
            // The value comes from the cache info, which deliverSuccess updates only after a
            // successful parse.
            headers.add(NameValue.of("If-Modified-Since", getCacheInfo().getSettingsLastModified()));
        } else {
            Logger.debug("SettingsRequest", "Not-Adding if-modified-since: URLs are empty");
        }

        return headers;
    }

    @Override
    public void dispatchStart(@NonNull ConnectionError error) {
        ensureCallback();
        callback.onFailure();
    }

    protected void parseSettings(@NonNull Response response, @NonNull JSONObject object) throws JSONException {
        // Merging happens before any lookup, so every section below reads the merged object rather
        // than the raw top level.
        object = mergeNestedSettings(object);

        // Each section is saved only when its key exists, so a reply without a key leaves the
        // value already stored under that SP_ key untouched.
        if (object.has("warnList")) {
            saveWarnings(object.getJSONObject("warnList"));
        }

        if (object.has("connectionurls")) {
            saveConnectionUrls(object.getJSONObject("connectionurls"));
        }

        if (object.has("newsTypes")) {
            saveNewsTypes(object.getJSONArray("newsTypes"));
        }

        if (object.has("mypage")) {
            saveMyPageColumns(object.getJSONArray("mypage"));
        }

        if (object.has("mypageDefaults")) {
            saveMyPageDefaults(object.getJSONArray("mypageDefaults"));
        }

        if (object.has("columnlist")) {
            saveColumnList(object.getJSONArray("columnlist"));
        }

        if (object.has("detaillist")) {
            saveDetailList(object.getJSONArray("detaillist"));
        }

        if (object.has("marketlist")) {
            saveMarketList(object.getJSONArray("marketlist"));
        }

        if (object.has("grouplist")) {
            saveGroupList(object.getJSONArray("grouplist"));
        }

        if (object.has("stockPortfolioColumns")) {
            saveStockPortfolio(object.getJSONObject("stockPortfolioColumns"));
        }

        if (object.has("viopPortfolioColumns")) {
            saveViopPortfolio(object.getJSONObject("viopPortfolioColumns"));
        }

        if (object.has("stockDailyOrders")) {
            saveStockDailyOrders(object.getJSONArray("stockDailyOrders"));
        }

        if (object.has("viopDailyOrders")) {
            saveViopDailyOrders(object.getJSONArray("viopDailyOrders"));
        }

        if (object.has("stockOrderTypes")) {
            saveStockOrderTypes(object.getJSONObject("stockOrderTypes"));
        }

        if (object.has("stockValidityTypes")) {
            saveStockValidityTypes(object.getJSONObject("stockValidityTypes"));
        }

        if (object.has("viopOrderTypes")) {
            saveViopOrderTypes(object.getJSONObject("viopOrderTypes"));
        }

        if (object.has("viopValidityTypes")) {
            saveViopValidityTypes(object.getJSONObject("viopValidityTypes"));
        }

        if (object.has("viopPriceTypes")) {
            saveViopPriceTypes(object.getJSONObject("viopPriceTypes"));
        }

        if (object.has("viopConditionTypes")) {
            saveViopConditionTypes(object.getJSONObject("viopConditionTypes"));
        }

        // brokerList is the only optional section with an else branch: when it is absent, the
        // trader repository cache is cleared. The SP_TRADER_DEFINITION_ entries already stored are
        // not removed here.
        if (object.has("brokerList")) {
            saveBrokerList(object.getJSONArray("brokerList"));
        } else {
            getTraderRepository().clearCache();
        }

        if (object.has("viopBoards")) {
            saveViopBoards(object.getJSONObject("viopBoards"));
        }

        // The converter can be saved twice, once here from the top level and again by saveExtras
        // when extras also holds one. The extras call runs later, so its converter lists are the
        // ones left in the tracker.
        if (object.has("converter")) {
            saveConverter(object.getJSONObject("converter"));
        }

        // The same extras object feeds two savers: saveExtras stores it whole and handles its
        // subsections, while savePortfolioLicenseGroups reads only portfoyGroups.
        if (object.has("extras")) {
            saveExtras(object.getJSONObject("extras"));
            savePortfolioLicenseGroups(object.getJSONObject("extras"));
        }

        if (object.has("isReftextEnabled")) {
            saveRefTextEnabled(object.getBoolean("isReftextEnabled"));
        }

        // infolist is required: getJSONObject throws JSONException when it is missing, and
        // deliverSuccess reports that as a parse error after the earlier sections are already
        // saved. forceUpdate is optional: optJSONObject yields null, and saveForceUpdateInfo then
        // stores an empty notice.
        AppMessageConfig serverInfo = saveServerInfo(object.getJSONObject("infolist"));
        MarketNotice forceUpdateInfo = saveForceUpdateInfo(object.optJSONObject("forceUpdate"));

        // Order matters here: the hook sees the object after all saves, resetCachedSettings runs
        // after every preference write, and onSettingsReady is called last.
        onExtrasParsed(object);

        resetCachedSettings();
        onSettingsReady(serverInfo, forceUpdateInfo);
    }

    /**
     * Like the other save methods, this parses with the model's own factory and then writes with
     * put. A JSONException from parsing ends parseSettings before anything is stored for this key.
     */
    protected void saveMyPageColumns(@NonNull JSONArray jsonArray) throws JSONException {
        MarketViewConfig columnBuilder = MarketViewConfig.parseArray(jsonArray);
        getPreferenceStore().put(MarketViewConfig.class, "SP_MY_PAGE_COLUMN_DEFINITION", columnBuilder);
    }

    protected void saveMarketList(@NonNull JSONArray jsonArray) throws JSONException {
        MarketList value = MarketList.parse(jsonArray);
        getPreferenceStore().put(MarketList.class, "SP_MARKET_LIST", value);
    }

    protected void saveGroupList(@NonNull JSONArray jsonArray) throws JSONException {
        GroupList groupList = GroupList.parse(jsonArray);
        getPreferenceStore().put(GroupList.class, "SP_GROUP_LIST", groupList);
    }

    protected void saveColumnList(@NonNull JSONArray jsonArray) throws JSONException {
        MarketViewConfigList groupList = MarketViewConfigList.parse(jsonArray);
        getPreferenceStore().put(MarketViewConfigList.class, "SP_MARKET_COLUMN_DEFINITION_LIST", groupList);
    }

    protected void saveRefTextEnabled(boolean isRefTextEnabled) {
        // Stored as the String "true" or "false" produced by Boolean.toString, so this key holds a
        // String rather than a Boolean.
        getPreferenceStore().put(String.class, "SP_REF_TEXT_ENABLED", Boolean.toString(isRefTextEnabled));
    }

    protected void saveMyPageDefaults(@NonNull JSONArray jsonArray) throws JSONException {
        SymbolCollection symbolList = SymbolCollection.create(jsonArray);
        getPreferenceStore().put(SymbolCollection.class, "SP_MY_PAGE_DEFAULTS", symbolList);
    }

    protected void saveDetailList(@NonNull JSONArray jsonArray) throws JSONException {
        DetailList list = DetailList.fromJSONArray(jsonArray);
        getPreferenceStore().put(DetailList.class, "SP_DETAIL_LIST", list);
    }

    /**
     * Reached only through saveExtras for the mypageOther array. It uses the same parser as
     * saveMyPageColumns but writes to a separate key.
     */
    protected void saveAlternativeColumns(@NonNull JSONArray jsonArray) throws JSONException {
        MarketViewConfig columnBuilder = MarketViewConfig.parseArray(jsonArray);
        getPreferenceStore().put(MarketViewConfig.class, "SP_MY_PAGE_ALTERNATIVE_COLUMN_DEFINITION", columnBuilder);
    }

    protected void savePortfolioLicenseGroups(@NonNull JSONObject object) throws JSONException {
        // When portfoyGroups is absent, the stored list is left unchanged.
        if (object.has("portfoyGroups")) {
            StringList portfolioLicenseGroups = StringList.parse(object.getJSONArray("portfoyGroups"));
            getPreferenceStore().put(StringList.class, "SP_PORTFOLIO_LICENSE_GROUPS", portfolioLicenseGroups);
        }
    }

    @NonNull
    protected MarketNotice saveForceUpdateInfo(@Nullable JSONObject object) throws JSONException {
        MarketNotice serverNotices;
        // The branches are checked in order, and a NOT_AVAILABLE result from
        // getPlayServicesStatus() wins over the device type. Example: an object is present, the
        // status is NOT_AVAILABLE and the type is TABLET, so the first branch runs. If the chosen
        // key is missing, getJSONObject throws. A null object, or a device type matching neither
        // string, gives MarketNotice.create().
        if (object != null && getDeviceInfo().getPlayServicesStatus() == CheckStatus.NOT_AVAILABLE) {
            object = object.getJSONObject("Huawei-Smartphone");
            serverNotices = MarketNotice.parse(object);
        } else if (object != null && getDeviceType().equals("ANDROID")) {
            object = object.getJSONObject("Android-Smartphone");
            serverNotices = MarketNotice.parse(object);
        } else if (object != null && getDeviceType().equals("TABLET")) {
            object = object.getJSONObject("Android-Tablet");
            serverNotices = MarketNotice.parse(object);
        } else {
            serverNotices = MarketNotice.create();
        }

        // Written in every case, so when forceUpdate is absent an empty notice replaces any older
        // one.
        getPreferenceStore().put(MarketNotice.class, "SP_FORCE_UPDATE_INFO", serverNotices);
        return serverNotices;
    }

    protected void saveExtras(@Nullable JSONObject object) throws JSONException {
        JSONObject serverExtra = object;
        // The whole extras object is kept as JSON text before any subsection is parsed, so this
        // raw copy is stored even if a later subsection throws.
        getPreferenceStore().put(String.class, "SP_SERVER_EXTRAS", serverExtra.toString());
        if (object.has("mainSummary")) {
            // mainSummary goes to the tracker, not the preference store. SymbolListRequest later
            // calls resolve on it against the symbol repository.
            QuoteConfig buyabilityMask = QuoteConfig.parse(object.getJSONObject("mainSummary"));
            getTrackerInfo().setMainSummary(buyabilityMask);
        }

        if (object.has("newsDetailFixes")) {
            NewsDisplaySettings newsDetailFixes = NewsDisplaySettings.create(object.getJSONObject("newsDetailFixes"));
            getTrackerInfo().setNewsDetailFixes(newsDetailFixes);
        }

        if (object.has("converter")) {
            saveConverter(object.getJSONObject("converter"));
        }

        if (object.has("viopTradeExceptions")) {
            // Stored as its own RoutingList so the trade exception boards can be read separately
            // from the raw extras text.
            RoutingList excludedBoards = RoutingList.parse(object.getJSONArray("viopTradeExceptions"));
            getPreferenceStore().put(RoutingList.class, "SP_VIOP_EXCEPTION_BOARD_LIST", excludedBoards);
        }

        if (object.has("mypageOther")) {
            saveAlternativeColumns(object.getJSONArray("mypageOther"));
        }
    }

    protected void saveConverter(@Nullable JSONObject object) throws JSONException {
        // symbolList takes precedence over currencies: optJSONArray returns null for a missing or
        // non-array value, and only then is currencies tried. Example: an object holding only a
        // currencies array uses that array. If neither key holds an array, nothing changes. The
        // chosen array is passed to two separate create calls, one for each tracker list.
        if (object.has("symbolList") || object.has("currencies")) {
            JSONArray topSymbolList = object.optJSONArray("symbolList");

            if (topSymbolList == null) {
                topSymbolList = object.optJSONArray("currencies");
            }

            if (topSymbolList != null) {
                getTrackerInfo().setConverterDefinitionList1(SymbolCollection.create(topSymbolList));
                getTrackerInfo().setConverterDefinitionList2(SymbolCollection.create(topSymbolList));
            }
        }
    }

    protected void saveNewsTypes(@NonNull JSONArray newsTypesObject) throws JSONException {
        NewsTypeList value = NewsTypeList.create(newsTypesObject);
        getPreferenceStore().put(NewsTypeList.class, "SP_NEWS_TYPE_LIST", value);
    }

    protected void saveConnectionUrls(@NonNull JSONObject connectionUrlsObject) throws JSONException {
        TradeConfig connectionUrls = TradeConfig.parse(connectionUrlsObject);
        // Whether the connection URLs go through commitObject or put depends on
        // getDeviceInfo().shouldCommitConnectionUrls(); both calls write the same key.
        if (getDeviceInfo().shouldCommitConnectionUrls()) {
            getPreferenceStore().commitObject(TradeConfig.class, "SP_CONNECTION_URLS", connectionUrls);
        } else {
            getPreferenceStore().put(TradeConfig.class, "SP_CONNECTION_URLS", connectionUrls);
        }
    }

    protected void saveWarnings(@NonNull JSONObject warningsObject) {
        // Unlike the other savers, this declares no JSONException, so a malformed warnList cannot
        // abort parseSettings at this step through a checked exception.
        KeyValueConfig receivedObject = KeyValueConfig.create(warningsObject);
        getPreferenceStore().put(KeyValueConfig.class, "SP_WARNING_MAP", receivedObject);
    }

    @NonNull
    protected AppMessageConfig saveServerInfo(@NonNull JSONObject infoListObject) throws JSONException {
        // Besides the server info itself, this records the app version code at save time and
        // serverInfo.getCsv() as the settings version.
        AppMessageConfig serverInfo = AppMessageConfig.create(infoListObject);
        getPreferenceStore().put(AppMessageConfig.class, "SP_SERVER_INFO", serverInfo);
        getPreferenceStore().put(Integer.class, "SP_SETTINGS_VERSION_CODE", getAppInfo().getVersionCode());
        getPreferenceStore().put(Integer.class, "SP_SETTINGS_VERSION", serverInfo.getCsv());
        // showMads and showFSBanner default to "1", so a missing flag stores true. Only the exact
        // string "1" counts: "0", or a JSON true read back by optString as "true", both store
        // false.
        getPreferenceStore().put(Boolean.class, "SP_SHOW_BANNER", "1".equals(infoListObject.optString("showMads", "1")));
        getPreferenceStore().put(Boolean.class, "SP_SHOW_INTERSTITIAL", "1".equals(infoListObject.optString("showFSBanner", "1")));
        // The log lines recompute the same comparison instead of reading the stored values back.
        Logger.info("ShowBanner", String.valueOf(infoListObject.optString("showMads", "1").equals("1")));
        Logger.info("ShowInterstitial", String.valueOf(infoListObject.optString("showFSBanner", "1").equals("1")));
        return serverInfo;
    }

    protected void saveStockOrderTypes(@NonNull JSONObject stockOrderTypesObject) throws JSONException {
        StockOrderTypeConfig stockOrderTypeConfig = StockOrderTypeConfig.createFromJSON(stockOrderTypesObject);
        getPreferenceStore().put(StockOrderTypeConfig.class, "SP_STOCK_ORDER_TYPES", stockOrderTypeConfig);
    }

    protected void saveStockValidityTypes(@NonNull JSONObject stockValidityTypesObject) throws JSONException {
        StockValidityTypeConfig typeConfig = StockValidityTypeConfig.createFromJSON(stockValidityTypesObject);
        getPreferenceStore().put(StockValidityTypeConfig.class, "SP_STOCK_VALIDITIY_TYPES", typeConfig);
    }

    protected void saveViopOrderTypes(@NonNull JSONObject viopOrderTypesObject) throws JSONException {
        ViopOrderTypeConfig orderTypeConfig = ViopOrderTypeConfig.createFromJSON(viopOrderTypesObject);
        getPreferenceStore().put(ViopOrderTypeConfig.class, "SP_VIOP_ORDER_TYPES", orderTypeConfig);
    }

    protected void saveViopValidityTypes(@NonNull JSONObject viopValidityTypesObject) throws JSONException {
        ViopValidityTypeConfig typeConfig = ViopValidityTypeConfig.createFromJSON(viopValidityTypesObject);
        getPreferenceStore().put(ViopValidityTypeConfig.class, "SP_VIOP_VALIDITY_TYPES", typeConfig);
    }

    protected void saveViopPriceTypes(@NonNull JSONObject viopPriceTypesObject) throws JSONException {
        ViopPriceTypeConfig viopPriceType = ViopPriceTypeConfig.createFromJSON(viopPriceTypesObject);
        getPreferenceStore().put(ViopPriceTypeConfig.class, "SP_VIOP_PRICE_TYPES", viopPriceType);
    }

    protected void saveViopConditionTypes(@NonNull JSONObject viopConditionTypesObject) throws JSONException {
        ViopConditionTypeConfig typeConfig = ViopConditionTypeConfig.createFromJSON(viopConditionTypesObject);
        getPreferenceStore().put(ViopConditionTypeConfig.class, "SP_VIOP_CONDITION_TYPES", typeConfig);
    }

    protected void saveStockPortfolio(@NonNull JSONObject stockPortfolioObject) throws JSONException {
        ColumnDefinitionSet columnDefinitionSet = ColumnDefinitionSet.parse(stockPortfolioObject);
        getPreferenceStore().put(ColumnDefinitionSet.class, "SP_STOCK_PORTFOLIO_DEFINITION", columnDefinitionSet);
    }

    protected void saveViopPortfolio(@NonNull JSONObject viopPortfolioObject) throws JSONException {
        ColumnDefinitionSet columnDefinitionSet = ColumnDefinitionSet.parse(viopPortfolioObject);
        getPreferenceStore().put(ColumnDefinitionSet.class, "SP_VIOP_PORTFOLIO_DEFINITION", columnDefinitionSet);
    }

    protected void saveStockDailyOrders(@NonNull JSONArray stockDailyOrderObject) throws JSONException {
        TabDefinitionList tabDefinitionList = TabDefinitionList.parse(stockDailyOrderObject);
        getPreferenceStore().put(TabDefinitionList.class, "SP_STOCK_DAILY_ORDER_DEFINITION", tabDefinitionList);
    }

    protected void saveViopDailyOrders(@NonNull JSONArray viopDailyOrderObject) throws JSONException {
        TabDefinitionList tabDefinitionList = TabDefinitionList.parse(viopDailyOrderObject);
        getPreferenceStore().put(TabDefinitionList.class, "SP_VIOP_DAILY_ORDER_DEFINITION", tabDefinitionList);
    }

    protected void saveViopBoards(@NonNull JSONObject viopBoardsObject) throws JSONException {
        DerivativeProductList derivativeProductList = DerivativeProductList.parse(viopBoardsObject);
        getPreferenceStore().put(DerivativeProductList.class, "SP_VIOP_BOARD_LIST", derivativeProductList);
    }

    protected void saveBrokerList(@NonNull JSONArray brokerListObject) throws JSONException {
        // The whole array is saved once as a list, then each element again as its own
        // TraderDefinition under SP_TRADER_DEFINITION_SINGLE followed by its id. The element at
        // index 0 is created with the flag true and all others with false. Two elements with the
        // same id share a key, so the later one remains. An empty array stores an empty list and
        // no single entries.
        TraderDefinitionList traderDefinitionList = TraderDefinitionList.createFromJSON(brokerListObject);
        getPreferenceStore().put(TraderDefinitionList.class, "SP_TRADER_DEFINITION_LIST_BASIC", traderDefinitionList);
        for (int i = 0; i < brokerListObject.length(); i++) {
            TraderDefinition traderDefinition = TraderDefinition.createFromJSON(brokerListObject.getJSONObject(i), i == 0);
            // updateFrom(getStorageInfo()) runs before each put, so the stored copy already
            // includes what it takes from the storage info.
            traderDefinition.updateFrom(getStorageInfo());
            getPreferenceStore().put(TraderDefinition.class, "SP_TRADER_DEFINITION_SINGLE" + traderDefinition.getId(), traderDefinition);
        }
    }

    // The section keyed by the app key, if present, is merged into the top-level settings
    @NonNull
    protected JSONObject mergeNestedSettings(@NonNull JSONObject object) throws JSONException {
        // The merged result replaces the parsed object for every later lookup in parseSettings.
        if (object.has(getAppInfo().getAppKey())) {
            return JsonMerger.merge(object, object.getJSONObject(getAppInfo().getAppKey()));
        }

        return object;
    }

    protected void resetCachedSettings() {
        // Each getter is called here only for its side effects, and every return value is
        // discarded. The same sequence runs after saving in parseSettings and on the cached path
        // in deliverError.
        getTrackerInfo().getGroupList();
        getTrackerInfo().getMarketList();
        getTrackerInfo().getModulePermissionMap();
        getTrackerInfo().getMyPageDefaults();
        getTrackerInfo().getNewsTypeList();
        getTrackerInfo().getSearchMarketList();
        getTrackerInfo().getWarningMap();
        getTrackerInfo().getMarketColumnDefinitionList();
        getTrackerInfo().getDetailList();
        getTrackerInfo().getLabelList();
        getTrackerInfo().getRefTextEnabled();

        getSymbolRepository().getAllSymbols();
        getSymbolRepository().getViopBoardList();
        getSymbolRepository().getTradeStockList();
        getSymbolRepository().getTradeContractList();

        // The trader repository is refreshed and then cleared; this is the same clearCache that
        // parseSettings calls on its own when brokerList is absent.
        getTraderRepository().refresh();
        getTraderRepository().clearCache();
    }

    /**
     * Must be called before any result is delivered, since every delivery path checks this field
     * through ensureCallback.
     */
    public void setCallback(@NonNull SettingsCallback callback) {
        this.callback = callback;
    }
}
