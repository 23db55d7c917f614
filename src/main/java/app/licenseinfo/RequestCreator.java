/*
 * Constructs a bare LicenseInfoRequest; RequestComponent.get() injects its dependencies
 * afterwards.
 */
package app.licenseinfo;


public final class RequestCreator {
  public static LicenseInfoRequest create() {
    return new LicenseInfoRequest();
  }
}
