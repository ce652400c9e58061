package com.sellara.optical.viking.performance.view.control.graph.zoom;

import org.gillius.jfxutils.chart.StableTicksAxis;

/**
 * The Y axis of the performance graphs: its ticks stay put while the graph is zoomed or panned.
 */
public class StableTicksYAxis extends StableTicksAxis {
}
