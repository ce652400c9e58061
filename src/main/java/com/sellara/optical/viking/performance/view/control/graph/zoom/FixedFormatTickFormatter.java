package com.sellara.optical.viking.performance.view.control.graph.zoom;

import java.text.Format;

/**
 * Formats the tick labels of a graph axis with a fixed format.
 */
public class FixedFormatTickFormatter extends org.gillius.jfxutils.chart.FixedFormatTickFormatter {

    /**
     * Every tick label is written with the given format.
     */
    public FixedFormatTickFormatter(Format format) {
        super(format);
    }
}
