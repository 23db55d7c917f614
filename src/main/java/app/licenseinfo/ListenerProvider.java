package app.licenseinfo;

public final class ListenerProvider implements nb.a_2 {
  /**
   * Returns the listener held by the module, passed through sa.b_2.d.
   */
  public static LicenseInfoListener provideListener(LicenseInfoModule instance) {
    return sa.b_2.d(instance.getListener());
  }
}
