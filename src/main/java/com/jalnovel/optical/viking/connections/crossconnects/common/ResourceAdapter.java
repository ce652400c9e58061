package com.jalnovel.optical.viking.connections.crossconnects.common;

/**
 * The text bundle of the connection dialogs.
 */
public interface ResourceAdapter {

    /**
     * Interface fields are implicitly static and final, so every implementing class reads this one
     * bundle directly.
     */
    com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "connections.crossconnects.general", ResourceAdapter.class.getClassLoader());
}
