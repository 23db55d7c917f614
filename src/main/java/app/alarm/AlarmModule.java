/*
 * Supplies the request objects the alarm presenter needs. Each method calls the request type's
 * create() on every invocation, and the price, news and signal methods all use the same
 * AddAlarmRequest.create().
 */
package app.alarm;

import app.alarmadd.AddAlarmRequest;
import app.alarmdelete.AlarmDeleteRequest;
import app.alarm2.AlarmListRequest;

public class AlarmModule {

  public AddAlarmRequest providePriceAddStore() {
    return AddAlarmRequest.create();
  }

  public AlarmDeleteRequest provideFcmDelete() {
    return AlarmDeleteRequest.create();
  }

  public AlarmListRequest provideFcmList() {
    return AlarmListRequest.create();
  }

  public AddAlarmRequest provideNewsAddStore() {
    return AddAlarmRequest.create();
  }

  public AddAlarmRequest provideSignalAddStore() {
    return AddAlarmRequest.create();
  }
}
