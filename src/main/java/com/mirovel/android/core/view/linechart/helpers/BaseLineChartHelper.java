package com.mirovel.android.core.view.linechart.helpers;

/** A chart helper: reaches its siblings through the shared helpers and reads the chart's properties. */
public abstract class BaseLineChartHelper {

    private final LineChartHelpers helpers;
    private final LineChartProperties properties;

    /**
     * Both references are fixed for the helper's life. Properties are read on every calculation,
     * so a change takes effect on the next one.
     */
    protected BaseLineChartHelper(LineChartHelpers helpers, LineChartProperties properties) {
        this.helpers = helpers;
        this.properties = properties;
    }

    protected LineChartHelpers helpers() {
        return helpers;
    }

    protected LineChartProperties properties() {
        return properties;
    }
}
