/*
 * Defines the callbacks a facility controller receives: lifecycle calls, and post-result
 * notifications for add, delete, edit, operate, release and refresh, each carrying a success flag
 * and message. It also covers table refresh, button states, and the equipment and shelf the
 * controller works on.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public interface FacilityControllerI {

    void activate();

    void deactivate();

    void init();

    void postAddFacility(boolean success, Object msg);

    void postAddChildFacility(boolean success, Object msg);

    void postDeleteFacility(boolean success, Object msg);

    void postEditFacility(boolean success, Object msg);

    void postOperateFacility(boolean success, Object msg);

    void postReleaseFacility(boolean success, Object msg);

    /**
     * Overloads carrying an extra object, named key in FacilityControllerAdapter, alongside the
     * success flag and message.
     */
    void postEditFacility(Object object, boolean success, Object msg);

    void postFacRefreshed(Object object, boolean success, Object msg);

    void refresh();

    void refreshTableModel();

    void refreshTable();

    // set applicable buttons enabled.
    void setButtonStates();

    void setCurrentSpecificButtonsEnable(boolean enable);

    void setEquipment(EquipmentI eqpmnt);

    void setShelf(MemberShelf shelf);

    void stop();

    void cleanUp();

    void updateAddEditDialog(FacilityModelChanged facChanged);
}
