/*
 * Supplies the English text for the card inventory views as a list resource bundle, with each
 * string looked up by its dotted key.
 */
package com.jalnovel.tnui.app.inventoryview;

import java.util.ListResourceBundle;

/**
 * Localized text - used by the card inventory views.
 */
public class InventoryViewResources extends ListResourceBundle {
    /**
     * Each row pairs a key with its text, and keys must be unique. Detail-field labels are built
     * from the inv.* texts, so "Slot Type" becomes the label "Slot type:  ", which is turned back
     * into "Slot Type" to find the matching table column.
     */
    public static final Object[][] contents =
        {{"InventoryView.name", "Inventory"},
         {"InventoryView.retrieveProgressMsg", "Retrieving inventory..."},
         {"InventoryView.retrieveCompletedMsg", "Retrieving inventory...Done"},
         {"InventoryView.retrieveFailedMsg", "Retrieving inventory...Failed."},
         {"InventoryView.partialDataMsg",
          "Retrieving inventory...Failed. Partial data is displayed"},
         {"InventoryView.retrieveErrorTitle", "Inventory Retrieval Error."},
         {"InventoryView.partialData",
          "The inventory retrieval has failed. Partial data will be displayed."},
         {"InventoryView.retrieveFailed",
          "The inventory retrieval has failed. Try again later."},
         {"InventoryView.inv.slot", "Slot"},
         {"InventoryView.inv.slotType", "Slot Type"},
         {"InventoryView.inv.cardType", "Name"},
         {"InventoryView.inv.physPec", "PEC"},
         {"InventoryView.inv.release", "Release"},
         {"InventoryView.inv.clei", "CLEI"},
         {"InventoryView.inv.serialNum", "Serial #"},
         {"InventoryView.inv.unknown", "unknown"},
         {"InventoryView.inv.card", "Card"},

         {"InventoryView.tooltip.physPec", "Product Equipment Code"},
         {"InventoryView.tooltip.clei",
          "Common Language Equipment Identifier"},
         {"InventoryView.tooltip.serialNum", "Serial Number"},

         {"InventoryView.detailsArea.title", "Details:"},

        };

    /**
     * ListResourceBundle calls this to build its key lookup the first time a string is requested.
     */
    protected Object[][] getContents() {
        return contents;
    }

}
