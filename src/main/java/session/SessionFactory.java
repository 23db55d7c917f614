/*
 * Builds Session objects from a core module. The builder requires a non-null module, and each get
 * call creates a new Session from that module's device profile and service providers.
 */
package session;

import core.CoreModule;

import dagger.internal.Preconditions;
import core.DeviceProfileProvider;
import core.ServiceIProvider;

public final class SessionFactory implements Session.SessionProvider {
  private final CoreModule module;

  private final SessionFactory self = this;

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Session get() {
    return new Session(DeviceProfileProvider.provide(module),
        ServiceIProvider.provideServiceI(module));
  }

  private SessionFactory(CoreModule module) {
    this.module = module;

  }

  public static final class Builder {
    private CoreModule module;

    private Builder() {
    }

    public Session.SessionProvider build() {
      // Fails if setModule was never called, so build never produces a factory without a module.
      Preconditions.checkBuilderRequirement(module, CoreModule.class);
      return new SessionFactory(module);
    }

    public Builder setModule(CoreModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
