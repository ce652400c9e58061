package com.sellara.optical.viking.performance.view.control.graph.zoom;

/**
 * Writes the tick labels of a graph axis; the chart library's formatter under the project's name.
 */
public interface AxisTickFormatter extends org.gillius.jfxutils.chart.AxisTickFormatter {
}
