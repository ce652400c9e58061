/*
 * Asks the user to confirm deleting the facilities selected in the inventory table and, on Yes,
 * sends one delete command covering all of their AIDs through the model. The warning text is a
 * MessageFormat with four arguments: an "All " prefix when several facilities are chosen, the
 * card's facility rate key, the list of chosen facilities, and the card's display string. On any
 * other answer the Delete button is re-enabled. displayError shows errors in their own dialog, and
 * cleanUp does nothing.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.tnui.app.Context;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FacilityDeleteDialog extends FacilityOperationsDialog {

    public FacilityDeleteDialog(final EquipmentFacilityModelI eqpFacModel,
            final FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    /**
     * Creates and displays the Delete Facility Dialog.
     */
    public void createDialog() {
        String[] args = new String[4];
        StringBuilder portList = new StringBuilder();
        String seperator = "";
        String all = "";
        int[] selectedRows =
                this.eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                        .getTable().getSelectedRows();
        List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // When every row is selected and there is more than one, the port list stays empty.
        // Otherwise each selected facility's display string is appended after a comma, so two
        // facilities A and B give ",A,B".
        if (selectedRows.length == this.eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                .getTableDataModel().getRowCount() && selectedRows.length > 1) {
            all += "ALL";
        } else {
            for (int i = 0; i < selectedRows.length; i++) {
                portList.append(seperator);

                portList.append("");

                portList.append(',');

                portList.append(getDisplayFacilityString(selectedFacs[i].toString()));
            }

            portList.append("");
        }

        if (this.eqpFacModel.getEFPUtils().getSelectedFacs().size() > 1) {
            args[0] = "All ";
        } else {
            args[0] = "";
        }
        args[1] = this.cardController.getFacilityRate().getKey();
        args[2] = portList.toString();
        args[3] = getDisplayFacilityString(this.cardController.getEquipment().toString());
        // TCMTTP and TCMCTP rates use MULTI_DELETE_WARNING; every other rate key, including null,
        // uses the range variant.
        String format = EquipFacResourcesI.MULTI_DELETE_WARNING_RANGE;
        if (args[1] != null
                && (args[1].equals("TCMTTP") || args[1].equals("TCMCTP"))) {
            format = EquipFacResourcesI.MULTI_DELETE_WARNING;
        }
        this.warningDialog =
                new WarningDialog(Context.getFrame(getApplication()),
                        EquipFacResourcesI.WARNING_TITLE, MessageFormat.format(format, args),
                        new Object[] { Options.yes, Options.no }, Options.no,
                        OptionDialog.WARNING);
        this.warningDialog.setVisible(true);

        // The delete is sent only on Yes; any other result re-enables the Delete button instead.
        if (this.warningDialog.getSelectedOption() == Options.yes) {
            // just text output, nothing much to see :-)
            this.cardController.getEfpContext().showStatus(DELETE_FAC);

            if (null != this.cardController.getFacilityRate()) {
                // AIDs are collected from a copy of the current selection, and the card's single
                // facility-rate command verb is used for the whole batch.
                List<FacilityI> facility =
                        new ArrayList<FacilityI>(this.eqpFacModel.getEFPUtils().getSelectedFacs());
                List<String> aidList = new ArrayList<String>();
                for (FacilityI fac : facility) {
                    aidList.add(fac.getAID());
                }
                this.eqpFacModel.deleteFacility(this.cardController, this.cardController
                        .getEquipment().getType(), this.cardController.getFacilityRate()
                        .getCommandVerb(), aidList);
            }
        } else {
            this.eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
        }

    }

    /**
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility .otn.util.dialog.FacilityOperationsDialog#
     *      displayError(java.lang.String, java.lang.Object)
     */
    @Override
    public void displayError(String message, Object obj) {
        // Shows the message as an error over provDialog with only an OK option, then clears
        // warningDialog once setVisible returns.
        this.warningDialog =
                new WarningDialog(this.provDialog, EquipFacResourcesI.ERROR_TITLE,
                        getErrorMessageForDisplay(message), new Object[] { Options.ok },
                        Options.ok, OptionDialog.ERROR);
        this.warningDialog.setVisible(true);
        this.warningDialog = null;
    }

    /***
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility
     * .otn.util.dialog.FacilityOperationsDialog#cleanUp()
     */
    @Override
    public void cleanUp() {
    }
}
