package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle of the TL1 commands of this package: command names and error texts.
 */
public interface CommandResourceAdapter {

    /**
     * Loaded from this interface's class loader when the field is first used.
     */
    public final static ResourceAdapter resources = new ResourceAdapter("equipment.facility.operation.commands",
            CommandResourceAdapter.class.getClassLoader());
}
