package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RangesControlPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Base of the dialogs that add, edit, delete and show facilities of an equipment. The OK, Apply,
 * Cancel and Help buttons of the dialog are handed to the matching handler; Cancel, and the
 * window's close button, then close the dialog.
 */
public abstract class FacilityOperationsDialog implements EquipFacResourcesI {

    /**
     * A constant keyed "Blank", shown as the blank text.
     */
    protected static final Constant BLANK_CONST = new Constant("Blank", BLANK_TEXT);

    private static final String OCHTXWVLNGTHPROV = "OCHTXWVLNGTHPROV";

    protected EquipmentFacilityModelI eqpFacModel;

    protected FacilityControllerAdapter cardController;

    protected GenericEditDialog provDialog;

    protected WarningDialog warningDialog;

    /**
     * Set on every OK or Apply press: true for Apply, false for OK.
     */
    private boolean applyButtonClicked;

    /**
     * One listener is remembered per field; adding a second to the same field remembers only the
     * latest.
     */
    private final Map<Component, EventListener> fieldListeners = new HashMap<Component, EventListener>();

    protected final ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Events that arrive after cleanUp, when no dialog is left, are ignored.
            if (provDialog == null) {
                return;
            }
            Object source = e.getSource();
            if (source == provDialog.getObject(GenericEditDialog.OK_BUT)
                    || source == provDialog.getObject(GenericEditDialog.APPLY_BUT)) {
                // Set before the handler runs, so the handler can ask isApplyButtonClicked.
                applyButtonClicked = source == provDialog.getObject(GenericEditDialog.APPLY_BUT);
                handleOkApplyButton();
            } else if (source == provDialog.getObject(GenericEditDialog.CANCEL_BUT)) {
                handleCancelButton();
                // The base handleCancelButton already closes the dialog; cleanUp again does
                // nothing once provDialog is null.
                cleanUp();
            } else if (source == provDialog.getObject(GenericEditDialog.HELP_BUT)) {
                handleHelpButton();
            }
        }
    };

    public FacilityOperationsDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        this.eqpFacModel = eqpFacModel;
        this.cardController = cardController;
    }

    /**
     * Hands the OK, Cancel, Apply and Help buttons of the dialog to their handlers.
     */
    protected void addListeners() {
        // The button ids must run consecutively from OK_BUT to HELP_BUT, and provDialog must
        // already be set.
        for (int button = GenericEditDialog.OK_BUT; button <= GenericEditDialog.HELP_BUT; button++) {
            AbstractButton dialogButton = (AbstractButton) provDialog.getObject(button);
            // Removed first, so calling addListeners twice does not attach the listener twice.
            dialogButton.removeActionListener(buttonListener);
            dialogButton.addActionListener(buttonListener);
        }
    }

    /**
     * Sends the changes of the dialog; a dialog with nothing to send just closes.
     */
    protected void handleOkApplyButton() {
        cleanUp();
    }

    protected void handleCancelButton() {
        cleanUp();
    }

    protected void handleHelpButton() {
        // The help topic follows the facility rate of the controller.
        HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
                eqpFacModel.getHelpTag(cardController.getFacilityRate(), EquipmentFacilityModelI.EDIT_HELP_TAG),
                provDialog);
    }

    /**
     * Lets a subclass enable the fields of the dialog that the state of the facility allows.
     */
    public void setEditDialogAttributeState() {
    }

    /**
     * Lets a subclass set the fields of the dialog that a PTP facility allows.
     */
    public void setStatusForPTP() {
    }

    /**
     * @return the dialog shown, or null before it is made
     */
    public GenericEditDialog getProvDialog() {
        return provDialog;
    }

    /** The parameters a facility managed by the SPLI (its line system) may not change. */
    private static final String[] SPLI_MANAGED_PARAMETERS = { "OCHTXWVLNGTHPROV", "OCHTXFREQPROV",
            "OCHTXWVLNGTHSPACING", "OCHTXPWR", "OCHCARRIERCENTERINGMODE", "TRANSMODE" };

    /**
     * When the facility edited is managed by the SPLI (SPLIMANAGED=YES), its line system sets the
     * transmitter wavelength, frequency, spacing, power, carrier centering and transmission mode:
     * those fields are locked.
     */
    public void disableAttributesForSPLIManagedYES() {
        FacilityI facility = getCurrentFacility();
        // With no selection or no dialog there is nothing to lock.
        if (facility == null || provDialog == null) {
            return;
        }
        Object spliManaged = facility.getAttributes().getPropertyValue("SPLIMANAGED");
        // The value is matched without regard to case; an absent or any other value leaves the
        // fields as they are.
        if (spliManaged == null || !"YES".equalsIgnoreCase(spliManaged.toString())) {
            return;
        }
        FacProvPanel panel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
        if (panel == null) {
            return;
        }
        for (String key : SPLI_MANAGED_PARAMETERS) {
            Component field = panel.getObject(key);
            // A field this rate does not show is skipped.
            if (field != null) {
                field.setEnabled(false);
            }
        }
    }

    /**
     * Shows the ranges of the facility selected in the ranges panel: its values, "-" for none.
     */
    public void loadRangesView(RangesControlPanel rangesPanel) {
        FacilityI facility = getCurrentFacility();
        if (facility == null || rangesPanel == null || rangesPanel.getParameterList() == null) {
            return;
        }
        for (Object parm : rangesPanel.getParameterList()) {
            String key = ((ConstantI) parm).getKey();
            Object value = facility.getAttributes().getPropertyValue(key);
            Component field = rangesPanel.getObject(key);
            // Combos show the value or, with none, their first item. Text fields show "-" for
            // none. Other components are left alone.
            if (field instanceof javax.swing.JComboBox) {
                if (value != null) {
                    ((javax.swing.JComboBox) field).setSelectedItem(value);
                } else if (((javax.swing.JComboBox) field).getItemCount() > 0) {
                    ((javax.swing.JComboBox) field).setSelectedIndex(0);
                }
            } else if (field instanceof javax.swing.JTextField) {
                ((javax.swing.JTextField) field).setText(value == null ? "-" : value.toString());
            }
        }
    }

    /**
     * Shows the values the network element takes by default for the parameters of a new facility.
     */
    protected void loadAddView(FacProvPanel panel, EquipmentI equipment) {
        for (Object parm : panel.getParameterList()) {
            ConstantI value = eqpFacModel.getDefaultFacilityParameter(equipment, panel.getFacRate(), (ConstantI) parm,
                    null);
            Component editComp = panel.getObject(parm);
            // A parameter with no default, or no field, keeps what the field shows.
            if (value == null || editComp == null) {
                continue;
            }
            // Combos get the default constant itself, text fields its key.
            if (editComp instanceof JComboBox) {
                ((JComboBox) editComp).setSelectedItem(value);
            } else if (editComp instanceof JTextField) {
                ((JTextField) editComp).setText(value.getKey());
            }
        }
    }

    /**
     * Shows an error of the operation of the dialog and lets the user go on.
     */
    public void displayError(String message, Object obj) {
        if (provDialog != null) {
            // Busy is cleared first so the dialog can be used again after the error.
            provDialog.setBusy(false);
        }
        warningDialog = new WarningDialog(provDialog, ERROR_TITLE, getErrorMessageForDisplay(message),
                new Object[] {Options.ok}, Options.ok, OptionDialog.ERROR);
        warningDialog.setVisible(true);
        warningDialog = null;
    }

    /**
     * Closes the dialog.
     */
    public void cleanUp() {
        if (provDialog != null) {
            // Disposed and dropped, so later calls do nothing and button events are ignored.
            provDialog.dispose();
            provDialog = null;
        }
    }

    protected Application getApplication() {
        return eqpFacModel.getEFPUtils().getApplication();
    }

    /**
     * @return the AID as shown to the user, with its bay when the shelf names bays
     */
    protected String getDisplayFacilityString(String aid) {
        // The session must be a Viking, or the cast fails.
        Viking viking = (Viking) eqpFacModel.getSession();
        return viking.isBayIDSupported() ? viking.appendBayId(aid) : aid;
    }

    protected String getErrorMessageForDisplay(String message) {
        return ((Viking) eqpFacModel.getSession()).getErrorMessageForDisplay(message);
    }

    protected VikingEquipmentI getCarrierEquipment(IdI id) {
        return eqpFacModel.getCarrierEquipment(id);
    }

    /**
     * @return the first selected facility, or null when none is selected
     */
    protected FacilityI getCurrentFacility() {
        List<FacilityI> facilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The selection list must not be null; only its first facility counts.
        return facilities.isEmpty() ? null : facilities.get(0);
    }

    /**
     * @return whether the value of the parameter is sent as a quoted string, as the self-description
     *         lists the quoted parameters of the facility rate
     */
    protected boolean requiresQuotes(String paramKey) {
        EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
        // Without a model or a rate nothing is quoted.
        if (eqpModel == null || cardController.getFacilityRate() == null) {
            return false;
        }
        for (ConstantI param : ((FacilityModel) eqpModel.getFacilityModel()).getQuotedStringFacilityParameters(
                cardController.getEquipment(), cardController.getFacilityRate())) {
            // Keys must match exactly, case included.
            if (param.getKey().equals(paramKey)) {
                return true;
            }
        }
        return false;
    }

    /** Whether OK or Apply was last pressed with Apply, which keeps the dialog open. */
    public boolean isApplyButtonClicked() {
        return applyButtonClicked;
    }

    /**
     * Adds the listener to a field of the dialog: an item listener to the choices of a combo or
     * check box, an action listener to its actions; a missing field is skipped.
     */
    public void addFieldListener(Component field, EventListener listener) {
        // Only a listener that was actually attached is remembered, so removeListeners undoes no
        // more than was added.
        if (setFieldListener(field, listener, true)) {
            fieldListeners.put(field, listener);
        }
    }

    /**
     * Adds the listener to a field, or removes it: an item listener to the choices of a combo or
     * check box, an action listener to the actions of a combo, button or text field. Whether the
     * field takes such a listener.
     */
    public static boolean setFieldListener(Component field, EventListener listener, boolean add) {
        // Item listeners are tried first: a listener of both kinds, on a combo, is added only as
        // an item listener.
        if (listener instanceof ItemListener && field instanceof ItemSelectable) {
            if (add) {
                ((ItemSelectable) field).addItemListener((ItemListener) listener);
            } else {
                ((ItemSelectable) field).removeItemListener((ItemListener) listener);
            }
        } else if (listener instanceof ActionListener && field instanceof JComboBox) {
            if (add) {
                ((JComboBox) field).addActionListener((ActionListener) listener);
            } else {
                ((JComboBox) field).removeActionListener((ActionListener) listener);
            }
        } else if (listener instanceof ActionListener && field instanceof AbstractButton) {
            if (add) {
                ((AbstractButton) field).addActionListener((ActionListener) listener);
            } else {
                ((AbstractButton) field).removeActionListener((ActionListener) listener);
            }
        } else if (listener instanceof ActionListener && field instanceof JTextField) {
            if (add) {
                ((JTextField) field).addActionListener((ActionListener) listener);
            } else {
                ((JTextField) field).removeActionListener((ActionListener) listener);
            }
        } else {
            // Any other pair, such as an item listener on a text field, is left unattached.
            return false;
        }
        return true;
    }

    /** Removes the listeners of the dialog buttons and fields. */
    public void removeListeners() {
        // Button listeners are removed only while the dialog exists; field listeners always are.
        if (provDialog != null) {
            for (int button = GenericEditDialog.OK_BUT; button <= GenericEditDialog.HELP_BUT; button++) {
                ((AbstractButton) provDialog.getObject(button)).removeActionListener(buttonListener);
            }
        }
        for (Map.Entry<Component, EventListener> entry : fieldListeners.entrySet()) {
            setFieldListener(entry.getKey(), entry.getValue(), false);
        }
        // Cleared so a second call removes nothing.
        fieldListeners.clear();
    }

    /**
     * Drops a provisioned transmit wavelength that was left unset, so that none is sent.
     */
    protected void removeOchtxwvlngthprovIfEmpty(FacilityRateI rate, Map<String, ConstantI> data) {
        ConstantI wavelength = data.get(OCHTXWVLNGTHPROV);
        // A blank or all-space value, or "-" (the mark shown for none), counts as unset. The map
        // is changed in place.
        if (wavelength != null && (wavelength.toString().trim().length() == 0 || "-".equals(wavelength.toString()))) {
            data.remove(OCHTXWVLNGTHPROV);
        }
    }

    /**
     * Checks the numbers entered against the ranges the model gives and shows the first one out of
     * range.
     *
     * @return true when a value is out of range
     */
    protected boolean validatePanelTextfieldRange(Map<String, ConstantI> data, FacProvPanel panel) {
        // The first bad value in the map's iteration order is the one shown.
        for (Map.Entry<String, ConstantI> entry : data.entrySet()) {
            Object domain = eqpFacModel.getDomainForFacilityParameter(cardController.getEquipment(),
                    panel.getFacRate(), new Constant(entry.getKey()), null);
            // Parameters without a numeric range, and null values, are not checked.
            if (!(domain instanceof EquipmentFacilityModel.RangedNumericParameter) || entry.getValue() == null) {
                continue;
            }
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
            try {
                // Both bounds are inclusive: with 0 to 10, " 10 " passes, 10.5 fails, and a
                // non-number fails too.
                double value = Double.parseDouble(entry.getValue().getKey().trim());
                if (value < range.getMinValue() || value > range.getMaxValue()) {
                    EquipmentAndFacilityUtil.showErrorDialog(panel.getAttributeLabel(entry.getKey()));
                    // Stops at the first failure, so only one error dialog shows.
                    return true;
                }
            } catch (NumberFormatException e) {
                EquipmentAndFacilityUtil.showErrorDialog(panel.getAttributeLabel(entry.getKey()));
                return true;
            }
        }
        return false;
    }
}
