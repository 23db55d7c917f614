package app.alarm;

import app.alarmadd.AddAlarmRequest;
import app.binding.Binding;
import app.di.ObjectProviders;

/**
 * Supplies the news-alarm add request from the module, passed through requireValue.
 */
public final class NewsAddStoreFactory implements Binding {
  public static AddAlarmRequest provide(AlarmModule instance) {
    return ObjectProviders.requireValue(instance.provideNewsAddStore());
  }
}
