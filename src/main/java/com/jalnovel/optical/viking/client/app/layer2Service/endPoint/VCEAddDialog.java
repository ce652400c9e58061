package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.layer2Service.segment.VCSApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.DataLogic;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Popup dialog for adding VCEndpoint set up info
 * 
 */
public class VCEAddDialog extends VCEDialog implements EndpointResourcesI {
    /**
     * Replaced by the constructor argument; until then it is an empty array, never null.
     */
    private String helpReference[] = new String[0];

    /**
     * Creates a new instance of VCEAddDialog
     */
    public VCEAddDialog(final Application app, final String[] helpRef) {
        super(app);
        helpReference = helpRef;
        HelpSystem.setHelpIDForAll(dialogContentPane, helpReference,
                "sm.ome.r2.addvce.dialog");
    }

    /**
     * Sets the title to add and pops up the dialog.
     */
    public void add() {
        setTitle("Add Virtual Circuit Endpoint");
        popUp();
    }

    protected void handleApply(final ActionEvent evt) {
        // The RPR conflict check applies only when the dialog belongs to a VCSApplication.
        if (app instanceof VCSApplication) {
            VCSApplication vcsApp = (VCSApplication) app;
            // for releases less than 4, validate to make sure
            // only one port can map to a RPR for that shelf
            if ( ((TL1Product)vcsApp.getSession()).getRelease() < 4) {
                boolean foundRPRConflict = false;
                // check if port has been selected
                Object selectedPort = getVCESetupView().getVceAidPanel().getPortComboBox().getSelectedItem();
                // A port that is not a FacilityI is the kind that can conflict. Null means no port
                // was chosen, and no check is made.
                if (selectedPort != null && !(selectedPort instanceof FacilityI)) {
                    // first get the list of all VCE's so we can check
                    // each one to see if there is a port conflict.
                    Iterator iter = vcsApp.getVCETab().getVCETableModel().getVCEList();
                    // Stops at the first existing endpoint that is on the same slot as the
                    // selected port.
                    while (iter.hasNext()) {
                        VCEndPoint nextVce = (VCEndPoint) iter.next();
                        String aid = ((Constant)nextVce.getPropertyValue("AID")).getKey().toString();
                        FacilityI fac = DataLogic.findFacility(aid, vcsApp.getSession());
                        // no need to check RPRs since by definition,
                        // they are fully allocated.
                        // check for electrical ports only
                        if (fac == null) {

                            // The selected port's text is parsed with the second VikingId form;
                            // only the slot number is compared.
                            int selectedSlot = new VikingId(selectedPort.toString(), true).getSlot();
                            VikingId currentId = new VikingId(aid);
                            if (selectedSlot == currentId.getSlot()) {
                                foundRPRConflict = true;
                                break;
                            }

                        }
                    }
                }
                if (foundRPRConflict) {
                    vcsApp.getVCETab().getVceTabControl().displayWarning(
                            VCE_ADD_RPR_CONFLICT_TITLE, VCE_ADD_RPR_CONFLICT_TEXT);
                    // On a conflict a warning is shown and nothing is sent; the dialog is not
                    // marked busy.
                    return;
                }
            }
        }
        // The dialog is marked busy before the request is sent, and stays busy until something
        // clears it.
        this.setBusy(true);
        addVCE();
    }

    /**
     * Sends the add request to the adapter.
     */
    public void addVCE() {
        // Assumes the dialog belongs to a VCSApplication; any other Application throws
        // ClassCastException here.
        VCSApplication segmentApp = (VCSApplication) app;
        segmentApp.getAdapter().addEndPoint(getVCE());
        segmentApp.getVCETab().getVceTabControl().freezeScreen(
                "Adding Virtual Circuit Endpoint...");

    }

    protected void handleStateChange(final ActionEvent evt) {
    }

    public void handleHelpButton() {
        HelpSystem.showHelpFor(helpReference, "sm.ome.r2.addvce.dialog", this);

    }
}
