/*
 * Runs the status check against the mobile server and stores what it returns. A caller gets a
 * wired instance from create(), sets a callback, optionally adds name/value pairs that become form
 * parameters, and lets the base request run. On success the JSON body is split into optional
 * sections, and each is written to the preference store or device info. The ad flags are then
 * updated and onTimeReceived fires. Any exception during that work is reported through fail with
 * RequestError.FAIL_PARSE.
 */
package app.checkstatus;

import logging.BaseComponent;
import logging.Logger;
import com.mirovel.android.core.configuration.model.AppMessageConfig;
import com.mirovel.android.core.configuration.model.KeyValueConfig;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.StringList;
import com.mirovel.android.core.utilities.model.NameValue;
import app.config.AdPreferences;
import app.network.ConnectionError;
import app.network.Response;
import core.MirovelCore;
import app.network.RequestError;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;
import app.status.CheckStatusExtra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatusRequest extends BaseComponent {

    /**
     * Must be set before the request starts, because dispatchStart, deliverError and
     * deliverSuccess call it without a null check.
     */
    private CheckStatusCallback callback;
    private AdPreferences settings;
    /**
     * Sent in insertion order; duplicates are kept, so adding the same name twice posts it twice.
     */
    private List<NameValue> headers;

    protected CheckStatusRequest(AdPreferences settings) {
        this.settings = settings;
        headers = new ArrayList<>();
    }

    public static CheckStatusRequest create() {
        return CheckStatusComponent.builder()
                .setNetworkModule(MirovelCore.getLoader())
                .setAppComponent(MirovelCore.getCoreModule())
                .build()
                .get();
    }

    public void addHeader(NameValue param) {
        headers.add(param);
    }

    protected void saveExtras(JSONObject extras) {
        // Every key is copied as a string through optString, so numbers or booleans are stored in
        // text form, and keys already present are overwritten.
        Iterator<String> it = extras.keys();
        CheckStatusExtra prefs = getDeviceInfo().getCheckStatusExtra();
        while (it.hasNext()) {
            String key = it.next();
            prefs.put(key, extras.optString(key));
        }

        // Saved once, after all keys have been put, rather than once per key.
        getDeviceInfo().saveCheckStatusExtra();
    }

    protected void applyServerInfo(JSONObject infolist) {
        AppMessageConfig messages = getTrackerInfo().getServerInfo();
        // Only an existing server info object is updated; if the tracker has none, the infolist is
        // dropped. applyMessageTemplate writes the same SP_SERVER_INFO key later in
        // deliverSuccess.
        if (messages != null) {
            messages.updateLicense(infolist);
            getPreferenceStore().put(AppMessageConfig.class, "SP_SERVER_INFO", messages);
        }
    }

    protected void applyMarketList(JSONArray marketList) throws JSONException {
        MarketList markets = getTrackerInfo().getMarketList();
        if (markets != null) {
            // A JSONException here propagates to deliverSuccess and skips every section handled
            // after the market list.
            markets.updateFromJSON(marketList);
            getPreferenceStore().put(MarketList.class, "SP_MARKET_LIST", markets);
        }

    }

    protected void applyMessageTemplate(JSONObject extras) {
        AppMessageConfig messages = getTrackerInfo().getServerInfo();
        if (messages != null) {
            messages.updateMessage(extras);
            getPreferenceStore().put(AppMessageConfig.class, "SP_SERVER_INFO", messages);
        }
    }

    protected void applyNewsTypes(JSONArray newsList) throws JSONException {
        NewsTypeList newsTypes = getTrackerInfo().getNewsTypeList();
        if (newsTypes != null) {
            newsTypes.updateFromJSON(newsList);
            getPreferenceStore().put(NewsTypeList.class, "SP_NEWS_TYPE_LIST", newsTypes);
        }
    }

    protected void applyPermissions(JSONObject permissions) throws JSONException {
        ModulePermissionMap permissionMap = getTrackerInfo().getModulePermissionMap();
        // Unlike the other apply methods, a missing map is created from the response instead of
        // skipping the section, so permissions are always stored.
        if (permissionMap == null)
            permissionMap = ModulePermissionMap.createFromJSON(permissions);
        else
            permissionMap.fromJSON(permissions);

        getPreferenceStore().put(ModulePermissionMap.class, "SP_MODULE_PERMISSON", permissionMap);

        // The licenses sub-object updates the existing user license list or seeds a new one;
        // getJSONObject throws if the value is not an object.
        if (permissions.has("licenses")) {
            KeyValueConfig licenseConfig = getDeviceInfo().getUserLicenseList();
            if (licenseConfig != null)
                licenseConfig.fromJSON(permissions.getJSONObject("licenses"));
            else
                licenseConfig = KeyValueConfig.create(permissions.getJSONObject("licenses"));

            getDeviceInfo().setUserLicenseList(licenseConfig);
        }
    }

    protected void applyPortfolioGroups(JSONObject extras) throws JSONException {
        // getJSONArray throws when portfoyGroups is present but not an array, which aborts the
        // rest of deliverSuccess, including the ad flags and onTimeReceived.
        if (extras.has("portfoyGroups")) {
            JSONArray jsonArray = extras.getJSONArray("portfoyGroups");
            StringList groups = StringList.parse(jsonArray);
            getPreferenceStore().put(StringList.class, "SP_PORTFOLIO_LICENSE_GROUPS", groups);
        }
    }

    public void setCallback(CheckStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public RequestParameters getBodyObject() {
        RequestParameters.FormParametersBuilder builder = RequestParameters.formBuilder();
        // Each header becomes one form parameter; with no headers the form has no parameters.
        for (int i = 0; i < headers.size(); ++i) {
            builder.addParam(headers.get(i).getName(), headers.get(i).getValue());
        }

        return builder.build();
    }

    @Override
    public RequestType getServerType() {
        // prepare() runs on the request options as a side effect every time the server type is
        // asked for.
        this.getRequestOptions().prepare();
        return RequestType.MOBILE_SERVER;
    }

    @Override
    public String getLogTag() {
        return "CheckStatusRequest";
    }

    @Override
    public RequestUrl getBaseUrl() {
        // The endpoint is checkStatus.jsp under the session's data URL.
        return RequestUrl.create(getSessionInfo().getDataUrl(), "checkStatus.jsp");
    }

    @Override
    protected void deliverError(Response response, String body) {
        Logger.info("CheckStatusRequest", "checkStatusRequestNetworkError");
        this.callback.onError(response);
    }

    @Override
    public void dispatchStart(ConnectionError error) {
        Logger.info("CheckStatusRequest", "checkStatusRequestStart");
        this.callback.onStart();
    }

    @Override
    protected void deliverSuccess(Response response, String body) {
        try {
            // Every section is optional and guarded by has(). Sections run in a fixed order, so a
            // parse error stops all later ones while earlier writes stay persisted.
            JSONObject resp = new JSONObject(body);
            if (resp.has("marketlist"))
                applyMarketList(resp.getJSONArray("marketlist"));

            if (resp.has("newsTypes"))
                applyNewsTypes(resp.getJSONArray("newsTypes"));

            if (resp.has("infolist"))
                applyServerInfo(resp.getJSONObject("infolist"));

            if (resp.has("permissions"))
                applyPermissions(resp.getJSONObject("permissions"));

            if (resp.has("imkbTime"))
                getPreferenceStore().put(String.class, "SP_BIST_TIME", resp.getString("imkbTime"));

            if (resp.has("serverTime"))
                getPreferenceStore().put(String.class, "SP_SERVER_TIME", resp.getString("serverTime"));

            // second session is stored as 2, otherwise 1
            if (resp.has("isSecondSession"))
                getPreferenceStore().put(Integer.class, "SP_SESSION", resp.getBoolean("isSecondSession") ? 2 : 1);

            if (resp.has("extras")) {
                JSONObject extras = resp.getJSONObject("extras");
                saveExtras(extras);
                applyPortfolioGroups(extras);
            }

            if (resp.has("messageTemplate"))
                applyMessageTemplate(resp.getJSONObject("messageTemplate"));

            // A missing flag defaults to "1", so ads stay on. Only the exact string "1" enables
            // them; for example, "0" or "true" turns the banner off.
            settings.setShowBanner("1".equals(resp.optString("isShowMads", "1")));
            settings.setShowInterstitial("1".equals(resp.optString("showFSBanner", "1")));
            Logger.debug("ShowBanner", String.valueOf(resp.optString("showMads", "1").equals("1")));
            Logger.debug("ShowInterstitial", String.valueOf(resp.optString("showFSBanner", "1").equals("1")));
            // The timestamp is the device clock at the end of parsing, not the serverTime value.
            this.callback.onTimeReceived(System.currentTimeMillis());
        } catch (Exception ex) {
            // Catches any exception, including one thrown by the callback's onTimeReceived, and
            // reports it as a parse failure with the response's last-modified value.
            Logger.error("CheckStatusRequest", "", ex);
            fail(RequestError.FAIL_PARSE, 0, "", "", response.getLastModified(), ex);
        }
    }
}
