package app.licenseinfo;

public final class RequestProvider implements nb.a_2 {
  /**
   * Returns a newly created request from the module, passed through sa.b_2.d.
   */
  public static LicenseInfoRequest provideRequest(LicenseInfoModule instance) {
    return sa.b_2.d(instance.createRequest());
  }
}
