package app.registry;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/**
 * Caches LoadPath instances keyed by the (data, resource, transcode) class triple, reusing a
 * single lookup key between calls.
 */
public class EngineCache {

  /**
   * Stored in place of null puts, so a cached "no resource" result differs from a triple that was
   * never cached (get returns null).
   */
  private static final LoadPath<?, ?, ?> EMPTY_RESOURCE = new LoadPath<>(
      Object.class,
      Object.class,
      Object.class,
      Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(),
          new UnitTranscoder<>(), null)),
      null);

  /**
   * Read and written only while holding its own monitor.
   */
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();

  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Takes the pooled key out, so concurrent callers never fill the same instance; an empty pool
    // allocates a fresh key.
    MultiClassKey descriptor = reusableKey.getAndSet(null);
    if (descriptor == null) {
      descriptor = new MultiClassKey();
    }

    descriptor.set(dataClass, resourceClass, transcodeClass);
    return descriptor;
  }

  /**
   * Retrieves the cached resource for the requested data -> resource -> transcode trio.
   */
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    MultiClassKey descriptor = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath<?, ?, ?> result;
    synchronized (cache) {
      result = cache.get(descriptor);
    }
    // 재사용할 key descriptor는 객체 풀 역할을 하며, 데이터를 다시 채워 넣기 전까지 AtomicReference에서 대기한다.
    reusableKey.set(descriptor);
    return (LoadPath<Data, TResource, Transcode>) result;
  }

  public boolean isEmptyResource(LoadPath<?, ?, ?> resource) {
    return EMPTY_RESOURCE.equals(resource);
  }

  /**
   * Stores the resource for future lookups. Null resources are stored as the shared
   * EMPTY_RESOURCE.
   */
  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      LoadPath<?, ?, ?> resource) {
    synchronized (cache) {
      // A new key is stored because the pooled key is refilled on the next get and would change a
      // key already in the map.
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          resource != null ? resource : EMPTY_RESOURCE);
    }
  }
}
