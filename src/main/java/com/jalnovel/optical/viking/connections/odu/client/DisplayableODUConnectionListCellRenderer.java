package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.sm.utils.DisplayableIdListCellRenderer;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import javax.swing.ListCellRenderer;

/**
 * Gives the renderer of the equipment and facility combo boxes of the ODU connection end points:
 * each is shown by its display id.
 */
public class DisplayableODUConnectionListCellRenderer {

    /**
     * The equipment model is not kept.
     */
    public DisplayableODUConnectionListCellRenderer(EquipmentModel equipmentModel) {
    }

    public ListCellRenderer getDisplayableODUConnectionListCellRenderer(EquipmentModel equipmentModel) {
        // The equipment model is not used. Every call returns whatever
        // DisplayableIdListCellRenderer gives.
        return DisplayableIdListCellRenderer.getDisplayableIdListCellRenderer();
    }
}
