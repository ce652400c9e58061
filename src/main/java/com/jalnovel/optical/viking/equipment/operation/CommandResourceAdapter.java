package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle of the TL1 commands of this package: the names shown for the commands.
 */
public interface CommandResourceAdapter {

    /**
     * A separate bundle from the facility operations' CommandResourceAdapter, even though both
     * interfaces share a name.
     */
    public final static ResourceAdapter resources = new ResourceAdapter("equipment.operation.commands",
            CommandResourceAdapter.class.getClassLoader());
}
