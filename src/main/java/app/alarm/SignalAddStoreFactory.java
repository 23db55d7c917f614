package app.alarm;

import app.alarmadd.AddAlarmRequest;
import app.binding.Binding;
import app.di.ObjectProviders;

/**
 * Supplies the signal-alarm add request from the module, passed through requireValue.
 */
public final class SignalAddStoreFactory implements Binding {
  public static AddAlarmRequest provide(AlarmModule instance) {
    return ObjectProviders.requireValue(instance.provideSignalAddStore());
  }
}
