package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * This interface is implemented by classes that need to be notified of 
 * results of a network elements model population request.
 */
public interface NEModelPopulationListener {
    
    /**
     * Notify the listener that a request to discover a network element has
     * been completed.
     * @param products a list of Product obtained from discovery. It will be
     *        null if network element model population failed.
     */
    public void neModelPopulated(List<Product> products);
    
}
