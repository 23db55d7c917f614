/*
 * Supplies the module's lifecycle owner, throwing NullPointerException when the module holds null.
 */
package portal;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Preconditions;

public final class LifecycleOwnerProvider {

    public static LifecycleOwner provide(PortalModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner());
    }
}
