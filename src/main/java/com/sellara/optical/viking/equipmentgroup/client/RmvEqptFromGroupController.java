/*
 * Removes one member from an equipment group. handleRemove stores the group and the equipment,
 * then shows activity and a start status message on the application. It next asks the model to
 * remove the member, keyed by the group's Id attribute, and finally clears every field. Because
 * the model and the application are cleared too, a controller instance serves a single removal.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

public class RmvEqptFromGroupController implements RmvEqptFromGroupControllerI{

    private EquipmentGroupI eqptGrp;
    private EquipmentI eqptToRmv;

    private AbstractEquipmentGroupModel model;
    private ApplicationI app;

    public RmvEqptFromGroupController(AbstractEquipmentGroupModel model, ApplicationI app) {
        this.model = model;
        this.app = app;
    }
    
    /**
     * Remove member equipment from equipment group
     * 
     * @param eqptGrp
     *            the equipment group
     * @param eqptToRmv
     *            the member equipment to remove
     */
    @Override
    public void handleRemove(EquipmentGroupI eqptGrp, EquipmentI eqptToRmv) {
        this.eqptGrp = eqptGrp;
        this.eqptToRmv = eqptToRmv;
        removeEqptFromGrp();
        
    }

    private void removeEqptFromGrp() {
        Context.showActivity(app, true);
        showStatus();
        // The group is named by the string form of its Id attribute, and the member by its AID
        // under the MEMBER key built in getAttributes.
        model.rmvEqptFromGroup(eqptGrp.getEqptGroupAttributes().get("Id").toString(), getAttributes());
        // Runs as soon as the model call returns, so nothing here waits on or reacts to the result
        // of the removal.
        dispose();
    }

    private VikingProperties getAttributes() {
        final VikingProperties attributes = new VikingProperties();
        attributes.put("MEMBER", eqptToRmv.getAID());
        return attributes;
    }

    private void dispose() {
        this.app=null;
        this.eqptGrp=null;
        this.eqptToRmv=null;
        this.model = null;
        
    }

    private void showStatus() {
        Context.showStatus(app, EquipmentGroupResourceAdapter.bundle.getStringSafely("DELETE_EQPT_STARTED_STATUS"));
        
    }

}
