/*
 * Gets the delete request from an AlarmModule, and checkNotNullFromProvides throws if the module
 * returns null.
 */
package app.alarm;

import app.alarmdelete.AlarmDeleteRequest;
import dagger.internal.Preconditions;

public final class FcmDeleteFactory {
  public static AlarmDeleteRequest provide(AlarmModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFcmDelete());
  }
}
