/*
 * Models a notice that can demand an app update, read from and written to JSON. isUpdateRequired
 * compares the running version code with the notice's minimum version. When that version is too
 * low, it asks a VersionStamp holding a notice id and a time whether the notice should count
 * again; newStamp makes such a stamp for this notice. Times are Unix seconds from
 * currentTimeMillis divided by 1000.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class MarketNotice extends JsonModel {


    /**
     * -1 means no minimum, and isUpdateRequired then always returns false.
     */
    private int minVersion = -1;
    private boolean shouldContinue = true;
    private String message = "";
    private String link = "";
    private String messageButtonText = "";
    private String linkButtonText = "";
    /**
     * endDate and period stay null unless the JSON carries them, and a null value disables its
     * check in needsRefresh.
     */
    private Long endDate;
    private int id = -1;
    private Integer period;


    private MarketNotice() {
    }


    public static MarketNotice create() {
        return new MarketNotice();
    }


    public static MarketNotice parse(JSONObject json) throws JSONException {
        final MarketNotice notice = MarketNotice.create();
        notice.fromJSON(json);
        return notice;
    }


    // A stamp of another notice id always counts; after endDate never; otherwise once period seconds have passed.
    private boolean needsRefresh(VersionStamp versionStamp) {
        final long now = System.currentTimeMillis() / 1000;

        if (versionStamp.id != id)
            return true;

        // endDate is tested before period, so an expired notice stays quiet even when its period
        // has run out.
        if (endDate != null && now >= endDate)
            return false;

        // With no period the final expression is true, so every check counts. Example: period
        // 3600, stamp time 1000 and now 4700 give 3700 > 3600, so true; now 4000 gives 3000 <=
        // 3600, so false.
        if (period != null && now - versionStamp.getTime() > period)
            return true;
        else return !(period != null && now - versionStamp.getTime() <= period);
    }


    public VersionStamp newStamp() {
        return new VersionStamp(id, System.currentTimeMillis() / 1000);
    }


    public String getLinkButtonText() {
        return linkButtonText;
    }


    public String getMessage() {
        return message;
    }


    public String getMessageButtonText() {
        return messageButtonText;
    }


    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // min and shouldContinue are required and throw JSONException when absent. The other
        // fields fall back to defaults, and a missing id becomes 0 through optInt, not -1.
        minVersion = json.getInt("min");
        shouldContinue = json.getBoolean("shouldContinue");
        message = json.optString("message", "");
        link = json.optString("link", "");
        messageButtonText = json.optString("messageButtonText", "Tamam");
        linkButtonText = json.optString("linkButtonText", "Güncelle");

        if (json.has("endDate")) {
            endDate = json.optLong("endDate");
        }

        if (json.has("period")) {
            period = json.optInt("period");
        }
        id = json.optInt("id");
    }


    public String getLink() {
        return link;
    }


    public boolean getShouldContinue() {
        return shouldContinue;
    }


    public boolean isUpdateRequired(int tradingPlatformVersionCode, VersionStamp versionStamp) {

        if (minVersion != -1 && tradingPlatformVersionCode < minVersion) {
            // A null stamp returns true before needsRefresh, which reads the stamp's fields, is
            // ever called.
            if (versionStamp == null || needsRefresh(versionStamp)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public JSONObject toJSON() throws JSONException {

        JSONObject json = new JSONObject()
                .put("min", minVersion)
                .put("shouldContinue", shouldContinue)
                .put("message", message)
                .put("link", link)
                .put("messageButtonText", messageButtonText)
                .put("linkButtonText", linkButtonText)
                .put("id", id);

        if (period != null)
            json.put("period", period);

        if (endDate != null)
            json.put("endDate", endDate);

        return json;
    }


    public static class VersionStamp extends JsonModel {

        private int id;
        private long time;


        public VersionStamp() {
        }


        public VersionStamp(int id, long time) {
            this.id = id;
            this.time = time;
        }


        public long getTime() {
            return time;
        }


        @Override
        public void fromJSON(JSONObject json) {
            // Missing keys give id 0 and time 0, so with time 0 any set period counts as elapsed.
            id = json.optInt("id", 0);
            time = json.optLong("time", 0L);
        }


        @Override
        public JSONObject toJSON() throws JSONException {
            return new JSONObject()
                    .put("id", id)
                    .put("time", time);
        }
    }
}
