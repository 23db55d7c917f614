package app.licenseinfo;

import dagger.internal.Preconditions;

public final class RequestProvider {
  /**
   * Returns a newly created request from the module, passed through Preconditions.checkNotNullFromProvides.
   */
  public static LicenseInfoRequest provideRequest(LicenseInfoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createRequest());
  }
}
