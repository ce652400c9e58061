package com.jalnovel.optical.viking.connections.common;

/**
 * Resource bundle of the connections classes, holding the facility types the end points compare.
 */
public interface ResourceAdapter {

    /**
     * Found with this interface's class loader; classes that implement the interface read their
     * strings from it as bundle.
     */
    public final static com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "connections.common.general", ResourceAdapter.class.getClassLoader());
}
