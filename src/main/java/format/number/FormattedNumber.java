/*
 * Wraps a double that is either parsed from text or given directly, and renders it with
 * DecimalFormat using comma or dot separators. Parsing records how many fraction digits the text
 * had, and that becomes the default display precision; numbers made from doubles default to 3.
 * Text "-", unparsable text, or a null or empty string together with NaN all mark the number
 * invalid, and it then prints as "-". Setters return this so display options can be chained before
 * toString.
 */
package format.number;

import logging.Logger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormattedNumber {

    /**
     * These static defaults are copied into each instance at construction.
     */
    private static boolean defaultGroupingUsed = true;
    private static boolean defaultFixedFraction = true;
    private static int defaultFractionDigits = 3;
    /**
     * Chosen once, at class load, from the JVM default locale's language.
     */
    private static FormatPattern defaultFormat = detectDefaultFormat();
    private static boolean legacyMode = false;

    /**
     * Digits after the decimal point in the parsed text (0 if none), or defaultFractionDigits for
     * doubles and NaN.
     */
    private int scale;
    private double value;

    private boolean invalid;

    private int fractionDigits;
    private boolean groupingUsed;
    private boolean fixedFraction;
    private boolean logErrors;

    private RoundingMode roundingMode;
    private FormatPattern format;

    private FormattedNumber(
            String value,
            double numberValue,
            SeparatorStyle separator,
            boolean logErrors) {
        this.logErrors = logErrors;
        // Non-empty text takes precedence over numberValue. Text "-" leaves scale at 0 because
        // parseValue returns before setting it.
        if (value != null && value.length() > 0)
            this.value = parseValue(value, separator);
        else if (!Double.isNaN(numberValue)) {
            this.value = numberValue;
            this.scale = defaultFractionDigits;
        } else {
            this.invalid = true;
            this.value = Double.NaN;
            this.scale = defaultFractionDigits;
        }
        this.roundingMode = RoundingMode.HALF_EVEN;
        this.fixedFraction = defaultFixedFraction;
        this.groupingUsed = defaultGroupingUsed;
        // Display precision starts as the parsed scale, so "12,50" shows two digits until
        // setFractionDigits changes it.
        this.fractionDigits = this.scale;
        this.format = defaultFormat;
    }


    public static FormattedNumber fromDouble(double value) {
        return new FormattedNumber(null, value, null, true);
    }

    public static FormattedNumber fromString(String value) {
        return new FormattedNumber(value, Double.NaN, null, true);
    }

    public static FormattedNumber fromStringWithSeparator(
            String value, SeparatorStyle separator) {
        return new FormattedNumber(value, Double.NaN, separator, true);
    }

    public static FormattedNumber fromStringLogged(String value, boolean log) {
        return new FormattedNumber(value, Double.NaN, null, log);
    }

    // The separator that appears last is taken as the decimal separator
    private SeparatorStyle detectSeparator(String value) {
        int dot = value.lastIndexOf('.');
        int comma = value.lastIndexOf(',');
        // The indices are equal only when neither separator occurs (both -1), which defaults to
        // US. "1,234.5" gives US and "1.234,5" gives TR.
        if (dot > comma)
            return SeparatorStyle.US;
        else if (dot < comma)
            return SeparatorStyle.TR;
        else return SeparatorStyle.US;
    }

    private DecimalFormat createDecimalFormat(FormatPattern format) {
        DecimalFormat formatter = new DecimalFormat(format.pattern, format.symbols);
        formatter.setRoundingMode(roundingMode);
        formatter.setGroupingUsed(groupingUsed);

        // Integer kinds drop all fraction digits. For doubles, fixedFraction sets the minimum
        // equal to the maximum, so 2 with 3 digits prints "2,000" under TR; without it, trailing
        // zeros are dropped and it prints "2".
        if (format.type == NumberKind.INTEGER) {
            formatter.setMaximumFractionDigits(0);
        } else {
            formatter.setMaximumFractionDigits(fractionDigits);

            if (fixedFraction)
                formatter.setMinimumFractionDigits(fractionDigits);
            else
                formatter.setMinimumFractionDigits(0);
        }

        return formatter;
    }

    public static FormatPattern detectDefaultFormat() {
        FormatPattern df = FormatPattern.DOUBLE_TR;
        String language = Locale.getDefault().getLanguage();
        if ("en".equalsIgnoreCase(language))
            df = FormatPattern.DOUBLE_US;
        return df;
    }

    private String formatValue(FormatPattern format) {
        if (!invalid) {
            if (format.type == NumberKind.INTEGER) {
                // getIntValue truncates before formatting, so 7.9 prints as "7", not "8".
                return createDecimalFormat(format).format(getIntValue());
            } else if (format.type == NumberKind.DOUBLE) {
                return createDecimalFormat(format).format(getValue());
            }
        }
        return "-";
    }

    private double parseValue(
            String value, SeparatorStyle separator) {
        String text = value.trim();
        if ("-".equals(text)) {
            invalid = true;
            return Double.NaN;
        }
        if (separator == null)
            separator = detectSeparator(text);

        // US drops commas as grouping marks. TR drops dots and turns the comma into a dot:
        // "1.234,56" becomes "1234.56", scale 7-4-1 = 2, value 1234.56.
        if (separator == SeparatorStyle.US)
            text = text.replace(",", "");
        else if (separator == SeparatorStyle.TR)
            text = text.replace(".", "").replace(",", ".");

        try {
            // Scale is measured on the normalized text, counting characters after the last dot.
            int scaleIndex = text.lastIndexOf('.');
            if (scaleIndex != -1)
                this.scale = text.length() - scaleIndex - 1;
            else
                this.scale = 0;
            return Double.parseDouble(text);
        } catch (Exception e) {
            // A failed parse is logged only when logErrors is set. It leaves the value NaN and the
            // number invalid, while keeping the scale just computed.
            if (logErrors)
                Logger.error("FNumber", logErrors + "", e);
            invalid = true;
            return Double.NaN;
        }
    }



    public FormattedNumber setFixedFraction(boolean useFixedFraction) {
        this.fixedFraction = useFixedFraction;
        return this;
    }

    @Override
    public boolean equals(Object object) {
        // Compares values with ==, so two invalid (NaN) numbers are never equal, 0.0 equals -0.0,
        // and display settings are ignored.
        return object != null && object instanceof FormattedNumber &&
                ((FormattedNumber)object).getValue() == getValue();
    }

    public FormattedNumber withFractionDigits(int fractionDigits) {
        return setFractionDigits(fractionDigits);
    }

    public FormattedNumber setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
        return this;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    public FormattedNumber setGroupingUsed(boolean groupingUsed) {
        this.groupingUsed = groupingUsed;
        return this;
    }

    public boolean isValid() {
        return !invalid;
    }


    public FormattedNumber setRoundingMode(RoundingMode mode) {
        this.roundingMode = mode;
        return this;
    }

    public double getValue() {
        return value;
    }

    public int getIntValue() {
        // The cast truncates toward zero, and NaN becomes 0.
        return (int)value;
    }

    public String getPlainString() {
        return Double.toString(value);
    }

    public String toIntegerString() {
        // Always uses TR symbols, whatever this instance's format is: 12345.9 gives "12.345".
        return formatValue(FormatPattern.INTEGER_TR);
    }

    @Override
    public String toString() {
        return formatValue(format);
    }


    /**
     * Constructor arguments are the decimal separator, then the grouping separator; the remaining
     * symbols come from Locale.US.
     */
    public enum SeparatorStyle {
        TR (',', '.'),
        US ('.', ',');

        private DecimalFormatSymbols symbols;
        SeparatorStyle(char decimal, char grouping) {
            this.symbols = new DecimalFormatSymbols(Locale.US);
            this.symbols.setDecimalSeparator(decimal);
            this.symbols.setGroupingSeparator(grouping);
        }

        public DecimalFormatSymbols getSymbols() {
            return symbols;
        }
    }

    public enum NumberKind {
        INTEGER,
        DOUBLE
    }

    public enum FormatPattern {
        DOUBLE_TR(NumberKind.DOUBLE, SeparatorStyle.TR),
        DOUBLE_US(NumberKind.DOUBLE, SeparatorStyle.US),
        INTEGER_TR(NumberKind.INTEGER, SeparatorStyle.TR),
        INTEGER_US(NumberKind.INTEGER, SeparatorStyle.US);

        private NumberKind type;
        private SeparatorStyle separator;
        private DecimalFormatSymbols symbols;
        private String pattern;

        FormatPattern(NumberKind type, SeparatorStyle separator) {
            this.type = type;
            this.separator = separator;
            this.symbols = separator.getSymbols();
            // All four patterns share this pattern string. Fraction digits are set afterwards by
            // createDecimalFormat, which overrides the single optional digit here.
            this.pattern = "###,###.#";
        }
    }

}
