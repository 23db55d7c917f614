/*
 * Holds per-widget permission entries keyed by WidgetType constant names, plus a cached count of
 * the entries whose isShow is true. Instances come from a caller's map (kept by reference), from
 * JSON through fromJSON, or from Parceler through the no-arg constructor. fromJSON maps each
 * recognised JSON key to a WidgetType, builds the entry through put, then recounts allowedSize.
 * toJSON writes every type back under a fixed key, and updateFromLabel passes a Label on to every
 * entry.
 */
package com.mirovel.android.core.configuration.model;

import app.collections.DefaultHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import json.JsonModel;
import app.label.Label;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class ModulePermissionMap extends JsonModel {
    /**
     * Used by the Parceler reader; the DefaultHashMap is created with ModulePermission.EMPTY as
     * its default value.
     */
    protected ModulePermissionMap() {
        modulePermissionMap = new DefaultHashMap<>(ModulePermission.EMPTY);
    }

    /**
     * The given map is kept by reference through the private constructor, and allowedSize is
     * counted from it once.
     */
    public static ModulePermissionMap create(DefaultHashMap<String, ModulePermission> modulePermissionMap) {
        return new ModulePermissionMap(modulePermissionMap);
    }

    /**
     * Backed by a plain HashMap, so get() on this instance returns null for every widget type, and
     * allowedSize is 0.
     */
    public static ModulePermissionMap createEmpty() {
        return new ModulePermissionMap(new HashMap<String, ModulePermission>());
    }

    public static ModulePermissionMap createFromJSON(JSONObject jsonObject) throws JSONException {
        return new ModulePermissionMap(jsonObject);
    }

    /**
     * Keys are WidgetType.name() strings, written by put and looked up by get and toJSON.
     */
    protected Map<String, ModulePermission> modulePermissionMap;
    /**
     * Cached count of entries whose isShow is true; it is updated only at construction and in
     * fromJSON.
     */
    protected int allowedSize;

    /**
     * Keeps the given map itself, so later changes made by the caller show through here;
     * allowedSize counts the shown entries it holds now.
     */
    private ModulePermissionMap(Map<String, ModulePermission> modulePermissionMap) {
        this.modulePermissionMap = modulePermissionMap;
        for (ModulePermission permission : modulePermissionMap.values()) {
            if (permission.isShow())
                allowedSize++;
        }
    }

    private ModulePermissionMap(JSONObject jsonObject) throws JSONException {
        // The map must exist before fromJSON runs, because put writes straight into it.
        modulePermissionMap = new DefaultHashMap<>(ModulePermission.EMPTY);
        fromJSON(jsonObject);
    }

    private void put(WidgetType type, JSONObject jsonObject) throws JSONException {
        // Technical analysis is the only type built as the ModulePermissionTechnicalAnalysis
        // subclass; every other type goes through ModulePermission.createFromJSON with its type.
        if (type == WidgetType.TECHNICAL_ANALYSIS) {
            modulePermissionMap.put(type.name(), ModulePermissionTechnicalAnalysis.createFromJSON(jsonObject));
        } else
            modulePermissionMap.put(type.name(), ModulePermission.createFromJSON(type, jsonObject));
    }

    /**
     * Counted when the map is created and refreshed at the end of fromJSON.
     */
    public int allowedSize() {
        return allowedSize;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Only keys present in the JSON are written, so entries already in the map for absent keys
        // stay as they were.
        if (jsonObject.has("alarm"))
            put(WidgetType.ALARM, jsonObject.getJSONObject("alarm"));
        if (jsonObject.has("graph"))
            put(WidgetType.GRAPH, jsonObject.getJSONObject("graph"));
        if (jsonObject.has("akd"))
            put(WidgetType.AKD, jsonObject.getJSONObject("akd"));
        if (jsonObject.has("balanceSheetIncomeStatement"))
            put(WidgetType.BALANCE_SHEET_AND_INCOME, jsonObject.getJSONObject("balanceSheetIncomeStatement"));
        if (jsonObject.has("companyInfo"))
            put(WidgetType.COMPANY_INFO, jsonObject.getJSONObject("companyInfo"));
        if (jsonObject.has("technicalAnalysis"))
            put(WidgetType.TECHNICAL_ANALYSIS, jsonObject.getJSONObject("technicalAnalysis"));
        // When both heat map keys are present, only heatMapWithDelay is read; toJSON always writes
        // the entry back under heatMapWithDelay.
        if (jsonObject.has("heatMapWithDelay"))
            put(WidgetType.HEATMAP, jsonObject.getJSONObject("heatMapWithDelay"));
        else if (jsonObject.has("heatMap"))
            put(WidgetType.HEATMAP, jsonObject.getJSONObject("heatMap"));
        if (jsonObject.has("currencyConverter"))
            put(WidgetType.CURRENCY_CONVERTER, jsonObject.getJSONObject("currencyConverter"));
        if (jsonObject.has("priceAnalysis"))
            put(WidgetType.PRICE_ANALYSIS, jsonObject.getJSONObject("priceAnalysis"));
        if (jsonObject.has("performanceAnalysis"))
            put(WidgetType.PERFORMANCE_ANALYSIS, jsonObject.getJSONObject("performanceAnalysis"));
        if (jsonObject.has("1000TL"))
            put(WidgetType.PROFIT_LOSS_CALCULATION, jsonObject.getJSONObject("1000TL"));
        if (jsonObject.has("depth1P"))
            put(WidgetType.DEPTH_1P, jsonObject.getJSONObject("depth1P"));
        if (jsonObject.has("depth2"))
            put(WidgetType.DEPTH_2, jsonObject.getJSONObject("depth2"));
        if (jsonObject.has("depth"))
            put(WidgetType.DEPTH, jsonObject.getJSONObject("depth"));
        if (jsonObject.has("pivotAnalysis"))
            put(WidgetType.PIVOT_ANALYSIS, jsonObject.getJSONObject("pivotAnalysis"));
        if (jsonObject.has("fastSettlement"))
            put(WidgetType.FAST_SETTLEMENT, jsonObject.getJSONObject("fastSettlement"));
        if (jsonObject.has("smartSignals"))
            put(WidgetType.SMART_SIGNALS, jsonObject.getJSONObject("smartSignals"));
        if (jsonObject.has("trades"))
            put(WidgetType.TRADES, jsonObject.getJSONObject("trades"));
        if (jsonObject.has("elliot"))
            put(WidgetType.ELLIOT, jsonObject.getJSONObject("elliot"));

        // Recounted over the whole map, including entries kept from before; for example, an alarm
        // entry that is shown and a graph entry that is not give allowedSize 1.
        allowedSize = 0;
        Set<Map.Entry<String, ModulePermission>> entrySet = modulePermissionMap.entrySet();
        for (Map.Entry<String, ModulePermission> entry : entrySet) {
            if (entry.getValue().isShow())
                allowedSize++;
        }
    }

    /**
     * Looks up by the enum constant name, the same key that put uses.
     */
    public ModulePermission get(WidgetType type) {
        return modulePermissionMap.get(type.name());
    }

    /**
     * Counts every entry, whether shown or not, unlike allowedSize.
     */
    public int size() {
        return  modulePermissionMap.size();
    }

    /**
     * Every listed type must be in the map; with a plain HashMap backing, a missing one makes
     * get() return null and toJSON() throw NullPointerException. ELLIOT is read in fromJSON and
     * written here, so it survives a round trip.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("alarm", modulePermissionMap.get(WidgetType.ALARM.name()).toJSON())
                .put("graph", modulePermissionMap.get(WidgetType.GRAPH.name()).toJSON())
                .put("akd", modulePermissionMap.get(WidgetType.AKD.name()).toJSON())
                .put("balanceSheetIncomeStatement", modulePermissionMap.get(WidgetType.BALANCE_SHEET_AND_INCOME.name()).toJSON())
                .put("companyInfo", modulePermissionMap.get(WidgetType.COMPANY_INFO.name()).toJSON())
                .put("technicalAnalysis", modulePermissionMap.get(WidgetType.TECHNICAL_ANALYSIS.name()).toJSON())
                .put("heatMapWithDelay", modulePermissionMap.get(WidgetType.HEATMAP.name()).toJSON())
                .put("currencyConverter", modulePermissionMap.get(WidgetType.CURRENCY_CONVERTER.name()).toJSON())
                .put("priceAnalysis", modulePermissionMap.get(WidgetType.PRICE_ANALYSIS.name()).toJSON())
                .put("performanceAnalysis", modulePermissionMap.get(WidgetType.PERFORMANCE_ANALYSIS.name()).toJSON())
                .put("1000TL", modulePermissionMap.get(WidgetType.PROFIT_LOSS_CALCULATION.name()).toJSON())
                .put("depth1P", modulePermissionMap.get(WidgetType.DEPTH_1P.name()).toJSON())
                .put("depth2", modulePermissionMap.get(WidgetType.DEPTH_2.name()).toJSON())
                .put("depth", modulePermissionMap.get(WidgetType.DEPTH.name()).toJSON())
                .put("pivotAnalysis", modulePermissionMap.get(WidgetType.PIVOT_ANALYSIS.name()).toJSON())
                .put("fastSettlement", modulePermissionMap.get(WidgetType.FAST_SETTLEMENT.name()).toJSON())
                .put("smartSignals", modulePermissionMap.get(WidgetType.SMART_SIGNALS.name()).toJSON())
                .put("trades", modulePermissionMap.get(WidgetType.TRADES.name()).toJSON())
                .put("elliot", modulePermissionMap.get(WidgetType.ELLIOT.name()).toJSON());
    }

    /**
     * Returns an empty string instead of describing the entries.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Updates each entry in place, and allowedSize is not recounted afterwards.
     */
    public void updateFromLabel(Label label) {
        Set<Map.Entry<String, ModulePermission>> entrySet = modulePermissionMap.entrySet();
        for (Map.Entry<String, ModulePermission> entry : entrySet) {
            entry.getValue().updateFromLabel(label);
        }
    }
}
