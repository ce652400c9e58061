package com.sellara.optical.viking.performance.view.control.graph.zoom;

/**
 * Sets up zooming of the performance graphs; the chart library does the work.
 */
public class JFXChartUtil extends org.gillius.jfxutils.chart.JFXChartUtil {
}
