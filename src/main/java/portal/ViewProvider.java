/*
 * Supplies a new list request view from the module, throwing NullPointerException if it is null.
 */
package portal;

import app.fennonex.MyPageRequest;
import dagger.internal.Preconditions;

public final class ViewProvider {

    public static MyPageRequest provide(PortalModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createView());
    }
}
