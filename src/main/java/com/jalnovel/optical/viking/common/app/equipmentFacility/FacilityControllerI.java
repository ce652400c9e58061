/*
 * Contract for a controller that manages one facility table for a chosen equipment or member
 * shelf. It has a lifecycle through `init`, `activate`, `deactivate`, `stop` and `cleanUp`. It
 * receives completion callbacks for add, edit, delete, operate, release and refresh work. It
 * rebuilds its table model and view, and sets button states.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public interface FacilityControllerI {

    void activate();

    void deactivate();

    void init();

    void postAddFacility(boolean complete,Object result);
    void postAddChildFacility(boolean complete,Object result);
    void postDeleteFacility(boolean complete,Object result);
    void deleteFacilityInProgress();
    void postEditFacility(boolean complete,Object result);
    void postOperateFacility(boolean complete,Object result);
    void postReleaseFacility(boolean complete,Object result);

    /**
     * An overload of `postEditFacility` that also carries an extra untyped first argument
     * alongside the completion flag and result.
     */
    void postEditFacility(Object nuke, boolean completed, Object result);

    void postFacRefreshed(Object o, boolean b, Object o1);

    void refresh();

    /**
     * Fill up table model
     */
    void refreshTableModel();

    void refreshTable();

    void setButtonStates();

    void setCurrentSpecificButtonsEnable(boolean enable);
    
    public void setEquipment(EquipmentI eqp) ;

    public void setShelf(MemberShelf shelf);


    void stop();

    void cleanUp();

    /**
     * Refreshes any open add/edit dialog when a `FacilityModelChanged` event arrives.
     */
    void updateAddEditDialog(FacilityModelChanged evt);

    void updateBulkOperationProgressDialog(boolean initMsg, boolean complete, Object result, Object facilityOperation);

}
