/*
 * Gets the list request from an AlarmModule, and checkNotNullFromProvides throws if the module
 * returns null.
 */
package app.alarm;

import app.alarm2.AlarmListRequest;
import dagger.internal.Preconditions;

public final class FcmListFactory {
  public static AlarmListRequest provide(AlarmModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFcmList());
  }
}
