/*
 * Supplies a new PortalConfig from the module on each call.
 */
package portal;

import dagger.internal.Preconditions;

public final class ConfigProvider {

    public static PortalConfig provide(PortalModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createConfig());
    }
}
