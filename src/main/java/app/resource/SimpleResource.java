package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple {@link Resource} implementation that wraps a given (non-null) value.
 *
 * @param <T> The type of the wrapped value.
 */
public class SimpleResource<T> implements Resource<T> {
  protected final T value;

  public SimpleResource(T value) {
    // A null value fails here at construction rather than later in get() or getResourceClass().
    this.value = Preconditions.checkNotNull(value);
  }

  @Override
  public void recycle() {
    // Do nothing;
  }

  @Override
  public final int getSize() {
    // Every instance reports the same fixed size of 1, whatever the wrapped value holds.
    return 1;
  }

  @Override
  public Class<T> getResourceClass() {
    // The runtime class of the value may be a subclass of T, so the cast is unchecked.
    @SuppressWarnings("unchecked")
    Class<T> clazz = (Class<T>) value.getClass();
    return clazz;
  }

  @Override
  public final T get() {
    return value;
  }
}
