package com.sellara.optical.viking.performance.view.control.graph.zoom;

/**
 * The X axis of the performance graphs: its ticks stay put while the graph is zoomed or panned.
 */
public class StableTicksXAxis extends StableTicksAxis {
}
