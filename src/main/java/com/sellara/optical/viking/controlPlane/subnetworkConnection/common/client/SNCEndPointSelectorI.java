package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * A dialog where the user chooses the end point of an SNC.
 */
public interface SNCEndPointSelectorI {

    /**
     * @return true when the user closed the dialog with the choice applied
     */
    boolean isSelectionApplied();

    /**
     * @return the AID of the end point chosen
     */
    String getSNCEndpointValue();

    /**
     * @return the card of the end point chosen
     */
    EquipmentI getSNCEndpointEquipment();

    /**
     * Closes the dialog.
     */
    void dispose();
}
