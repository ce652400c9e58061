package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.ApplicationI;

import java.util.List;

/**
 * Controller of the dialogs that add or edit the pluggable equipment and modules of a carrier.
 */
public interface PluggableDataControllerI {

    /**
     * Opens the add dialog for the carrier; usedPorts is passed through unchanged as the ports in
     * use.
     */
    void showDialog(ApplicationI app, MemberShelf shelf, VikingEquipmentI carrierEqp, List<Integer> usedPorts);

    /**
     * Opens the edit dialog for currentEqp on the carrier.
     */
    void showEditDialog(ApplicationI app, MemberShelf shelf, VikingEquipmentI carrierEqp, VikingEquipmentI currentEqp);

    /** Shows the outcome of an add or edit operation. */
    void postAddOrEditPluggable(boolean success, Object error);

    void cleanUp();

    void stop();
}
