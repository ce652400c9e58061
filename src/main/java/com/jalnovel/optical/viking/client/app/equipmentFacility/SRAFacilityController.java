/*
 * Adds a Raman password step to target power edits on telemetry facilities. When the changed data
 * includes TARGPOW, a password state request is sent with this controller as its handler, and
 * setPwdStatus takes the answer. That method asks for the password when one is required and adds
 * it to the changed data under TARGPOWPASSWORD. It then sends the edit for all selected AIDs,
 * using the JavaFX panel when one exists and the Swing dialog otherwise.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveNonCPLRamanPwdState;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for SRA card Facility tab
 */

public class SRAFacilityController extends TelemetryFacilityController implements
        RetrieveRamanPwdHandlerI {

    // Key of the target power password parameter.
    private static final String TARGPOWPASSWORD = "TARGPOWPASSWORD";

    /**
     * @param view
     * @param model
     * @param eqpControl
     */
    public SRAFacilityController(final DoubleTableControllerI view,
            final EquipmentFacilityModelI model, final DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /**
     * If the target power is edited, retrieve the Raman password state first.
     */
    @Override
    protected boolean handleTargetPower(final HashMap<String, ConstantI> data) {

        // Scans the changed keys for TARGPOW; a match sends the password state request and returns
        // true, and no match returns false without sending anything.
        for (final Map.Entry<String, ConstantI> entry : data.entrySet()) {
            if (entry.getKey().equals("TARGPOW")) {

                final RetrieveRamanPwdState retrieveRamanPwdState = new RetrieveNonCPLRamanPwdState(
                        (Viking) ((EquipmentFacilityModel) eqpFacModel).getSession(), this);
                retrieveRamanPwdState.send();
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether there is a password before edit with target power can continue. If there
     * is a password then a dialog comes up to ask for the password.
     * 
     * @param status
     */
    public void setPwdStatus(final boolean status) {

        // A JavaFX panel, when present, takes precedence over the Swing dialog.
        if (slvFxShowFacilitiesProvPanel != null) {
            setPwdStatusFx(status);
            return;
        }

        if (provDialog != null) {
            final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            final HashMap<String, ConstantI> dataChange = getChangedData(editPanel);
            // True means a password is set, so the user must supply it; false sends the edit
            // without a password.
            if (status) {
                // Provide the dialog to retrieve the Raman pwd
                final RamanPasswordDialog ramanPwdDialog = showPwdDialog();
                // Cancelling clears the busy and progress indicators and sends no edit.
                if (!ramanPwdDialog.isAccepted()) {
                    provDialog.setBusy(false);
                    setProgress(false);
                    return;
                }

                final String pwd = ramanPwdDialog.getRamanPwd();
                if (dataChange != null) {
                    // The password travels with the other changed parameters; a null change map
                    // sends the edit without it.
                    dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
                }
            }

            try {// Update all the Facilities
                final List selectedAIDs = getSelectedAIDs();
                eqpFacModel.editFacility(this, currentEqp.getType(),
                        currentFacRate.getCommandVerb(), selectedAIDs, currentFacRate.getFamily(),
                        dataChange, getFacilityRates(), editPanel);
                // Check if more than one is selected.
                if (selectedAIDs.size() > 1) {
                    // Progress is shown only for multi-facility edits, e.g. two selected AIDs.
                    setProgress(true);
                }
            } catch (final RuntimeException e) {
                // A RuntimeException from the edit hides the dialog and clears progress instead of
                // propagating.
                provDialog.setVisible(false);
                setProgress(false);
            }

        }

    }

    /**
     * Same flow as setPwdStatus for the JavaFX panel, reading the changes through the SLVFx
     * changed-data method; cancelling only clears progress.
     */
    private void setPwdStatusFx(final boolean status) {
        if (slvFxShowFacilitiesProvPanel != null) {
            final FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
                    .getContent();
            final HashMap<String, ConstantI> dataChange = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
            if (status) {
                // Provide the dialog to retrieve the Raman pwd
                final RamanPasswordDialog ramanPwdDialog = showPwdDialog();
                if (!ramanPwdDialog.isAccepted()) {
                    // The JavaFX panel holds no busy state; cancelling clears the progress.
                    setProgress(false);
                    return;
                }

                final String pwd = ramanPwdDialog.getRamanPwd();
                if (dataChange != null) {
                    dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
                }
            }

            try {// Update all the Facilities
                final List selectedAIDs = getSelectedAIDs();
                eqpFacModel.editFacility(this, currentEqp.getType(),
                        currentFacRate.getCommandVerb(), selectedAIDs, currentFacRate.getFamily(),
                        dataChange, getFacilityRates(), editPanel);
                // Check if more than one is selected.
                if (selectedAIDs.size() > 1) {
                    setProgress(true);
                }
            } catch (final RuntimeException e) {
                provDialog.setVisible(false);
                setProgress(false);
            }

        }
    }

    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    /**
     * Shows the message in an OK-only error dialog owned by the edit dialog and keeps it in the
     * shared warningDialog field.
     */
    public void showError(final String errorMessage) {
        // Report error.
        warningDialog = new WarningDialog(provDialog, ERROR_TITLE, errorMessage, new Object[] {
                Options.ok }, Options.ok, OptionDialog.ERROR);

        warningDialog.setVisible(true);
    }

    /**
     * Builds the dialog on the application frame with its label from the ESD bundle, centers it
     * and shows it; callers then read isAccepted and getRamanPwd from the returned dialog.
     */
    public RamanPasswordDialog showPwdDialog() {
        final RamanPasswordDialog dialog = new RamanPasswordDialog(eqpController.myApplication);
        final String pwdLabelText = esdBundle.getStringSafely("TARGPOW.PASSWORD");
        dialog.setPwdLabelText(pwdLabelText);

        WidgetUtilities.center(dialog);

        dialog.setVisible(true);
        return dialog;

    }

}
