package com.sellara.optical.viking.performance.view.control.graph.zoom;

import java.text.Format;

/**
 * Writes every tick label of a graph axis with one format, whatever the range; a date format
 * takes the tick values as milliseconds.
 */
public class FixedFormatTickFormatter implements AxisTickFormatter {

    private final Format format;

    public FixedFormatTickFormatter(Format format) {
        this.format = format;
    }

    @Override
    public void setRange(double low, double high, double tickSpacing) {
    }

    @Override
    public String format(Number value) {
        return format.format(value);
    }
}
