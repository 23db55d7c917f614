package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds decoders grouped under string keys; keys are searched in their registration order
 * unless reordered.
 */
public class TranscoderRegistry {

  /**
   * Holds the key search order, since the map alone keeps none.
   */
  private final List<String> registeredKeys = new ArrayList<>();
  private final Map<String, List<RegistryEntry<?, ?>>> decodersByKey = new HashMap<>();

  private synchronized List<RegistryEntry<?, ?>> getOrCreateList(String key) {
    // A key is listed once; adding it again keeps its first-seen position.
    if (!registeredKeys.contains(key)) {
      registeredKeys.add(key);
    }
    List<RegistryEntry<?, ?>> entries = decodersByKey.get(key);
    if (entries == null) {
      entries = new ArrayList<>();
      decodersByKey.put(key, entries);
    }
    return entries;
  }

  /**
   * Adds a new decoder for the specified key.
   */
  public synchronized <T, R> void add(
      String key,
      ResourceDecoder<T, R> decoder,
      Class<T> dataType,
      Class<R> resourceType) {
    List<RegistryEntry<?, ?>> entries = getOrCreateList(key);
    entries.add(new RegistryEntry<>(dataType, resourceType, decoder));
  }

  /**
   * Returns every decoder that can handle the requested data/resource pair, preserving the
   * registration order of the keys and decoders.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(Class<T> dataType, Class<R> resourceType) {
    // Returns an empty list, never null, when nothing matches.
    List<ResourceDecoder<T, R>> matchingDecoders = new ArrayList<>();

    for (String key : registeredKeys) {
      List<RegistryEntry<?, ?>> entries = decodersByKey.get(key);
      // reorderKeys can insert keys that were never registered, so they have no decoder list.
      if (entries == null) {
        continue;
      }

      for (RegistryEntry<?, ?> entry : entries) {
        if (entry.handles(dataType, resourceType)) {
          matchingDecoders.add((ResourceDecoder<T, R>) entry.decoder);
        }
      }
    }

    return matchingDecoders;
  }

  /**
   * Returns the distinct resource classes of all decoders that handle the requested data/resource pair.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> dataType, Class<R> resourceType) {
    List<Class<R>> resourceClasses = new ArrayList<>();

    for (String key : registeredKeys) {
      List<RegistryEntry<?, ?>> entries = decodersByKey.get(key);
      if (entries == null) {
        continue;
      }

      for (RegistryEntry<?, ?> entry : entries) {
        if (!entry.handles(dataType, resourceType)) {
          continue;
        }

        // A resource class is listed once even when several decoders share it; first-seen order is
        // kept.
        if (!resourceClasses.contains((Class<R>) entry.resourceClass)) {
          resourceClasses.add((Class<R>) entry.resourceClass);
        }
      }
    }

    return resourceClasses;
  }

  /** Moves the provided keys to the front of the search order; the remaining keys keep their order. */
  public synchronized void reorderKeys(List<String> priorityKeys) {
    // The copy is taken before clearing, because the loops below rebuild the same list.
    List<String> original = new ArrayList<>(registeredKeys);

    registeredKeys.clear();
    for (String key : priorityKeys) {
      registeredKeys.add(key);
    }

    for (String key : original) {
      if (!priorityKeys.contains(key)) {
        registeredKeys.add(key);
      }
    }
  }

  private static class RegistryEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> decoder;

    public RegistryEntry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    /**
     * The entry's data class must accept the queried data class, and the queried resource
     * class must accept the entry's resource class.
     */
    public boolean handles(Class<?> otherDataClass, Class<?> otherResourceClass) {
      // Example: an entry for (Object, String) handles the query (String, Object), because Object
      // accepts String on both sides.
      return dataClass.isAssignableFrom(otherDataClass) && otherResourceClass.isAssignableFrom(resourceClass);
    }
  }
}
