package app.alarm2;

import providers.InstanceFactory;

/**
 * Plain constructor access for the component, which then injects dependencies into the result.
 */
public final class AlarmListRequestProvider implements InstanceFactory {
  public static AlarmListRequest create() {
    return new AlarmListRequest();
  }
}
