package app.registry;

import e1.i_2;
import e1.t_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import q1.g_2;

/**
 * Caches t_2 instances keyed by the (data, resource, transcode) class triple, reusing a
 * single lookup key between calls.
 */
public class EngineCache {

  /**
   * Stored in place of null puts, so a cached "no resource" result differs from a triple that was
   * never cached (get returns null).
   */
  private static final t_2<?, ?, ?> EMPTY_RESOURCE = new t_2<>(
      Object.class,
      Object.class,
      Object.class,
      Collections.singletonList(new i_2<>(Object.class, Object.class, Object.class, Collections.emptyList(),
          new g_2<>(), null)),
      null);

  /**
   * Read and written only while holding its own monitor.
   */
  private final n.a_2<y1.i_2, t_2<?, ?, ?>> cache = new n.a_2<>();

  private final AtomicReference<y1.i_2> reusableKey = new AtomicReference<>();

  private y1.i_2 obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Takes the pooled key out, so concurrent callers never fill the same instance; an empty pool
    // allocates a fresh key.
    y1.i_2 descriptor = reusableKey.getAndSet(null);
    if (descriptor == null) {
      descriptor = new y1.i_2();
    }

    descriptor.a(dataClass, resourceClass, transcodeClass);
    return descriptor;
  }

  /**
   * Retrieves the cached resource for the requested data -> resource -> transcode trio.
   */
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> t_2<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    y1.i_2 descriptor = obtainKey(dataClass, resourceClass, transcodeClass);
    t_2<?, ?, ?> result;
    synchronized (cache) {
      result = cache.get(descriptor);
    }
    // 재사용할 key descriptor는 객체 풀 역할을 하며, 데이터를 다시 채워 넣기 전까지 AtomicReference에서 대기한다.
    reusableKey.set(descriptor);
    return (t_2<Data, TResource, Transcode>) result;
  }

  public boolean isEmptyResource(t_2<?, ?, ?> resource) {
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
      t_2<?, ?, ?> resource) {
    synchronized (cache) {
      // A new key is stored because the pooled key is refilled on the next get and would change a
      // key already in the map.
      cache.put(
          new y1.i_2(dataClass, resourceClass, transcodeClass),
          resource != null ? resource : EMPTY_RESOURCE);
    }
  }
}
