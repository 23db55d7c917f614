package seldalix;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleFactory implements Factory<LifecycleOwner> {
  public static LifecycleOwner provideLifecycle(DepthModule instance) {
    // Throws if the module was built with a null lifecycle owner.
    return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner());
  }
}
