/*
 * Passes facility model change notifications on to the adjacency discovery controller. Only
 * modelChanged acts, and the disposed, refreshed and error callbacks ignore their events.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;

public class FacInvAdjDisFacilityAOListener implements ModelListenerI {

    private FacInvAdjDisController controller;

    public FacInvAdjDisFacilityAOListener(FacInvAdjDisController controller) {
        this.controller = controller;

    }

    /**
     * Both type checks must pass. Any other source or payload is dropped silently, so only
     * FacilityModelChanged events reach the controller.
     */
    public void modelChanged(Object aModel, Object obj) {
        if ((aModel instanceof FacilityModelI) && (obj instanceof FacilityModelChanged)) {

            controller.updateonFacilityModelChange((FacilityModelChanged)obj);
        }
    }

    public void modelDisposed(Object aModel, Object obj) {
    }

    public void modelRefreshed(Object aModel, Object obj) {
    }

    public void modelError(Object aModel, Object obj) {
    }
}
