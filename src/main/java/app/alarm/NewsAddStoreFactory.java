/*
 * Gets the news add request from an AlarmModule, and checkNotNullFromProvides throws on a null
 * result.
 */
package app.alarm;

import app.alarmadd.AddAlarmRequest;
import dagger.internal.Preconditions;

public final class NewsAddStoreFactory {
  public static AddAlarmRequest provide(AlarmModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNewsAddStore());
  }
}
