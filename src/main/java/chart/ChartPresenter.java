/*
 * Turns chart input into ChartData points off the main thread and hands them to a ChartView. Each
 * public load method runs its conversion through runInBackground, then passes the result to a draw
 * method that posts a show call via runOnUiThread, which finally calls the view. A single point
 * comes from a price and a time string. A series comes from OHLC bars, using each bar's close and
 * date.
 */
package chart;

import app.base.BasePresenter;

import com.mirovel.android.core.modulesportal.ralrira.model.OhlcBar;
import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import app.util.date.DateUtils;
import app.util.date.LocalizedDate;
import format.number.FormattedNumber;
import format.number.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter extends BasePresenter {

    private ChartView view;

    public ChartPresenter(ChartView view) {
        this.view = view;
    }

    /**
     * A time with exactly three colon-separated parts is added to the start of today and converted
     * to epoch millis in turkeyZone, so "14:05:30" gives today's start offset by 14, 5 and 30. Any
     * other shape, such as "14:05", falls back to the current time.
     */
    private static ChartData buildChartData(String time, double x) {

        final String[] parts = time.split(":");
        final long epoch;

        if (parts.length == 3) {

            final LocalizedDate today = DateUtils.todayStart();
            epoch = today.plus(0, 0, 0,
                                      NumberUtils.toInt(parts[0]),
                                      NumberUtils.toInt(parts[1]),
                                      NumberUtils.toInt(parts[2]),
                                      0, LocalizedDate.OverflowPolicy.LastDay)
                    .toEpochMillisIn(LocalizedDate.turkeyZone);

        } else {
            epoch = DateUtils.currentMillis();
        }

        return ChartData.create(x, epoch);
    }

    private void drawData(ChartData data) {
        runOnUiThread(() -> showData(data));
    }

    private static List toChartDataList(List<OhlcBar> list) {
        List<ChartData> data = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            data.add(ChartData.create(list.get(i).getClose(), list.get(i).getDate().toEpochMillisIn(LocalizedDate.turkeyZone)));
        }

        return data;
    }

    private void drawList(List<ChartData> list) {
        runOnUiThread(() -> showList(list));
    }

    private void showList(List<ChartData> list) {
        view.showList(list);
    }

    private void showData(ChartData data) {
        view.showData(data);
    }

    public void loadChart(double x, String time) {
        runInBackground(() -> buildChartData(time, x))
                .then(this::drawData);
    }

    public void loadChartFromString(String x, String time) {
        loadChart(FormattedNumber.fromString(x).getValue(), time);
    }

    public void loadList(List<OhlcBar> list) {
        runInBackground(() -> toChartDataList(list))
                .then(this::drawList);
    }
}
