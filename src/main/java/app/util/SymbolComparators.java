/*
 * A Comparator that takes a text key from each item and compares the keys with the shared Turkish
 * collator, optionally reversed; the factories choose the key function and the direction.
 */
package app.util;

import java.util.Comparator;
import java.util.function.Function;

/**
 * Orders items by a text key with the Turkish collation of {@link StringUtils#TEXT_COMPARATOR}.
 */
public class SymbolComparators<T> implements Comparator<T> {

    public static final Comparator<String> STRING_COMPARATOR = StringUtils.TEXT_COMPARATOR;

    private final Function<T, String> key;
    private final boolean descending;

    private SymbolComparators(Function<T, String> key, boolean descending) {
        this.key = key;
        this.descending = descending;
    }

    public static <T> SymbolComparators<T> byKey(Function<T, String> key, boolean descending) {
        return new SymbolComparators<>(key, descending);
    }

    public static <T> SymbolComparators<T> comparing(Function<T, String> key) {
        return byKey(key, false);
    }

    public static <T> SymbolComparators<T> byString(StringGetter<T> getter) {
        return byKey(getter::getString, false);
    }

    @Override
    public int compare(T a, T b) {
        // A null key compares as an empty string, so in ascending order such items come first.
        int result = STRING_COMPARATOR.compare(key.apply(a), key.apply(b));
        // Reversing flips the sign, so -1 for "a" before "b" becomes 1.
        return descending ? -result : result;
    }

    public interface StringGetter<T> {
        String getString(T item);
    }
}
