package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * Stores values keyed by payload class; the first registered entry whose class is
 * assignable from the requested type wins.
 */
public class TypedRegistry {

  /**
   * A list rather than a map, because registration order decides which assignable entry wins.
   */
  private final List<TypedEntry<?>> entries = new ArrayList<>();

  /** Register a value for the provided payload type (preserving insertion order). */
  public synchronized <T> void register(Class<T> payloadClass, Encoder<T> value) {
    entries.add(new TypedEntry<>(payloadClass, value));
  }

  /** Returns the first registered value whose payload class is assignable from the requested type. */
  @SuppressWarnings("unchecked")
  public synchronized <T> Encoder<T> get(Class<T> payloadClass) {
    // Earlier registrations shadow later ones for any type both accept; null when nothing matches.
    for (TypedEntry<?> entry : entries) {
      if (entry.matches(payloadClass)) {
        return (Encoder<T>) entry.value;
      }
    }
    return null;
  }

  private static final class TypedEntry<T> {
    private final Class<T> payloadClass;
    final Encoder<T> value;

    TypedEntry(Class<T> payloadClass, Encoder<T> value) {
      this.payloadClass = payloadClass;
      this.value = value;
    }

    boolean matches(Class<?> requestedClass) {
      // The entry's class must be the requested class or a supertype of it, so an Object entry
      // matches a String request.
      return payloadClass.isAssignableFrom(requestedClass);
    }
  }
}
