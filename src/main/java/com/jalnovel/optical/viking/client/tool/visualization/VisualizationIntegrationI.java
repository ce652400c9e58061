/*
 * Adds lifecycle calls to the shared accessors: initialize returning a boolean, cleanUp, the main
 * AWT component, and switching the action type.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.jalnovel.tool.visualization.VisualizationActionType;

import java.awt.Component;

public interface VisualizationIntegrationI extends VisualizationCommonI {
    public Component getVisualizationMainComponent();

    public boolean initialize();

    public void cleanUp();

    public void switchVisualizationActionType(VisualizationActionType newType);
}
