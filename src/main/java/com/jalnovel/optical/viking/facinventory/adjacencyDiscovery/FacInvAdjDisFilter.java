package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.facinventory.FacInventoryFilter;

import javax.swing.Action;

/**
 * The filter panel of adjacency discovery: shelf, then the type, slot and port of the facilities
 * that carry adjacency discovery.
 */
public class FacInvAdjDisFilter extends FacInventoryFilter {

    private static final long serialVersionUID = 1L;

    /** The service type whose facility rates the self-description lists. */
    static final String SERVICE_TYPE = "AD";

    /**
     * Every panel of this kind is built for service type AD. The equipment model, shelf mode and
     * retrieve action come from the caller and are handed on unchanged.
     */
    public FacInvAdjDisFilter(EquipmentModelI equipmentModel, ShelfOperationMode shelfMode, Action retrieveAction,
            Viking viking) {
        super(equipmentModel, shelfMode, retrieveAction, viking, SERVICE_TYPE);
    }
}
