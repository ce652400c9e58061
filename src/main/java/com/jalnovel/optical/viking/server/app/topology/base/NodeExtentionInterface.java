package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * This class is to store name of the node and perform some other specific operations. Must be implemented by all model
 * objects that need to store some specific data.
 */
public interface NodeExtentionInterface {

    /**
     * Builds a copy of the node with its domain-specific data.
     */
    Node duplicateNode();

    String getName();

    String getPortsString();

    void setName(String name);

    /**
     * Receives the products for which model data is available.
     */
    void updateNodeRichness(List<Product> products);

    /**
     * Notify the extension that a port has been added.
     *
     * @param thePort
     *            The port which was added.
     */
    void portAdded(Port thePort);

    /**
     * Notify the extension that all ports have been cleared.
     */
    void portsCleared();

    /**
     * Notify the extension that a port has been removed.
     *
     * @param thePort
     *            The port which was removed.
     */
    void portRemoved(Port thePort);
}
