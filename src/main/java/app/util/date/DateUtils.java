/*
 * Every parse and clock helper works in LocalizedDate.turkeyZone with the Turkish locale, so
 * results do not depend on the device zone. Parsing creates a new SimpleDateFormat per call and
 * wraps the resulting epoch milliseconds through fromMillis. Formatting passes date4j patterns to
 * LocalizedDate, and formatLocalized adds the Turkish name arrays.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Utility class for formatting and parsing {@link LocalizedDate} objects.
 */
public class DateUtils {

    public static String formatLocalized(LocalizedDate localizedDate, String format) {
        return localizedDate.formatWithNames(format, Arrays.asList(LocalizedDate.monthNames),
                Arrays.asList(LocalizedDate.dayNames), Arrays.asList(LocalizedDate.amPmMarkers));
    }

    public static String formatDate(final LocalizedDate localizedDate) {
        // date4j pattern: four year digits, then zero-padded month and day, eight digits in total;
        // the date-time variants add 24-hour hours, minutes and seconds for fourteen digits.
        return localizedDate.format("YYYYMMDD");
    }

    public static String formatDateTime(final LocalizedDate localizedDate) {
        return localizedDate.format("YYYYMMDDhhmmss");
    }

    public static LocalizedDate parseWithPattern(String data, String format) throws java.text.ParseException {
        // Unlike parseOr, a bad input here throws ParseException instead of returning a fallback.
        SimpleDateFormat sdf = new SimpleDateFormat(format, LocalizedDate.turkishLocale);
        sdf.setTimeZone(LocalizedDate.turkeyZone);
        Date number = sdf.parse(data);
        return fromMillis(number.getTime());
    }

    public static LocalizedDate parseDate(String param) {
        // Exactly eight characters is read as a date. Any other length, null included, is tried as
        // a fourteen-character date-time, and a failure returns the current time, never null.
        if (param != null && param.length() == 8) {
            return parseOr(param, "yyyyMMdd", now());
        } else {
            return parseOr(param, "yyyyMMddHHmmss", now());
        }
    }

    public static LocalizedDate fromMillis(long mils) {
        return LocalizedDate.fromEpochMillisIn(mils, LocalizedDate.turkeyZone);
    }

    public static LocalizedDate now() {
        return LocalizedDate.ofZone(LocalizedDate.turkeyZone);
    }

    public static LocalizedDate todayStart() {
        return LocalizedDate.ofZone(LocalizedDate.turkeyZone).startOfDay();
    }

    public static String formatDateTimeSeconds(final LocalizedDate localizedDate) {
        return localizedDate.format("YYYYMMDDhhmmss");
    }

    public static String formatDateTimeSecondsAlt(final LocalizedDate localizedDate) {
        return localizedDate.format("YYYYMMDDhhmmss");
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static long diffInSeconds(long a, long b) {
        // Division truncates before the absolute value, so values 2500 ms apart give 2 in either
        // order.
        return Math.abs((a - b) / 1000);
    }

    public static String formatIfSet(LocalizedDate obj, String format) {
        // Null, or an instant of exactly zero epoch milliseconds in turkeyZone, counts as unset
        // and yields an empty string.
        if (obj != null && obj.toEpochMillisIn(LocalizedDate.turkeyZone) != 0) {
            return formatLocalized(obj, format);
        }
        return "";
    }

    public static LocalizedDate parseOrNull(String value, String format) {
        return parseOr(value, format, null);
    }

    public static LocalizedDate parseOr(String value, String format, LocalizedDate valueIfErr) {
        // Input that is null, empty or shorter than the pattern skips parsing, so "202403" against
        // yyyyMMdd returns valueIfErr; any exception while parsing does the same.
        if (value != null && value.length() > 0 && value.length() >= format.length()) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, LocalizedDate.turkishLocale);
                sdf.setTimeZone(LocalizedDate.turkeyZone);
                Date number = sdf.parse(value);
                return fromMillis(number.getTime());
            } catch (Exception e) {
                return valueIfErr;
            }
        } else {
            return valueIfErr;
        }
    }

}
