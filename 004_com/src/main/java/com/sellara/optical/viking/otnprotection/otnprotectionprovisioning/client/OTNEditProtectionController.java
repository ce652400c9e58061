/*
 * Drives the edit dialog for one row of the OTN protection table. It picks a 1+1 style dialog or
 * the SNCP/ASNCP dialog from the row's "PS" value, fills the fields from the row data, attaches
 * listeners, and shows the dialog. On OK or Apply it compares the dialog values with the table row
 * at the owning controller's selected row. It packs only the differing attributes, plus UNIT,
 * SHELF and GRPID, into a new OTNProtData and passes it to editExecution. The SNCP/ASNCP path also
 * handles TODR reversion settings and an assigned-profile table edited through a
 * TODRProfileController sub-dialog. Listener fields both guard against double registration and
 * hold the handles that dispose removes.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.TODRProfileController;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.util.TODRTimeField;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This Controller class controls the OTNProtectionEditDialog initializes the
 * components in the dialog with the selected OTNtable row values and adds
 * listeners to the components .
 * 
 * 
 */
public class OTNEditProtectionController implements OTNProtProvResources {

    /**
     * Listener for the Revertive checkbox
     */
    private ItemListener rvrtvListener = null;

    /**
     * Listener for the Ok Button
     */
    private ActionListener okBtListener = null;

    /**
     * Listener for the Apply Button
     */
    private ActionListener applyBtListener = null;

    /**
     * Listener for the Cancel Button
     */
    private ActionListener cancelBtListener = null;

    /**
     * Help button listener
     */
    private ActionListener helpButtonListener = null;

    /**
     * Instance of OTNProtectionProvController
     */
    private OTNProtectionProvController otnController = null;

    /**
     * Window Listener for the dialog
     */
    private WindowAdapter windowClosingListener = null;

    /**
     * Mouse Listener for TODRTimeField
     */
    private MouseListener todrTimeMouseListener = null;

    /**
     * Instance of OTNProtectionEditDialog
     */
    private OTNProtectionEditDialog editDialog;

    /**
     * Instance of Editable OTNProtData
     */
    private OTNProtData editableData;

    /**
     * Title of EditDialog
     */
    private String title;

    /**
     * Edit dialog for SNCP/ASNCP protection
     */
    private OTNProtEditSNCPASNCPDialog sncpEditDialog = null;

    /**
     * Warning Dialog
     */
    private WarningDialog warningDialog = null;

    /**
     * Listener for Reversion type combo
     */
    private ItemListener reversionTypeListener = null;

    /**
     * Listener for Holdback enable.
     */
    private ItemListener holdbackListener = null;

    /**
     * Listener for Assign/Unassign button
     */
    private ActionListener assignUnassignButtonListner;

    /**
     * Listener for profile detail button
     */
    private ActionListener profileDetailButtonListner;

    /**
     * Creates a new instance of OTNEditProtectionController
     * 
     * @param frame
     *            The Main Frame
     * @param otnController
     *            OTNProtectionProvController
     * @param dataToEdit
     *            Data to be edited.
     */
    public OTNEditProtectionController(final Frame frame, final OTNProtectionProvController otnController,
            final OTNProtData dataToEdit) {

        // The owning controller supplies the table model, selected row index, view, session and
        // shelf used throughout, and receives any edit through editExecution.
        this.otnController = otnController;
        // editableData is the snapshot used to fill the dialog; the change check in
        // getChangedOTNProtData compares mostly against the live table row instead.
        editableData = dataToEdit;

        // The "PS" entry chooses the dialog: "1+1" and "1+1PTPT" both use OTNProtEdit1plus1Dialog,
        // and any other value uses the SNCP/ASNCP dialog. Each title is the bundle text, a space,
        // then the row's UNIT.
        if ("1+1".equals(editableData.getOTNData().get("PS"))) {
            title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusone.title").concat(
                    " " + (String) editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEdit1plus1Dialog(frame, title, this);
        }
        else if ("1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
            title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusoneptpt.title").concat(
                    " " + (String) editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEdit1plus1Dialog(frame, title, this);
        }
        else {
            title = bundle.getStringSafely("OTNProtProv.EditOTNsncp.title").concat(
                    " " + (String) editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEditSNCPASNCPDialog(frame, title, this);
            // sncpEditDialog stays null on both 1+1 branches, and the TODR methods below use it
            // without a null check, so they may run only when editDialog is the SNCP/ASNCP dialog.
            sncpEditDialog = (OTNProtEditSNCPASNCPDialog) editDialog;
        }

        // Fields are filled before listeners are attached, so the removeAllItems, addItem and
        // setSelected calls made while populating fire none of this controller's handlers. Showing
        // the dialog comes last, after both steps.
        initialize();
        initListeners();
        editDialog.setVisible(true);
    }

    /**
     * Initializes the components of the dialog with the selected table row
     * values.
     */
    private void initialize() {
        // Each setter expects its combo to be filled already, so the populate calls come first:
        // they clear a combo and add the constant entries before any value is selected in it.
        if (editableData != null) {
            setGrpID();
            setGrpName();
            populatePSComboBox();
            populateSWModeComboBox();
            // For both 1+1 schemes the WTR list is built and a value selected up front; the
            // revertive branch below may empty it again.
            if ("1+1".equals(editableData.getOTNData().get("PS")) || "1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
                populateWTR();
                setWTRValue();
            }

            // isONEPLUSONE matches only "1+1", so a "1+1PTPT" row also gets its signal type combo
            // filled here, while a plain 1+1 row only gets its switch mode combo enabled.
            if (!isONEPLUSONE()) {
                populateSigTypeComboBox();
            }
            else {
                editDialog.getJComboSwitchMode().setEnabled(true);
            }
            // A revertive row with a stored WTR keeps the list enabled; any other row has the list
            // emptied and disabled. For example, a 1+1 row stored with revertive "N" ends with an
            // empty, disabled WTR combo until the revertive box is checked, which refills it
            // through rvrtvListener.
            if (editableData.getRevertive().equalsIgnoreCase("Y") && editableData.getWTR() != null) {
                setWTRValue();
                enableWTRCombo(true);
            }
            else {
                editDialog.getJComboWaittoRestore().removeAllItems();
                enableWTRCombo(false);
            }
            // Coming after the revertive branch, this refills the WTR list for SNCP and ASNCP rows
            // that the else branch may just have emptied. It then leaves the list disabled, so
            // those schemes show a read-only WTR value.
            if (ASNCP.toString().equals(editableData.getOTNData().get("PS"))
                    || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
                populateWTR();
                setWTRValue();
                enableWTRCombo(false);
            }

            // TODR fields are filled in a fixed order. Both combos are populated before
            // setReversionType and setHoldbackSDThreashold pick entries from them, and the
            // holdback check box is set before its state decides whether the holdback period field
            // is editable.
            if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                populateReversionTypeCombo();
                populateHoldbackSignalDegradeThresholdCombo();
                setReversionType();
                setTodrTime();
                setTodrPeriod();
                setHoldbackPeriod();
                setHoldbackEnable();
                setHoldbackSDThreashold();
                setTODRProfileTableData();
                setHoldbackPeriodState(sncpEditDialog.getHoldbackEnabledCheckBox().isSelected());

                // The reversion type that ended up selected decides whether the TODR panels are
                // enabled. When it is TODR and the stored day-of-week profile list has no "NONE"
                // marker, the manual TODR time and period fields are disabled, matching what the
                // assign dialog does after a non-empty selection.
                String selectedType = ((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem()).getKey();
                if (OTNProtProvResources.TODR.getKey().equals(selectedType)) {
                    setTODRPanelState(true);
                    if (!editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setTodrTimeAndPeriodFieldEnabled(false);
                    }
                }
                else {
                    setTODRPanelState(false);
                }

                // A "NONE" marker is what getChangedOTNProtData sends for an empty profile table,
                // so the details button starts disabled when no profile is assigned.
                if (editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                    setProfileDetailsButtonEnabled(false);
                }
            }
        }
        else {
            // With no data, the WTR, primary state, switch mode and signal type combos are
            // disabled and OK is turned off.
            setComponentsEnabled(false);
        }
    }

    /**
     * Initializes all the listeners of the components in OTNProtectionEditDialog.
     */
    private void initListeners() {
        // These six listeners apply to both dialog kinds; the TODR-related ones below are attached
        // only to the SNCP/ASNCP dialog because only it has those components.
        addRvrtvListener();
        addOkButtonListener();
        addApplyButtonListener();
        addCancelButtonListener();
        addHelpButtonListener();
        addWindowClosingListener();

        if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            addreversionTypeistener();
            addAssignUnassignButtonListner();
            addProfileDetailButtonListner();
            addHoldBackEnableListener();
            addTodrTimeMouseListener();
        }
    }

    /**
     * Adds listener to ProfileDetail button.
     */
    private void addProfileDetailButtonListner() {
        // Each add method registers its listener at most once: the field is null until the first
        // call and is reset to null by removeAllListeners.
        if (profileDetailButtonListner == null) {
            profileDetailButtonListner = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // A new TODRProfileController is built on each click from the owning
                    // controller's session and selected shelf; the shelf is cast to Integer and
                    // unboxed, so it must be a non-null Integer.
                    TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController
                            .getOTNProtectionProvModel().getSession(), otnController, ((Integer) otnController
                            .getOTNProtectionProvModel().getSelectedShelf()).intValue());

                    // The row object comes from the first selected model row of the main table,
                    // but the profile ids come from this dialog's own profile table. The summary
                    // therefore shows assignments made in the dialog that have not been applied
                    // yet.
                    List<OTNProtData> data = otnController.getTableModel().getData();
                    OTNProtData rowData = data.get(otnController.getView().getOTNProtTable().getSelectedModelRows()
                            .get(0));

                    List<TODRProfilesData> dataToDisplay = rowData.getTODRProfilesData(getTODRProfList(sncpEditDialog
                            .getOTNTODRProfileTableModel().getData()));
                    pController.launchProfileSummaryDialog(dataToDisplay);
                }
            };
            sncpEditDialog.getProfileDetailsButton().addActionListener(profileDetailButtonListner);
        }
    }

    /**
     * Adds listener to assign/Unassign button.
     */
    private void addAssignUnassignButtonListner() {
        if (assignUnassignButtonListner == null) {
            assignUnassignButtonListner = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent event) {
                    // The whole assign/unassign flow, including the profile table refresh on OK,
                    // is in launchAddDeleteTodrProfileDialog.
                    launchAddDeleteTodrProfileDialog();
                }
            };
            sncpEditDialog.getAssignUnassignButton().addActionListener(assignUnassignButtonListner);
        }
    }

    /**
     * Adds listener to Revertibe checkbox
     */
    private void addRvrtvListener() {
        if (rvrtvListener == null) {
            rvrtvListener = new ItemListener() {

                public void itemStateChanged(final ItemEvent itemEvent) {
                    // SNCP and ASNCP rows keep a fixed, disabled WTR combo, so toggling the
                    // revertive box does nothing for them.
                    if (!OTNProtProvResources.ASNCP.getKey().equals(editableData.getOTNData().get("PS")) &&
                            !OTNProtProvResources.SNCP.getKey().equals(editableData.getOTNData().get("PS"))) {

                        int state = itemEvent.getStateChange();
                        if (state == ItemEvent.SELECTED) {

                            // Refills the WTR items; populateWTR clears the combo first.
                            populateWTR();
                            // setWTRValue reads the stored row, not the check box. For a row
                            // stored as non-revertive it takes the 1+1 branch: it selects the
                            // stored WTR, or entry 4 of waitToRestore1PLUS1 when none is stored,
                            // and enables the combo.
                            setWTRValue();
                        }

                        if (state == ItemEvent.DESELECTED) {
                            // Unchecking only disables the combo and keeps its items;
                            // getChangedOTNProtData omits "WR" while the box is unchecked.
                            enableWTRCombo(false);
                        }
                    }
                }
            };
            editDialog.getJChkboxRevertive().addItemListener(rvrtvListener);
        }
    }

    /**
     * This method adds a listener to the reversionTypecombo component of
     * subdialog for Sncp protection. If the selceted reversion type is TODR
     * then the TODR panel is enabled else the TODR panel is disabled.
     */
    private void addreversionTypeistener() {
        if (reversionTypeListener == null) {

            reversionTypeListener = new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent e) {

                    // The handler does not check getStateChange, so it also runs for deselection
                    // events, with e.getItem() being the item losing selection. When the combo
                    // reports the old item's deselection before the new item's selection, the
                    // final panel state follows the newly selected item.
                    ConstantI reversionType = (ConstantI) e.getItem();
                    if (reversionType.equals(OTNProtProvResources.TODR)) {
                        setTODRPanelState(true);
                    }
                    else {
                        setTODRPanelState(false);
                    }

                    // This tests the stored profile list, not the dialog's table, so after any
                    // reversion type change the details button is turned off whenever the row was
                    // stored with "NONE".
                    if (editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setProfileDetailsButtonEnabled(false);
                    }
                }
            };
            sncpEditDialog.getReversionTypeCombo().addItemListener(reversionTypeListener);
        }

    }

    /**
     * Adds listener to Holdback enabled check box on TODR panel.
     */
    private void addHoldBackEnableListener() {
        if (holdbackListener == null) {
            holdbackListener = new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent e) {
                    int state = e.getStateChange();
                    // The holdback period field is editable only while the holdback enabled box is
                    // checked; any other state change disables it.
                    if (state == ItemEvent.SELECTED) {
                        setHoldbackPeriodState(true);
                    }
                    else {
                        setHoldbackPeriodState(false);
                    }
                }
            };
            sncpEditDialog.getHoldbackEnabledCheckBox().addItemListener(holdbackListener);
        }
    }

    /**
     * Adds listener to todrTime text field
     */
    private void addTodrTimeMouseListener() {
        if (todrTimeMouseListener == null) {
            todrTimeMouseListener = new MouseListener() {

                @Override
                public void mouseClicked(MouseEvent e) {

                }

                @Override
                public void mousePressed(MouseEvent e) {

                }

                @Override
                public void mouseReleased(MouseEvent e) {

                }

                // Only mouseEntered does work. Each time the pointer enters, it rebuilds the tool
                // tip from the field's current text and the pattern "HH:mm (z)", so the tip
                // reflects edits made since the last hover. The other four callbacks are empty.
                @Override
                public void mouseEntered(MouseEvent e) {
                    TODRTimeField todrTimeField = (TODRTimeField) e.getSource();
                    todrTimeField.setToolTipText(todrTimeField.getText(), "HH:mm (z)");
                }

                @Override
                public void mouseExited(MouseEvent e) {

                }
            };

            sncpEditDialog.getTodrTimeTxt().addMouseListener(todrTimeMouseListener);
        }
    }

    /**
     * Enables/Disables the Wait To Restore combo box.
     * 
     * @param state
     *            true or false
     */
    private void enableWTRCombo(final boolean state) {
        editDialog.getJComboWaittoRestore().setEnabled(state);
    }

    /**
     * Adds listener to the Ok Button present on the OTNEditProtectionDialog
     */
    private void addOkButtonListener() {
        if (okBtListener == null) {
            okBtListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Only the SNCP/ASNCP dialog has TODR fields to validate; the 1+1 dialog goes
                    // straight to collecting changes.
                    boolean validate = true;
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    if (validate) {
                        // A null result means nothing differed or the traffic warning was not
                        // confirmed. Either way nothing is sent, yet OK still hides the dialog and
                        // clears the table selection. A failed validation leaves the dialog open.
                        OTNProtData changed_Data = getChangedOTNProtData();
                        if (changed_Data != null) {
                            otnController.editExecution(changed_Data);
                        }
                        close(true);
                        otnController.getView().getOTNProtTable().clearSelection();
                    }
                }
            };
            editDialog.getOkButton().addActionListener(okBtListener);
        }
    }

    /**
     * Adds listener to the Apply Button present on the OTNEditProtectionDialog
     * 
     * @return ActionListener
     */
    private ActionListener addApplyButtonListener() {
        if (applyBtListener == null) {
            applyBtListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    boolean validate = true;
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    if (validate) {
                        // Unlike OK, Apply keeps the dialog open. Only after a non-null change has
                        // been sent does it re-evaluate whether signal type is editable for the
                        // chosen primary state.
                        OTNProtData changed_Data = getChangedOTNProtData();
                        if (changed_Data != null) {
                            otnController.editExecution(changed_Data);

                            setComponentsEnabledAfterUpdate();
                        }
                    }
                }
            };
            editDialog.getApplyButton().addActionListener(applyBtListener);
        }
        return applyBtListener;
    }

    /**
     * Prompts a dialog with a warning message if traffic affecting edit is
     * requested
     * 
     * @return true or false
     */
    private boolean showTrafficWarning() {
        // A new warning dialog is built on each call, with No as the default option. The method
        // returns true for any answer other than Yes, and that true makes getChangedOTNProtData
        // drop the whole edit.
        String title = bundle.getStringSafely("OTNProtProv.EditWarning.title");
        String message = bundle.getStringSafely("OTNProtProv.EditWarning.message");
        warningDialog = new WarningDialog(Context.getFrame(otnController), title, message, Options.YES_NO,
                Options.no, OptionDialog.WARNING);
        warningDialog.show();
        return (Options.yes != warningDialog.getSelectedOption());
    }

    /**
     * Gets the newly changed values of OTN Protection table row.
     * 
     * @return OTNProtData
     */
    private OTNProtData getChangedOTNProtData() {
        // Each candidate attribute starts as null and is set only when the dialog value differs
        // from the table row at otnController.getSelectedRows(). Null attributes stay out of the
        // map, and dataChanged records whether anything was found to differ.
        String label = null;
        String switchMode = null;
        String pst = null;
        String rvrtv = null;
        String wtr = null;
        String sigType = null;

        String reversionType = null;
        String todrTime = null;
        String todrPeriod = null;
        String holdbackEnable = null;
        String holdbackPeriod = null;
        String holdbackSDThreshold = null;
        boolean dataChanged = false;
        HashMap<String, String> newValues = new HashMap<String, String>();

        // The group name is compared with the table row's name, so an unchanged name sends no
        // LABEL.
        if (editDialog.getJTxtGrpName().getText() != null
                && !editDialog.getJTxtGrpName().getText().equals(
                        ((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                .getGrpName())) {
            label = editDialog.getJTxtGrpName().getText();
            dataChanged = true;
        }

        if (editDialog.getJComboPS().getSelectedItem() != null) {

            // Primary state is reduced to in service versus not, and only a move across that
            // boundary is recorded. An in-service row with "IS" still selected sends nothing.
            // Selecting any other entry sends that entry's text, and as a move out of service it
            // first raises the traffic warning.
            Boolean ps_changed = false;
            PrimaryStateI primaryState = otnController
                    .convertToPrimaryState(((OTNProtData) otnController.getTableModel().getData().get(
                            otnController.getSelectedRows())).getPrimaryState());

            if (primaryState.isInService() && !editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                pst = editDialog.getJComboPS().getSelectedItem().toString();
                dataChanged = true;
                ps_changed = true;
            }

            if (!primaryState.isInService() && editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                pst = editDialog.getJComboPS().getSelectedItem().toString();
                dataChanged = true;
            }

            // Not confirming the warning abandons every change, not just the primary state,
            // because null is returned before the map is built.
            if (ps_changed && showTrafficWarning()) {
                return null;
            }

        }

        // The combo text is matched back to a SIGNALTYPE constant so that its key is sent. If
        // several constants share the text the last one wins, and when none matches no SIGTYPE is
        // sent.
        if (editDialog.getJComboSignalType().getSelectedItem() != null
                && !editDialog
                        .getJComboSignalType()
                        .getSelectedItem()
                        .toString()
                        .equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                .getSignalType())) {
            ConstantI signalType = null;
            for (Constant sig_Type : SIGNALTYPE) {
                if (sig_Type.toString().equals(editDialog.getJComboSignalType().getSelectedItem().toString())) {
                    signalType = sig_Type;
                }
            }
            if (signalType != null) {
                sigType = signalType.getKey();
                dataChanged = true;
            }
        }

        // Switch mode is compared by key but sent as text. The localized Unidirectional and
        // Bidirectional labels are replaced by the bundle's UNI and BI strings, and any other text
        // is sent unchanged.
        if (editDialog.getJComboSwitchMode().getSelectedItem() != null
                && !((ConstantI) editDialog.getJComboSwitchMode().getSelectedItem()).getKey().equals(
                        ((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                .getSwitchMode())) {
            switchMode = editDialog.getJComboSwitchMode().getSelectedItem().toString();

            if (switchMode.equals(bundle.getStringSafely("OTNProtProv.Unidirectional"))) {
                switchMode = bundle.getStringSafely("OTNProtProv.UNI");

            }
            if (switchMode.equals(bundle.getStringSafely("OTNProtProv.Bidirectional"))) {
                switchMode = bundle.getStringSafely("OTNProtProv.BI");
            }
            dataChanged = true;
        }

        // The selected WTR text is compared with the stored WTR string as is; the value is only
        // put in the map further down if the revertive box is checked.
        if (editDialog.getJComboWaittoRestore().getSelectedItem() != null
                && !editDialog
                        .getJComboWaittoRestore()
                        .getSelectedItem()
                        .toString()
                        .equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                .getWTR())) {
            wtr = editDialog.getJComboWaittoRestore().getSelectedItem().toString();
            dataChanged = true;
        }

        // Revertive is sent only when the box disagrees with the stored flag: checked over "N"
        // sends "Y", unchecked over "Y" sends "N". A stored value other than "Y" or "N" never
        // produces an entry.
        if (editDialog.getJChkboxRevertive().isSelected()
                && ((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                        .getRevertive().equals("N")) {
            rvrtv = "Y";
            dataChanged = true;
        }
        else if (!editDialog.getJChkboxRevertive().isSelected()
                && ((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                        .getRevertive().equals("Y")) {
            rvrtv = "N";
            dataChanged = true;
        }

        if (label != null) {

            newValues.put("LABEL", label);
        }
        if (pst != null) {

            newValues.put("PRIMARYSTATE", pst);
        }
        if (sigType != null) {

            newValues.put("SIGTYPE", sigType);

        }
        if (rvrtv != null) {

            newValues.put("RVRTV", rvrtv);
        }
        // WR is sent only while the revertive box is checked, so a WTR choice followed by
        // unchecking the box is dropped.
        if (wtr != null && editDialog.getJChkboxRevertive().isSelected()) {

            newValues.put("WR", wtr);
        }
        if (switchMode != null) {

            newValues.put("PSDIRN", switchMode);
        }

        // UNIT, SHELF and GRPID identify the group and are added on every call that reaches this
        // point; they do not set dataChanged by themselves.
        newValues.put("UNIT", editableData.getUnit());
        newValues.put("SHELF", editableData.getShelf());
        newValues.put("GRPID", editableData.getGrpID());

        // The SNCP/ASNCP fields follow the same compare-then-put pattern, but each one writes to
        // newValues directly instead of going through a local variable.
        if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {

            if (sncpEditDialog.getReversionTypeCombo().getSelectedItem() != null
                    && !((ConstantI) (ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem())
                            .getKey().equals(
                                    ((OTNProtData) otnController.getTableModel().getData().get(otnController
                                            .getSelectedRows())).getReversionType())) {
                reversionType = ((ConstantI) (ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem())
                        .getKey();
                newValues.put("RVRTTYPE", reversionType);
                dataChanged = true;
            }

            // The field shows TODR time with ":" while the row stores it with "-", so the text is
            // converted before comparing and before sending: "06:30" is compared and sent as
            // "06-30". The holdback period is handled the same way, whereas the TODR period is
            // compared and sent as typed. Empty fields send nothing.
            if (sncpEditDialog.getTodrTimeTxt() != null
                    && !sncpEditDialog.getTodrTimeTxt().getText().isEmpty()
                    && !sncpEditDialog.getTodrTimeTxt().getText().replace(":", "-")
                            .equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                    .getTodrTime())) {
                newValues.put("TODRTIME", getFotmattedTodrTime(sncpEditDialog.getTodrTimeTxt().getText()));
                dataChanged = true;
            }

            if (sncpEditDialog.getTodrPeriodTxt() != null
                    && !sncpEditDialog.getTodrPeriodTxt().getText().isEmpty()
                    && !sncpEditDialog.getTodrPeriodTxt().getText()
                            .equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                    .getTodrPeriod())) {
                newValues.put("TODRPRD", sncpEditDialog.getTodrPeriodTxt().getText());
                dataChanged = true;
            }

            if (sncpEditDialog.getTodrHoldbackPeriodTxt() != null
                    && !sncpEditDialog.getTodrHoldbackPeriodTxt().getText().isEmpty()
                    && !sncpEditDialog.getTodrHoldbackPeriodTxt().getText().replace(":", "-")
                            .equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows()))
                                    .getTodrHoldbackPeriod())) {
                newValues.put("TODRHBPRD",
                        getFotmattedTodrHoldbackPeriod(sncpEditDialog.getTodrHoldbackPeriodTxt().getText()));
                dataChanged = true;
            }

            // Because | binds tighter than &&, this reads as: box present and (box checked or
            // stored value "Yes"). TODRHBEN is sent as "Yes" or "No" from the box whenever either
            // side holds. Only an unchecked box over a stored disabled state omits it.
            if (sncpEditDialog.getHoldbackEnabledCheckBox() != null
                    && sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() | editableData.getTodrHoldbackEnabled().equalsIgnoreCase("Yes")) {
                newValues.put("TODRHBEN", sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() ? "Yes" : "No");
                dataChanged = true;
            }

            // The threshold is compared and sent by constant key, not by display text.
            if (sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getSelectedItem() != null
                    && !((ConstantI) (ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
                            .getSelectedItem()).getKey().equals(
                                    ((OTNProtData) otnController.getTableModel().getData().get(otnController
                                            .getSelectedRows())).getTodrHoldbackSDThreshold())) {

                String threshold = ((ConstantI) (ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
                        .getSelectedItem()).getKey();
                newValues.put("HBSDTHRESHOLD", threshold);
                dataChanged = true;

            }
            // TODRPROFLST is put and dataChanged set on every SNCP/ASNCP call, so this dialog
            // returns null only when the traffic warning is not confirmed. An empty table is sent
            // as "NONE-" plus the selected shelf, for example "NONE-3" for shelf 3; otherwise the
            // ids are joined by getTODRProfList.
            if (sncpEditDialog.getOTNTODRProfileTableModel().getRowCount() > 0) {
                List<Map<String, String>> data = sncpEditDialog.getOTNTODRProfileTableModel().getData();
                newValues.put("TODRPROFLST", getTODRProfList(data));
                dataChanged = true;
            }
            else {
                newValues.put("TODRPROFLST", "NONE-" + otnController.getOTNProtectionProvModel().getSelectedShelf());
                dataChanged = true;
            }
        }

        // Callers treat null as nothing to send; a non-null result holds only the changed keys
        // plus the identifying ones.
        return dataChanged ? new OTNProtData(newValues) : null;
    }

    /**
     * Gets formatted todr time.
     * 
     * @param todr
     *            todr value without formatting
     * @return formatted todr value
     */
    private String getFotmattedTodrTime(String todr) {

        // Converts the displayed form into the stored form by replacing every ":" with "-"; for
        // example "23:15" becomes "23-15".
        String formattedttodrTxt = todr.replace(":", "-");

        return formattedttodrTxt;

    }

    /**
     * Gets TODR profile list as string.
     * 
     * @param data
     *            data.
     * @return profile list
     */
    private String getTODRProfList(List<Map<String, String>> data) {
        // Joins the PROFID of each row with "&" and cuts the trailing separator. Rows P1 and P2
        // give "P1&P2", a single row P1 gives "P1", and an empty list gives "". A row without
        // PROFID contributes the text "null", because string concatenation turns null into that
        // text.
        String str = "";
        if (!data.isEmpty()) {
            for (Map<String, String> row : data) {
                str += row.get("PROFID") + "&";

            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Gets formatted todr holdback period
     * 
     * @param holdback
     *            holdback time.
     * @return formatted todr holdback time
     */
    private String getFotmattedTodrHoldbackPeriod(String holdback) {

        // Same ":" to "-" conversion as getFotmattedTodrTime, applied to the holdback period text.
        String formattedttodrTxt = holdback.replace(":", "-");

        return formattedttodrTxt;

    }

    /**
     * Adds listener to Cancel Button.
     */
    private void addCancelButtonListener() {
        if (cancelBtListener == null) {
            cancelBtListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {

                    // Cancel clears the main table selection and hides the dialog without sending
                    // anything; listeners stay attached until dispose.
                    otnController.getView().getOTNProtTable().clearSelection();
                    close(true);
                }
            };
            editDialog.getCancelButton().addActionListener(cancelBtListener);
        }
    }

    /**
     * Adds the listener to the Help Button.
     * 
     */
    private void addHelpButtonListener() {
        if (helpButtonListener == null) {
            helpButtonListener = new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    editDialog.showHelp();
                }
            };
            editDialog.getHelpButton().addActionListener(helpButtonListener);
        }
    }

    /**
     * Adds listener to the Window.
     */
    private void addWindowClosingListener() {
        if (windowClosingListener == null) {
            windowClosingListener = new WindowAdapter() {

                @Override
                public void windowClosing(final WindowEvent event) {
                    // Closing the window hides the dialog as Cancel does, but keeps the main table
                    // selection.
                    close(false);
                }

                @Override
                public void windowOpened(final WindowEvent e) {
                    // Focus handling on open applies only to the SNCP/ASNCP dialog.
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        // set focus to otn edit dialog

                        ((OTNProtEditSNCPASNCPDialog) editDialog).setFocus();
                    }

                }
            };
            editDialog.addWindowListener(windowClosingListener);
        }
    }

    /**
     * Removes all the listeners.
     */
    private void removeAllListeners() {
        // Each listener is removed from its component and its field set back to null, so the
        // matching add method would register a new one if called again. The TODR listeners are
        // removed only for the SNCP/ASNCP dialog, mirroring initListeners.
        if (editDialog.getJChkboxRevertive() != null) {
            editDialog.getJChkboxRevertive().removeItemListener(rvrtvListener);
            rvrtvListener = null;
        }

        if (editDialog.getOkButton() != null) {
            editDialog.getOkButton().removeActionListener(okBtListener);
            okBtListener = null;
        }
        if (editDialog.getApplyButton() != null) {
            editDialog.getApplyButton().removeActionListener(applyBtListener);
            applyBtListener = null;
        }
        if (editDialog.getCancelButton() != null) {
            editDialog.getCancelButton().removeActionListener(cancelBtListener);
            cancelBtListener = null;
        }
        if (editDialog.getHelpButton() != null && helpButtonListener != null) {
            editDialog.getHelpButton().removeActionListener(helpButtonListener);
            helpButtonListener = null;
        }
        if (windowClosingListener != null) {
            editDialog.removeWindowListener(windowClosingListener);
            windowClosingListener = null;
        }
        if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            if (sncpEditDialog.getReversionTypeCombo() != null) {
                sncpEditDialog.getReversionTypeCombo().removeItemListener(reversionTypeListener);
                reversionTypeListener = null;
            }
            if (sncpEditDialog.getHoldbackEnabledCheckBox() != null) {
                sncpEditDialog.getHoldbackEnabledCheckBox().removeItemListener(holdbackListener);
                holdbackListener = null;
            }
            if (sncpEditDialog.getAssignUnassignButton() != null) {
                sncpEditDialog.getAssignUnassignButton().removeActionListener(assignUnassignButtonListner);
                assignUnassignButtonListner = null;
            }
            if (sncpEditDialog.getProfileDetailsButton() != null) {
                sncpEditDialog.getProfileDetailsButton().removeActionListener(profileDetailButtonListner);
                profileDetailButtonListner = null;
            }
            if (sncpEditDialog.getTodrTimeTxt() != null) {
                sncpEditDialog.getTodrTimeTxt().removeMouseListener(todrTimeMouseListener);
                todrTimeMouseListener = null;
            }
        }
    }

    /**
     * Closes the OTNProtectionEditDialog.
     * 
     * @param accepted
     *            true or false
     */
    public void close(final boolean accepted) {
        // The accepted flag is not read: every caller just hides the dialog, and releasing help
        // ids and listeners is left to dispose.
        editDialog.setVisible(false);
    }

    /**
     * Cleans up any resources used by this controller.
     */
    public void dispose() {
        // Clears help ids across the dialog's root pane and then drops the listeners; the dialog
        // itself is neither hidden nor disposed here.
        HelpSystem.setHelpIDForAll(editDialog.getRootPane(), null);
        removeAllListeners();
    }

    /**
     * Determines which components are enabled based on conditions.
     * 
     * @param state
     *            true or false
     */
    private void setComponentsEnabled(final boolean state) {
        // Each combo that exists is set to the given state. After that, the signal type combo is
        // forced off whenever the group id field exists, and OK is disabled regardless of state.
        if (editDialog.getJComboWaittoRestore() != null) {
            editDialog.getJComboWaittoRestore().setEnabled(state);
        }
        if (editDialog.getJComboPS() != null) {
            editDialog.getJComboPS().setEnabled(state);
        }

        if (editDialog.getJComboSwitchMode() != null) {
            editDialog.getJComboSwitchMode().setEnabled(state);
        }

        if (editDialog.getJComboSignalType() != null) {
            editDialog.getJComboSignalType().setEnabled(state);
        }

        if (editDialog.getJTxtGrpID() != null) {
            editDialog.getJComboSignalType().setEnabled(false);
        }

        editDialog.getOkButton().setEnabled(false);
    }

    /**
     * Selects the Wait To Restore value in the combo box and enables or
     * disables the combo box depending on the revertive flag and protection
     * scheme.
     */
    private void setWTRValue() {
        // The first two branches are exclusive. A revertive row with a WTR ticks the box, enables
        // the combo and selects the text before the first "-", so a stored "5-1" selects "5".
        // Otherwise a 1+1 or 1+1PTPT row selects the stored WTR, or entry 4 of
        // waitToRestore1PLUS1, and enables the combo.
        if (editableData.getRevertive().equals("Y") && editableData.getWTR() != null) {
            editDialog.getJChkboxRevertive().setSelected(true);
            enableWTRCombo(true);

            String[] wtr = editableData.getWTR().split("-");
            editDialog.getJComboWaittoRestore().setSelectedItem(wtr[0]);
        }
        else if ("1+1".equals(editableData.getOTNData().get("PS")) || "1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
            if (editableData.getWTR() != null) {
                editDialog.getJComboWaittoRestore().setSelectedItem(editableData.getWTR());
            }
            else {
                editDialog.getJComboWaittoRestore().setSelectedItem(waitToRestore1PLUS1[4]);
            }
            enableWTRCombo(true);
        }
        // This block runs after either branch above. For SNCP and ASNCP it selects the stored WTR,
        // or entry 5 of waitToRestoreASNCP when none is stored, and disables the combo even if the
        // first branch just enabled it.
        if (ASNCP.getKey().equals(editableData.getOTNData().get("PS"))
                || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
            if (editableData.getWTR() != null) {
                editDialog.getJComboWaittoRestore().setSelectedItem(editableData.getWTR());
            }
            else {
                editDialog.getJComboWaittoRestore().setSelectedItem(waitToRestoreASNCP[5]);
            }
            enableWTRCombo(false);
        }

    }

    /**
     * This methods populates Wait To Restore Drop down values.
     */
    private void populateWTR() {
        // The list is cleared first, so repeated calls from initialize and the revertive listener
        // do not duplicate items. SNCP and ASNCP rows get waitToRestoreASNCP, and every other
        // scheme gets waitToRestore1PLUS1.
        editDialog.getJComboWaittoRestore().removeAllItems();
        if (SNCP.toString().equals(editableData.getOTNData().get("PS"))
                || ASNCP.toString().equals(editableData.getOTNData().get("PS"))) {
            for (String wtrTime : waitToRestoreASNCP) {
                editDialog.getJComboWaittoRestore().addItem(wtrTime);
            }
        }
        else {
            for (String wtrTime : waitToRestore1PLUS1) {
                editDialog.getJComboWaittoRestore().addItem(wtrTime);
            }
        }

    }

    /**
     * Sets Group ID.
     */
    private void setGrpID() {
        // Cleared first so that a null group id shows as empty rather than keeping earlier text.
        editDialog.getJTxtGrpID().setText("");
        if (editableData.getGrpID() != null) {
            editDialog.getJTxtGrpID().setText(editableData.getGrpID());
        }

    }

    /**
     * Sets Group Name.
     */
    private void setGrpName() {

        // Unlike setGrpID, a null name leaves the field's current text in place.
        if (editableData.getGrpName() != null) {
            editDialog.getJTxtGrpName().setText(editableData.getGrpName());
        }
    }

    /**
     * Populates Primary State Combo box values.
     */
    private void populatePSComboBox() {
        // Entries come from PRIMARYSTATE in order. Index 0 is chosen for an in-service row or one
        // whose state cannot be converted, and index 1 otherwise. An in-service row also gets its
        // signal type combo disabled, and a row with no stored state leaves the combo empty and
        // disabled.
        editDialog.getJComboPS().removeAllItems();
        if (editableData.getPrimaryState() != null) {
            for (ConstantI psState : PRIMARYSTATE) {
                editDialog.getJComboPS().addItem(psState);
            }
            PrimaryStateI ps = otnController.convertToPrimaryState(editableData.getPrimaryState());
            if (ps != null) {
                if (ps.isInService()) {
                    editDialog.getJComboPS().setSelectedIndex(0);
                    editDialog.getJComboSignalType().setEnabled(false);
                }
                else {
                    editDialog.getJComboPS().setSelectedIndex(1);
                }
            }
            else {
                editDialog.getJComboPS().setSelectedIndex(0);
            }

        }
        else {
            editDialog.getJComboPS().setEnabled(false);
        }

    }

    /**
     * Populates Switch Mode Combo box values.
     */
    private void populateSWModeComboBox() {

        // The stored switch mode key picks the entry to select. For the ODUTTP type the BI entry
        // is not added, so such rows are offered only the other modes; other types get every
        // SWITCHMODE entry.
        ConstantI entryToSelect = null;

        String selectedValue = editableData.getSwitchMode();
        editDialog.getJComboSwitchMode().removeAllItems();
        if (editableData.getSwitchMode() != null) {
            for (ConstantI sw : SWITCHMODE) {
                // Only for ODUTTP_BID, the switch mode will be only
                // Unidirectional
                if (!editableData.getType().toString().equals("ODUTTP") || !sw.toString().equals(BI.toString())) {
                    editDialog.getJComboSwitchMode().addItem(sw);
                }
                if (sw.getKey().equals(selectedValue)) {
                    entryToSelect = sw;
                }
            }
            editDialog.getJComboSwitchMode().setSelectedItem(entryToSelect);
        }
        else {
            editDialog.getJComboSwitchMode().setEnabled(false);
        }
    }

    /**
     * Populates Signal Type Combo box values.
     */
    private void populateSigTypeComboBox() {
        // The CTP modes of the protection and working members are read first because they decide
        // which signal types are offered below.
        String protMbr = (String) editableData.getOTNData().get("PROTMBR");
        String wrkMbr = (String) editableData.getOTNData().get("WRKMBR");

        String protMbrMode = null;
        String wrkMbrMode = null;

        protMbrMode = protMbr(protMbr);

        wrkMbrMode = wrkMbr(wrkMbr);

        editDialog.getJComboSignalType().removeAllItems();
        String selectedValue = editableData.getSignalType();
        ConstantI entryToSelect = null;
        if (selectedValue != null) {
            for (ConstantI sig : SIGNALTYPE) {
                // An entry is left out only when all four hold: the scheme equals SCHEME[1], both
                // members report TERMINATED, and the entry's text starts with "TERMINATED". In
                // every other case the entry is added.
                if ((!SCHEME[1].equals(editableData.getOTNData().get("PS")) || !"TERMINATED".equals(protMbrMode)
                        || !"TERMINATED".equals(wrkMbrMode) || !sig.toString().startsWith("TERMINATED"))) {

                    editDialog.getJComboSignalType().addItem(sig);
                }

                if (sig.getKey().equals(selectedValue)) {
                    entryToSelect = sig;
                }
            }
            // Nothing is selected when the stored key matches no entry, whereas a null stored type
            // disables the combo entirely.
            if (entryToSelect != null) {
                editDialog.getJComboSignalType().setSelectedItem(entryToSelect);
            }
        }
        else {
            editDialog.getJComboSignalType().setEnabled(false);
        }
    }

    /**
     * Sets reversion type combo for sncp protection. If the current reversion
     * type of the editable data differs from the selected entry, the other of
     * the two entries is selected.
     */
    private void setReversionType() {

        // The flip works on two positions: when the stored key differs from the entry selected
        // after populateReversionTypeCombo, the index becomes (selectedIndex + 1) % 2. So 0
        // becomes 1 and 1 becomes 0, while a match keeps the current index.
        if (editableData.getReversionType() != null) {

            String currentType = editableData.getReversionType();
            int currentIndex = -1;

            String selectedType = ((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem()).getKey();
            int selectedIndex = sncpEditDialog.getReversionTypeCombo().getSelectedIndex();
            if (currentType.equals(selectedType)) {

                currentIndex = selectedIndex;
            }
            else {
                currentIndex = (selectedIndex + 1) % 2;

            }
            sncpEditDialog.getReversionTypeCombo().setSelectedIndex(currentIndex);
        }
    }

    /**
     * Sets the TODR panel state.Enable if true else disable.
     * 
     * @param enable
     *            true/false
     */
    private void setTODRPanelState(boolean enable) {
        // Only direct children of the TODR panel and the TODR profile panel are switched;
        // Component.setEnabled does not pass down to nested components.
        Component[] com = sncpEditDialog.getTodrPanel().getComponents();
        for (Component c : com) {
            c.setEnabled(enable);
        }

        com = sncpEditDialog.getTodrProfilePanel().getComponents();
        for (Component c : com) {
            c.setEnabled(enable);
        }

        // After a blanket enable, the holdback period field is matched to the holdback check box
        // again, so it is editable only when holdback is enabled.
        if (enable) {
            setHoldbackPeriodState(sncpEditDialog.getHoldbackEnabledCheckBox().isSelected());
        }
    }

    /**
     * Enables/disables holdback period.
     * 
     * @param enable
     *            true/false
     */
    private void setHoldbackPeriodState(boolean enable) {
        sncpEditDialog.getTodrHoldbackPeriodTxt().setEnabled(enable);
    }

    /**
     * Sets holdback signal degrade threshold combo for OTN sncp protection.
     * 
     */
    private void setHoldbackSDThreashold() {

        // Selects the item whose key equals the stored threshold; if no key matches,
        // setSelectedIndex receives -1.
        if (editableData.getTodrHoldbackSDThreshold() != null) {

            String currentSDThreshold = editableData.getTodrHoldbackSDThreshold();
            int currentIndex = -1;
            for (int i = 0; i < sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getItemCount(); i++) {
                ConstantI item = (ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getItemAt(i);
                if (currentSDThreshold.equals(item.getKey())) {
                    currentIndex = i;
                    break;
                }
            }
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().setSelectedIndex(currentIndex);
        }
    }

    /**
     * Populates the todr time field of OTN sncp prot if it has any value.
     */
    private void setTodrTime() {
        if (editableData.getTodrTime() != null) {

            // Stored times use "-" and the field shows ":", so "06-30" is shown as "06:30". The NE
            // time zone from the TODR profiles model is passed to the field along with the text.
            sncpEditDialog.getTodrTimeTxt().setText(editableData.getTodrTime().replace("-", ":"),
                    otnController.getOTNProtectionProvModel().getTODRProfilesModel().getNETimeZone(), "");
        }
    }

    /**
     * Populates the todr period field of OTN sncp prot if it has any value.
     */
    private void setTodrPeriod() {
        if (editableData.getTodrPeriod() != null) {
            sncpEditDialog.getTodrPeriodTxt().setText(editableData.getTodrPeriod());
        }
    }

    /**
     * Populates the todr holdback period field of OTN sncp prot if it has any
     * value.
     */
    private void setHoldbackPeriod() {
        if (editableData.getTodrHoldbackPeriod() != null) {

            // Same "-" to ":" conversion as setTodrTime, but without a time zone.
            sncpEditDialog.getTodrHoldbackPeriodTxt().setText(editableData.getTodrHoldbackPeriod().replace("-", ":"));
        }
    }

    /**
     * Sets holdback enabled/disabled.
     */
    private void setHoldbackEnable() {
        if (editableData.getTodrHoldbackEnabled() != null) {
            // Any stored value other than "Yes", case ignored, leaves the box unchecked.
            sncpEditDialog.getHoldbackEnabledCheckBox().setSelected(
                    editableData.getTodrHoldbackEnabled().equalsIgnoreCase("Yes"));
        }
    }

    /**
     * Sets todr profiles from table row data
     */
    private void setTODRProfileTableData() {

        // The stored day-of-week profile list is expanded into profile records, and each record
        // becomes a table row with PROFID, NAME, MULTIDAY and TODRENABLE. Rows are appended, not
        // replaced.
        if (editableData.getTodrDayOfWeekProfile() != null) {
            Map<String, String> row = null;
            List<TODRProfilesData> profileData = editableData.getTODRProfilesData(editableData
                    .getTodrDayOfWeekProfile());

            for (TODRProfilesData data : profileData) {
                row = new HashMap<String, String>();
                row.put("PROFID", data.getAid());
                row.put("NAME", data.getProfileName());
                row.put("MULTIDAY", data.isMultiDay());
                row.put("TODRENABLE", editableData.getTODREnabledDays(data));
                sncpEditDialog.getOTNTODRProfileTableModel().addRow(row);
            }
        }
    }

    /**
     * 
     * Populates reversion type combo box.
     */
    private void populateReversionTypeCombo() {

        // Cleared before adding, so the combo holds exactly the REVERSIONTYPE entries in order,
        // which is the index order setReversionType flips between.
        sncpEditDialog.getReversionTypeCombo().removeAllItems();

        for (ConstantI reversionType : REVERSIONTYPE) {
            sncpEditDialog.getReversionTypeCombo().addItem(reversionType);
        }
    }

    /**
     * 
     * Populates holdback signal degrade threshhold combo box.
     */
    private void populateHoldbackSignalDegradeThresholdCombo() {
        // Cleared and then filled with holdbackSDThreshold in order; setHoldbackSDThreashold
        // searches these items by key.
        sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().removeAllItems();

        for (ConstantI holdback : holdbackSDThreshold) {
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().addItem(holdback);
        }
    }

    /**
     * To get OTNProtController instance
     * 
     * @return otnController
     */
    public OTNProtectionProvController getOTNController() {
        return otnController;
    }

    /**
     * Enables signal type after update when the primary state is OOS,
     * disables it otherwise.
     */
    private void setComponentsEnabledAfterUpdate() {
        // After Apply, signal type becomes editable only when the selected primary state's text
        // equals OOS, case ignored.
        if (editDialog.getJComboPS() != null && editDialog.getJComboSignalType() != null) {
            if (editDialog.getJComboPS().getSelectedItem().toString().equalsIgnoreCase(OOS.toString())) {
                editDialog.getJComboSignalType().setEnabled(true);
            }
            else {
                editDialog.getJComboSignalType().setEnabled(false);
            }
        }
    }

    /**
     * Evaluates the termination mode(e..g. TERMINATED,TRANSPARENT,...etc) of
     * the facility.
     * 
     * @param protMbr
     *            protection member id
     * @return ctp mode if protection member id is not null return ctp mode of
     *         the facility otherwise return null.
     */
    private String protMbr(final String protMbr) {
        // Returns the facility's CTPMODE attribute as text, or null when the id is null or the
        // facility model has no facility for it. The facility is looked up twice, once to test and
        // once to read.
        if (protMbr != null && otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr) != null) {
            return otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr).getAttributes()
                    .getPropertyValue("CTPMODE").toString();
        }
        return null;
    }

    /**
     * Evaluates the termination mode(e..g. TERMINATED,TRANSPARENT,...etc) of
     * the facility.
     * 
     * @param wrkMbr
     *            work member id
     * @return ctp mode if work member id is not null return ctp mode of the
     *         facility otherwise return null.
     */
    private String wrkMbr(final String wrkMbr) {
        // Same lookup as protMbr, applied to the working member.
        if (wrkMbr != null && otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr) != null) {
            return otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr).getAttributes()
                    .getPropertyValue("CTPMODE").toString();
        }
        return null;
    }

    /**
     * Determines whether the selected OTN Data is ONEPLUSONE or not.
     * 
     * @return true if the protection scheme is 1+1, false otherwise.
     */
    private boolean isONEPLUSONE() {
        // Only the exact "1+1" scheme counts; "1+1PTPT" returns false.
        return "1+1".equals(editableData.getOTNData().get("PS"));

    }

    /**
     * Launches TODR profile assign/unassign dialog.
     */
    private void launchAddDeleteTodrProfileDialog() {
        // The sub-dialog controller is built from the same session and shelf as the details
        // button. launchAddDeleteProfileDialog runs before the filter and table models are set,
        // and setDialogVisible comes last, after the OK listener is attached.
        TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController
                .getOTNProtectionProvModel().getSession(), otnController, ((Integer) otnController
                .getOTNProtectionProvModel().getSelectedShelf()).intValue());
        pController.launchAddDeleteProfileDialog();

        // isSingleDayProfile is set to isMultiDayProfile() of the profile whose id matches the
        // first table row. It stays false when the table is empty or that id is missing from the
        // profile model, and the filter receives its negation.
        boolean isSingleDayProfile = false;
        if (!sncpEditDialog.getOTNTODRProfileTableModel().getData().isEmpty()) {
            // search the profile in profile model whose id matches the first profile id present in
            // Table model.
            for (TODRProfilesData data : pController.getTODRProfileModel().getData()) {
                if (data.getAid().equals(
                        sncpEditDialog.getOTNTODRProfileTableModel().getData().get(0).get("PROFID"))) {

                    // set the value of isSingleDayProfile to true if it is multiday profile
                    isSingleDayProfile = data.isMultiDayProfile();
                    break;
                }
            }
        }
        // if isSingleDayProfile is true, then add only single day profiles to view in available
        // table
        pController.setAvailableTableModelFilter(!isSingleDayProfile);
        // Populate the included and available table models.
        pController.populateTableModels(getTODRProfList(sncpEditDialog.getOTNTODRProfileTableModel().getData()));
        // On OK the included list is copied. The table is emptied by removing row 0 once per
        // original row, because indices shift after each removal, and then rebuilt from the copy.
        pController.addActionListenerForOk(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                List<TODRProfilesData> pList = pController.getIncludedProfileList();
                List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
                tList.addAll(pList);

                int rowCount = sncpEditDialog.getOTNTODRProfileTableModel().getRowCount();
                for (int i = 0; i < rowCount; i++) {
                    sncpEditDialog.getOTNTODRProfileTableModel().removeRow(0);
                }
                for (TODRProfilesData data : tList) {
                    sncpEditDialog.getOTNTODRProfileTableModel().addRow(getRowFromTODRData(data));
                }

                // An empty selection re-enables manual TODR time and period and disables the
                // details button; any assigned profile does the opposite.
                if (tList.isEmpty()) {
                    setProfileDetailsButtonEnabled(false);
                    setTodrTimeAndPeriodFieldEnabled(true);
                }
                else {
                    setProfileDetailsButtonEnabled(true);
                    setTodrTimeAndPeriodFieldEnabled(false);
                }
            }
        });

        pController.setDialogVisible();
    }

    /**
     * Rows built here carry only PROFID and NAME, unlike setTODRProfileTableData, which also fills
     * MULTIDAY and TODRENABLE; getTODRProfList reads only PROFID.
     */
    private Map<String, String> getRowFromTODRData(TODRProfilesData data) {
        Map<String, String> row = new HashMap<String, String>();

        row.put("PROFID", data.getAid());
        row.put("NAME", data.getProfileName());
        return row;
    }

    /**
     * Enables profile detail button
     * 
     * @param b
     */
    public void setProfileDetailsButtonEnabled(boolean b) {
        // Does nothing when the dialog has no details button.
        if (sncpEditDialog.getProfileDetailsButton() != null) {
            sncpEditDialog.getProfileDetailsButton().setEnabled(b);
        }
    }

    /**
     * Enables todr time and todr period field.
     * 
     * @param b
     */
    public void setTodrTimeAndPeriodFieldEnabled(boolean b) {
        // Both fields are switched together. validateTimeFormat checks their text even while they
        // are disabled.
        sncpEditDialog.getTodrTimeTxt().setEnabled(b);
        sncpEditDialog.getTodrPeriodTxt().setEnabled(b);
    }

    /**
     * Validates time format
     * 
     * @return true if the todr time and holdback period texts have length 5 and the todr period
     *         is >= 5 else return false.
     */
    private boolean validateTimeFormat() {
        // Checks run in order and stop at the first failure, each showing its own error. The TODR
        // time text must be exactly 5 characters, such as "06:30", and so must the holdback
        // period. The TODR period must be non-empty and parse as an integer of at least 5, so "4"
        // fails and "5" passes. Non-numeric period text makes Integer.parseInt throw
        // NumberFormatException instead of showing a message.
        String message;
        String title = bundle.getStringSafely("OTNProtProv.ErrorDialogTitle");
        String todrPeriodValue = sncpEditDialog.getTodrPeriodTxt().getText();
        if (sncpEditDialog.getTodrTimeTxt().getText().length() != 5) {
            message = bundle.getStringSafely("OTNProtProv.todrTimeError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }
        else if (sncpEditDialog.getTodrHoldbackPeriodTxt().getText().length() != 5) {
            message = bundle.getStringSafely("OTNProtProv.todrHoldbackPeriodError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }
        else if (todrPeriodValue.isEmpty() || Integer.parseInt(todrPeriodValue) < 5) {
            message = bundle.getStringSafely("OTNProtProv.todrPeriodError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }
        return true;
    }
}
