/*
 * Drives the editing of PTP facilities. handleEditButton builds a fresh PTPFacilityEditDialog for
 * the facilities selected in the model and has it create a provisioning panel inside a modal
 * GenericEditDialog. It then adjusts the panel for loopback and shows the dialog. While the dialog
 * is open, changes to the primary state combo re-run the attribute state and PTP status handling,
 * which ends in the updateStatusForPTP hook that subclasses override. When the edit command
 * finishes, postEditFacility re-enables the Edit button and either defers to the base class or
 * reports the error in the dialog still held in facOperationsDialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTNFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

public class PTPFacilityController extends GenericFacilityController {
    /**
     * The dialog is bound to the enclosing controller instance, so its status updates reach that
     * controller's updateStatusForPTP override.
     */
    protected class PTPFacilityEditDialog extends FacilityEditDialog {
        protected PTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel,
                FacilityControllerAdapter cardController) {
            super(eqpFacModel, cardController);
        }

        /**
         * Applies the base status handling and then the PTP specific status
         * of the controller to the provisioning panel.
         */
        @Override
        public void setStatusForPTP() {
            super.setStatusForPTP();
            PTPFacilityController.this.updateStatusForPTP(facilityProvPanel);
        }

        @Override
        public FacProvPanel getPanel(FacilityI[] selectedFacs) {
            facilityProvPanel = new OTNFacProvPanel(eqpFacModel, cardController.getEquipment(),
                    cardController.getFacilityRate(), cardController.getShelf(), 1,
                    PTPFacilityController.this);
            // Any RuntimeException while building the dialog or loading the view is logged, and
            // the caller then receives a null panel instead of an exception.
            try {
                provDialog = new GenericEditDialog(Context.getFrame(getApplication()),
                        getTitle(selectedFacs), true, facilityProvPanel);
                // The panel is filled with the selected facilities' values before the primary
                // state combo is looked up and the state rules below are applied.
                loadEditView(facilityProvPanel, selectedFacs);

                JComboBox primaryStateCombo = (JComboBox) facilityProvPanel
                        .getObject("PRIMARY_STATE");
                // The listener and the initial state pass run when the combo exists or when the
                // rate's in-service editability settings call for them; otherwise the loaded panel
                // is returned as is.
                if ((primaryStateCombo != null)
                        || (!cardController.getFacilityRate().getInserviceEditable())
                        || ((cardController.getFacilityRate().getInserviceEditable()) && (cardController
                                .getFacilityRate().getInserviceEditableList() != null))) {
                    // Each change of primary state reapplies the attribute enablement and the PTP
                    // status, so the panel follows the newly chosen state.
                    addFieldListener(primaryStateCombo, new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            setEditDialogAttributeState();
                            setStatusForPTP();
                        }
                    });
                    // Applies the same rules once for the initially loaded state, because the
                    // listener only fires on later changes.
                    setEditDialogAttributeState();
                    setStatusForPTP();
                    handleGEPState();
                }
            } catch (RuntimeException e) {
                Context.logError("Edit Facility Dialog could not be created.", e);
                return null;
            }
            return facilityProvPanel;
        }

        /**
         * Builds EDIT_FACILITY_TITLE, then the facility's display string when exactly one facility
         * is selected or the rate key for any other count, then " on " and the equipment display
         * string, then " - " and the session id; a null selection omits the facility part.
         */
        private String getTitle(FacilityI[] selectedFacs) {
            StringBuilder editTitle = new StringBuilder(EquipFacResourcesI.EDIT_FACILITY_TITLE);
            if (selectedFacs != null) {
                editTitle.append(' ').append(
                        (selectedFacs.length == 1) ? getDisplayFacilityString(selectedFacs[0]
                                .toString()) : cardController.getFacilityRate().getKey());
            }
            editTitle.append(" on ").append(
                    getDisplayFacilityString(cardController.getEquipment().toString()));
            editTitle.append(" - " + ((TL1Product) eqpFacModel.getSession()).getId());
            return editTitle.toString();

        }
    }

    public PTPFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Panel produced by the last handleEditButton call; it is null before the first edit or when
     * building the dialog failed.
     */
    protected FacProvPanel facProvPanel = null;

    /**
     * Post Edit facility call back method. Additional processing after
     * completing the edit process of the facility for PTP facility.
     * 
     * @param success
     *            true if the edit command succeeded.
     * @param error
     *            the error to display on failure, may be null.
     */
    @Override
    public void postEditFacility(boolean success, Object error) {
        // Enable edit facility button.
        eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);

        // On success the base class finishes the edit. On failure the status line is cleared and
        // any given error is shown in the open edit dialog, which is expected to be the
        // FacilityEditDialog created by handleEditButton.
        if (success) {
            super.postEditFacility(success, error);
        } else {
            efpContext.showStatus("");
            if (error != null) {
                FacilityEditDialog editDlg = (FacilityEditDialog) facOperationsDialog;
                editDlg.displayError(error.toString(), error);
            }
        }
    }

    /**
     * Handle the Edit button click.
     * 
     */
    @Override
    protected void handleEditButton() {
        // Each click creates a new dialog and panel. The panel is built and checked for loopback
        // before show, so the user sees the adjusted state from the start.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        facOperationsDialog = new PTPFacilityEditDialog(eqpFacModel, this);
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        checkAndUpdatePrimaryStateForLoopback(facProvPanel);
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Updates the PTP specific status of the provisioning panel. Implemented
     * in the sub class.
     * 
     * @param facProvPanel
     *            the Facility provisioning panel.
     */
    public void updateStatusForPTP(FacProvPanel facProvPanel) {

    }

    /**
     * method to return the supported facility operation type
     * 
     * @return the facility type string
     */
    @Override
    public String getFacilityString() {
        return "PTP";
    }
}
