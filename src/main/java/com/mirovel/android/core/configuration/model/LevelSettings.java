/*
 * Stores seven integer level settings read from and written to a flat JSON object, with one key
 * per field named exactly like the field.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonModel;

public class LevelSettings extends JsonModel {

    private int karmaLevel;
    private int imkbLevel;
    private int endeksLevel;
    private int viopLevel;
    private int akdHisseLevel;
    private int akdAnlikHisseLevel;
    private int akdViopLevel;

    private LevelSettings() {
    }

    public static LevelSettings createFromJSON(JSONObject json) {
        LevelSettings levelSettings = new LevelSettings();
        levelSettings.fromJSON(json);
        return levelSettings;
    }

    /**
     * Declares no JSONException because optInt does not throw: a missing key, or a value that
     * cannot be read as a number, yields 0, so an empty object leaves every level at 0.
     */
    @Override
    public void fromJSON(JSONObject json) {
        karmaLevel = json.optInt("karmaLevel", 0);
        imkbLevel = json.optInt("imkbLevel", 0);
        endeksLevel = json.optInt("endeksLevel", 0);
        viopLevel = json.optInt("viopLevel", 0);
        akdHisseLevel = json.optInt("akdHisseLevel", 0);
        akdAnlikHisseLevel = json.optInt("akdAnlikHisseLevel", 0);
        akdViopLevel = json.optInt("akdViopLevel", 0);
    }

    /**
     * Writes every field even when it is 0, so a parsed object written back contains all seven
     * keys.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("karmaLevel", karmaLevel)
                .put("imkbLevel", imkbLevel)
                .put("endeksLevel", endeksLevel)
                .put("viopLevel", viopLevel)
                .put("akdHisseLevel", akdHisseLevel)
                .put("akdAnlikHisseLevel", akdAnlikHisseLevel)
                .put("akdViopLevel", akdViopLevel);
    }

}
