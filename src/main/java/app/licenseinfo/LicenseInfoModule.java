/*
 * Holds the caller's listener and makes a fresh licence request each time createRequest() is
 * called, for LicenseInfoComponent's providers.
 */
package app.licenseinfo;

public class LicenseInfoModule {
  private LicenseInfoListener listener;

  public LicenseInfoModule(LicenseInfoListener listener) {
    this.listener = listener;
  }

  public LicenseInfoListener getListener() {
    return listener;
  }

  public LicenseInfoRequest createRequest() {
    return LicenseInfoRequest.create();
  }

}
