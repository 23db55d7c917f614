/*
 * Holds the app-level message settings read from one JSON object: message text, link, button
 * labels, intro URL, display flags and a license text. fromJSON fills the typed fields from known
 * keys and also copies every top-level key into extras as a string. updateMessage and
 * updateLicense later overwrite parts of the typed fields. toJSON writes only extras, so its
 * output reflects the last fromJSON input, not later updates. Parsing a timezone key also changes
 * the static LocalizedDate.turkeyZone, which other code shares.
 */
package com.mirovel.android.core.configuration.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;
import app.util.date.LocalizedDate;

/**
 * Represent application message data
 */

public class AppMessageConfig extends JsonModel {
    private String message = "";
    private String link = "";
    private boolean isContinue = true;
    private String messageButtonLabel = "";
    private String linkButtonLabel = "";
    private String introWebUrl = "";

    private int csv = 0;

    private boolean showMosf = true;
    private boolean showMosnf = true;
    private String licenseDesc = "";

    private boolean showAlbeTiaMessage;

    /**
     * Filled by fromJSON and never cleared, so a second fromJSON merges its keys in, with later
     * values replacing earlier ones for the same key.
     */
    private Map<String, String> extras = new HashMap<>();

    protected AppMessageConfig() {
    }

    public static AppMessageConfig create(JSONObject data) throws JSONException {
        AppMessageConfig config = new AppMessageConfig();
        config.fromJSON(data);
        return config;
    }

    public int getCsv() {
        return csv;
    }

    public String getIntroWebUrl() {
        return introWebUrl;
    }

    public String getLicenseDesc() {
        return licenseDesc;
    }

    public String getLinkButtonLabel() {
        return linkButtonLabel;
    }

    public String getMessageButtonLabel() {
        return messageButtonLabel;
    }

    @Override
    public void fromJSON(JSONObject data) throws JSONException {
        csv = data.optInt("csv");

        message = data.optString("message", "");
        link = data.optString("link", "");

        // An absent key counts as 1, so the flag stays true; any other number, such as 0 or 2,
        // makes it false.
        isContinue = data.optInt("iscontinue", 1) == 1;

        messageButtonLabel = data.optString("messageBtnLbl", "Tamam");
        linkButtonLabel = data.optString("linkBtnLbl", "Git");

        introWebUrl = data.optString("introWebURL", "");
        showMosf = data.optInt("mosf", 1) == 1;
        showMosnf = data.optInt("mosnf", 1) == 1;

        licenseDesc = data.optString("licenseDesc", "");

        // 0 - 1 yani
        showAlbeTiaMessage = "1".equals(data.optString("showAlbeTiaMessage", "0"));

        // When present, the timezone ID replaces the static LocalizedDate.turkeyZone for all its
        // users; TimeZone.getTimeZone gives GMT for an ID it does not recognise rather than
        // failing.
        if (data.has("timezone")) {
            LocalizedDate.turkeyZone = TimeZone.getTimeZone(data.getString("timezone"));
        }

        if (data.has("timezone")) {
            LocalizedDate.turkeyZone = TimeZone.getTimeZone(data.getString("timezone"));
        }

        if (data.has("timezone")) {
            LocalizedDate.turkeyZone = TimeZone.getTimeZone(data.getString("timezone"));
        }

        // Each value goes through optString, so non-string values are kept as text; for example a
        // numeric csv of 3 is stored as "3".
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = data.optString(key, "");
            extras.put(key, value);
        }
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public boolean isContinue() {
        return isContinue;
    }

    /**
     * Changes only licenseDesc and showAlbeTiaMessage and leaves extras as it is, so toJSON does
     * not carry these changes.
     */
    public void updateLicense(JSONObject data) {
        licenseDesc = data.optString("licenseDesc", "");
        showAlbeTiaMessage = "1".equals(data.optString("showAlbeTiaMessage", "0"));
    }

    /**
     * Resets the message fields with the same keys and defaults as fromJSON, leaving csv, the
     * display flags, the license data and extras untouched.
     */
    public void updateMessage(JSONObject data) {
        isContinue = data.optInt("iscontinue", 1) == 1;

        link = data.optString("link", "");
        message = data.optString("message", "");

        messageButtonLabel = data.optString("messageBtnLbl", "Tamam");
        linkButtonLabel = data.optString("linkBtnLbl", "Git");

        introWebUrl = data.optString("introWebURL", "");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();

        for (Map.Entry<String, String> entry : extras.entrySet()) {
            data.put(entry.getKey(), entry.getValue());
        }

        return data;
    }

    @Override
    public String toString() {
        return "";
    }
}
