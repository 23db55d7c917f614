/*
 * Base for network request components: it holds injected configuration, storage and repository
 * objects and feeds them to the request hooks of BaseRequest. ComponentInjector writes the
 * package-private fields from outside. The overridden hooks then read those fields to supply the
 * API code, auth token, device id, body, client version, timeouts and localized error text. The
 * failure helpers all funnel into the inherited failWithMessage or handleError. Inject every field
 * before a request runs, because the hooks use the fields without null checks.
 */
package logging;

import app.config.AppCache;
import app.config.AppInfo;
import app.config.PortalProperties;
import app.config.ServerConfig;
import app.config.ServerUrls;
import app.config.SettingsRequest;
import app.config.SymbolRepository;
import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;
import app.network.BaseRequest;
import app.network.RequestError;
import app.storage.PreferenceStore;
import app.storage.SessionStore;

/**
 * Data component
 *
 */

public abstract class BaseComponent extends BaseRequest {

    /*******************************************************************************
     * INJECTED FIELDS
     */

    AppInfo baseInfo;
    /**
     * The fields are package-private so that ComponentInjector can assign them. Each stays null
     * until its inject method is called, and nothing here stops a later reassignment.
     */
    SettingsRequest pageInfo;
    ServerConfig userInfo;
    PortalProperties trackerInfo;
    SessionStore adsConfig;
    PreferenceStore adsInfo;
    SymbolRepository eventInfo;
    TradeDefinitionCache storageInfo;
    TradeSessionStore extraInfo;
    ServerUrls sessionInfo;
    AppCache productInfo;

    /**
     * The generic return type lets the caller choose a subtype of the field's declared type. The
     * cast is unchecked, so a wrong choice only fails with ClassCastException where the result is
     * assigned.
     */
    public <T extends ServerConfig> T getUserInfo() {
        return (T) userInfo;
    }

    /**
     * Hook for BaseRequest, read from the injected app info; it throws NullPointerException if
     * baseInfo was never injected.
     */
    @Override
    protected String getApiCode() {
        return baseInfo.getApiCode();
    }

    public <T extends AppInfo> T getBaseInfo() {
        return (T) baseInfo;
    }

    protected String getBaseName() {
        return baseInfo.getChannel();
    }

    public <T extends SettingsRequest> T getPageInfo() {
        return (T) pageInfo;
    }

    public <T extends PortalProperties> T getTrackerInfo() {
        return (T) trackerInfo;
    }

    public PreferenceStore getAdsInfo() {
        return adsInfo;
    }

    public <T extends SymbolRepository> T getEventInfo() {
        return (T) eventInfo;
    }

    public <T extends TradeDefinitionCache> T getStorageInfo() {
        return (T) storageInfo;
    }

    public <T extends TradeSessionStore> T getExtraInfo() {
        return (T) extraInfo;
    }

    public <T extends ServerUrls> T getSessionInfo() {
        return (T) sessionInfo;
    }

    public <T extends AppCache> T getProductInfo() {
        return (T) productInfo;
    }

    /**
     * Several accessors below are aliases of one field. getServerConfig and getServerUrls both
     * return sessionInfo, and getAppInfo and getAppConfig both return baseInfo, so changing a
     * field changes every alias at once.
     */
    public ServerUrls getServerConfig() {
        return sessionInfo;
    }

    public ServerUrls getServerUrls() {
        return sessionInfo;
    }

    public ServerConfig getUrlProvider() {
        return userInfo;
    }

    public AppInfo getAppInfo() {
        return baseInfo;
    }

    public AppInfo getAppConfig() {
        return baseInfo;
    }

    public SettingsRequest getCacheInfo() {
        return pageInfo;
    }

    public SettingsRequest getCacheState() {
        return pageInfo;
    }

    public PortalProperties getLabelStore() {
        return trackerInfo;
    }

    public PreferenceStore getPreferenceStore() {
        return adsInfo;
    }

    public PreferenceStore getStorage() {
        return adsInfo;
    }

    public SymbolRepository getSymbolRepository() {
        return eventInfo;
    }

    public SymbolRepository getTradeRepository() {
        return eventInfo;
    }

    public TradeDefinitionCache getTraderRepository() {
        return storageInfo;
    }

    public TradeSessionStore getTradeConfig() {
        return extraInfo;
    }

    public TradeSessionStore getTradeConfiguration() {
        return extraInfo;
    }

    public AppCache getDeviceInfo() {
        return productInfo;
    }

    /**
     * notifyFailure, reportError, reportFailure and the five-argument fail are identical
     * pass-throughs to failWithMessage with the same arguments.
     */
    protected void notifyFailure(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified) {
        failWithMessage(error, statusCode, headerMessage, bodyMessage, lastModified);
    }

    protected void reportError(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified) {
        failWithMessage(error, statusCode, headerMessage, bodyMessage, lastModified);
    }

    protected void reportFailure(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified) {
        failWithMessage(error, statusCode, headerMessage, bodyMessage, lastModified);
    }

    protected void fail(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified) {
        failWithMessage(error, statusCode, headerMessage, bodyMessage, lastModified);
    }

    /**
     * Only this overload carries the causing exception, and it routes through handleError instead
     * of failWithMessage.
     */
    protected void fail(RequestError error, int statusCode, String headerMessage, String bodyMessage, String lastModified, Exception exception) {
        handleError(error, statusCode, headerMessage, bodyMessage, lastModified, exception);
    }

    /**
     * Parse failures use FAIL_PARSE with status 0 and empty header and body messages, keeping only
     * lastModified; handleParseFailure below does exactly the same.
     */
    protected void reportParseFailure(String lastModified) {
        failWithMessage(RequestError.FAIL_PARSE, 0, "", "", lastModified);
    }

    protected void handleParseFailure(String lastModified) {
        failWithMessage(RequestError.FAIL_PARSE, 0, "", "", lastModified);
    }

    /**
     * Unlike the two methods above, this hands the raw body to handleParseError.
     */
    protected void onParseError(String body) {
        handleParseError(body);
    }

    /**
     * Both timeouts are read from the tracker properties through the generic getter, so they
     * depend on trackerInfo having been injected.
     */
    @Override
    protected long getReadTimeout() {
        return getTrackerInfo().getMinorVersion();
    }

    @Override
    protected long getConnectTimeout() {
        return getTrackerInfo().getMajorVersion();
    }

    @Override
    protected String getAuthToken() {
        return sessionInfo.getCloudAuth();
    }

    @Override
    protected String getUdid() {
        return productInfo.getDeviceId();
    }

    @Override
    protected String getBody() {
        return getBaseInfo().getExtraInfo();
    }

    @Override
    protected String getClientVersion() {
        return baseInfo.getVersionName();
    }

    /**
     * Error text is localized by looking up the error's message key in the tracker properties'
     * label list.
     */
    @Override
    protected String getErrorMessage(RequestError error) {
        final String messageKey = error.getMessageKey();
        return getTrackerInfo().getLabelList().getLabel(messageKey);
    }

    protected String getDeviceType() {
        return productInfo.getDeviceType();
    }
}
