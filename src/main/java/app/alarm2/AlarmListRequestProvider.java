/*
 * Creates an AlarmListRequest with nothing bound; the component injects its dependencies
 * afterwards.
 */
package app.alarm2;

public final class AlarmListRequestProvider {
  public static AlarmListRequest create() {
    return new AlarmListRequest();
  }
}
