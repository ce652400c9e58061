package com.jalnovel.optical.viking.client.tool.visualization;

/**
 * An event that a visualization application fires to its listeners, such as the end of a refresh.
 */
public class ApplicationEvent {

    public enum EventType {
        /**
         * The only type so far; receivers compare against it with equals.
         */
        REFRESH_COMPLETE
    }

    private final VisualizationApplicationI source;
    private final EventType eventType;
    /**
     * Nothing here checks source or data; either may be null.
     */
    private final Object data;

    public ApplicationEvent(VisualizationApplicationI source, EventType eventType, Object data) {
        this.source = source;
        this.eventType = eventType;
        this.data = data;
    }

    public VisualizationApplicationI getSource() {
        return source;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
