/*
 * Static helpers that turn text into numbers or booleans, returning 0 or false for blank, "-" or
 * unparsable input (unparsable input is also logged). It also has BigDecimal rounding and
 * comparison helpers.
 */
package format.number;

import app.util.StringUtils;
import logging.Logger;

import java.math.BigDecimal;

public class NumberUtils {

    public static BigDecimal toScaledBigDecimal(
            double value, int digits) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below that,
        // rounds to 2.67 at two digits.
        BigDecimal decimal = new BigDecimal(value);
        return decimal.
                setScale(digits, BigDecimal.ROUND_HALF_EVEN);
    }

    public static boolean toBoolean(CharSequence text) {
        if (StringUtils.isBlank(text) || "-".equals(text))
            return false;

        try {
            if ("1".equals(text.toString()))
                return true;

            if ("0".equals(text.toString()))
                return false;

            // parseBoolean is true only for "true", ignoring case; "yes" gives false.
            return Boolean.parseBoolean(text.toString());
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y)? 0 : 1);
    }

    public static double toDouble(CharSequence text) {
        if (StringUtils.isBlank(text) || "-".equals(text))
            return 0;

        try {
            return Double.parseDouble(text.toString());
        } catch (Exception e) {
            Logger.exception("NumberUtilities", e);
            return 0;
        }
    }

    public static double toScaledDouble(
            CharSequence text, int digits) {
        if (StringUtils.isBlank(text) || "-".equals(text))
            return 0;

        try {
            // The text is parsed as an exact decimal, then rounded half-even: "2.345" at 2 digits
            // gives 2.34, and "2.355" gives 2.36.
            return new BigDecimal(text.toString())
                    .setScale(digits, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        } catch (Exception e) {
            Logger.exception("NumberUtilities", e);
            return 0;
        }
    }

    public static int getIntegerDigits(double value) {
        // Counts the characters before the dot, including a minus sign: -12.5 gives 3. Exponent
        // forms are expanded first, so 1.0E7 becomes "10000000" and gives 8.
        String val = String.valueOf(value);
        if (val.contains("E"))
            val = BigDecimal.valueOf(value).toPlainString();
        String[] split = val.split("\\.");

        if (split.length > 0)
            return split[0].length();
        return -1;
    }

    public static boolean isGreaterOrEqual(BigDecimal value1, BigDecimal value2) {
        // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 count as equal here.
        return value1.compareTo(value2) == 1  || value1.compareTo(value2) == 0;
    }

    public static int toInt(CharSequence text) {
        if (StringUtils.isBlank(text) || "-".equals(text))
            return 0;

        try {
            return Integer.parseInt(text.toString());
        } catch (Exception e) {
            Logger.exception("NumberUtilities", e);
            // Falls back to truncating a decimal: "12.9" fails parseInt, is logged, and gives 12.
            return (int) toDouble(text);
        }
    }

    public static boolean isLessThan(BigDecimal value, BigDecimal value2) {
        return value.compareTo(value2) == -1;
    }


}
