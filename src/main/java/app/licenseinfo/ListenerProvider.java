package app.licenseinfo;

import dagger.internal.Preconditions;

public final class ListenerProvider {
  /**
   * Returns the listener held by the module, passed through Preconditions.checkNotNullFromProvides.
   */
  public static LicenseInfoListener provideListener(LicenseInfoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getListener());
  }
}
