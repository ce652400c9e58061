package com.jalnovel.optical.viking.client.app.inventory;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text of the inventory view (client/app/inventory/general.properties).
 */
public interface InventoryResourceI {

    /**
     * Must stay above the text, which reads it while the interface is initialized. It is loaded
     * once, through the class loader of this interface.
     */
    ResourceAdapter resources = new ResourceAdapter("client.app.inventory.general",
            InventoryResourceI.class.getClassLoader());

    /** Text of the button that auto-equips the shelf. */
    String AUTO_EQP_BUTTON = resources.getStringSafely("AUTO_EQP_BUTTON");
}
