/*
 * Holds the detail view of one symbol: the Symbol fields, a RalriRaBasicData price summary, a list
 * of RalriRaData detail entries, news types, graph flags, module permissions and a flat map of raw
 * top-level JSON values. The JSON constructor builds all of it and sets defaults. updateFromJSON
 * later refreshes a subset and leaves color, isRealTime, the graph flags, news types and alarm
 * codes as they were. Price getters delegate to ralriRaBasicData, and lookups walk the detail
 * list, so both must be set by the JSON constructor or the parcel reader before use.
 * Group-dependent answers such as canBuySell and hasNews are looked up in MirovelCore's group list
 * on each call.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.util.StringUtils;

import logging.ChangeDirection;
import logging.Logger;

import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.ModelContext;
import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.utilities.model.NameValue;

import core.MirovelCore;

import format.number.FormattedNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

import app.label.Label;

/**
 * Parcelable model of one symbol's detail screen. Fields are protected so the companion
 * RalriRa$$Parcelable can read and write them directly. Any field added here must also be
 * written and read there, in the same position.
 */
@Parcel
public class RalriRa extends Symbol {

    /**
     * This field is not read by hasAnalysis(), which answers from the permission map; in this code
     * it is only carried through the parcel.
     */
    protected boolean hasAnalysis;
    /**
     * The field initializer runs in both constructors, so even the parcel constructor starts with
     * an empty map before the reader replaces it, possibly with null. Entries are only added or
     * overwritten, never cleared, so keys from an earlier JSON persist after an update that lacks
     * them.
     */
    protected Map<String, String> dataMap = new HashMap<>();
    protected RalriRaBasicData ralriRaBasicData;
    protected List<RalriRaData> ralriRaDataList;
    protected List<SymbolNewsType> symbolNewsTypeList;
    protected String underlyingSecurityDesc;
    protected String color;
    /**
     * The JSON constructor sets isGraphDelayed to true by default; the others start false unless
     * set from the JSON.
     */
    protected boolean hasGraph, showColor, isRealTime, hasNews, isGraphDelayed, canAddNewsAlert;
    protected ModulePermissionMap modulePermissionMap;
    protected RalriRaData belowGraphData;
    protected String licenseDesc;
    protected String percentageDailyDifferenceLabel;

    /**
     * Used only by the parcel read path. Every field stays null or default until the reader fills
     * it, so ralriRaBasicData and the lists are unset here.
     */
    protected RalriRa() {
    }

    /**
     * Throws JSONException when the required "d" array is missing, among other parse failures.
     */
    public static RalriRa createFromJSON(JSONObject jsonObject, ModelContext modelContext) throws JSONException {
        return new RalriRa(jsonObject, modelContext);
    }

    // Stores every top-level primitive value of the JSON as a string, keyed by its JSON key.
    private void updateMainData(JSONObject jsonObject) {
        try {
            // Only String, Integer, Double, Float, Boolean and Long values are kept; nested
            // objects, arrays and JSON null are skipped. For example, {"las":"12,5","d":[]} adds
            // only las.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object obj = jsonObject.get(key);
                if (obj instanceof String || obj instanceof Integer || obj instanceof Double || obj instanceof Float || obj instanceof Boolean || obj instanceof Long)
                    dataMap.put(key, String.valueOf(obj));
            }
        } catch (Exception e) {
            // A failure part-way is only logged, and the entries already put stay in the map.
            Logger.error("RalriRaHelper", e.getMessage());
        }
    }

    private void updateRalriRaData(JSONArray jsonArray, ModelContext modelContext) throws JSONException {
        // The whole list is rebuilt from the array each time. Both ralriRaDataList and
        // ralriRaBasicData must be non-null here.
        ralriRaDataList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ralriRaDataList.add(RalriRaData.createFromJSON(jsonObject, modelContext));
        }

        // Removal goes through the iterator because removing from the list inside a for-each would
        // throw ConcurrentModificationException. Entries without a value are dropped. Each entry
        // holding both las and pdd also updates the basic price data, so with several such entries
        // the last one is applied last.
        for (Iterator<RalriRaData> iterator = ralriRaDataList.iterator(); iterator.hasNext(); ) {
            RalriRaData ralriRaData = iterator.next();
            if (!ralriRaData.hasValue()) {
                iterator.remove();
            } else if (ralriRaData.contains("las") && ralriRaData.contains("pdd")) {
                ralriRaBasicData.update(ralriRaData);
            }
        }
    }

    public boolean canAddNewsAlert() {
        return canAddNewsAlert;
    }

    public boolean canAddToMyPage() {
        // groupId is inherited from Symbol, and the group is looked up on every call, not cached.
        return MirovelCore.getServiceF().getGroupList().getGroup(groupId).isCanAddToMyPage();
    }

    public boolean canBuySell() {
        return MirovelCore.getServiceF().getGroupList().getGroup(groupId).isCanBuySell();
    }

    public RalriRaData getBelowGraphData() {
        return belowGraphData;
    }

    public String getBuyPrice() {
        return ralriRaBasicData.getBuyPrice();
    }

    public String getColor() {
        return color;
    }

    public ChangeDirection getDailyChangeDirection() {
        return ralriRaBasicData.getDailyChangeDirection();
    }

    public String getDailyDifference() {
        return ralriRaBasicData.getDailyDifference();
    }

    public double getDailyDifferenceAsDouble() {
        return FormattedNumber.fromString(getDailyDifference()).getValue();
    }

    public String getLastPrice() {
        return ralriRaBasicData.getLastPrice();
    }

    public double getLastPriceAsDouble() {
        // The last price is parsed with the TR separator style, unlike the daily difference.
        return FormattedNumber.fromStringWithSeparator(getLastPrice(), FormattedNumber.SeparatorStyle.TR).getValue();
    }

    public String getLicenseDesc() {
        return licenseDesc;
    }

    public String getPercentageDailyDifference() {
        return ralriRaBasicData.getDailyDifferencePercentage();
    }

    public double getPercentageDailyDifferenceAsDouble() {
        // The percent sign and surrounding spaces are removed before parsing, so "-1,25 %" is
        // parsed as "-1,25".
        return FormattedNumber.fromString(getPercentageDailyDifference().replace("%", "").trim()).getValue();
    }

    public String getPercentageDailyDifferenceLabel() {
        return percentageDailyDifferenceLabel;
    }

    public ModulePermission getPermission(WidgetType permission) {
        return modulePermissionMap.get(permission);
    }

    public String getSellPrice() {
        return ralriRaBasicData.getSellPrice();
    }

    public List<RalriRaData> getRalriRaDataList() {
        return ralriRaDataList;
    }

    public List<SymbolNewsType> getSymbolNewsTypeList() {
        return symbolNewsTypeList;
    }

    public String getTime() {
        return ralriRaBasicData.getTime();
    }

    public String getUnderlyingSecurityDesc() {
        return underlyingSecurityDesc;
    }

    public ChangeDirection getUpdateDirection() {
        return ralriRaBasicData.getUpdateDirection();
    }

    // Looks the key up in the main data first, then in the detail data list; "-" when not found.
    public String getValue(String key) {
        // The first value found wins. For example, for key "las" with no value in dataMap but set
        // in the second detail entry, the second entry's value is returned.
        if (StringUtils.hasValue(dataMap.get(key))) {
            return dataMap.get(key);
        } else {
            for (int i = 0; i < ralriRaDataList.size(); i++) {
                if (StringUtils.hasValue(ralriRaDataList.get(i).getValue(key))) {
                    return ralriRaDataList.get(i).getValue(key);
                }
            }
        }

        return "-";
    }

    public boolean hasAnalysis() {
        // Returns true as soon as one module permission is allowed.
        return modulePermissionMap.allowedSize() > 0;
    }

    /**
     * The checks short-circuit. For example, DEPTH absent and DEPTH_1P present and shown gives
     * true without checking DEPTH_2.
     */
    public boolean hasDepth() {
        // Calls isShow() on each lookup that returns an entry. A missing depth type counts as not
        // shown.
        return (modulePermissionMap.get(WidgetType.DEPTH) != null && modulePermissionMap.get(WidgetType.DEPTH).isShow()) ||
                (modulePermissionMap.get(WidgetType.DEPTH_1P) != null && modulePermissionMap.get(WidgetType.DEPTH_1P).isShow()) ||
                (modulePermissionMap.get(WidgetType.DEPTH_2) != null && modulePermissionMap.get(WidgetType.DEPTH_2).isShow());
    }

    public boolean hasGraph() {
        return hasGraph;
    }

    public boolean hasNews() {

        // For a BIST-group symbol with an underlying security, news availability follows the
        // underlying symbol. An empty group id there gives false even when hasNews is set;
        // otherwise the result is hasNews or the underlying group's news flag.
        if (Group.BIST.getId().equals(groupId) && StringUtils.isNotEmpty(getUnderlyingSecurity())) {
            Symbol underlyingSymbol = MirovelCore.getServiceG().getSymbolById(this.getUnderlyingSecurity());
            return StringUtils.isNotEmpty(underlyingSymbol.getGroupId())
                    && (hasNews ||
                    MirovelCore.getServiceF().getGroupList().getGroup(underlyingSymbol.getGroupId()).isHasNews());
        }

        // For other symbols the result is the symbol's own flag or its own group's news flag.
        return hasNews || MirovelCore.getServiceF().getGroupList().getGroup(groupId).isHasNews();
    }

    public boolean isGraphDelayed() {
        return isGraphDelayed;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public boolean isShowColor() {
        return showColor;
    }

    public int type() {
        return ralriRaBasicData.getType();
    }

    public void updateFromJSON(JSONObject jsonObject, ModelContext modelContext) throws JSONException {
        // Missing keys reset these three fields to their defaults (empty string, false) rather
        // than keeping the old values.
        underlyingSecurityDesc = jsonObject.optString("underlyingDescription", "");
        showColor = "1".equals(jsonObject.optString("sco", "0"));
        percentageDailyDifferenceLabel = jsonObject.optString("lla", "");

        // Here the top-level JSON updates the basic data before the detail entries do, the reverse
        // of the constructor, so entries with las and pdd are applied last.
        ralriRaBasicData.update(jsonObject);

        ralriRaDataList.clear();
        // getJSONArray throws JSONException if "d" is absent, and the list has already been
        // cleared by then.
        updateRalriRaData(jsonObject.getJSONArray("d"), modelContext);

        Logger.debug("RalriRa", "BelowGraph");
        if (jsonObject.has("belowgraph")) {

            Logger.debug("RalriRa", "BelowGraph update: " + jsonObject.getJSONObject("belowgraph").toString());
            // The existing below-graph object is updated in place, so references to it stay valid.
            // It is created only on the first update that carries the key.
            if (belowGraphData == null) {
                belowGraphData = RalriRaData.createFromJSON(jsonObject.getJSONObject("belowgraph"), modelContext);
            } else {
                belowGraphData.updateFromJSON(jsonObject.getJSONObject("belowgraph"), modelContext);
            }
        }
        if (jsonObject.has("licenseDesc")) {
            licenseDesc = jsonObject.getJSONObject("licenseDesc").optString("desc");
        }
        // Permissions are replaced only by a non-empty object; an absent or empty one keeps the
        // current map.
        if (jsonObject.has("permissions") && jsonObject.getJSONObject("permissions").length() > 0) {
            modulePermissionMap = ModulePermissionMap.createFromJSON(jsonObject.getJSONObject("permissions"));
        }

        // Runs last, adding the new top-level values on top of the existing map.
        updateMainData(jsonObject);

    }

    @Override
    public void updateFromLabel(Label label) {
        super.updateFromLabel(label);
        // modulePermissionMap must be non-null; the JSON constructor always sets at least an empty
        // map.
        modulePermissionMap.updateFromLabel(label);
    }

    protected RalriRa(JSONObject jsonObject, ModelContext modelContext) throws JSONException {
        // Symbol's constructor reads the same JSON first. The alarm fallbacks below read
        // priceAlarmCode and cloudCode as they stand after it.
        super(jsonObject);

        ralriRaBasicData = new RalriRaBasicData();
        showColor = "1".equals(jsonObject.optString("sco", "0"));
        color = jsonObject.optString("col", "");
        percentageDailyDifferenceLabel = jsonObject.optString("lla", "");
        // The lists are wrapped with Collections.synchronizedList, so single calls on them lock on
        // the wrapper.
        ralriRaDataList = Collections.synchronizedList(new ArrayList<RalriRaData>());
        symbolNewsTypeList = Collections.synchronizedList(new ArrayList<SymbolNewsType>());

        // The map starts empty so the alarm block below has a map even when the JSON has no
        // permissions.
        modulePermissionMap = ModulePermissionMap.createEmpty();

        isRealTime = jsonObject.optBoolean("rtp", false);
        underlyingSecurityDesc = jsonObject.optString("underlyingDescription", "");
        hasNews = false;
        hasGraph = false;
        isGraphDelayed = true;

        // Here the detail entries are applied to the basic data before the top-level JSON.
        updateRalriRaData(jsonObject.getJSONArray("d"), modelContext);
        ralriRaBasicData.update(jsonObject);

        if (jsonObject.has("belowgraph")) {
            belowGraphData = RalriRaData.createFromJSON(jsonObject.getJSONObject("belowgraph"), modelContext);
        }

        if (jsonObject.has("newsTypes")) {
            final JSONArray newsArray = jsonObject.getJSONArray("newsTypes");
            for (int i = 0; i < newsArray.length(); i++) {
                symbolNewsTypeList.add(SymbolNewsType.createFromJSON(newsArray.getJSONObject(i)));
            }
            // hasNews turns true only for a non-empty newsTypes array.
            if (symbolNewsTypeList.size() > 0) {
                hasNews = true;
            }
        }
        if (jsonObject.has("graph")) {
            if (jsonObject.getJSONObject("graph").length() > 0) {
                // "del" defaults to "1", so a graph object without it counts as delayed. For
                // example, {"graph":{"del":"0"}} gives hasGraph true and isGraphDelayed false,
                // while {"graph":{}} leaves hasGraph false and the delay true.
                isGraphDelayed = jsonObject.getJSONObject("graph").optString("del", "1").equals("1");
                hasGraph = true;
            }
        }
        if (jsonObject.has("permissions")) {
            if (jsonObject.getJSONObject("permissions").length() > 0) {
                modulePermissionMap = ModulePermissionMap.createFromJSON(jsonObject.getJSONObject("permissions"));
            }
        }

        if (jsonObject.has("licenseDesc")) {
            licenseDesc = jsonObject.getJSONObject("licenseDesc").optString("desc");
        }

        // This block runs after permissions and newsTypes are parsed because it reads the alarm
        // permission and falls back to hasNews.
        if (modulePermissionMap.get(WidgetType.ALARM) != null) {
            if (modulePermissionMap.get(WidgetType.ALARM).getParams().get("nac") != null) {
                newsAlarmCode = ((NameValue) modulePermissionMap.get(WidgetType.ALARM).getParams().get("nac")).getValue();
                // An empty or null nac value falls back to the price alarm code. nak below falls
                // back to cloudCode the same way.
                if (newsAlarmCode == null || newsAlarmCode.length() == 0) {
                    newsAlarmCode = priceAlarmCode;
                }
            }
            if (modulePermissionMap.get(WidgetType.ALARM).getParams().get("nak") != null) {
                fcmNewsAlarmCode = ((NameValue) modulePermissionMap.get(WidgetType.ALARM).getParams().get("nak")).getValue();
                if (fcmNewsAlarmCode == null || fcmNewsAlarmCode.length() == 0) {
                    fcmNewsAlarmCode = cloudCode;
                }
            }
            // Any exception in this block, such as a parameter that is not a NameValue, is logged
            // and leaves canAddNewsAlert false.
            try {
                NameValue newsAlarmEnabledParam = (NameValue) modulePermissionMap.get(WidgetType.ALARM).getParams().get("newsAlarmEnable");
                // Only the exact string "true" enables the alert; otherwise it follows hasNews.
                if (newsAlarmEnabledParam != null && "true".equals(newsAlarmEnabledParam.getValue())) {
                    canAddNewsAlert = true;
                } else {
                    canAddNewsAlert = hasNews;
                }

            } catch (Exception ex) {
                Logger.logException(ex);
            }

        }

        updateMainData(jsonObject);
    }
}
