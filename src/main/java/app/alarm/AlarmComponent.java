/*
 * Wires an AlarmPresenter from a CoreModule and an AlarmModule. The Builder collects both modules,
 * creates a default AlarmModule when none was set, and insists on the CoreModule. get() then asks
 * the provider classes for each constructor argument in order, so every call yields a new
 * presenter.
 */
package app.alarm;

import dagger.internal.Preconditions;
import core.CoreModule;
import core.LoggerProvider;
import core.ServiceBProvider;

public final class AlarmComponent implements AlarmPresenter.PresenterProvider {
  private final AlarmComponent selfRef = this;
  private final AlarmModule alarmModuleField;
  private final CoreModule serviceComponentField;

  /**
   * Reached only through Builder.build(), which has already checked that the CoreModule is
   * present.
   */
  private AlarmComponent(AlarmModule alarmModule, CoreModule serviceComponent) {
    this.serviceComponentField = serviceComponent;
    this.alarmModuleField = alarmModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Arguments are positional and must follow the presenter constructor's order. The first price,
   * news and signal group fills the *AlarmAdder parameters, and the second group fills the
   * *EventAdder ones.
   */
  @Override
  public AlarmPresenter get() {

    return new AlarmPresenter(
        LoggerProvider.provide(this.serviceComponentField),
        ServiceBProvider.provide(this.serviceComponentField),

        PriceAddStoreFactory.provide(this.alarmModuleField),
        NewsAddStoreFactory.provide(this.alarmModuleField),
        SignalAddStoreFactory.provide(this.alarmModuleField),
        PriceAddStoreFactory.provide(this.alarmModuleField),
        NewsAddStoreFactory.provide(this.alarmModuleField),
        SignalAddStoreFactory.provide(this.alarmModuleField),
        FcmListFactory.provide(this.alarmModuleField),
        FcmDeleteFactory.provide(this.alarmModuleField));
  }

  public static final class Builder {
    private AlarmModule alarmModuleField;
    private CoreModule serviceComponentField;

    private Builder() {}

    public Builder setModule(AlarmModule module) {
      // checkNotNull rejects a null module here, at set time, instead of later in build().
      this.alarmModuleField = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setServiceComponent(CoreModule serviceComponent) {
      this.serviceComponentField = Preconditions.checkNotNull(serviceComponent);
      return this;
    }

    public AlarmPresenter.PresenterProvider build() {
      // A missing AlarmModule is replaced with a default one. A missing CoreModule makes
      // checkBuilderRequirement throw IllegalStateException.
      if (alarmModuleField == null) {
        this.alarmModuleField = new AlarmModule();
      }
      Preconditions.checkBuilderRequirement(serviceComponentField, CoreModule.class);
      return new AlarmComponent(alarmModuleField, serviceComponentField);
    }
  }
}
