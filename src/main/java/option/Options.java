package option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A mapping of {@link Option}s to nullable values, written into a {@link MessageDigest} by
 * {@link #updateDiskCacheKey(MessageDigest)}.
 */
public final class Options implements Key {
  private final androidx.collection.SimpleArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateEntry(Option<T> option, Object value, MessageDigest md) {
    option.update((T) value, md);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      updateEntry(option, values.valueAt(i), messageDigest);
    }
  }

  /**
   * Returns the value set for the given option, or the default value of the {@link Option} if
   * none is set.
   *
   * @param option The {@link Option} to use as a key.
   * @param <T> The type of the value of the option.
   * @see Option#of(String, Object, Option.Updater)
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    return values.containsKey(option) ? (T) values.get(option) : option.getValue();
  }

  /** Sets all of the options in the given {@link Options}. */
  public void putAll(Options options) {
    values.putAll(options.values);
  }

  /**
   * Overrides the value for the given {@link Option} if it already exists, or adds it to this set of
   * Options if it doesn't.
   *
   * @param option The {@link Option} to use as a key.
   * @param value The value to associate with the {@link Option}.
   * @param <T> The type of the value associated with the {@link Option}.
   */
  public <T> Options put(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
