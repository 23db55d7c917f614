package app.alarm;

import app.alarmadd.AddAlarmRequest;
import app.binding.Binding;
import app.di.ObjectProviders;

/**
 * Supplies the price-alarm add request from the module, passed through requireValue.
 */
public final class PriceAddStoreFactory implements Binding {
  public static AddAlarmRequest provide(AlarmModule instance) {
    return ObjectProviders.requireValue(instance.providePriceAddStore());
  }
}
