package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.layer2Service.segment.tunnels.TNSApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.DataLogic;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Dialog for adding a tunnel endpoint; the steering distribution fields stay hidden here.
 */
public class TNEAddDialog extends TNEDialog {

    /** the help reference */
    private String[] helpReference = new String[0];

    /** setup controller */
    TNESetupControl setupControl = null;

    public TNEAddDialog(Application app, String[] helpRef) {
        super(app);

        helpReference = helpRef;

        HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, "sm.ome.r3.addtne.dialog");

        setSize(new Dimension(450, 365));

        // OK and Apply start disabled, so nothing can be submitted until they are enabled.
        okButton.setEnabled(false);
        applyButton.setEnabled(false);
        // steering attributes should not be available
        setSteeringAttributesVisible(false);
    }

    /**
     * Set the visibility of all of the steering distribution attributes.
     * 
     * @param flag
     *            <code>true</code> to set the components visible, and <code>false</code> to hide the components
     */
    private void setSteeringAttributesVisible(boolean flag) {
        getTNESetupView().getEndpointAidPanel().getDisAlgLabel().setVisible(flag);
        getTNESetupView().getEndpointAidPanel().getDistAlgComboBox().setVisible(flag);
        getTNESetupView().getEndpointAidPanel().getDisParameterLabel().setVisible(flag);
        getTNESetupView().getEndpointAidPanel().getDistParameterComboBox().setVisible(flag);
        getTNESetupView().getEndpointAidPanel().getDistProtectionLabel().setVisible(flag);
        getTNESetupView().getEndpointAidPanel().getDistProtectionComboBox().setVisible(flag);
    }

    /** add a tunnel endpoint */
    public void add() {
        setTitle(ADD_TNE_TITLE);
        popUp();
    }

    protected void handleApply(ActionEvent evt) {
        if (this.app instanceof TNSApplication) {
            TNSApplication tnsApp = (TNSApplication) this.app;

            // Only sessions with a release below 4 are checked for an RPR conflict; later releases
            // go straight to the add.
            if (((TL1Product) tnsApp.getSession()).getRelease() < 4) {

                boolean foundRPRConflict = false;

                // check if this add operation will result in an RPR conflict
                // if the port won't get mapped due to an RPR as there is only
                // one RPR port per slot
                Object selectedPort = getTNESetupView().getEndpointAidPanel().getPortComboBox().getSelectedItem();
                // A FacilityI selection is an already mapped port, so only an unmapped port is
                // compared against the slots of the existing endpoints.
                if (selectedPort != null && !(selectedPort instanceof FacilityI)) {
                    // we can only check when the port is not mapped as that
                    // would result in the port
                    // being physical or RPR which would not be in the same slot
                    // as the other ports

                    Iterator iter = tnsApp.getTNETab().getTableModel().getTNEList();
                    while (iter.hasNext()) {
                        TunnelEndPoint nextTne = (TunnelEndPoint) iter.next();

                        // find if any existing tunnel endpoint will not map due to an RPR conflict
                        String aid = ((Constant) nextTne.getPropertyValue("AID")).getKey().toString();
                        FacilityI fac = DataLogic.findFacility(aid, tnsApp.getSession());
                        // An existing endpoint whose AID resolves to no facility is unmapped; if
                        // it shares the selected port's slot, the add is refused.
                        if (fac == null) {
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
                    // warn the user that the operation cannot proceed
                    tnsApp.getTNETab().getTNETabControl().displayWarning(
                            TNE_ADD_RPR_CONFLICT_TITLE, TNE_ADD_RPR_CONFLICT_TEXT);
                    // On a conflict the dialog stays open and not busy, and no add request is
                    // sent.
                    return;
                }
            }
        }
        // The dialog is marked busy before the request goes out.
        setBusy(true);
        addTNE();
    }

    protected void handleStateChange(ActionEvent evt) {
    }

    /**
     * The 'Help' button was selected.
     */
    public void handleHelpButton() {
        // Uses the same help ID as the one set on the content pane in the constructor.
        HelpSystem.showHelpFor(helpReference, "sm.ome.r3.addtne.dialog", this);
    }

    /**
     * Add a tunnel end point.
     */
    public void addTNE() {
        // This cast assumes the application is a TNSApplication; handleApply only checks that for
        // the RPR test, so any other application type fails here.
        TNSApplication segmentApp = (TNSApplication) app;
        segmentApp.getAdapter().addTunnelEndPoint(getTNE());
        // The tab is frozen right after the request is sent, using the ADD_TNE operation.
        segmentApp.getTNETab().getTNETabControl().freezeScreen(ADD_TNE);
    }

}
