/*
 * Keeps a trade user's state after login (login response, cookie, token, sub-accounts, account
 * settings and login parameters) and turns it into the parameter text sent with trade requests.
 * buildRequestParams has two modes. With a login response, its XML leads and the cookie and token
 * are left out. Without one, the login parameter XML, the cookie and the token carry the identity.
 * toJSON and fromJSON persist the session, and update folds tokens from later responses back in.
 */
package com.mirovel.android.core.configuration.trademodel;

import android.os.Build;

import com.mirovel.android.core.modulestrade.login.request.AlbeTiaResponse;
import com.mirovel.android.core.modulestrade.model.Language;
import com.mirovel.android.core.modulestrade.model.MarketType;
import com.mirovel.android.core.modulestrade.model.TradeAccount;
import com.mirovel.android.core.modulestrade.model.TradeAccountList;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppCache;
import network.NetworkUtils;
import app.util.StringUtils;
import query.QueryParams;
import traderequest.TradeResponse;
import json.JsonModel;

/**
 * TradeUser login aşamasında dönen değerleri tutar.
 */
public class TradeSession extends JsonModel {

    /**
     * Shared sentinel from the default constructor. isNullOrEmpty treats it as empty by identity,
     * and its empty parameter map also makes isEmpty true.
     */
    public static final TradeSession EMPTY = new TradeSession();

    protected AlbeTiaResponse loginResponse;
    protected String cookie;
    protected String token;
    protected TradeAccountList subAccounts;
    protected Language accountSettings;
    protected TradeUserLoginParameters loginParameters;

    /**
     * Sets non-null defaults so buildRequestParams and getUsername can read the cookie,
     * sub-accounts and parameters. The token and login response stay null.
     */
    protected TradeSession() {
        this.cookie = "";
        this.subAccounts = TradeAccountList.EMPTY;
        this.loginParameters = TradeUserLoginParameters.create("",
                new HashMap<String, String>());
    }

    protected TradeSession(final AlbeTiaResponse serviceB,
                           final TradeUserLoginParameters userParams,
                           final TradeAccountList subAccounts,
                           Language accountSettings) {
        this.loginResponse = serviceB;
        this.subAccounts = subAccounts;
        this.accountSettings = accountSettings;
        this.loginParameters = userParams;
    }

    public static TradeSession create(final AlbeTiaResponse serviceB,
                                      final TradeUserLoginParameters userParams,
                                      final TradeAccountList subAccounts,
                                      Language accountSettings) {
        return new TradeSession(serviceB, userParams, subAccounts, accountSettings);
    }

    public static boolean isNullOrEmpty(final TradeSession tradeSession) {
        return tradeSession == null || tradeSession == EMPTY || tradeSession.isEmpty();
    }

    public String getCookie() {
        return cookie;
    }

    public Language getAccountSettings() {
        return accountSettings;
    }

    /**
     * The token and account settings are kept. Once the parameter map is cleared, isEmpty reports
     * true while parameters are present.
     */
    public void clear() {
        this.cookie = "";
        this.subAccounts.clear();
        if (this.loginParameters != null) this.loginParameters.clear();
        this.loginResponse = null;
    }

    public String buildRequestParams(final MarketType marketType, AppCache appCache) {
        StringBuilder builder = new StringBuilder();
        if (loginResponse != null)
        {
            // The response's own XML leads, followed by parameter XML only when the map holds
            // entries.
            builder.append(loginResponse.getAsXml());
            if (loginParameters != null && !loginParameters.isEmpty()) {
                builder.append(loginParameters.toXmlString());
            }
        } else {
            // Without a login response the parameter XML is the only identity block, so
            // loginParameters must be non-null here.
            builder.append(loginParameters.toXmlString());
        }

        // ALL takes the same branch as STOCK and sends the selected stock account. VIOP sends the
        // selected VIOP account, and other market types add no sub-account.
        if (MarketType.ALL.equals(marketType) || MarketType.STOCK.equals(marketType)) {
            if (!TradeAccount.isNullOrEmpty(getSubAccounts().getSelectedStock())) {
                builder.append("<subaccount>");
                builder.append(this.getSubAccounts().getSelectedStock().getAccountNo());
                builder.append("</subaccount>");
                builder.append("<branchID>");
                builder.append(this.getSubAccounts().getSelectedStock().getBranchId());
                builder.append("</branchID>");
            }
        } else if (MarketType.VIOP.equals(marketType) && !TradeAccount.isNullOrEmpty(getSubAccounts().getSelectedViop())) {
            builder.append("<subaccount>");
            builder.append(this.getSubAccounts().getSelectedViop().getAccountNo());
            builder.append("</subaccount>");
            builder.append("<branchID>");
            builder.append(this.getSubAccounts().getSelectedViop().getBranchId());
            builder.append("</branchID>");
        }

        // The cookie goes out only in the mode without a login response, even when it is empty.
        if (loginResponse == null) {
            builder.append(QueryParams.param("cookie", getCookie()));
        }

        builder.append(QueryParams.param("vendor", "ANDROID"));
        builder.append(QueryParams.param("ip", NetworkUtils.getIpAddress()));
        builder.append(QueryParams.param("deviceID", appCache.getDeviceId()));
        builder.append(QueryParams.param("deviceModel", Build.MANUFACTURER + " - " + Build.MODEL));
        builder.append(QueryParams.param("deviceOSName", "ANDROID"));
        builder.append(QueryParams.param("deviceOSVersion", Build.VERSION.RELEASE));
        // The token follows the same rule as the cookie, but it is also dropped when null or
        // empty.
        if (loginResponse == null && !StringUtils.isNullOrEmpty(token)) {
            builder.append(QueryParams.param("token", token));
        }
        return builder.toString();
    }

    public String getUsername() {
        // account tanımlı değilse username kullanılır
        String username = StringUtils.isNullOrEmpty(loginParameters.getInfo("account")) ?
                loginParameters.getInfo("username") : loginParameters.getInfo("account");
        // Returns null when neither key yields a value; otherwise surrounding spaces are removed,
        // so " ab " becomes "ab".
        return username != null ? username.trim() : null;
    }

    public TradeAccountList getSubAccounts() {
        return subAccounts;
    }

    @Override
    public void fromJSON(JSONObject object) throws JSONException {
        // A missing cookie or token reads back as an empty string, so a null token omitted by
        // toJSON returns as "".
        this.cookie = object.optString("cookie", "");
        this.token = object.optString("token", "");
        this.subAccounts = TradeAccountList.fromJSONObject(object.optJSONObject("subAccountList"));
        // Absent keys keep the current parameters and login response rather than clearing them.
        if (object.has("tradeUserLoginParameters")) {
            this.loginParameters = TradeUserLoginParameters.parse(object.optJSONObject("tradeUserLoginParameters"));
        }
        if (object.has("albeTiaResponse")) {
            this.loginResponse = AlbeTiaResponse.createFromJSON(object.getJSONObject("albeTiaResponse"));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cookie", cookie);
        // JSONObject.put with a null value removes the key, so a session whose token was never set
        // writes no token entry.
        json.put("token", token);
        json.put("subAccountList", subAccounts.toJSON());
        if (loginParameters != null) {
            json.put("tradeUserLoginParameters", loginParameters.toJSON());
        }
        if (loginResponse != null) {
            json.put("albeTiaResponse", loginResponse.toJSON());
        }
        return json;
    }

    @Override
    public String toString() {
        return "";
    }

    public boolean isEmpty() {
        // With parameters present, emptiness means an empty info map even if a login response
        // exists. Without them, it means there is no login response.
        return loginParameters != null ? loginParameters.isEmpty() : loginResponse == null;
    }

    public void update(TradeResponse<?> tradeResponse) {
        // A response without a token keeps the current one, so the token survives responses that
        // omit it.
        String responseToken = tradeResponse.getToken();
        if (StringUtils.isNotEmpty(responseToken)) {
            this.token = tradeResponse.getToken();
        }
        if (loginResponse != null) {
            loginResponse.update(tradeResponse);
        }
    }

}
