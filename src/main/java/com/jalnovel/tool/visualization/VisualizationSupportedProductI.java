package com.jalnovel.tool.visualization;

import java.awt.Component;

/**
 * The Visualization tool provides an interface for use by products that use the {@code Visualization API}.
 */
public interface VisualizationSupportedProductI
{

    /**
     * Returns the network element component associated with the specified {@code
     * VisualizationActionType}.
     * 
     * @param action
     *            the {@code VisualizationActionType} of the network element component.
     * @return the network element component.
     */

    public Component getVisualizationMainComponent(VisualizationActionType action);

    /**
     * Replaces the network element component associated with the specified {@code action} with
     * {@code newComponent}.
     * 
     * @param action
     *            the {@code VisualizationActionType} of the network element component.
     * @param newComponent
     *            the replacement component.
     */

    public void updateVisualizationMainComponent(VisualizationActionType action, Component newComponent);

    /**
     * Returns the {@code VisualizationComponentActionHandlerI} for the specified component.
     * 
     * @param component
     *            the network element component.
     * @return the corresponding {@code VisualizationComponentActionHandlerI}.
     */

    public VisualizationComponentActionHandlerI getVisualizationComponentActionHandler(Component component);

    /**
     * Returns the title of the Visualization tool.
     */

    public String getVisualizationToolTitle();

    /**
     * Returns the product key.
     */
    public String getKey();

    /**
     * Cleans up the visualization of the specified component.
     */
    public void cleanVisualization(Component component);

}
