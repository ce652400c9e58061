/*
 * Extends the photonic facility controller with CHC and LIM behaviour. Before a CHC facility edit
 * is applied, the Swing dialog handler and the JavaFX panel handler compare each edited parameter
 * with the facility's stored attribute and build a comma-separated list of changed field labels.
 * Depending on the old and new primary state, they then show a yes/no warning whose answer decides
 * whether the superclass apply runs. The class also fills the expected far-end address choices
 * from the equipment model and controls the reset power profile button for CHC rows. Both apply
 * handlers share the isElementPresent flag.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.ComboBox;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * <P>
 * Controller for SMD card Facility tab
 */

public class SMDFacilityController extends PhotonicFacilityController {
    /**
     * Set to true once any parameter other than the primary state differs from the facility's
     * stored value; both apply handlers read it to decide whether the CHC warning is needed.
     */
    boolean isElementPresent = false;

    /**
     * @param view
     * @param model
     * @param eqpControl
     */
    public SMDFacilityController(final DoubleTableControllerI view,
            final EquipmentFacilityModelI model, final DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /**
     * Handle the "OK" or "apply" button on the facility edit dialog. If fields of a CHC facility
     * are edited while its primary state stays in service, pop a confirmation dialog
     */
    @Override
    protected void handleDialogOKAPPLYButton() {
        // The CHC confirmation applies only when provMode is 1; in that branch every rate, CHC or
        // not, ends in the superclass handler unless the user turns the warning down.
        if (provMode == 1) {
            if ("CHC".equals(currentFacRate.getKey())) {
                final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
                final HashMap<String, ConstantI> data = getChangedData(editPanel);
                // Walks every parameter in the panel, not only the changed ones, so the field
                // labels appear in panel order.
                final Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
                final StringBuffer fieldList = new StringBuffer();
                String paramKey = "";

                PrimaryStateI newPrimaryState = null;
                PrimaryStateI oldPrimaryState = null;

                while (iter.hasNext()) {
                    paramKey = iter.next().getKey();
                    Object paramValue = null;
                    Object editValue = null;
                    // The primary state is handled apart from the other fields: the new state
                    // comes from the combo only when a PrimaryStateI is selected, otherwise it
                    // stays null, and the old state comes from the current facility.
                    if ("PRIMARY_STATE".equals(paramKey)) {
                        final JComboBox primaryStateCombo = (JComboBox) editPanel
                                .getObject(paramKey);
                        if (primaryStateCombo != null) {
                            final Object obj = primaryStateCombo.getSelectedItem();
                            if (obj instanceof PrimaryStateI) {
                                newPrimaryState = (PrimaryStateI) obj;
                            }
                        }
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }
                    } else {
                        editValue = data.get(paramKey);

                        if (currentFac != null) {
                            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
                        }
                        // Get the list of edited fields
                        if (editValue != null) {
                            // A parameter counts as edited only when getChangedData returned a
                            // value for it and that value differs from the stored attribute; a
                            // null stored value counts as different.
                            if (!editValue.equals(paramValue)) {
                                isElementPresent = true;

                                fieldList.append(resources.getStringSafely(paramKey));
                                // A comma is appended whenever any parameter, changed or not,
                                // still follows in the panel's list.
                                if (iter.hasNext()) {
                                    fieldList.append(",");
                                }
                            }
                        }

                    }
                }
                // monitor the changes of Primary State
                if (currentFac != null) {
                    // For an existing facility the warning appears only when something was edited
                    // and the old primary state is in service and unchanged by this edit.
                    if (isElementPresent) {
                        if (oldPrimaryState != null) {
                            if (oldPrimaryState.isInService()) {
                                if (oldPrimaryState.equals(newPrimaryState)) {
                                    handleChcWarningDialog(fieldList);

                                    // A "no" answer, a closed dialog, no answer at all, or
                                    // initialized being false returns at once, so neither the
                                    // superclass apply nor the listener removal at the end runs.
                                    if (!initialized
                                            || warningDialog.getSelectedOption() == null
                                            || warningDialog.getSelectedOption() == Options.no
                                            || warningDialog.getSelectedOption() == "CLOSED") {
                                        warningDialog = null;
                                        return;
                                    }

                                    warningDialog = null;
                                }
                            }
                        }
                    }

                } else {
                    // With no current facility, the warning appears when something was edited and
                    // either both states are null, or the new state is BLANK_CONST, equals the old
                    // one, or is in service; && binds tighter than ||, so isElementPresent is
                    // tested in each alternative.
                    if (isElementPresent
                            && (oldPrimaryState == null && newPrimaryState == null)
                            || (isElementPresent
                                    && (newPrimaryState == BLANK_CONST
                                            || newPrimaryState.equals(oldPrimaryState) || newPrimaryState
                                                .isInService()))) {
                        handleChcWarningDialog(fieldList);

                        if (!initialized
                                || warningDialog.getSelectedOption() == null
                                || warningDialog.getSelectedOption() == Options.no
                                || warningDialog.getSelectedOption() == "CLOSED") {
                            warningDialog = null;
                            return;
                        }

                        warningDialog = null;
                    }
                }
            }
            super.handleDialogOKAPPLYButton();
        } else if ("ADJ-FIBER".equals(currentFacRate.getKey())) {
            handleAddModeForADJ();
        } else {
            super.handleDialogOKAPPLYButton();
        }

        // Remove the AINS time and far end address listeners
        removeAinsTimeListener();
        // Listener removal runs on every path that did not return early from the warning.
        removeExpFarEndAdrListener();
    }

    /**
     * Both collections are cleared first, so repeated calls rebuild the choices instead of adding
     * to the previous ones.
     */
    @Override
    protected void getExpFarEndAddrComboItems() {
        // get current eqp list
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();
        final EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        final Collection<VikingEquipmentI> eqptList = eqpModel.getData();

        final StringBuilder shelfSlotPrt = new StringBuilder();

        String shelf = null;
        String slot = null;

        for (final EquipmentI eqp : eqptList) {
            FacilityI[] fac = null;
            // get all portList under ADJ facilityType
            final FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
            // Only the first facility rate whose command verb is ADJ is used; equipment without
            // one leaves fac null and skips the address loop.
            for (int i = 0; (facRate != null) && (i < facRate.length); i++) {
                if ("ADJ".equals(facRate[i].getCommandVerb())) {
                    fac = eqp.getFacilities(facRate[i]);
                    break;
                }

            }
            for (int j = 0; (fac != null) && (j < fac.length); j++) {
                // collect the expected far end addresses already in use
                final ConstantI expFarEndAddr = (Constant) fac[j].getAttributes().getPropertyValue(
                        PROVFEADDR.toString());
                final ConstantI actFarEndAddr = (Constant) fac[j].getAttributes().getPropertyValue(
                        DISCFEADDR.toString());

                // Non-empty provisioned far-end addresses are recorded as already in use; the
                // discovered address read just above is not stored.
                if ((expFarEndAddr != null) && !(expFarEndAddr.toString().equals(""))) {
                    usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                }
            }

            // The AID is split on "-" and parts 1 and 2 are taken as shelf and slot, e.g. an AID
            // of the form X-1-5 gives shelf 1 and slot 5; this runs for every equipment, and an
            // AID with fewer than three parts throws ArrayIndexOutOfBoundsException.
            shelf = eqp.getAID().split("-")[1];
            slot = eqp.getAID().split("-")[2];

            // For SMD, the portID is always 8
            if (eqp.getAID().contains("LIM")) {
                // Only AIDs containing LIM yield an entry, built as shelf-slot-8, so the example
                // above becomes 1-5-8.
                shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("8");
                final ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                if (comboItem != null) {
                    addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                }
                // Clears the builder so the next entry does not carry this one's text.
                shelfSlotPrt.setLength(0);
            }

        }
    }

    /**
     * JavaFX counterpart of handleDialogOKAPPLYButton, with the same edit detection and warning
     * rules but reading the ComboBox selection model; it has no ADJ-FIBER branch, so outside
     * provMode 1 it only removes the Fx listeners.
     */
    @Override
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton() {
        if (provMode == 1) {
            if ("CHC".equals(currentFacRate.getKey())) {
                final FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
                        .getContent();
                final HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
                final Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
                final StringBuffer fieldList = new StringBuffer();
                String paramKey = "";

                PrimaryStateI newPrimaryState = null;
                PrimaryStateI oldPrimaryState = null;

                while (iter.hasNext()) {
                    paramKey = iter.next().getKey();
                    Object paramValue = null;
                    Object editValue = null;
                    if ("PRIMARY_STATE".equals(paramKey)) {
                        final ComboBox primaryStateCombo = (ComboBox) editPanel.getObject(paramKey);
                        if (primaryStateCombo != null) {
                            final Object obj = primaryStateCombo.getSelectionModel()
                                    .getSelectedItem();
                            if (obj instanceof PrimaryStateI) {
                                newPrimaryState = (PrimaryStateI) obj;
                            }
                        }
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }
                    } else {
                        editValue = data.get(paramKey);

                        if (currentFac != null) {
                            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
                        }
                        // Get the list of edited fields
                        if (editValue != null) {
                            if (!editValue.equals(paramValue)) {
                                isElementPresent = true;

                                fieldList.append(resources.getStringSafely(paramKey));
                                if (iter.hasNext()) {
                                    fieldList.append(",");
                                }
                            }
                        }

                    }
                }
                // monitor the changes of Primary State
                if (currentFac != null) {
                    if (isElementPresent) {
                        if (oldPrimaryState != null) {
                            if (oldPrimaryState.isInService()) {
                                if (oldPrimaryState.equals(newPrimaryState)) {
                                    handleChcWarningDialog(fieldList);

                                    // A refused or closed warning returns before the superclass
                                    // apply and before the Fx listener removal.
                                    if (!initialized
                                            || warningDialog.getSelectedOption() == null
                                            || warningDialog.getSelectedOption() == Options.no
                                            || warningDialog.getSelectedOption() == "CLOSED") {
                                        warningDialog = null;
                                        return;
                                    }

                                    warningDialog = null;
                                }
                            }
                        }
                    }

                } else {
                    // Same condition as in the Swing handler for the case with no current
                    // facility.
                    if (isElementPresent
                            && (oldPrimaryState == null && newPrimaryState == null)
                            || (isElementPresent
                                    && (newPrimaryState == BLANK_CONST
                                            || newPrimaryState.equals(oldPrimaryState) || newPrimaryState
                                                .isInService()))) {
                        handleChcWarningDialog(fieldList);

                        if (!initialized
                                || warningDialog.getSelectedOption() == null
                                || warningDialog.getSelectedOption() == Options.no
                                || warningDialog.getSelectedOption() == "CLOSED") {
                            warningDialog = null;
                            return;
                        }

                        warningDialog = null;
                    }
                }
            }

            super.handleSLVFxShowFacilitiesDialogOKAPPLYButton();
        }

        // Remove the AINS time and far end address listeners
        removeAinsTimeListenerFx();
        removeExpFarEndAdrListenerFx();
    }

    /**
     * Method to display a warning box which lists the edited fields and asks the user to
     * confirm the change.
     * 
     * @param fieldList
     */
    protected void handleChcWarningDialog(final StringBuffer fieldList) {
        String warningTitle = "";
        // The session is cast to TL1Product, and its id fills the title, so a session of another
        // type throws ClassCastException.
        warningTitle = ((TL1Product) eqpFacModel.getSession()).getId();

        final Object[] arg = new Object[1];
        final Object[] args = new Object[1];

        arg[0] = warningTitle;
        args[0] = fieldList.toString();
        // Yes and no are offered with no as the default; callers read getSelectedOption right
        // after setVisible returns and treat no like a refusal.
        warningDialog = new WarningDialog(provDialog, MessageFormat.format(EDIT_CHC_WARNING_TITLE,
                arg), MessageFormat.format(WARNING_CHC, args), new Object[] { Options.yes,
                Options.no }, Options.no, OptionDialog.WARNING);

        warningDialog.setVisible(true);
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        if (facTableModel.getSelectedRows().length > 0) {
            if (currentSpecificButtons.contains(resetPowerProfileButton)) {
                resetPowerProfileButton.setVisible(true);
                resetPowerProfileButton.setEnabled(true);
                // A UPC below 3 keeps the button disabled, e.g. UPC 2; a non-numeric UPC makes new
                // Integer throw NumberFormatException, and with no row selected the superclass
                // state is left as it is.
                if ((getProduct().getUPC() != null)
                        && (new Integer(getProduct().getUPC()).intValue() < 3)) {
                    resetPowerProfileButton.setEnabled(false);
                }
            } else {
                resetPowerProfileButton.setVisible(false);
                resetPowerProfileButton.setEnabled(false);

            }
        }
    }

    @Override
    public String getFacilityAidForDialog(final String facilityAid) {
        String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
        // Only titles containing CHC are replaced by the table model's channel id for that title;
        // other titles pass through unchanged.
        if ((facilityEditTitle != null) && (facTableModel != null)
                && facilityEditTitle.contains("CHC")) {
            facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
        }
        return facilityEditTitle;
    }

    @Override
    protected void handleOtherButtons(final JButton button) {
        // Superclass buttons are dispatched first, and the reset power profile button is then
        // handled here with this controller passed as the handler.
        super.handleOtherButtons(button);
        if (button == resetPowerProfileButton) {
            handelResetPowerProfileButton(this);
        }
    }

    @Override
    protected List getSpecificButtons() {
        final List buttonList = super.getSpecificButtons();

        final FacilityRateI rate = (FacilityRateI) facTypeComboModel.getSelectedItem();

        if ((rate != null) && "CHC".equals(rate.getKey())) {
            // if only one row selected
            if (facTableModel.getSelectedRows().length <= 1) {
                return buttonList;
            }
            resetPowerProfileButton.setEnabled((currentShelf != null) && (currentShelf.isAvailable()));
            resetPowerProfileButton.setVisible(true);
            buttonList.add(resetPowerProfileButton);
        }

        return buttonList;
    }

    @Override
    protected void loadEditView(final FacProvPanel editPanel) {
        super.loadEditView(editPanel);

        if ((currentFacRate != null) && "CHC".equals(currentFacRate.getKey()) && editPanel != null) {
            JComboBox combo = null;
            // When several facilities are edited at once, the SWSEL combo and its label, looked up
            // by the key's hashCode, are hidden and disabled; a single edit shows and enables them
            // again.
            if ((combo = (JComboBox) editPanel.getObject("SWSEL")) != null) {
                if (multipleSelection) {
                    combo.setEnabled(false);
                    combo.setVisible(false);
                    editPanel.getLabel("SWSEL".hashCode()).setVisible(false);
                } else {
                    combo.setEnabled(true);
                    combo.setVisible(true);
                    editPanel.getLabel("SWSEL".hashCode()).setVisible(true);
                }
            }
        }
    }

}
