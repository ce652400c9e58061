package com.jalnovel.optical.viking.client.tool.visualization;

/**
 * Listens to the events of a visualization application.
 */
public interface VisualizationApplicationListener {

    /**
     * Fired through the adapter, this runs on the event dispatch thread.
     */
    void applicationEventOccurred(ApplicationEvent event);
}
