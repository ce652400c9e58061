package com.jalnovel.optical.viking.connections.evpl.common;

/**
 * Resource bundle of the EVPL connections classes.
 */
public interface ResourceAdapter {

    /**
     * The bundle is looked up with this interface's class loader.
     */
    public final static com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "connections.evpl.common.general", ResourceAdapter.class.getClassLoader());
}
