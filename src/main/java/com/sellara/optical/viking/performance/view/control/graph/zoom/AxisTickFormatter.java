package com.sellara.optical.viking.performance.view.control.graph.zoom;

/**
 * Writes the tick labels of a graph axis.
 */
public interface AxisTickFormatter {

    /** Called when the axis range changes, before the labels of the new ticks are asked for. */
    void setRange(double low, double high, double tickSpacing);

    String format(Number value);
}
