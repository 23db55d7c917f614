/*
 * Null-tolerant string checks and conversions, a Turkish-collation comparator, and the search-key
 * normalisation. Many methods are plain synonyms: the empty family tests for null or zero length,
 * the blank family also counts whitespace-only text, and the string family turns null into ""
 * before converting. normalizeForSearch and its aliases feed normalize, which does the trimming,
 * Turkish lower-casing and accent stripping.
 */
package app.util;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;

/**
 * Static string helpers shared by every layer, including the search normalisation.
 */
public class StringUtils {

    /**
     * Shared by the collator and by lower-casing, so dotted and dotless i follow Turkish rules in
     * both.
     */
    private static final Locale TURKISH = new Locale("tr", "TR");

    /**
     * Nulls compare as empty strings, so a null sorts together with ""; the collator orders
     * letters as Turkish does, putting ç after c and ş after s.
     */
    public static final Comparator<String> TEXT_COMPARATOR = new Comparator<String>() {
        private final Collator collator = Collator.getInstance(TURKISH);

        @Override
        public int compare(String a, String b) {
            return collator.compare(toStringOrEmpty(a), toStringOrEmpty(b));
        }
    };

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> items) {
        return isEmpty(items);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean hasValue(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim removes every character up to U+0020, so tabs and newlines count as blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isValid(CharSequence text) {
        return !isBlank(text);
    }

    /** Empty, or the "-" placeholder the models hold for a missing value. */
    public static boolean isEmptyValue(CharSequence text) {
        // contentEquals compares the characters, so any CharSequence holding exactly "-" counts,
        // while " - " does not.
        return isEmpty(text) || "-".contentEquals(text);
    }

    public static boolean isNumeric(CharSequence text) {
        if (isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0–9; signs and
            // separators make "-1" or "1.5" return false.
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isWebUrl(String url) {
        if (url == null) return false;
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static String valueOrDefault(String value, String defaultValue) {
        // Only null or empty picks the default; whitespace-only text is returned as is.
        return isEmpty(value) ? defaultValue : value;
    }

    public static String toStringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String asString(Object value) {
        return toStringOrEmpty(value);
    }

    public static String toDisplayText(Object value) {
        return toStringOrEmpty(value);
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    public static String trimOrNull(String text) {
        // Blank gives null, anything else is trimmed: "  ab " becomes "ab".
        return isBlank(text) ? null : text.trim();
    }

    public static String messageOrNull(String message) {
        return isBlank(message) ? null : message;
    }

    /**
     * Search form of a text: trimmed, lower-cased with Turkish rules and folded to ASCII letters
     * (ı, İ → i; ç → c; ğ → g; ö → o; ş → s; ü → u; other accents dropped). Null stays null.
     */
    public static String normalize(String text) {
        if (text == null) return null;
        // The ı to i step is needed because dotless ı has no combining mark to strip, while
        // Turkish lower-casing already turns İ into plain i.
        String lower = text.trim().toLowerCase(TURKISH).replace('ı', 'i');
        // NFD splits letters such as ş into s plus a combining mark, and \p{M} removes the marks:
        // "Şişli" lowers to "şişli" and ends as "sisli".
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** Search key of a text as {@link #normalize}, but "" for null. */
    public static String normalizeForSearch(String text) {
        return text == null ? "" : normalize(text);
    }

    public static String toSearchText(String text) {
        return normalizeForSearch(text);
    }

    public static String toSearchKey(String text) {
        return normalizeForSearch(text);
    }
}
