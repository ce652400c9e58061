package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Enumeration of notification types.
 */
enum NotificationType {
    /**
     * Notification of a configuration having been added.
     */
    CONFIGURATION_ADDED,
    /**
     * Notification of a configuration having been modified.
     */
    CONFIGURATION_MODIFIED,
    /**
     * Notification of a configuration having been removed.
     */
    CONFIGURATION_REMOVED,
    /**
     * Notification of a model data source having been changed (modified).
     */
    MODEL_CHANGED
}
