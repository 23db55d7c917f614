/*
 * Holds the session and token strings of a login step, together with a login type, phone number,
 * OTP flag, extra values and a check duration. The inbound paths fill different subsets: fromJSON
 * sets the type and the three keys, the StringMap constructor only the three keys, the full
 * constructor every field, and update replaces keys with non-empty values from a trade response.
 * getAsXml, getRequestParameters and toJSON each emit only non-empty sessionKey, tokenKey and
 * tokenId, in that order, so the other fields are not carried by any of them.
 */
package com.mirovel.android.core.modulestrade.login.request;

import com.mirovel.android.core.configuration.model.StringMap;
import traderequest.TradeResponse;

import java.util.HashMap;
import java.util.Map;

import json.JsonModel;
import xml.XmlElement;
import query.QueryParams;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class AlbeTiaResponse extends JsonModel {

    private AlbeTiaResponseType type;
    private String sessionKey;
    private String tokenKey;
    private String tokenId;
    private String phoneNumber;
    private boolean otpActivated;
    private Map<String, String> values;
    /**
     * -1 marks that no duration is set; hasCheckDuration tests this, and every constructor except
     * the full one leaves it at -1.
     */
    private int checkDuration = -1;

    /**
     * Used by the parcel reader and by createFromJSON, which then set fields individually.
     */
    public AlbeTiaResponse() {
    }

    /**
     * Only the three keys are copied; type, phone number, values and flag stay unset and
     * checkDuration stays -1.
     */
    public AlbeTiaResponse(StringMap values) {
        sessionKey = values.get("sessionKey");
        tokenKey = values.get("tokenKey");
        tokenId = values.get("tokenId");
    }

    public AlbeTiaResponse(AlbeTiaResponseType type, String sessionKey, String tokenKey, String tokenId, String phoneNumber, boolean otpActivated, int checkDuration,
            Map<String, String> values) {
        this.type = type;
        this.sessionKey = sessionKey;
        this.tokenKey = tokenKey;
        this.tokenId = tokenId;
        this.phoneNumber = phoneNumber;
        this.otpActivated = otpActivated;
        this.checkDuration = checkDuration;
        this.values = values;
    }

    public static AlbeTiaResponse createFromJSON(JSONObject object) {
        AlbeTiaResponse response = new AlbeTiaResponse();
        response.fromJSON(object);
        return response;
    }

    @Override
    public void fromJSON(JSONObject json) {
        // The type is derived from this same object's "key" field; optString returns "" for
        // missing keys, so absent keys become empty strings, which the output methods then omit.
        type = AlbeTiaResponseType.createFromJSON(json);
        sessionKey = json.optString("sessionKey");
        tokenKey = json.optString("tokenKey");
        tokenId = json.optString("tokenId");
    }

    /**
     * Keys with empty values are left out, so sessionKey "s", an empty tokenKey and tokenId "t"
     * give the sessionKey element followed directly by the tokenId element.
     */
    public String getAsXml() {
        String xml = "";
        if (!StringUtils.isEmpty(sessionKey))
            xml += QueryParams.toXml("sessionKey", sessionKey);
        if (!StringUtils.isEmpty(tokenKey))
            xml += QueryParams.toXml("tokenKey", tokenKey);
        if (!StringUtils.isEmpty(tokenId))
            xml += QueryParams.toXml("tokenId", tokenId);
        return xml;
    }

    public int getCheckDuration() {
        return checkDuration;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Builds a new map on each call, so callers may change it without touching this response.
     */
    public Map<String, String> getRequestParameters() {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(sessionKey))
            params.put("sessionKey", sessionKey);
        if (!StringUtils.isEmpty(tokenKey))
            params.put("tokenKey", tokenKey);
        if (!StringUtils.isEmpty(tokenId))
            params.put("tokenId", tokenId);
        return params;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public AlbeTiaResponseType getType() {
        return type;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public boolean hasCheckDuration() {
        return checkDuration != -1;
    }

    public boolean isOtpActivated() {
        return otpActivated;
    }

    /**
     * Writes only the three non-empty keys; type, phone number, OTP flag, values and duration are
     * not included.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        if (!StringUtils.isEmpty(sessionKey))
            json.put("sessionKey", sessionKey);
        if (!StringUtils.isEmpty(tokenKey))
            json.put("tokenKey", tokenKey);
        if (!StringUtils.isEmpty(tokenId))
            json.put("tokenId", tokenId);
        return json;
    }

    /**
     * Without client info nothing changes, and a key whose new value is empty keeps its current
     * value, so update can refresh keys but never clear them.
     */
    public void update(TradeResponse<?> tradeResponse) {
        XmlElement response = tradeResponse.getClientInfo();
        if (response != null) {
            if (!StringUtils.isEmpty(response.getString("sessionKey", "")))
                sessionKey = response.getString("sessionKey", "");
            if (!StringUtils.isEmpty(response.getString("tokenKey", "")))
                tokenKey = response.getString("tokenKey", "");
            if (!StringUtils.isEmpty(response.getString("tokenId", "")))
                tokenId = response.getString("tokenId", "");
        }
    }
}
