/*
 * Drives the dialog for editing one existing OTN protection group. The constructor picks a 1+1 or
 * an SNCP/ASNCP dialog from the group's "PS" value, fills its fields from the supplied row data,
 * wires its listeners and shows it. OK and Apply read the dialog back and compare it against the
 * selected table row. They pass a map of the changed attributes, plus UNIT, SHELF and GRPID, to
 * the provisioning controller's editExecution. The SNCP variant adds TODR reversion controls whose
 * enable states are kept in step by item listeners and by a nested TODR profile dialog; dispose
 * removes every listener again.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.TODRProfileController;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the resources interface so that the bundle and the constant arrays used below
 * (PRIMARYSTATE, SWITCHMODE, SIGNALTYPE, the guard-timer and wait-to-restore lists) are reachable
 * without qualification.
 */
public class OTNEditProtectionController implements OTNProtProvResources {

    /**
     * Holds whichever dialog variant was built; every call shared by both variants goes through
     * this reference.
     */
    private OTNProtectionEditDialog editDialog;

    /**
     * Each listener field stays null until its add method registers it. The add methods skip
     * registration when the field is already set, and removeAllListeners resets it to null, so
     * each listener is attached at most once.
     */
    private ItemListener rvrtvListener             = null;

    private ItemListener primaryStateListener = null;

    private ActionListener okBtListener            = null;

    private ActionListener applyBtListener         = null;

    private ActionListener cancelBtListener        = null;

    private ActionListener helpButtonListener      = null;

    /**
     * Provisioning controller that supplies the table, the models, the session and the edit
     * execution used throughout.
     */
    private OTNProtectionProvController otnController     = null;

    private WindowAdapter  windowClosingListener   = null;

    private MouseListener  todrTimeMouseListener   = null;

    /**
     * Row data the dialog was opened for. Its "PS" entry chooses the dialog variant and the
     * populate methods read from it, while change detection compares against the selected table
     * row instead.
     */
    private OTNProtData    editableData;

    private String         title;

    /**
     * Same object as editDialog when the SNCP/ASNCP variant is built, and null otherwise. Every
     * use therefore sits behind an instanceof check or inside a listener registered only for that
     * variant.
     */
    private OTNProtEditSNCPASNCPDialog sncpEditDialog      = null;

    /**
     * Set by showTrafficWarning, which reads its selected option after it closes.
     */
    private WarningDialog warningDialog = null;
    private ItemListener reversionTypeListener = null;
    private ItemListener holdbackListener = null;
    private ActionListener assignUnassignButtonListner;
    private ActionListener profileDetailButtonListner;

    /**
     * Status source consulted by isProtGrpLockedOut.
     */
    private OTNProtStatusModel otnProtStatusModel;

    public OTNEditProtectionController(Frame frame, OTNProtectionProvController otnController, OTNProtData dataToEdit,
            OTNProtStatusModel otnProtStatusModel) {
        this.otnController = otnController;
        this.editableData = dataToEdit;
        this.otnProtStatusModel = otnProtStatusModel;
        // "1+1" and "1+1PTPT" share the 1+1 dialog class and differ only in the title key; any
        // other scheme gets the SNCP/ASNCP dialog. Each title is the localized text followed by a
        // space and the UNIT value.
        if("1+1".equals((editableData.getOTNData()).get("PS"))){
            title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusone.title").concat(" " + (String)editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEdit1plus1Dialog(frame,title,this);
        }else if("1+1PTPT".equals((editableData.getOTNData()).get("PS"))){
            title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusoneptpt.title").concat(" " + (String)editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEdit1plus1Dialog(frame,title,this);
        }
        else {
            title = bundle.getStringSafely("OTNProtProv.EditOTNsncp.title").concat(" " + (String)editableData.getOTNData().get("UNIT"));
            editDialog = new OTNProtEditSNCPASNCPDialog(frame,title,this);
            sncpEditDialog = (OTNProtEditSNCPASNCPDialog)editDialog;
        }
        // initialize runs before initListeners, so the selections made while filling the combos
        // and checkboxes fire none of this class's handlers.
        initialize();
        initListeners();
        // Applies the primary state listener's rule to the initial selection, which that listener
        // never sees because it is attached only now: an in-service "IS" group starts with
        // Revertive disabled.
        if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            if(editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                editDialog.getJChkboxRevertive().setEnabled(false);
            }else {
                editDialog.getJChkboxRevertive().setEnabled(true);
            }
        }
        // Shown only after everything is filled and wired.
        editDialog.setVisible(true);
    }

    /**
     * Check locked out state of protection (LOCAL)
     *
     * @return Status of protection
     */
    private boolean isProtGrpLockedOut() {
        // Scans the status channels for one on the same unit whose switch status equals the local
        // lockout text. The first hit returns true, and an empty list or no match returns false.
        List<OTNProtStatusChannel> statusData = otnProtStatusModel.getStatusData();
        for (OTNProtStatusChannel tempChannel : statusData) {
            if (editableData.getUnit().equals(tempChannel.getUnit())
                    && tempChannel.getSwitchStatus().equals(OTNProtStatusResources.Lockout_LOCAL.toString())) {
                return true;
            }
        }
        return false;
    }

    private void initialize() {
        // A null row leaves the combos unfilled and disables them, together with OK.
        if (editableData != null) {
            setGrpID();
            setGrpName();
            populatePSComboBox();
            populateSWModeComboBox();
            // Guard timers are filled only for "1+1". isONEPLUSONE is false for "1+1PTPT", so that
            // scheme takes the branch below along with the SNCP schemes. A stored timer is
            // selected by looking up its constant, and a null one selects the first entry.
            if(isONEPLUSONE()){
                getTDGComboData();
                getTRGComboData();
                if (editableData.getTimerDetGuard() != null) {
                    editDialog.getJComboTimerDetGuard().setSelectedItem(TIMER_DET_GUARD.find(editableData.getTimerDetGuard()));
                }else{
                    editDialog.getJComboTimerDetGuard().setSelectedItem(TIMERDETGUARD[0]);
                }
                if (editableData.getTimerRecGuard() != null) {
                    editDialog.getJComboTimerRecGuard().setSelectedItem(TIMER_REC_GUARD.find(editableData.getTimerRecGuard()));
                }else{
                    editDialog.getJComboTimerRecGuard().setSelectedItem(TIMERRECGUARD[0]);
                }
            }
            // The WTR list is filled for both 1+1 schemes; the revertive check below may empty it
            // again.
            if ("1+1".equals(editableData.getOTNData().get("PS"))
                    || "1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
                populateWTR();
                setWTRValue();
            }
            // The signal type combo is filled for every scheme except "1+1", and the single guard
            // timer only for ASNCP and SNCP.
            if (!isONEPLUSONE()) {
                populateSigTypeComboBox();
                if (ASNCP.toString().equals(editableData.getOTNData().get("PS"))
                        || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
                    getTGComboData();
                    if (editableData.getTimerGuard() != null) {
                        editDialog.getJComboTimerGuard().setSelectedItem(TIMER_GUARD.find(editableData.getTimerGuard()));
                    }else{
                        editDialog.getJComboTimerGuard().setSelectedItem(TIMERGUARD[0]);
                    }
                }
            }
            else {
                // For "1+1", switch mode and Revertive are editable only while the group is in
                // local lockout.
                if(isProtGrpLockedOut()) {
                    editDialog.getJComboSwitchMode().setEnabled(true);
                    editDialog.getJChkboxRevertive().setEnabled(true);
                }else {
                    editDialog.getJComboSwitchMode().setEnabled(false);
                    editDialog.getJChkboxRevertive().setEnabled(false);
                }
            }
            // A non-revertive group, or one with no stored WTR, gets an empty, disabled WTR combo.
            // getChangedOTNProtData then sees no selection and sends no WR, and the revertive
            // listener refills the combo when the box is checked.
            if (editableData.getRevertive().equalsIgnoreCase("Y") && editableData.getWTR() != null) {
                setWTRValue();
                enableWTRCombo(true);
            }
            else {
                editDialog.getJComboWaittoRestore().removeAllItems();
                enableWTRCombo(false);
            }
            // ASNCP and SNCP always end with the filled list, the stored value shown and the combo
            // locked, overriding the emptying above.
            if (ASNCP.toString().equals(editableData.getOTNData().get("PS"))
                    || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
                populateWTR();
                setWTRValue();
                enableWTRCombo(false);
            }
            // Order matters here. Both combos are filled before setReversionType and
            // setHoldbackSDThreashold pick indexes in them, and the holdback checkbox is set
            // before its state drives the period field.
            if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                populateReversionTypeCombo();
                populateHoldbackSignalDegradeThresholdCombo();
                setReversionType();
                setTodrTime();
                setTodrPeriod();
                setHoldbackPeriod();
                setHoldbackEnable();
                setHoldbackSDThreashold();
                setTODRProfileTableData();
                setHoldbackPeriodState(sncpEditDialog
                        .getHoldbackEnabledCheckBox().isSelected());
                String selectedType = ((ConstantI) sncpEditDialog.getReversionTypeCombo()
                                .getSelectedItem()).getKey();
                // With TODR selected the TODR panels are enabled. When profiles are assigned,
                // meaning the profile string has no "NONE", the manual time and period fields are
                // locked again.
                if (TODR.getKey().equals(selectedType)) {
                    setTODRPanelState(true);
                    if (!editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setTodrTimeAndPeriodFieldEnabled(false);
                    }
                }else {
                    setTODRPanelState(false);
                }
                // disable Profile Detail button if the list of profiles is empty.
                if (editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                    setProfileDetailsButtonEnabled(false);
                }
            }
        }else {
            setComponentsEnabled(false);
        }
    }

    private void initListeners() {
        // Listeners for components both variants have come first; the remaining ones touch
        // components only the SNCP/ASNCP dialog has.
        addRvrtvListener();
        addOkButtonListener();
        addApplyButtonListener();
        addCancelButtonListener();
        addHelpButtonListener();
        addWindowClosingListener();
        if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            addreversionTypeistener();
            addAssignUnassignButtonListner();
            addProfileDetailButtonListner();
            addHoldBackEnableListener();
            addTodrTimeMouseListener();
            addprimaryStateListener();
        }
    }

    private void addProfileDetailButtonListner() {
        if (profileDetailButtonListner == null) {
            profileDetailButtonListner = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Builds a fresh profile controller for the selected shelf on each click. It
                    // then resolves the PROFIDs currently in the dialog's profile table, joined by
                    // getTODRProfList, against the first selected table row and shows their
                    // summary. The row comes from the table selection, not from editableData.
                    TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController.getOTNProtectionProvModel().getSession(), otnController, ((Integer) otnController.getOTNProtectionProvModel().getSelectedShelf()).intValue());
                    List<OTNProtData> data = otnController.getTableModel().getData();
                    OTNProtData rowData = data.get((Integer) otnController.getView().getOTNProtTable().getSelectedModelRows().get(0));
                    List<TODRProfilesData> dataToDisplay = rowData.getTODRProfilesData(getTODRProfList(sncpEditDialog.getOTNTODRProfileTableModel().getData()));
                    pController.launchProfileSummaryDialog(dataToDisplay);
                }
            };
            sncpEditDialog.getProfileDetailsButton().addActionListener(profileDetailButtonListner);
        }

    }

    private void addAssignUnassignButtonListner() {
        if (assignUnassignButtonListner == null) {
            assignUnassignButtonListner = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                   // Delegates to launchAddDeleteTodrProfileDialog, which also rewrites the
                   // profile table when its dialog is confirmed.
                   launchAddDeleteTodrProfileDialog();
                }
            };
            sncpEditDialog.getAssignUnassignButton().addActionListener(assignUnassignButtonListner);
        }
    }

    /**
     * Adds a item listener to the checkbox to determine the state of the
     * waittoRestore combo box when the checkbox is selected/deselected by the
     * user.
     */
    private void addRvrtvListener() {
        if (rvrtvListener == null) {
            rvrtvListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent itemEvent) {
                    // ASNCP and SNCP keep WTR locked, so for them the checkbox does not touch WTR.
                    // For the 1+1 schemes, checking refills the list and reselects the stored or
                    // default value, and setWTRValue also enables the combo.
                    if (!ASNCP.getKey().equals(editableData.getOTNData().get("PS"))
                            && !SNCP.getKey().equals(editableData.getOTNData().get("PS"))) {
                        int state = itemEvent.getStateChange();
                        if (state == ItemEvent.SELECTED) {
                            // populateWTR() clears the combo before refilling it.
                            populateWTR();
                            setWTRValue();
                        }
                        // Unchecking only disables the combo and leaves its items and selection in
                        // place. getChangedOTNProtData still drops WR, because it sends WR only
                        // while Revertive is checked.
                        if (state == ItemEvent.DESELECTED) {
                            enableWTRCombo(false);
                        }
                    }
                }
            };
            editDialog.getJChkboxRevertive().addItemListener(rvrtvListener);
        }
    }

    /**
     * Adds a item listener to the combo box to determine the state of the
     * TODR panel.
     */
    private void addreversionTypeistener() {
        if (reversionTypeListener == null) {
            reversionTypeListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Swing sends a DESELECTED event for the old item and then a SELECTED event
                    // for the new one, and this handler ignores the state. The panels therefore
                    // end up matching the newly selected type: going from TODR to another type
                    // first enables them, then disables them.
                    ConstantI reversionType = (ConstantI) e.getItem();
                    if (reversionType.equals(OTNProtProvResources.TODR))
                        setTODRPanelState(true);
                    else
                        setTODRPanelState(false);
                    // Enabling the panels also enables Profile Detail, so the button is switched
                    // back off when no profiles are assigned.
                    if(editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setProfileDetailsButtonEnabled(false);
                    }
                }
            };

            sncpEditDialog.getReversionTypeCombo().addItemListener(
                    reversionTypeListener);
        }
    }

    /**
     * Adds a item listener to the checkbox to determine the state of the
     * Holdback Period text field.
     */
    private void addHoldBackEnableListener() {
        if (holdbackListener == null) {
            holdbackListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The holdback period field follows the checkbox directly, whatever the
                    // reversion type.
                    int state = e.getStateChange();
                    if (state == ItemEvent.SELECTED) {
                        setHoldbackPeriodState(true);
                    } else {
                        setHoldbackPeriodState(false);
                    }
                }
            };
            sncpEditDialog.getHoldbackEnabledCheckBox().addItemListener(
                    holdbackListener);
        }
    }

    /**
     * Adds a mouse listener to the {@link TODRTimeField}, so it handles the
     * Tool tip text. It displays the time format and the time in the selected
     * NE's time zone.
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

                @Override
                public void mouseEntered(MouseEvent e) {
                    // The tooltip is rebuilt on every hover from the field's current text and the
                    // pattern "HH:mm (z)", so it reflects any edits. The other mouse handlers are
                    // empty because the interface requires them.
                    TODRTimeField todrTimeField = (TODRTimeField) e.getSource();
                    todrTimeField.setToolTipText(todrTimeField.getText(),
                            "HH:mm (z)");
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            };
            sncpEditDialog.getTodrTimeTxt().addMouseListener(
                    todrTimeMouseListener);
        }
    }
    /**
     * Adds an item listener to the primary state combo box to determine
     * when to enable the Revertive checkbox depending on what value (IS/OOS) is selected by the user
     */
    private void addprimaryStateListener() {
        if (primaryStateListener == null) {
            primaryStateListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent itemEvent) {
                        // Reacts to both the deselect and the select event of the combo. The
                        // select event for the new item arrives last, so Revertive ends up
                        // disabled exactly when "IS" is chosen. This listener is registered only
                        // for the SNCP/ASNCP dialog.
                        if(itemEvent.getItem().toString().equals("IS")) {
                            editDialog.getJChkboxRevertive().setEnabled(false);
                        }else {
                            editDialog.getJChkboxRevertive().setEnabled(true);
                        }
                    }
            };
            editDialog.getJComboPS().addItemListener(primaryStateListener);
        }
    }

    /**
     * Determines whether the waittoRestore combo box should be enabled or
     * disabled.
     *
     * @param state
     *            switch state
     */
    private void enableWTRCombo(boolean state) {
        editDialog.getJComboWaittoRestore().setEnabled(state);
    }

    private void addOkButtonListener() {
        if (okBtListener == null) {
            okBtListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Time fields are validated only in the SNCP/ASNCP dialog. A failure shows an
                    // error and leaves the dialog open with nothing sent.
                    boolean validate = true;
                    if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    if (validate) {
                        // A null result skips the edit but still closes the dialog and clears the
                        // table selection. Null means no change, no selected row, or a declined
                        // traffic warning.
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

    private ActionListener addApplyButtonListener() {
        if (applyBtListener == null) {
            applyBtListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean validate = true;
                    if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    // Unlike OK, Apply keeps the dialog open. After an edit request it re-applies
                    // the rule that signal type is editable only out of service.
                    if (validate) {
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
        // Returns the registered listener; initListeners does not use the value.
        return applyBtListener;
    }
    /**
     * Displays a warning dialog informing the user that any traffic
     * running on the facility may be temporarily interrupted.
     *
     * @return true if the user chose to abort the operation; false
     *         if the user chose to proceed.
     */
    private boolean showTrafficWarning() {
        String title = bundle.getStringSafely("OTNProtProv.EditWarning.title");
        String message = bundle.getStringSafely("OTNProtProv.EditWarning.message");
        // The default option is No, and any outcome other than an explicit Yes, such as closing
        // the warning, counts as abort and returns true.
        warningDialog = new WarningDialog(Context.getFrame(otnController), title, message,
                Options.YES_NO, Options.no, OptionDialog.WARNING);
        warningDialog.show();
        return Options.yes != warningDialog.getSelectedOption();
    }

    /**
     * This method returns edited protection data after comparing with the existing data.
     * @return OTNProtData
     */
    private OTNProtData getChangedOTNProtData() {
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
        String timerDetGuard = null;
        String timerRecGuard= null;
        String timerGuard = null;
        // These locals shadow the interface arrays of the same names. Within this method
        // TIMERDETGUARD, TIMERRECGUARD and TIMERGUARD are single looked-up entries, not the lists.
        ConstantI TIMERDETGUARD = null;
        ConstantI TIMERRECGUARD = null;
        ConstantI TIMERGUARD = null;
        boolean dataChanged = false;

        HashMap<String,String> newValues = new HashMap<String,String>();
        // Every comparison is against the selected table row. With no selection, a negative index,
        // no field is checked and the method returns null.
        int selectedRowIndex = otnController.getSelectedRows();
        if (selectedRowIndex >= 0) {
            OTNProtData selectedRow = (OTNProtData) otnController.getTableModel().getData().get(selectedRowIndex);

            if (editDialog.getJTxtGrpName().getText() != null &&
                    !editDialog.getJTxtGrpName().getText().equals(selectedRow.getGrpName())){
                label = editDialog.getJTxtGrpName().getText();
                dataChanged = true;
            }
            // Only a change away from in service triggers the traffic warning; a return to "IS" is
            // sent without asking. Declining the warning discards every change by returning null
            // before the map is built.
            if (editDialog.getJComboPS().getSelectedItem() != null) {
                Boolean ps_changed = false;
                PrimaryStateI primaryState = otnController.convertToPrimaryState(selectedRow.getPrimaryState());
                if (primaryState.isInService() && !editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                    pst = editDialog.getJComboPS().getSelectedItem().toString();
                    dataChanged = true;
                    ps_changed = true;
                }
                if (!primaryState.isInService() && editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                    pst = editDialog.getJComboPS().getSelectedItem().toString();
                    dataChanged = true;
                }
                if (ps_changed) {
                    if(showTrafficWarning()) {
                        return null;
                    }
                }

            }
            // The combo shows display text, so the SIGNALTYPE constant with the same text is
            // looked up and its key is sent. If several constants matched, the last one wins; with
            // no match nothing is sent.
            if (editDialog.getJComboSignalType().getSelectedItem() != null && !editDialog.getJComboSignalType().getSelectedItem().
                    toString().equals(selectedRow.getSignalType())) {
                ConstantI signalType = null;
                for (Constant sig_Type : SIGNALTYPE) {
                    if(sig_Type.toString().equals(editDialog.getJComboSignalType().getSelectedItem().toString())) {
                        signalType = sig_Type;
                    }
                }
                if(signalType != null) {
                    sigType = signalType.getKey();
                    dataChanged = true;
                }
            }
            // The switch mode is compared by key, but the value sent is the display text mapped
            // through the bundle. The localized unidirectional and bidirectional labels become the
            // localized UNI and BI strings, and any other label is sent as shown.
            if (editDialog.getJComboSwitchMode().getSelectedItem() != null &&
                    !((ConstantI) editDialog.getJComboSwitchMode().getSelectedItem()).getKey().equals(selectedRow.getSwitchMode())) {
                switchMode = editDialog.getJComboSwitchMode().getSelectedItem().toString();
                if(switchMode.equals(bundle.getStringSafely("OTNProtProv.Unidirectional"))) {
                    switchMode = bundle.getStringSafely("OTNProtProv.UNI");
                }
                if(switchMode.equals(bundle.getStringSafely("OTNProtProv.Bidirectional"))) {
                    switchMode = bundle.getStringSafely("OTNProtProv.BI");
                }
                dataChanged = true;
            }
            // The WTR combo may be empty (see initialize), in which case its null selection sends
            // nothing.
            if (editDialog.getJComboWaittoRestore().getSelectedItem() != null &&
                    !editDialog.getJComboWaittoRestore().getSelectedItem().toString().equals(selectedRow.getWTR())) {
                wtr = editDialog.getJComboWaittoRestore().getSelectedItem().toString();
                dataChanged = true;
            }
            // Revertive is sent only when the checkbox disagrees with the row's "Y" or "N" value.
            if (editDialog.getJChkboxRevertive().isSelected() &&
                    selectedRow.getRevertive().equals("N")) {
                rvrtv = "Y";
                dataChanged = true;
            }
            else if (!editDialog.getJChkboxRevertive().isSelected() &&
                    selectedRow.getRevertive().equals("Y")) {
                rvrtv = "N";
                dataChanged = true;
            }
            if (label != null) {
                newValues.put("LABEL", label);
            }
            if(pst != null)
            {
                newValues.put("PRIMARYSTATE", pst);
            }
            if(sigType != null)
            {
                newValues.put("SIGTYPE", sigType);
            }
            if(rvrtv != null)
            {
                newValues.put("RVRTV", rvrtv);
            }
            // WR needs both a changed value and a checked Revertive box, so an unchecked box never
            // carries a WTR.
            if(wtr != null && editDialog.getJChkboxRevertive().isSelected())
            {
                newValues.put("WR", wtr);
            }
            // Each guard-timer check re-reads the selected row from the table. The detect guard
            // compares the entry's display text, the other two compare its key, and in every case
            // the key of the looked-up constant is what gets sent.
            if (editDialog.getJComboTimerDetGuard().getSelectedItem() != null &&
                    !((ConstantI) editDialog.getJComboTimerDetGuard().getSelectedItem()).toString().equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows())).getTimerDetGuard())) {
                TIMERDETGUARD = TIMER_DET_GUARD.find(((ConstantI) editDialog.getJComboTimerDetGuard().getSelectedItem()).getKey());
                timerDetGuard = editDialog.getJComboTimerDetGuard().getSelectedItem().toString();
                dataChanged = true;
            }
            if (editDialog.getJComboTimerRecGuard().getSelectedItem() != null &&
                    !((ConstantI) editDialog.getJComboTimerRecGuard().getSelectedItem()).getKey().toString().equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows())).getTimerRecGuard())) {
                TIMERRECGUARD = TIMER_REC_GUARD.find(((ConstantI) editDialog.getJComboTimerRecGuard().getSelectedItem()).getKey());
                timerRecGuard = editDialog.getJComboTimerRecGuard().getSelectedItem().toString();
                dataChanged = true;
            }
            if (editDialog.getJComboTimerGuard().getSelectedItem() != null &&
                    !((ConstantI) editDialog.getJComboTimerGuard().getSelectedItem()).getKey().toString().equals(((OTNProtData) otnController.getTableModel().getData().get(otnController.getSelectedRows())).getTimerGuard())) {
                TIMERGUARD = TIMER_GUARD.find(((ConstantI) editDialog.getJComboTimerGuard().getSelectedItem()).getKey());
                timerGuard = editDialog.getJComboTimerGuard().getSelectedItem().toString();
                dataChanged = true;
            }
            if(timerDetGuard != null){
                newValues.put("TDG", TIMERDETGUARD.getKey());
            }
            if(timerRecGuard != null){
                newValues.put("TRG", TIMERRECGUARD.getKey());
            }
            if(timerGuard != null){
                newValues.put("TG", TIMERGUARD.getKey());
            }
            if(switchMode != null)
            {
                newValues.put("PSDIRN", switchMode);
            }
            // The identifying keys are added unconditionally, so they alone never mark the data as
            // changed.
            newValues.put("UNIT", editableData.getUnit());
            newValues.put("SHELF", editableData.getShelf());
            newValues.put("GRPID", editableData.getGrpID());
            if(editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                if(sncpEditDialog.getReversionTypeCombo().getSelectedItem() != null
                        && !((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem()).getKey().equals(selectedRow.getReversionType())) {
                    reversionType = ((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem()).getKey();
                    newValues.put("RVRTTYPE", reversionType);
                    dataChanged = true;
                }
                // TODR time and holdback period are shown with ':' and stored with '-', so the
                // text is converted before comparing. For example, a field holding "20:35" matches
                // a stored "20-35" and counts as unchanged. Empty fields are skipped.
                if ((sncpEditDialog.getTodrTimeTxt() != null) && (true != sncpEditDialog.getTodrTimeTxt().getText().isEmpty())
                        && !sncpEditDialog.getTodrTimeTxt().getText().replace(":", "-").equals(selectedRow.getTodrTime())) {
                    newValues.put("TODRTIME",
                                    getFotmattedTodrTime(sncpEditDialog.getTodrTimeTxt().getText()));
                    dataChanged = true;
                }
                if ((sncpEditDialog.getTodrPeriodTxt() != null) && (true != sncpEditDialog.getTodrPeriodTxt().getText().isEmpty())
                        && !sncpEditDialog.getTodrPeriodTxt().getText().equals(selectedRow.getTodrPeriod())) {
                    newValues.put("TODRPRD",
                            sncpEditDialog.getTodrPeriodTxt().getText());
                    dataChanged = true;
                }
                if ((sncpEditDialog.getTodrHoldbackPeriodTxt() != null) && (true != sncpEditDialog.getTodrHoldbackPeriodTxt().getText().isEmpty())
                        && !sncpEditDialog.getTodrHoldbackPeriodTxt().getText().replace(":", "-").equals(selectedRow.getTodrHoldbackPeriod())) {
                    newValues.put("TODRHBPRD",
                                    getFotmattedTodrHoldbackPeriod(sncpEditDialog.getTodrHoldbackPeriodTxt().getText()));
                    dataChanged = true;
                }
                // The '|' binds tighter than '&&', so holdback enable is sent as YES or NO
                // whenever the checkbox exists and is either checked or was already "Yes" on the
                // row.
                if ((null != sncpEditDialog.getHoldbackEnabledCheckBox()) &&
                        sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() | editableData.getTodrHoldbackEnabled().equalsIgnoreCase("Yes")) {
                    newValues.put("TODRHBEN",
                                    sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() ? YES : NO);
                    dataChanged = true;
                }
                if (sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getSelectedItem() != null
                        && !((ConstantI) sncpEditDialog
                                .getHoldbackSignalDegradeThresholdCombo()
                                .getSelectedItem()).getKey()
                                .equals(selectedRow.getTodrHoldbackSDThreshold())) {
                    String threshold = ((ConstantI) sncpEditDialog
                            .getHoldbackSignalDegradeThresholdCombo()
                            .getSelectedItem()).getKey();
                    newValues.put("HBSDTHRESHOLD",
                                    threshold);
                    dataChanged = true;
                }
                // A non-empty profile table is sent as an "&"-joined PROFID list. Both branches
                // mark the data as changed, so for the SNCP/ASNCP dialog a result is returned
                // whenever a row is selected.
                if(sncpEditDialog.getOTNTODRProfileTableModel().getRowCount() >0) {
                    List<Map<String, String>> data = sncpEditDialog.getOTNTODRProfileTableModel().getData();
                    newValues.put("TODRPROFLST",
                            getTODRProfList(data));
                    dataChanged = true;
                }else {
                    dataChanged = true;
                }
            }
        }
        // The new OTNProtData carries only the keys collected in the map.
        return dataChanged ? new OTNProtData(newValues) : null;
    }

    /*
     * This method formatted the updated TODR Time.
     * Example: 20:35 is formatted as 20-35
    */
    private String getFotmattedTodrTime(String todr) {
        String formattedttodrTxt = todr.replace(":", "-");
        return formattedttodrTxt;
    }

    private String getTODRProfList(List<Map<String, String>> data) {
        // Joins each row's PROFID with '&' and drops the trailing separator. Rows "P1" and "P2"
        // give "P1&P2", one row gives just its PROFID, and an empty list gives an empty string.
        String str = "";
        if(!data.isEmpty()) {
            for(Map<String, String> row:data) {
                str = str+row.get("PROFID")+ "&";
            }
            str = str.substring(0,str.length()-1);
        }

        return str;
    }

    /*
     * This method formatted the updated TODR Holdback Period.
    */
    private String getFotmattedTodrHoldbackPeriod(String holdback) {
        // For example, "00:30" becomes "00-30", the form compared against the stored holdback
        // period.
        String formattedttodrTxt = holdback.replace(":", "-");
        return formattedttodrTxt;
    }

    private void addCancelButtonListener() {
        if (cancelBtListener == null) {
            cancelBtListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Unlike the window close button, Cancel also clears the table selection.
                    otnController.getView().getOTNProtTable().clearSelection();
                    close(true);
                }
            };

            editDialog.getCancelButton().addActionListener(cancelBtListener);
        }
    }

    private void addHelpButtonListener() {
        if (helpButtonListener == null) {
            helpButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    editDialog.showHelp();
                }
            };

            editDialog.getHelpButton().addActionListener(helpButtonListener);
        }
    }
    /**
     * Adds a window closing listener to the dialog.
     */
    private void addWindowClosingListener() {
        if (windowClosingListener == null) {
            windowClosingListener = new WindowAdapter() {

                // invoked when the close button is chosen
                @Override
                public void windowClosing(WindowEvent event) {
                    // The close button only hides the dialog; listeners stay attached until
                    // dispose.
                    close(false);
                }

                @Override
                public void windowOpened(WindowEvent e) {
                    // Focus is handed to the SNCP/ASNCP dialog once it has opened.
                    if(editDialog instanceof OTNProtEditSNCPASNCPDialog ) {
                        ((OTNProtEditSNCPASNCPDialog)editDialog).setFocus();
                    }
                }
            };
            editDialog.addWindowListener(windowClosingListener);
        }
    }

    /**
     * Removes all the associated listeners with the components
     */
    private void removeAllListeners(){
        // Each component is checked for null before removal, and each field is reset so that the
        // matching add method would register a new listener.
        if(editDialog.getJChkboxRevertive() != null){
            editDialog.getJChkboxRevertive().removeItemListener(rvrtvListener);
             rvrtvListener             = null;
        }
        if(editDialog.getOkButton() != null){
            editDialog.getOkButton().removeActionListener(okBtListener);
            okBtListener            = null;
        }
        if(editDialog.getApplyButton() != null){
            editDialog.getApplyButton().removeActionListener(applyBtListener);
            applyBtListener         = null;
        }
        if(editDialog.getCancelButton() != null){
            editDialog.getCancelButton().removeActionListener(cancelBtListener);
            cancelBtListener        = null;
        }
        if(editDialog.getHelpButton() != null && helpButtonListener != null){
            editDialog.getHelpButton().removeActionListener(helpButtonListener);
            helpButtonListener      = null;
        }
        if(windowClosingListener != null){
            editDialog.removeWindowListener(windowClosingListener);
            windowClosingListener   = null;
        }
        if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            if (sncpEditDialog.getReversionTypeCombo() != null) {
                sncpEditDialog.getReversionTypeCombo().removeItemListener(reversionTypeListener);
                reversionTypeListener   = null;
            }
            if (sncpEditDialog.getHoldbackEnabledCheckBox() != null) {
                sncpEditDialog.getHoldbackEnabledCheckBox().removeItemListener(holdbackListener);
                holdbackListener   = null;
            }
            if (sncpEditDialog.getAssignUnassignButton() != null) {
                sncpEditDialog.getAssignUnassignButton().removeActionListener(assignUnassignButtonListner);
                assignUnassignButtonListner   = null;
            }
            if (sncpEditDialog.getProfileDetailsButton() != null) {
                sncpEditDialog.getProfileDetailsButton().removeActionListener(profileDetailButtonListner);
                profileDetailButtonListner   = null;
            }
            if (sncpEditDialog.getTodrTimeTxt() != null) {
                sncpEditDialog.getTodrTimeTxt().removeMouseListener(todrTimeMouseListener);
                todrTimeMouseListener   = null;
            }
            if (sncpEditDialog.getJComboPS() != null) {
                sncpEditDialog.getJComboPS().removeItemListener(primaryStateListener);
                primaryStateListener = null;
            }
        }
    }
    public void close(boolean accepted) {
        // OK, Cancel and the window close button all route here. It only hides the dialog, without
        // removing listeners or clearing help IDs.
        editDialog.setVisible(false);
    }

    /**
     * Disposes this dialog controller by clearing the help IDs and removing all listeners.
     */
    public void dispose() {
        // Clears help IDs across the dialog's component tree before removing the listeners.
        HelpSystem.setHelpIDForAll(editDialog.getRootPane(), null);
        removeAllListeners();
    }
    /**
     * Method to enable/disable the components of the dialog.
     *
     * @param state
     *            enable state of the components
     */
    private void setComponentsEnabled(boolean state) {
        // Used when no row data was supplied. OK is disabled whatever state is passed.
        if(editDialog.getJComboWaittoRestore() != null) {
            editDialog.getJComboWaittoRestore().setEnabled(state);
        }
        if(editDialog.getJComboPS() != null) {
            editDialog.getJComboPS().setEnabled(state);
        }
        if(editDialog.getJComboSwitchMode() != null) {
            editDialog.getJComboSwitchMode().setEnabled(state);
        }
        if(editDialog.getJComboSignalType() != null) {
            editDialog.getJComboSignalType().setEnabled(state);
        }
        if(editDialog.getJTxtGrpID() != null) {
            editDialog.getJComboSignalType().setEnabled(false);
        }
        editDialog.getOkButton().setEnabled(false);
    }
    /**
     * Set the WTR drop down value
     */
    private void setWTRValue(){
        // The first case: a revertive row with a stored WTR checks the box and selects the part
        // before the first '-', so a stored "A-B" selects "A". Otherwise a 1+1 scheme selects the
        // stored value, or the fifth list entry when none is stored, and enables the combo.
        if (editableData.getRevertive().equals("Y")
                && editableData.getWTR() != null) {
            editDialog.getJChkboxRevertive().setSelected(true);
            enableWTRCombo(true);
            String[] wtr = editableData.getWTR().split("-");
            editDialog.getJComboWaittoRestore().setSelectedItem(wtr[0]);
        }else if("1+1".equals(editableData.getOTNData().get("PS"))
                || "1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
            if(editableData.getWTR() != null) {
                editDialog.getJComboWaittoRestore().setSelectedItem(editableData.getWTR());
            }else {
                editDialog.getJComboWaittoRestore().setSelectedItem(waitToRestore1PLUS1[4]);
            }
            enableWTRCombo(true);
        }
        // Checked independently of the cases above: ASNCP and SNCP select the whole stored value,
        // or the sixth entry, and lock the combo, overriding a first-case selection.
        if (ASNCP.getKey().equals(editableData.getOTNData().get("PS"))
                || SNCP.toString().equals(
                        editableData.getOTNData().get("PS"))) {
            if (editableData.getWTR() != null) {
                editDialog.getJComboWaittoRestore().setSelectedItem(
                        editableData.getWTR());
            } else {
                editDialog.getJComboWaittoRestore().setSelectedItem(
                        waitToRestoreASNCP[5]);
            }
            enableWTRCombo(false);
        }
    }

    /**
     * Wait to restore to be populated based on channel protection scheme.
     */
    private void populateWTR() {
        // Clears the combo before the list is added.
        editDialog.getJComboWaittoRestore().removeAllItems();
        // ASNCP and SNCP use their own list; every other scheme gets the 1+1 list.
        if (SNCP.toString().equals(editableData.getOTNData().get("PS"))
                || ASNCP.toString().equals(
                        editableData.getOTNData().get("PS"))) {
            for (String wtrTime : waitToRestoreASNCP) {
                editDialog.getJComboWaittoRestore().addItem(wtrTime);
            }
        } else {
            for (String wtrTime : waitToRestore1PLUS1) {
                editDialog.getJComboWaittoRestore().addItem(wtrTime);
            }
        }
    }

    private void getTDGComboData() {
        // Each of the three guard-timer fillers clears its combo first, so repeated calls do not
        // duplicate entries.
        editDialog.getJComboTimerDetGuard().removeAllItems();
        for (ConstantI tdgTime : TIMERDETGUARD) {
            editDialog.getJComboTimerDetGuard().addItem(tdgTime);
        }
    }

    private void getTRGComboData() {
        editDialog.getJComboTimerRecGuard().removeAllItems();
        for (ConstantI tdgTime : TIMERRECGUARD) {
            editDialog.getJComboTimerRecGuard().addItem(tdgTime);
        }
    }

    private void getTGComboData() {
        editDialog.getJComboTimerGuard().removeAllItems();
        for (ConstantI tgTime : TIMERGUARD) {
            editDialog.getJComboTimerGuard().addItem(tgTime);
        }
    }

    private void setGrpID(){
        // Cleared first, so a null group ID leaves the field blank; setGrpName, by contrast,
        // leaves existing text alone on null.
        editDialog.getJTxtGrpID().setText("");
        if (editableData.getGrpID() != null) {
            editDialog.getJTxtGrpID().setText(editableData.getGrpID());
        }
    }

    private void setGrpName() {
        if (editableData.getGrpName() != null) {
            editDialog.getJTxtGrpName().setText(editableData.getGrpName());
        }
    }
    /**
     * Primary state to be populated based on existing data from Channel Protection Prov tab.
     */
    private void populatePSComboBox() {
        editDialog.getJComboPS().removeAllItems();
        PrimaryStateI ps;
        if (editableData.getPrimaryState() != null) {
            // Entries are added in PRIMARYSTATE order. Index 0 is chosen for in service and index
            // 1 otherwise, and a state the converter cannot map falls back to index 0.
            for (ConstantI psState : PRIMARYSTATE) {
                editDialog.getJComboPS().addItem(psState);
            }
             ps = otnController.convertToPrimaryState((editableData.getPrimaryState()));
            if (ps != null) {
                if (ps.isInService()) {
                    editDialog.getJComboPS().setSelectedIndex(0);
                    // Signal type is locked while the group is in service;
                    // setComponentsEnabledAfterUpdate applies the same rule after Apply.
                    editDialog.getJComboSignalType().setEnabled(false);
                }
                else{
                    editDialog.getJComboPS().setSelectedIndex(1);
                }
            }else{
                editDialog.getJComboPS().setSelectedIndex(0);
            }
        }
        else {
            editDialog.getJComboPS().setEnabled(false);
        }
    }
    /**
     * switch mode to be populated based on existing data from Channel Protection Prov tab.
     */
    private void populateSWModeComboBox() {
        ConstantI entryToSelect = null;
        String selectedValue = editableData.getSwitchMode();
        editDialog.getJComboSwitchMode().removeAllItems();
        if(editableData.getSwitchMode() != null){
            for (ConstantI sw : SWITCHMODE) {
                // For type "ODUTTP" the bidirectional entry is left out, and every other type gets
                // all entries. The entry to select is searched by key among all constants,
                // including any left out.
                if (!editableData.getType().toString().equals("ODUTTP") || !sw.toString().equals(BI.toString())) {
                    editDialog.getJComboSwitchMode().addItem(sw);
                }
                if(sw.getKey().equals(selectedValue))
                    entryToSelect = sw;
                }
            editDialog.getJComboSwitchMode().setSelectedItem(entryToSelect);
        }else
            editDialog.getJComboSwitchMode().setEnabled(false);
    }
    /**
     *  Signal type to be populated based on existing data from Channel Protection Prov tab.
     */
    private void populateSigTypeComboBox() {
        // The protection and working member AIDs are looked up for their CTP mode, which decides
        // the filter below.
        String protMbr = (String) editableData.getOTNData().get("PROTMBR");
        String wrkMbr = (String) editableData.getOTNData().get("WRKMBR");
        String protMbrMode = null;
        String wrkMbrMode = null;
        protMbrMode = protMbr(protMbr);
        wrkMbrMode = wrkMbr(wrkMbr);
        editDialog.getJComboSignalType().removeAllItems();
        String selectedValue = editableData.getSignalType();
        ConstantI entryToSelect = null;
        if(selectedValue != null){
            for (ConstantI sig : SIGNALTYPE) {
                // Entries whose text starts with "TERMINATED" are left out only when the scheme
                // equals SCHEME[1] and both members are in "TERMINATED" mode.
                if(!(SCHEME[1].equals(editableData.getOTNData().get("PS")) && "TERMINATED".equals(protMbrMode)&& "TERMINATED".equals(wrkMbrMode) && sig.toString().startsWith("TERMINATED"))) {
                    editDialog.getJComboSignalType().addItem(sig);
                    }
                if(sig.getKey().equals(selectedValue))
                    entryToSelect = sig;
                }
            // With no key match, the combo keeps whatever selection adding the items produced.
            if(entryToSelect != null)
                editDialog.getJComboSignalType().setSelectedItem(entryToSelect);
        } else
            editDialog.getJComboSignalType().setEnabled(false);
    }

   /*
    * This method is used to check the current selection of
    * RestorationCombo. if the current Row index is not getting matched with the
    * Selected index then set the index to some other value.
    */
    private void setReversionType() {
        if (editableData.getReversionType() != null) {
            String currentType = editableData.getReversionType();
            int currentIndex = -1;
            // Works on a two-entry combo. If the key of the selected entry differs from the stored
            // type, the other index is chosen: selected index 0 with a mismatch gives (0 + 1) % 2
            // = 1, and index 1 gives 0.
            String selectedType = ((ConstantI) sncpEditDialog.getReversionTypeCombo()
                    .getSelectedItem()).getKey();
            int selectedIndex = sncpEditDialog.getReversionTypeCombo()
                    .getSelectedIndex();
            if (currentType.equals(selectedType)) {
                currentIndex = selectedIndex;
            } else {
                currentIndex = (selectedIndex + 1) % 2;
            }
            sncpEditDialog.getReversionTypeCombo().setSelectedIndex(currentIndex);
        }
    }
    /**
     * Set the enable state of the components of Reversion Type Group.
     *
     * @param enable
     *            status of components
     */
    private void setTODRPanelState(boolean enable) {
        // Enables or disables every direct child of the TODR panel and of the TODR profile panel.
        Component[] com1 = sncpEditDialog.getTodrPanel().getComponents();
        for (Component c : com1) {
            c.setEnabled(enable);
        }
        com1 = sncpEditDialog.getTodrProfilePanel().getComponents();
        for (Component c : com1) {
            c.setEnabled(enable);
        }
        // The loop enabled the holdback period field unconditionally, so it is brought back in
        // line with the holdback checkbox.
        if (enable) {
            setHoldbackPeriodState(sncpEditDialog.getHoldbackEnabledCheckBox()
                    .isSelected());
        }
    }

    /**
     * Set the enable state of the Holdback Period component of Reversion Type
     * Group.
     *
     * @param enable
     *            status of components
     */
    private void setHoldbackPeriodState(boolean enable) {
        sncpEditDialog.getTodrHoldbackPeriodTxt().setEnabled(enable);
    }
    /*
     *  Selects the holdback SD threshold combo entry whose key matches the
     *  current value; no entry is selected if none matches.
     */
    private void setHoldbackSDThreashold() {
        if (editableData.getTodrHoldbackSDThreshold() != null) {
            String currentSDThreshold = editableData.getTodrHoldbackSDThreshold();
            int currentIndex = -1;
            for (int index = 0; index < sncpEditDialog
                    .getHoldbackSignalDegradeThresholdCombo().getItemCount(); index++) {
                ConstantI item = (ConstantI) sncpEditDialog
                        .getHoldbackSignalDegradeThresholdCombo().getItemAt(
                                index);
                if (currentSDThreshold.equals(item.getKey())) {
                    // Stops at the first entry whose key matches; the index stays -1 when none
                    // does.
                    currentIndex = index;
                    break;
                }
            }
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
                    .setSelectedIndex(currentIndex);
        }
    }

    /*
     * TODR Time field, shown in the NE's time zone
     */
    private void setTodrTime() {
        if (editableData.getTodrTime() != null) {
            // Stored with '-' and shown with ':', so "20-35" appears as "20:35". The NE time zone
            // from the TODR profiles model is passed along for display.
            sncpEditDialog.getTodrTimeTxt().setText(
                    editableData.getTodrTime().replace("-", ":"),
                    otnController.getOTNProtectionProvModel()
                    .getTODRProfilesModel().getNETimeZone(), "");
        }
    }

    /*
     * TODR Period field
     */
    private void setTodrPeriod() {
        if (editableData.getTodrPeriod() != null) {
            sncpEditDialog.getTodrPeriodTxt().setText(
                    editableData.getTodrPeriod());
        }
    }

    /*
     * Holdback Period field
     */
    private void setHoldbackPeriod() {
        if (editableData.getTodrHoldbackPeriod() != null) {
            // Same '-' to ':' conversion as the TODR time, without a time zone.
            sncpEditDialog.getTodrHoldbackPeriodTxt().setText(
                    editableData.getTodrHoldbackPeriod().replace("-", ":"));
        }
    }

    /*
     * HoldBack Enable.
     */
    private void setHoldbackEnable() {
        if (editableData.getTodrHoldbackEnabled() != null) {
            // A case-insensitive "Yes" checks the box, and any other non-null value unchecks it.
            sncpEditDialog.getHoldbackEnabledCheckBox().setSelected(
                    editableData.getTodrHoldbackEnabled().equalsIgnoreCase("Yes"));
        }
    }

    private void setTODRProfileTableData() {
        if(editableData.getTodrDayOfWeekProfile() != null) {
            Map<String, String> row = null;
            // Expands the stored day-of-week profile string into profile objects. One table row is
            // added per profile with its id, name, multi-day flag and enabled days.
            List<TODRProfilesData> profileData = editableData.getTODRProfilesData(editableData.getTodrDayOfWeekProfile());
            for(TODRProfilesData data : profileData) {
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
     * Populates reversion type combo with the reversion types.
     */
    private void populateReversionTypeCombo() {
        // Cleared before filling; setReversionType picks its index only after this has run.
        sncpEditDialog.getReversionTypeCombo().removeAllItems();
        for (ConstantI reversionType : REVERSIONTYPE) {
            sncpEditDialog.getReversionTypeCombo().addItem(reversionType);
        }
    }
    /**
     * Populates signal degrade threshold for holdback period combo with the
     * threshold values.
     */
    private void populateHoldbackSignalDegradeThresholdCombo() {
        sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
                .removeAllItems();
        for (ConstantI holdback : holdbackSDThreshold) {
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
            .addItem(holdback);
        }
    }

    /**
     * Get the controller
     * @return OTNProtectionProvController
     */
    public OTNProtectionProvController getOTNController() {
        return otnController;
    }

    /**
     * This method is used to set the components status after update button is activated.
     */
    private void setComponentsEnabledAfterUpdate() {
        if(editDialog.getJComboPS() != null && editDialog.getJComboSignalType() != null) {
            // Signal type is editable only when the chosen primary state's text matches OOS,
            // compared case-insensitively.
            if(editDialog.getJComboPS().getSelectedItem().toString().equalsIgnoreCase(OOS.toString())) {
                editDialog.getJComboSignalType().setEnabled(true);
            }else {
                editDialog.getJComboSignalType().setEnabled(false);
            }
        }
    }
    /**
     * This method returns the CTP mode of the protection member
     * @return protMbrMode
     */
    private String protMbr(String protMbr) {
        String protMbrMode = null;
        // Returns the CTPMODE attribute of the facility named by the protection member AID, or
        // null when the AID is null or no facility matches.
        if (protMbr != null && otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr) != null) {
            protMbrMode = otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr).getAttributes().getPropertyValue("CTPMODE").toString();
        }
        return protMbrMode;
    }
    private String wrkMbr(String wrkMbr) {
        String wrkMbrMode = null;
        // Same lookup for the working member.
        if (wrkMbr != null && otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr) != null) {
            wrkMbrMode = otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr).getAttributes().getPropertyValue("CTPMODE").toString();
        }
        return wrkMbrMode;
    }
    /**
     * Get the selected row protection type
     * @return the result of protection type == "1+1".
     */
    private boolean isONEPLUSONE() {
        // True only for "1+1"; "1+1PTPT" returns false.
        return "1+1".equals(editableData.getOTNData().get("PS"));
    }

    private void launchAddDeleteTodrProfileDialog() {
        // A new profile controller is created for each launch, owned by the SNCP dialog and bound
        // to the selected shelf.
        TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController.getOTNProtectionProvModel().getSession(), otnController,
                ((Integer) otnController.getOTNProtectionProvModel().getSelectedShelf()).intValue());
        pController.launchAddDeleteProfileDialog();
        boolean isSingleDayProfile = false;
        // When profiles are assigned, the first one's multi-day flag is looked up among the
        // controller's profiles and stored in isSingleDayProfile. Its negation sets the
        // available-profile filter, so an empty table passes true.
        if (!sncpEditDialog.getOTNTODRProfileTableModel().getData().isEmpty()) {
            Iterator iterator = pController.getTODRProfileModel().getData().iterator();
            while (iterator.hasNext()) {
                TODRProfilesData data = (TODRProfilesData) iterator.next();
                if (data.getAid().equals(
                        ((Map) sncpEditDialog.getOTNTODRProfileTableModel().getData()
                                .get(0)).get("PROFID"))) {
                    isSingleDayProfile = data.isMultiDayProfile();
                    break;
                }
            }
        }
        pController.setAvailableTableModelFilter(!isSingleDayProfile);
        // The current assignments are handed over as the "&"-joined PROFID list.
        pController.populateTableModels(getTODRProfList(sncpEditDialog.getOTNTODRProfileTableModel().getData()));
        // Registered before the profile dialog is shown, so its confirmation reaches this handler.
        pController.addActionListenerForOk(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<TODRProfilesData> pList = pController.getIncludedProfileList();
                List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
                tList.addAll(pList);
                int rowCount = sncpEditDialog.getOTNTODRProfileTableModel().getRowCount();
                // Removing row 0 once per row empties the table, because the remaining rows shift
                // up after each removal.
                for(int i=0; i<rowCount; i++) {
                    sncpEditDialog.getOTNTODRProfileTableModel().removeRow(0);
                }
                // Rows added here carry only PROFID and NAME, unlike those built by
                // setTODRProfileTableData.
                for(TODRProfilesData data : tList) {
                    sncpEditDialog.getOTNTODRProfileTableModel().addRow(getRowFromTODRData(data));
                }
                // No profiles leaves the manual TODR time and period editable and Profile Detail
                // off; any profile reverses both.
                if(tList.isEmpty()) {
                    setProfileDetailsButtonEnabled(false);
                    setTodrTimeAndPeriodFieldEnabled(true);
                }else {
                    setProfileDetailsButtonEnabled(true);
                    setTodrTimeAndPeriodFieldEnabled(false);
                }
            }
        });
        pController.setDialogVisible();
    }

    private Map<String, String> getRowFromTODRData(TODRProfilesData data) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("PROFID", data.getAid());
        row.put("NAME", data.getProfileName());
        return row;
    }

    public void setProfileDetailsButtonEnabled(boolean b) {
        // Null-guarded, so it is harmless to call before the button exists.
        if(sncpEditDialog.getProfileDetailsButton() != null) {
            sncpEditDialog.getProfileDetailsButton().setEnabled(b);
        }
    }

    public void setTodrTimeAndPeriodFieldEnabled(boolean b) {
        sncpEditDialog.getTodrTimeTxt().setEnabled(b);
        sncpEditDialog.getTodrPeriodTxt().setEnabled(b);
    }
    /**This Method is used to Validate TODRTime Format
     */
    private boolean validateTimeFormat() {
        String title =  bundle.getStringSafely("OTNProtProv.ErrorDialogTitle");
        String message = "";
        String todrPeriodValue = sncpEditDialog.getTodrPeriodTxt().getText();
        // Checks run in order, and the first failure shows its error and returns false. TODR time
        // and holdback period must be exactly five characters, so "09:30" passes and "9:30" fails.
        // The period must be non-empty and at least 5, so "4" fails and "5" passes.
        if (sncpEditDialog.getTodrTimeTxt().getText().length() != 5) {
            message = bundle.getStringSafely("OTNProtProv.todrTimeError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }else if (sncpEditDialog.getTodrHoldbackPeriodTxt().getText().length() != 5) {
            message = bundle.getStringSafely("OTNProtProv.todrHoldbackPeriodError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }else if (todrPeriodValue.isEmpty() || Integer.parseInt(todrPeriodValue) < 5) {
            message = bundle.getStringSafely("OTNProtProv.todrPeriodError.message");
            otnController.showErrorDialog(title, message);
            return false;
        }
        return true;
    }
}
