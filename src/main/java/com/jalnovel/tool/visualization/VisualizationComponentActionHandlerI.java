package com.jalnovel.tool.visualization;

import java.awt.AWTEvent;

/**
 * {@code VisualizationComponentActionHandlerI} interface is to be implemented by classes
 * that do actual work when a menu item is clicked in the viewMenu.
 *
 *
 *@see VisualizationController
 */
public interface VisualizationComponentActionHandlerI {
	/**
	 * Handle zoom in when the zoom in menu item is clicked.
	 */
	public void handleZoomIn();
	
	/**
	 * Handle zoom out when the zoom out menu item is clicked.
	 */
	public void handleZoomOut();
	
	/**
	 * Handle recentering when recenter menu item is clicked.
	 */
	public void handleRecenter();
	
	/**
	 * Handle refresh when refresh menu item is clicked.
	 */
	public void handleRefresh();
	
	/**
	 * Handle overlays when overlays menu item is clicked.
	 */
	public void handleOverlays();
	
	/**
	 * Handle find when find is clicked.
	 */
	public void handleFind();
	
	/**
	 * Handle a change in the view mode setting when an item in
	 * the view mode menu is clicked.
	 * @param actionEvent
	 */
	public void handleViewModes(AWTEvent actionEvent);
	
	/**
	 * Releases resources the handler holds when the view is torn down.
	 */
	public void cleanUp();
}
