/*
 * Removes members from a facility group after the user confirms. It builds a warning message,
 * shows the dialog and reads the chosen option right after setVisible, so it relies on the dialog
 * blocking until it is closed. On Yes, each member is removed through the model by its Id
 * attribute, with an activity indicator and a status line shown first. Afterwards it drops its app
 * and model references, so an instance serves one confirmed removal.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.text.MessageFormat;
import java.util.List;

public class RmvFacilityFrmGroupController implements RmvFacilityFrmGroupControllerI {
    private AbstractFacGroupModel model;
    private WarningDialog warningDialog = null;
    private ApplicationI app;
    private Viking viking;

	public RmvFacilityFrmGroupController(Viking viking, AbstractFacGroupModel model, ApplicationI app){
    	this.viking = viking;
        this.model = model;
        this.app = app;
    }
	/**
	 * Message used for several members; a single member gets a message naming its Id instead.
	 */
	String format = "Deleting all selected facility group members. \nAre you sure you want to continue?";
	
    @Override
    public void handleRemove(FacGroupI facGrp, List<FacGroupMember> memberToRmv) {
    	
    	String message = format;
    	// For example, one member with Id X gives "Deleting X facility group member...", with a
    	// bay ID added through appendBayId when supported.
    	if ( memberToRmv.size() == 1 ) {
    		String memberId = memberToRmv.get(0).getFacGroupMbrAttributes().get("Id");
            if (viking.isBayIDSupported())
                memberId = viking.appendBayId(memberId);
            message = MessageFormat.format(
                    "Deleting {0} facility group member. \nAre you sure you want to continue?", memberId);
    	}
	    warningDialog = new WarningDialog(Context.getFrame(app), EquipFacResourcesI.WARNING_TITLE, message,
	    new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
	    warningDialog.setVisible(true);
    	// Any answer other than Yes leaves the model untouched and keeps the references.
    	if (warningDialog.getSelectedOption() == Options.yes) {	
               for(int i =0; i < memberToRmv.size();i++){
                      applyOperation(memberToRmv.get(i));
               }
                 dispose();
        }
    }

    /**
     * Each member gets its own activity indicator, status message and model call; the Id attribute
     * must be present, or toString throws.
     */
    private void applyOperation(FacGroupMember memberToRmv ) {
        Context.showActivity(app, true);
        showStatus();
        model.rmvFacilityFromGroup(memberToRmv.getFacGroupMbrAttributes().get("Id").toString());
    }

    private void dispose() {
        app = null;
        model = null;
    }

    private void showStatus() {
        Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("DELETE_MEMBER_STARTED_STATUS"));

    }
   
}
