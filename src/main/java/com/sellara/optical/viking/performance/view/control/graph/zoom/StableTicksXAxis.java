package com.sellara.optical.viking.performance.view.control.graph.zoom;

import org.gillius.jfxutils.chart.StableTicksAxis;

/**
 * The X axis of the performance graphs: its ticks stay put while the graph is zoomed or panned.
 */
public class StableTicksXAxis extends StableTicksAxis {
}
