package app.alarm;

import app.alarm2.AlarmListRequest;
import app.binding.Binding;
import app.di.ObjectProviders;

/**
 * Supplies the alarm list request from the module, passed through requireValue.
 */
public final class FcmListFactory implements Binding {
  public static AlarmListRequest provide(AlarmModule instance) {
    return ObjectProviders.requireValue(instance.provideFcmList());
  }
}
