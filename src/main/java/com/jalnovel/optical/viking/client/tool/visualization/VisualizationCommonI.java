/*
 * Declares the accessors that every visualization integration shares: its VisualizationController
 * and its component action handler.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.jalnovel.tool.visualization.VisualizationComponentActionHandlerI;
import com.jalnovel.tool.visualization.VisualizationController;

public interface VisualizationCommonI {

    public VisualizationController getVisualizationController();

    public VisualizationComponentActionHandlerI getVisualizationComponentActionHandler();
}
