/*
 * Builds LicenseInfoPresenter instances from a core module and a LicenseInfoModule. The builder
 * must receive both modules before build(), and each get() then assembles a new presenter from the
 * providers.
 */
package app.licenseinfo;

import core.CoreModule;
import dagger.internal.Preconditions;
import core.LoggerProvider;

final class LicenseInfoComponent implements LicenseInfoPresenter.Factory {

  private final CoreModule appModule;

  private final LicenseInfoModule licenseInfoModule;

  private final LicenseInfoComponent self = this;

  public static Builder builder() {
    return new Builder();
  }

  private LicenseInfoComponent(CoreModule appModuleParam, LicenseInfoModule licenseInfoModuleParam) {
    this.appModule = appModuleParam;
    this.licenseInfoModule = licenseInfoModuleParam;
  }

  @Override
  public LicenseInfoPresenter get() {
    // Each call creates a new request through RequestProvider and reuses the module's listener;
    // the value from core LoggerProvider becomes the presenter's executor.
    return new LicenseInfoPresenter(LoggerProvider.provide(appModule), RequestProvider.provideRequest(licenseInfoModule), ListenerProvider.provideListener(licenseInfoModule));
  }

  static final class Builder {
    private CoreModule appModule;

    private LicenseInfoModule licenseInfoModule;

    private Builder() {
    }

    public LicenseInfoPresenter.Factory build() {
      // checkBuilderRequirement throws IllegalStateException if a setter was skipped; the setters
      // themselves reject null with NullPointerException.
      Preconditions.checkBuilderRequirement(appModule, CoreModule.class);
      Preconditions.checkBuilderRequirement(licenseInfoModule, LicenseInfoModule.class);
      return new LicenseInfoComponent(appModule, licenseInfoModule);
    }

    public Builder setAppModule(CoreModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setLicenseInfoModule(LicenseInfoModule licenseInfoModule) {
      this.licenseInfoModule = Preconditions.checkNotNull(licenseInfoModule);
      return this;
    }
  }
}
