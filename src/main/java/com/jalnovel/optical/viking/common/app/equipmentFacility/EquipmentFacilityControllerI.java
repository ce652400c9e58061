/*
 * Callbacks that the equipment/facility screen receives when asynchronous work ends. The work
 * covers model refreshes, adding, editing, deleting, operating and releasing facilities, and
 * editing, adding and deleting equipment. Facility callbacks pass the `FacilityControllerI` that
 * started the work, along with a completion flag and a result object. `getSecurity` gives the
 * product `Security` object.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.tnui.product.Security;

public interface EquipmentFacilityControllerI {

    void postModelRefreshed(boolean success, Object result);

    void postEditFacility(FacilityControllerI facController, boolean completed, Object result);
    
    void postAddFacility(FacilityControllerI facController, boolean completed, Object result);

    void postAddChildFacility(FacilityControllerI facController, boolean completed, Object result);

    void postDeleteFacility(FacilityControllerI facController, boolean completed, Object result);

    void postOperateFacility(FacilityControllerI facController, boolean completed, Object result);

    void postReleaseFacility(FacilityControllerI facController, boolean completed, Object result);

    /**
     * Reports that a facility delete has started, before any `postDeleteFacility` result arrives.
     */
    void deleteFacilityInProgress(FacilityControllerI fc);

    void postEditEquipment(boolean completed, Object result);

    void postDeleteEquipment(boolean completed, Object result);

    void postAddEquipment(boolean completed, Object result);

    void update(Object state);

    Security getSecurity();
    
    /**
     * `init` tells whether this is the opening message, and `facilityOperation` is passed through
     * as an untyped object.
     */
    void updateBulkOperationDialog(FacilityControllerI facController, boolean init, boolean completed, Object result, Object facilityOperation);

}
