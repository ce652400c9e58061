package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Extension interface to a Port. Must be implemented by all model domains that need to store additional attributes for
 * a Port object.
 */
public interface PortExtentionInterface {

    /**
     * @param duplicateNode
     *            The node where this copy of an original port resides.
     * @return Port with domain-specific attributes set.
     */
    Port duplicatePort(Node duplicateNode);

    /**
     * @return The port name to use in the UI.
     */
    String getDisplayString();

    // The canonical identifier of the port, used to compare ports.
    String getCanonicalId();

    /**
     * Sets the name of the port in the domain.
     */
    void setName(String name);
}
