package app.alarm;

import app.alarmdelete.AlarmDeleteRequest;
import app.binding.Binding;
import app.di.ObjectProviders;

/**
 * Supplies the alarm delete request from the module, passed through requireValue.
 */
public final class FcmDeleteFactory implements Binding {
  public static AlarmDeleteRequest provide(AlarmModule instance) {
    return ObjectProviders.requireValue(instance.provideFcmDelete());
  }
}
