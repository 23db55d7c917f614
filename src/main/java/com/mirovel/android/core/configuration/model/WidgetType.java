/*
 * Lists the widget kinds, with UNKNOWN as the fallback for names that match none of them.
 */
package com.mirovel.android.core.configuration.model;

public enum WidgetType {
    ALARM,
    GRAPH,
    HEATMAP,
    CURRENCY_CONVERTER,
    PRICE_ANALYSIS,
    PERFORMANCE_ANALYSIS,
    PROFIT_LOSS_CALCULATION,
    BALANCE_SHEET_AND_INCOME,
    COMPANY_INFO,
    AKD,
    TECHNICAL_ANALYSIS,
    DEPTH_1P,
    DEPTH_2,
    DEPTH,
    PIVOT_ANALYSIS,
    FAST_SETTLEMENT,
    SMART_SIGNALS,
    TRADES,
    ELLIOT,
    UNKNOWN;

    /**
     * Needs the exact constant name: "GRAPH" gives GRAPH, while "graph" or null gives UNKNOWN
     * instead of the exception valueOf would throw.
     */
    public static WidgetType fromName(String name) {
        for (WidgetType item : WidgetType.values()) {
            if (item.name().equals(name)) {
                return item;
            }
        }

        return UNKNOWN;
    }
}
