package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores encoders together with the type they know how to encode.
 */
public class EncoderRegistry {

  /**
   * Entries are kept in registration order; that order decides which encoder is returned.
   */
  private final List<EncoderEntry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void add(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Returns the first encoder, in registration order, that can encode the provided data type.
   */
  @SuppressWarnings("unchecked")
  public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
    // The first entry whose type is the query type or a supertype wins; null if none matches.
    for (int i = 0, size = encoders.size(); i < size; i++) {
      EncoderEntry<?> candidate = encoders.get(i);
      if (candidate.handles(dataClass)) {
        return (ResourceEncoder<Z>) candidate.encoder;
      }
    }
    return null;
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final ResourceEncoder<T> encoder;

    EncoderEntry(Class<T> dataClass, ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> queryClass) {
      // An encoder registered for Object handles every query.
      return dataClass.isAssignableFrom(queryClass);
    }
  }
}
