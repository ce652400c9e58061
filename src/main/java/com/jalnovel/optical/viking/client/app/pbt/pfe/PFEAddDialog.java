package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.pbt.util.PBTDataLogic;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * <code>PFEAddDialog</code> provides the methods ands
 * integrates components common to the add dialogs
 * of PFE's.
 */

public class PFEAddDialog extends PFEDialog implements PFEResourcesI {

    private String[] helpReference = new String[0];
    protected PFEControl vceCntl;
	
    public PFEAddDialog (Application app, String[] helpRef) {
        super(app);
        helpReference = helpRef;
        HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, 
                                   "sm.ome.r2.addvce.dialog");
    }
		
    public void add() {
        
	setTitle("Add PFE");
	popUp();	
		
    }
	
    protected void handleApply(ActionEvent evt) {
    	if (app instanceof PFEManagementApplication) {
            PFEManagementApplication vcsApp = (PFEManagementApplication)app;
            
            // The idea is to check if VCESetupView.vcsAidPanel.portComboBox.getSelectedItem() is 
            // a facility or an equipment. Adding new VCE to RPR Facility, UPSR / P-UPSR Facility 
            // are sll ok, which will always append to the tail of the list. Adding new VCE to 
            // equipment for regular PBT, E-PBT, P-UPSR-STS will not append to the end of list,
            // this will cause UI get out of wack.
            
            TL1Product tl1Product = (TL1Product) vcsApp.getSession();
            // Only sessions below release 4 are checked for the slot conflict; release 4 and later
            // go straight to addVCE.
            if (tl1Product.getRelease() < 4) {
                boolean foundRPRConflict = false;
            
                Object selectedPort = this.getVCESetupView().getVceAidPanel().getPortComboBox().getSelectedItem();
                if (selectedPort != null ) {                
                    // A facility port is never checked, so the conflict test runs only for
                    // equipment ports; a null selection skips it as well.
                    if (!(selectedPort instanceof FacilityI)) {
                        // loop through virtual end points to find those on selected port
                    	Iterator iter = vcsApp.getVCETableModel().getVCEList();
                    	while (iter.hasNext() && (!foundRPRConflict)) {
                            PFEObject nextVce = (PFEObject) iter.next();
                            // Assumes every table entry has an AID property holding a Constant; a
                            // missing AID ends in a NullPointerException.
                            String aid = ((Constant) nextVce.getPropertyValue("AID")).getKey().toString();
                            FacilityI fac = PBTDataLogic.findFacility(aid, vcsApp.getSession());
                            // Entries whose AID resolves to a facility are skipped, so only
                            // equipment-based entries can conflict.
                            if (fac != null) {
                                continue;
                            }
                            int selectedSlot = new VikingId(selectedPort.toString(), true).getSlot();
                            VikingId currentId = new VikingId(aid);
                            // The match is on slot number alone, so any equipment entry in the
                            // same slot as the chosen port blocks the add.
                            if (selectedSlot == currentId.getSlot()) {
                                foundRPRConflict = true;
                            }
                    	}
                    
                    }
                }
                if (foundRPRConflict) {
                    vceCntl.displayWarning(VCE_ADD_RPR_CONFLICT_TITLE, VCE_ADD_RPR_CONFLICT_TEXT);
                    // Returning here leaves the dialog open with nothing sent, so the user can
                    // pick another port.
                    return;
                }
            }
            
            
        }
	
        // Apps that are not PFEManagementApplication skip the check, but addVCE still casts app
        // and throws ClassCastException for them.
        addVCE();
    }
	
    public void addVCE() {
	
	PFEManagementApplication endPointApp =  (PFEManagementApplication) app;
	endPointApp.getAdapter().addEndPoint(getVCE());
	// The screen stays frozen until some later handler unfreezes it; this method does not.
	endPointApp.vceControl.freezeScreen("Adding PFE..."); 
		
    }
				
    protected void handleStateChange(ActionEvent evt) {
	// Intentionally do nothing
    }
	
    /**
     * Defines the behaviour of this class when the user clicks the Help button
     */
    public void handleHelpButton(){
	HelpSystem.showHelpFor(helpReference, 
                               "sm.ome.r2.addvce.dialog", this);
    }
}
