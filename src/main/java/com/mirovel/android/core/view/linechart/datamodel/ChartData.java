/*
 * Holds one chart point: an immutable value and date, flags marking either as absent, and a
 * mutable index set after creation.
 */
package com.mirovel.android.core.view.linechart.datamodel;

/**
 * One point of a line chart: a value at a date (epoch millis) and its index in the series.
 */
public class ChartData {

    private final double value;
    private final long date;
    /**
     * createEmpty() marks both value and date empty; createEmpty(date) keeps the date and marks
     * only the value. Their zero fields are placeholders, so check the flags first.
     */
    private final boolean valueEmpty;
    private final boolean dateEmpty;
    /**
     * Not set by any factory; stays 0 until setIndex is called.
     */
    private int index;

    private ChartData(double value, long date, boolean valueEmpty, boolean dateEmpty) {
        this.value = value;
        this.date = date;
        this.valueEmpty = valueEmpty;
        this.dateEmpty = dateEmpty;
    }

    public static ChartData create(double value, long date) {
        return new ChartData(value, date, false, false);
    }

    public static ChartData createEmpty() {
        return new ChartData(0, 0, true, true);
    }

    public static ChartData createEmpty(long date) {
        return new ChartData(0, date, true, false);
    }

    public double getValue() {
        return value;
    }

    public long getDate() {
        return date;
    }

    public boolean isValueEmpty() {
        return valueEmpty;
    }

    public boolean isDateEmpty() {
        return dateEmpty;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
