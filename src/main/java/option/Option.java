package option;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * An immutable key for a configuration value, with an optional default value and an
 * {@link Updater} that writes the value into a digest. Options are equal when their keys are equal.
 *
 * @param <T> The type of the value referenced by this option.
 */
public final class Option<T> {
  private final T value;
  private final String key;
  private final Updater<T> updater;
  private volatile byte[] keyBytes;

  private static final Updater<Object> NO_OP_UPDATER =
      new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  /**
   * @param key The key to use to uniquely identify this option.
   * @param defaultValue The value returned when no other value is provided.
   * @param updater The {@link Updater} that writes values of this option into a digest.
   * @param <T> The type of the value of this option.
   */
  public static <T> Option<T> of(String key, T defaultValue, Updater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  @SuppressWarnings("unchecked")
  private static <T> Updater<T> emptyUpdater() {
    return (Updater<T>) NO_OP_UPDATER;
  }

  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  public static <T> Option<T> keyOnly(String key) {
    return new Option<T>(key, null, Option.<T>emptyUpdater());
  }

  public static <T> Option<T> withValue(String key, T value) {
    return new Option<T>(key, value, Option.<T>emptyUpdater());
  }

  private Option(String key, T value, Updater<T> updater) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = Preconditions.checkNotNull(updater);
  }

  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /** Writes the key bytes and a value of an {@link Option} into a digest. */
  public interface Updater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  public void update(T value, MessageDigest md) {
    updater.update(getKeyBytes(), value, md);
  }
}
