package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * Holds the properties shared by the visualization applications, such as the overlay options.
 */
public interface PropertyModelI {

    /**
     * The class of the value depends on the type; see PropertyType.
     */
    Object getProperty(PropertyType type);

    void setProperty(PropertyType type, Object object);
}
