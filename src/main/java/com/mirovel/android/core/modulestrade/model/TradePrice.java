/*
 * Pairs a numeric price with its display text and fraction-digit count. Prices built from a double
 * are formatted to the given digits. Prices built from text are parsed by FormattedNumber, and
 * null or empty text leaves the defaults of 0, an empty string and 0 digits.
 */
package com.mirovel.android.core.modulestrade.model;

import format.number.FormattedNumber;
import format.number.FormattedNumber.SeparatorStyle;
import org.parceler.Parcel;

@Parcel
public class TradePrice {
    /**
     * Shared zero price with 0 digits; its display is whatever FormattedNumber produces for 0.
     */
    public static final TradePrice EMPTY = new TradePrice(0.0d, 0);
    protected int digitCount = 0;
    protected String display = "";
    protected double value = 0.0d;

    protected TradePrice() {
    }

    public static TradePrice create(double d, int i) {
        return new TradePrice(d, i);
    }

    public static TradePrice create(String str) {
        return new TradePrice(str);
    }

    public static TradePrice create(String str, int i) {
        return new TradePrice(str, i);
    }

    public static TradePrice create(String str, SeparatorStyle separatorStyle) {
        return new TradePrice(str, separatorStyle);
    }

    /**
     * The display text is computed once here, and no setter exists to change value or display
     * afterwards.
     */
    protected TradePrice(double d, int i) {
        this.value = d;
        this.digitCount = i;
        this.display = FormattedNumber.fromDouble(d).withFractionDigits(i).toString();
    }

    protected TradePrice(String str) {
        this();
        if (str != null && str.length() > 0) {
            FormattedNumber fromString = FormattedNumber.fromString(str);
            this.value = fromString.getValue();
            this.display = fromString.toString();
            this.digitCount = fromString.getFractionDigits();
        }
    }

    protected TradePrice(String str, SeparatorStyle separatorStyle) {
        this();
        if (str != null && str.length() > 0) {
            FormattedNumber fromStringWithSeparator = FormattedNumber.fromStringWithSeparator(str, separatorStyle);
            this.value = fromStringWithSeparator.getValue();
            this.display = fromStringWithSeparator.toString();
            this.digitCount = fromStringWithSeparator.getFractionDigits();
        }
    }

    /**
     * digitCount is set to i whatever the text itself held, while value and display come from the
     * parsed FormattedNumber.
     */
    protected TradePrice(String str, int i) {
        this();
        if (str != null && str.length() > 0) {
            FormattedNumber fromString = FormattedNumber.fromString(str);
            fromString.withFractionDigits(i);
            this.value = fromString.getValue();
            this.display = fromString.toString();
            this.digitCount = i;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two prices are equal when their doubles are exactly equal, whatever their display or
        // digits; any other type falls back to identity.
        return obj instanceof TradePrice ? ((TradePrice) obj).value == this.value : super.equals(obj);
    }

    public int getDigitCount() {
        return this.digitCount;
    }

    public String getDisplay() {
        return this.display;
    }

    public double getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "TradePrice{value=" + this.value + ", display='" + this.display + '\'' + ", digitCount=" + this.digitCount + '}';
    }
}
