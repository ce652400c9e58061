package com.jalnovel.tool.visualization;

/**
 * This enum is to indicate if the visualization action is to be called
 * by Shelf level view or by TL1 Tool.
 */
public enum VisualizationActionType {
	/**
	 * Passed to setupVisualization to tell it which caller started it.
	 */
	TOOL,  // the visualization action is called by TL1 Tool
	SLV    // the visualization action is called by shelf level view
}
