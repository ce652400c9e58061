package com.sellara.optical.viking.performance.view.control.graph.zoom;

import javafx.scene.chart.XYChart;

/**
 * Pans the performance graphs with the mouse; the chart library does the work.
 */
public class ChartPanManager extends org.gillius.jfxutils.chart.ChartPanManager {

    /**
     * Accepts any XY chart, whatever its axis types.
     */
    public ChartPanManager(XYChart<?, ?> chart) {
        super(chart);
    }
}
