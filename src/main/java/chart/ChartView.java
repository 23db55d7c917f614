/*
 * Receives chart points from the presenter, either one point or a whole series.
 */
package chart;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.List;

public interface ChartView {
    void showData(ChartData data);

    void showList(List<ChartData> list);
}
