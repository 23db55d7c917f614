package format;

import java.util.Locale;

import format.number.FormattedNumber;
import format.number.FormattedNumber.SeparatorStyle;

/**
 * Static parse/format helpers for price and amount texts. Texts are read with the app's number
 * style (Turkish separators unless the device language is English), as the display values are
 * written; a text that is not a number reads as 0.
 */
public class PriceFormatter {

    private static FormattedNumber read(String text) {
        // The language is read on every call. Any English locale, whatever its country, uses US
        // separators; every other language uses TR.
        SeparatorStyle style = "en".equalsIgnoreCase(Locale.getDefault().getLanguage())
                ? SeparatorStyle.US : SeparatorStyle.TR;
        return FormattedNumber.fromStringWithSeparator(text, style);
    }

    public static double toDouble(String text) {
        FormattedNumber number = read(text);
        // An unparsable text gives 0, so callers cannot tell it apart from a real 0.
        return number.isValid() ? number.getValue() : 0;
    }

    /** An amount text, written with TR symbols whatever the language (FormattedNumber.toIntegerString). */
    public static double parseDouble(String text) {
        FormattedNumber number = FormattedNumber.fromStringWithSeparator(text, SeparatorStyle.TR);
        return number.isValid() ? number.getValue() : 0;
    }

    public static int parseInt(String text) {
        // The cast truncates toward zero, so "12,9" gives 12. Values beyond the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int) parseDouble(text);
    }

    public static String format(Number value, int fractionDigits) {
        return FormattedNumber.fromDouble(value.doubleValue()).setFractionDigits(fractionDigits).toString();
    }

    /** The display text rewritten for an edit field: same digits, no grouping. */
    public static String formatPrice(String display) {
        return read(display).setGroupingUsed(false).toString();
    }

    public static String formatPriceValue(double value, int fractionDigits) {
        return FormattedNumber.fromDouble(value).setFractionDigits(fractionDigits).setGroupingUsed(false).toString();
    }
}
