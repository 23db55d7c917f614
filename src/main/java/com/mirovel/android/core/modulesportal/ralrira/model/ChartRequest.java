/*
 * Describes one chart data request: a period, a chart type whose field keys name the columns asked
 * for per bar, a symbol code, and either a last-N bar count or a from/to date range, chosen by
 * requestType. Instances come from the static create factory with defaults: GUNLUK period, 100
 * bars, LAST mode and a line chart. Callers fill them through chained setters. The count and date
 * getters each check requestType first and throw IllegalStateException when called in the other
 * mode.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;

import java.util.Arrays;
import java.util.List;

public class ChartRequest
{
    private periods.ChartPeriod     period                       = periods.ChartPeriod.GUNLUK;
    private int                     count                        = 100;
    private RequestType             requestType                  = RequestType.LAST;
    private LocalizedDate           fromDate                     = null;
    private LocalizedDate           toDate                       = null;
    private String                  symbolCode                   = "";
    private ChartRequest.ChartType  chartType                    = ChartRequest.ChartType.LINE;
    private boolean                 enabled                      = true;

    public enum RequestType
    {
        LAST, FROM_TO
    }

    public enum ChartType
    {
        /**
         * Each constant's list holds the JSON keys a bar carries, the same single-letter keys
         * OhlcBar reads (d, o, h, l, c, v). OHLC and OHLC_WITH_VOLUME order h and l differently,
         * so index-based callers get a different column at positions 2 and 3.
         */
        LINE(new String[]{"d", "c"}),
        OHLC(new String[]{"d", "o", "l", "h", "c"}),
        OHLC_WITH_VOLUME(new String[]{"d", "o", "h", "l", "c", "v"});

        private List<String> fields;
        ChartType(String[] fields)
        {
            // Arrays.asList gives a fixed-size list, so getField takes indexes 0 to
            // getFieldCount() - 1 and throws past that; for LINE the count is 2 and getField(1)
            // returns "c".
            this.fields = Arrays.asList(fields);
        }

        public String getField(final int index)
        {
            return this.fields.get(index);
        }

        public int getFieldCount()
        {
            return this.fields.size();
        }
    }

    public static ChartRequest create()
    {
        return new ChartRequest();
    }

    private ChartRequest()
    {

    }

    public String getDelay()
    {
        return this.symbolCode;
    }

    public String getFromDateString()
    {
        // Only FROM_TO has a date range. Any other mode throws rather than formatting a date that
        // was never meant to be used.
        switch (requestType)
        {
            case FROM_TO:
                return DateUtils.formatDateTimeSeconds(this.fromDate);
            default:
                throw new IllegalStateException("Request type is not FROM_TO.");
        }
    }

    public ChartRequest.ChartType getChartType()
    {
        return chartType;
    }


    public int getCount()
    {
        // The switch has no default, so FROM_TO falls out of it to the throw below; a request left
        // at its defaults returns 100.
        switch (requestType)
        {
            case LAST:
                return this.count;
        }
        throw new IllegalStateException("Request type is not LAST.");
    }

    public periods.ChartPeriod getPeriod() {
        return period;
    }

    public RequestType getRequestType()
    {
        return this.requestType;
    }

    public String getToDateString()
    {
        switch (requestType)
        {
            case FROM_TO:
                return DateUtils.formatDateTimeSeconds(this.toDate);
        }
        throw new IllegalStateException("Request type is not FROM_TO.");
    }

    // region Setters

    public ChartRequest setSymbolCode(String symbolCode)
    {
        // Each setter returns this so calls chain, for example
        // ChartRequest.create().setSymbolCode(code).setChartType(ChartType.OHLC).
        this.symbolCode = symbolCode;
        return this;
    }

    public ChartRequest setChartType(ChartRequest.ChartType chartType)
    {
        this.chartType = chartType;
        return this;
    }

    // endregion



}
