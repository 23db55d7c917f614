/*
 * Fetches URL-mode server settings from a configured server URL, using an unencrypted mobile
 * request with no body, and turns the JSON reply into a ServerConfig for a single Listener.
 * setParams must supply the server URL before the request builds its base URL, and a listener must
 * be set for any result to be seen. On success, the reply is first unwrapped by app key, and then
 * the connection URLs and the first broker entry are read. A server error, or any exception while
 * parsing, gives the listener null instead.
 */
package com.mirovel.android.core.urlmodeselection;

import logging.BaseComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.urlmode.ServerConfig;
import app.network.RequestParameters;
import app.network.RequestType;
import app.network.RequestUrl;

import json.JsonMerger;

import app.network.ConnectionError;
import app.network.Response;

public class UrlModeSettingsRequest extends BaseComponent {

    private String appName;
    private String serverUrl;
    private Listener listener;

    /**
     * When the reply has an object under the app key, JsonMerger merges that nested object with
     * the whole reply, and the merged result is used; otherwise the reply is used unchanged.
     */
    protected JSONObject unwrapData(JSONObject json) throws JSONException {
        if (json.has(getAppInfo().getAppKey())) return JsonMerger.merge(json, json.getJSONObject(getAppInfo().getAppKey()));
        return json;
    }

    public interface Listener {
        void onSettings(ServerConfig settings);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setParams(String appName, String serverUrl) {
        this.appName = appName;
        this.serverUrl = serverUrl;
    }

    /**
     * The request carries no parameters.
     */
    @Override
    protected RequestParameters getBodyObject() {
        return null;
    }

    @Override
    protected RequestType getServerType() {
        return RequestType.MOBILE_SERVER_NOT_ENCRYPTED;
    }

    @Override
    public String getLogTag() {
        return "SimpleURLModeSettingsRequest";
    }

    @Override
    protected RequestUrl getBaseUrl() {
        return RequestUrl.create(serverUrl);
    }

    /**
     * A server error reaches the listener as null, the same signal as a parse failure, so callers
     * cannot tell the two apart from the callback alone.
     */
    @Override
    protected void deliverError(Response response, String rawResponse) {
        if (listener != null) {
            listener.onSettings(null);
        }
    }

    // Connection errors are not reported to the listener
    @Override
    protected void dispatchStart(ConnectionError error) {
    }

    @Override
    protected void deliverSuccess(Response response, String rawResponse) {
        try {
            JSONObject json = new JSONObject(rawResponse);
            json = unwrapData(json);

            // The "connectionurls" object is required, because getJSONObject throws when it is
            // absent and the catch then reports null; each URL field inside it falls back to an
            // empty string.
            String dataUrl = json.getJSONObject("connectionurls").optString("dataURL", "");
            String tradeUrl = json.getJSONObject("connectionurls").optString("tradeURL", "");
            String tradeServerKey = json.getJSONObject("connectionurls").optString("tradeServerKey", "");

            List<String> tradeServerKeysList = new ArrayList<>();
            // A missing tradeServerKeys array leaves the list empty instead of failing; when it is
            // present, its elements are copied as strings in array order.
            JSONArray tradeServerKeysArray = json.getJSONObject("connectionurls").optJSONArray("tradeServerKeys");
            if (tradeServerKeysArray != null) {
                for (int i = 0; i < tradeServerKeysArray.length(); i++) {
                    tradeServerKeysList.add(tradeServerKeysArray.getString(i));
                }
            }

            String brokerCode = "";
            String brokerWebLoginURL = "";

            // Only the first broker entry is read; an absent or empty brokerList leaves both
            // broker fields as empty strings.
            JSONArray brokerArray = json.optJSONArray("brokerList");
            if (brokerArray != null && brokerArray.length() >= 1) {
                brokerCode = brokerArray.getJSONObject(0).optString("", "");
                brokerWebLoginURL = brokerArray.getJSONObject(0).optString("webLoginURL", "");
            }

            if (listener != null) {
                listener.onSettings(new ServerConfig(appName, dataUrl, tradeUrl, tradeServerKey, tradeServerKeysList, brokerCode, brokerWebLoginURL));
            }

        } catch (Exception e) {
            // Any exception lands here, including one thrown by the listener's own onSettings,
            // which is then called again with null.
            e.printStackTrace();
            // reported as deliverError does, so the caller stops waiting
            if (listener != null) {
                listener.onSettings(null);
            }
        }
    }

}
