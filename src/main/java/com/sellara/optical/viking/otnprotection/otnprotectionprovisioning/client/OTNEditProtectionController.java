/*
 * Drives the dialog that edits one existing OTN protection group. It picks one of three dialog
 * classes from the group's PS scheme value, fills the dialog from the selected row's data,
 * attaches listeners and shows it. Every edit event reruns getChangedOTNProtData, which compares
 * the dialog with the table row and enables OK and Apply only when some field differs. OK and
 * Apply validate the TODR fields on the SNCP/ASNCP dialog and send only the changed keys to the
 * provisioning controller. They ask for confirmation first when an in-service group is moved away
 * from IS, a flag carried from the diff to the button handlers in ps_changed, and dispose detaches
 * the listeners.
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
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * OTN Protection Provisioning Edit Protection Controller will listen to the user actions from the Edit
 * OTN Protection Dialog and control the behavior
 */
public class OTNEditProtectionController implements OTNProtProvResources {
    /**
     * Set once in the constructor to one of three dialog classes; every listener and populate
     * method works through this reference and the getters the dialog classes share.
     */
    private OTNProtectionEditDialog editDialog;
    /**
     * Each listener field holds the instance its add method created, so the null check there
     * attaches a listener only once, and removeAllListeners uses the same field to detach it.
     */
    private ItemListener rvrtvListener = null;
    private ItemListener primaryStateListener = null;
    private ActionListener editDialogContentListener = null;
    private KeyListener labelKeyListener = null;
    private DocumentListener todrTimeListener = null;
    private ActionListener okBtListener = null;
    private ActionListener applyBtListener = null;
    private ActionListener cancelBtListener = null;
    private ActionListener helpButtonListener = null;
    private OTNProtectionProvController otnController = null;
    private EquipmentModelI eqptModel = null;
    private WindowAdapter windowClosingListener = null;
    private MouseListener todrTimeMouseListener = null;
    /**
     * Row chosen for editing; it seeds every control, its PS value selects the scheme branches
     * throughout, and it supplies UNIT, SHELF and GRPID to each change request.
     */
    private OTNProtData editableData;
    private String title;
    /**
     * Same object as editDialog, typed for the SNCP/ASNCP dialog; it stays null for the 1+1
     * dialogs, so code that uses it runs only behind an instanceof check on editDialog.
     */
    private OTNProtEditSNCPASNCPDialog sncpEditDialog = null;
    private WarningDialog warningDialog = null;
    private ItemListener reversionTypeListener = null;
    private ItemListener holdbackListener = null;
    private ActionListener assignUnassignButtonListner;
    private ActionListener profileDetailButtonListner;
    private OTNProtStatusModel otnProtStatusModel;
    /**
     * Read from the session in the constructor; when true, the unit text in the dialog title goes
     * through appendBayIdForEvents.
     */
    private boolean isBayIdSupported = false;
    Viking vikingSession;
    /**
     * Equipment type text matched by isFacilityOfOTNFLEX.
     */
    private static final String OTNFLEX = "OTNFLEX";
    /**
     * Written by getChangedOTNProtData on every diff and read by the OK and Apply handlers right
     * after their own diff call; true means the stored state is in service and the PS combo now
     * holds something other than IS, which triggers the traffic warning.
     */
    Boolean ps_changed = false;

    /**
     * Edit Protection dialog box will be opened after initialization
     *
     * @param dataToEdit selected OTN Protection ODU data row to edit
     */
    public OTNEditProtectionController(Frame parent, OTNProtectionProvController otnController,
            OTNProtData dataToEdit, OTNProtStatusModel otnProtStatusModel) {
        this.otnController = otnController;
        editableData = dataToEdit;
        this.otnProtStatusModel = otnProtStatusModel;
        // The session decides below whether the unit name in the title carries a bay ID.
        vikingSession = otnController.getOTNProtectionProvModel().getSession();
        isBayIdSupported = vikingSession.isBayIDSupported();
        this.eqptModel = otnController.getEquipmentModel();
        // The PS value picks the dialog class and the title key: 1+1 and 1+1PTPT share the 1+1
        // dialog, 1+1PATH gets the path dialog, and any other value, such as SNCP or ASNCP, gets
        // the SNCP/ASNCP dialog. Each title is the bundle text, one space, then the unit.
        if ("1+1".equals(editableData.getOTNData().get("PS"))) {
            if (isBayIdSupported) {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusone.title").concat(
                        " " + vikingSession.appendBayIdForEvents(editableData.getOTNData().get("UNIT")));
            }
            else {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusone.title").concat(
                        " " + editableData.getOTNData().get("UNIT"));
            }
            editDialog = new OTNProtEdit1plus1Dialog(parent, title, this);
        }
        else if ("1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
            if (isBayIdSupported) {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusoneptpt.title").concat(
                        " " + vikingSession.appendBayIdForEvents(editableData.getOTNData().get("UNIT")));
            }
            else {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusoneptpt.title").concat(
                        " " + editableData.getOTNData().get("UNIT"));
            }
            editDialog = new OTNProtEdit1plus1Dialog(parent, title, this);
        }
        else if ("1+1PATH".equals(editableData.getOTNData().get("PS"))) {
            if (isBayIdSupported) {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusonepath.title").concat(
                        " " + vikingSession.appendBayIdForEvents(editableData.getOTNData().get("UNIT")));
            }
            else {
                title = bundle.getStringSafely("OTNProtProv.EditOTNoneplusonepath.title").concat(
                        " " + editableData.getOTNData().get("UNIT"));
            }
            editDialog = new OTNProtEdit1plus1PathDialog(parent, title, this);
        }
        else {
            if (isBayIdSupported) {
                title = bundle.getStringSafely("OTNProtProv.EditOTNsncp.title").concat(
                        " " + vikingSession.appendBayIdForEvents(editableData.getOTNData().get("UNIT")));
            }
            else {
                title = bundle.getStringSafely("OTNProtProv.EditOTNsncp.title").concat(
                        " " + editableData.getOTNData().get("UNIT"));
            }
            editDialog = new OTNProtEditSNCPASNCPDialog(parent, title, this);
            // The typed alias is set only on this branch, which is why the SNCP-only methods can
            // use it without a cast.
            sncpEditDialog = (OTNProtEditSNCPASNCPDialog) editDialog;
        }

        // initialize fills and selects the combos before initListeners attaches anything, so the
        // selections made while loading fire no change handler and cannot enable OK or Apply.
        initialize();
        initListeners();

        // On the SNCP/ASNCP dialog the revertive box starts disabled when the PS combo shows IS
        // and enabled otherwise, overriding whatever initialize left.
        if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
            if (editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                editDialog.getJChkboxRevertive().setEnabled(false);
            }
            else {
                editDialog.getJChkboxRevertive().setEnabled(true);
            }
        }
        // Nothing has been edited yet, so OK and Apply start disabled; the first handler that
        // finds a difference turns them on.
        enableOKApplyButton(false);
        editDialog.setVisible(true);
    }

    /**
     * check whether the edited protection group is locked out
     * @return true if the group is locked out
     */
    private boolean isProtGrpLockedOut() {
        // Scans the status model for a channel with this group's unit whose switch status is the
        // local lockout text; the first match returns true, and an empty list or no match gives
        // false.
        List<OTNProtStatusChannel> statusData = otnProtStatusModel.getStatusData();
        for (OTNProtStatusChannel tempChannel : statusData) {
            if (editableData.getUnit().equals(tempChannel.getUnit())
                    && tempChannel.getSwitchStatus().equals(OTNProtStatusResources.Lockout_LOCAL.toString()))
                return true;
        }
        return false;
    }

    /**
     * Initialization method to set all the values to the components of the Edit OTN Protection
     * Dialog Box
     */
    private void initialize() {
        // With no row data every editable control is disabled in the final else branch and nothing
        // is loaded.
        if (editableData != null) {
            setGrpID();
            setGrpName();
            populatePSComboBox();
            populateSWModeComboBox();
            // Guard timers for 1+1 and 1+1PTPT: the detect and recovery guard combos are filled
            // and set to the stored value, or to the first list entry when none is stored. A
            // TCMCTP unit on 1+1PTPT hides those combos and their labels instead.
            if (isONEPLUSONE() || "1+1PTPT".equals(editableData.getOTNData().get("PS"))) {
                if (!isTCMCTPProtection()) {
                    getTDGComboData();
                    getTRGComboData();
                    if (editableData.getTimerDetGuard() != null) {
                        editDialog.getJComboTimerDetGuard().setSelectedItem(
                                TIMER_DET_GUARD.find(editableData.getTimerDetGuard()));
                    }
                    else {
                        editDialog.getJComboTimerDetGuard().setSelectedItem(TIMERDETGUARD[0]);
                    }
                    if (editableData.getTimerRecGuard() != null) {
                        editDialog.getJComboTimerRecGuard().setSelectedItem(
                                TIMER_REC_GUARD.find(editableData.getTimerRecGuard()));
                    }
                    else {
                        editDialog.getJComboTimerRecGuard().setSelectedItem(TIMERRECGUARD[0]);
                    }
                }
                else {
                    editDialog.getJLblTimerDetGuard().setVisible(false);
                    editDialog.getJLblTimerRecGuard().setVisible(false);
                    editDialog.getJComboTimerDetGuard().setVisible(false);
                    editDialog.getJComboTimerRecGuard().setVisible(false);
                }
                // The WTR list and value are loaded for both of these schemes whatever the guard
                // timer branch did.
                populateWTR();
                setWTRValue();
            }
            // For 1+1PATH the revertive box is editable only while the stored primary state is
            // OOS-MA, compared without case, and its single guard timer combo is filled the same
            // way as the others.
            if (isONEPLUSONEPATH()) {
                populateWTR();
                setWTRValue();
                if (editableData.getPrimaryState().equalsIgnoreCase("OOS-MA")) {
                    editDialog.getJChkboxRevertive().setEnabled(true);
                }
                else {
                    editDialog.getJChkboxRevertive().setEnabled(false);
                }
                getTGComboData();
                if (editableData.getTimerGuard() != null) {
                    editDialog.getJComboTimerGuard().setSelectedItem(TIMER_GUARD.find(editableData.getTimerGuard()));
                }
                else {
                    editDialog.getJComboTimerGuard().setSelectedItem(TIMERGUARD[0]);
                }
            }

            // Every scheme except plain 1+1 gets a signal type list unless it is 1+1PATH or a
            // TCMCTP 1+1PTPT unit; SNCP and ASNCP also load the single guard timer combo.
            if (!isONEPLUSONE()) {
                if (!isONEPLUSONEPATH() && !isTCMCTPProtection()) {
                    populateSigTypeComboBox();
                }
                if (ASNCP.toString().equals(editableData.getOTNData().get("PS"))
                        || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
                    getTGComboData();
                    if (editableData.getTimerGuard() != null) {
                        editDialog.getJComboTimerGuard().setSelectedItem(
                                TIMER_GUARD.find(editableData.getTimerGuard()));
                    }
                    else {
                        editDialog.getJComboTimerGuard().setSelectedItem(TIMERGUARD[0]);
                    }
                }
            }
            else {
                // Plain 1+1: STTP units allow switch mode and revertive edits only while the
                // stored state is OOS-MA; other unit types allow them only while the status model
                // shows the group locally locked out.
                if (editableData.getType().equalsIgnoreCase("STTP")) {
                    if (editableData.getPrimaryState().equalsIgnoreCase("OOS-MA")) {
                        editDialog.getJComboSwitchMode().setEnabled(true);
                        editDialog.getJChkboxRevertive().setEnabled(true);
                    }
                    else {
                        editDialog.getJComboSwitchMode().setEnabled(false);
                        editDialog.getJChkboxRevertive().setEnabled(false);
                    }
                }
                else {
                    if (isProtGrpLockedOut()) {
                        editDialog.getJComboSwitchMode().setEnabled(true);
                        editDialog.getJChkboxRevertive().setEnabled(true);
                    }
                    else {
                        editDialog.getJComboSwitchMode().setEnabled(false);
                        editDialog.getJChkboxRevertive().setEnabled(false);
                    }
                }
            }
            // WTR stays editable only when the stored data is revertive Y, the revertive box ended
            // up enabled above, and a WTR is stored; otherwise the list is reloaded and the combo
            // disabled.
            if (editableData.getRevertive().equalsIgnoreCase("Y") && editDialog.getJChkboxRevertive().isEnabled()
                    && editableData.getWTR() != null) {
                setWTRValue();
                enableWTRCombo(true);
            }
            else {
                populateWTR();
                enableWTRCombo(false);
            }
            // SNCP and ASNCP always end with their own WTR list and stored value shown but the
            // combo disabled, overriding the branch above.
            if (ASNCP.toString().equals(editableData.getOTNData().get("PS"))
                    || SNCP.toString().equals(editableData.getOTNData().get("PS"))) {
                populateWTR();
                setWTRValue();
                enableWTRCombo(false);
            }
            if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                // When the controller reports TRM support for the working member, reversion type
                // and the TODR panels are disabled and no TODR value is loaded; otherwise every
                // TODR control is filled from the row.
                if (otnController.isTRMSupported(editableData.getWorkingMember())) {
                    sncpEditDialog.getReversionTypeCombo().setEnabled(false);
                    setTODRPanelState(false);
                }
                else {
                    populateReversionTypeCombo();
                    populateHoldbackSignalDegradeThresholdCombo();
                    setReversionType();
                    setTodrTime();
                    setTodrPeriod();
                    setHoldbackPeriod();
                    setHoldbackEnable();
                    setHoldbackSDThreashold();
                    setTODRProfileTableData();
                    // The holdback period text is editable only while the holdback box is checked.
                    setHoldbackPeriodState(sncpEditDialog.getHoldbackEnabledCheckBox().isSelected());
                    // The reversion type chosen by setReversionType decides whether the TODR
                    // panels are usable; with TODR chosen and a day-of-week profile list that does
                    // not contain NONE, the time and period fields stay disabled because profiles
                    // are assigned.
                    String selectedType = ((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem())
                            .getKey();
                    if (TODR.getKey().equals(selectedType)) {
                        setTODRPanelState(true);
                        if (!editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                            setTodrTimeAndPeriodFieldEnabled(false);
                        }
                    }
                    else {
                        setTODRPanelState(false);
                    }
                    // With no profile assigned there is nothing for the details button to show.
                    if (editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setProfileDetailsButtonEnabled(false);
                    }
                }
            }
        }
        else {
            setComponentsEnabled(false);
        }
    }

    /**
     * Initialize and add all the listeners
     */
    private void initListeners() {
        // Listeners shared by all three dialogs come first; the TODR, holdback and profile
        // listeners are attached only on the SNCP/ASNCP dialog.
        addRvrtvListener();
        addOTNProtEditDialogListener();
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
            addprimaryStateListener();
        }
        // The PS listener is also attached for 1+1PATH and for STTP units on the 1+1 dialog; its
        // null check keeps it from being attached twice.
        if (editDialog instanceof OTNProtEdit1plus1PathDialog
                || ((editDialog instanceof OTNProtEdit1plus1Dialog) && editableData.getType().equalsIgnoreCase(
                        "STTP"))) {
            addprimaryStateListener();
        }
    }

    /**
     * listener to profile details button
     */
    private void addProfileDetailButtonListner() {
        if (profileDetailButtonListner == null) {
            profileDetailButtonListner = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Builds a profile controller for the current shelf and takes the row at the
                    // first selected model row of the main table. It asks that row for profile
                    // data matching the IDs now in the dialog's table, joined by getTODRProfList,
                    // so assignments not yet sent are shown too.
                    TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController
                            .getOTNProtectionProvModel().getSession(), otnController,
                            otnController.getOTNProtectionProvModel().getSelectedShelf());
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
     * add assign/unassign todr profile listener
     */
    private void addAssignUnassignButtonListner() {
        if (assignUnassignButtonListner == null) {
            assignUnassignButtonListner = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {

                    // After the add/delete dialog is launched, the OK and Apply state is
                    // recomputed only if the profile table reports a change.
                    launchAddDeleteTodrProfileDialog();
                    if (sncpEditDialog.getOTNTODRProfileTableModel().isDataChanged()) {
                        if (getChangedOTNProtData() == null) {
                            enableOKApplyButton(false);
                        }
                        else {
                            enableOKApplyButton(true);
                        }
                    }
                }
            };
            sncpEditDialog.getAssignUnassignButton().addActionListener(assignUnassignButtonListner);
        }

    }

    /**
     * listener to revertive if selected/unselected
     */
    private void addRvrtvListener() {
        if (rvrtvListener == null) {
            rvrtvListener = new ItemListener() {
                public void itemStateChanged(ItemEvent itemEvent) {
                    // SNCP and ASNCP are skipped because their WTR combo is always disabled.
                    // Selecting reloads the list and reapplies the stored value through
                    // setWTRValue, which enables the combo for the 1+1 schemes or stored revertive
                    // data; deselecting only disables it and keeps the current choice.
                    if (!ASNCP.getKey().equals(editableData.getOTNData().get("PS"))
                            && !SNCP.getKey().equals(editableData.getOTNData().get("PS"))) {
                        int state = itemEvent.getStateChange();
                        if (state == ItemEvent.SELECTED) {
                            populateWTR();
                            setWTRValue();
                        }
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
     * aDD listener to reversion type combo if selection is done
     */
    private void addreversionTypeistener() {
        if (reversionTypeListener == null) {
            reversionTypeListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Swing sends a DESELECTED event for the old item and a SELECTED event for the
                    // new one, and both run this code, so the later event leaves the panels
                    // matching the new choice. For example, moving from TODR to another type first
                    // enables the panels for the deselected TODR item, then disables them.
                    ConstantI reversionType = (ConstantI) e.getItem();
                    if (reversionType.equals(TODR)) {
                        setTODRPanelState(true);
                    }
                    else {
                        setTODRPanelState(false);
                    }
                    if (editableData.getTodrDayOfWeekProfile().contains("NONE")) {
                        setProfileDetailsButtonEnabled(false);
                    }
                }
            };
            sncpEditDialog.getReversionTypeCombo().addItemListener(reversionTypeListener);
        }
    }

    /**
     * aDD listener to check if hold back is enable
     */
    private void addHoldBackEnableListener() {
        if (holdbackListener == null) {
            holdbackListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {

                    // The period text is reset to the stored value, when one exists, on every
                    // toggle; the field is then enabled only when the box is checked, and the diff
                    // is rerun.
                    int state = e.getStateChange();
                    setHoldbackPeriod();

                    if (state == ItemEvent.SELECTED) {
                        setHoldbackPeriodState(true);
                    }
                    else {
                        setHoldbackPeriodState(false);
                    }
                    if (getChangedOTNProtData() == null) {
                        enableOKApplyButton(false);
                    }
                    else {
                        enableOKApplyButton(true);
                    }

                }
            };
            sncpEditDialog.getHoldbackEnabledCheckBox().addItemListener(holdbackListener);
        }
    }

    private void addTodrTimeMouseListener() {
        if (todrTimeMouseListener == null) {
            todrTimeMouseListener = new MouseListener() {

                @Override
                public void mouseReleased(MouseEvent e) {

                }

                @Override
                public void mousePressed(MouseEvent e) {

                }

                @Override
                public void mouseExited(MouseEvent e) {

                }

                @Override
                public void mouseEntered(MouseEvent e) {

                    // On each hover the field's current text and the pattern HH:mm (z) go to the
                    // field's two-argument tool tip setter, so the tip follows edits.
                    TODRTimeField todrTimeField = (TODRTimeField) e.getSource();
                    todrTimeField.setToolTipText(todrTimeField.getText(), "HH:mm (z)");
                }

                @Override
                public void mouseClicked(MouseEvent e) {

                }
            };
            sncpEditDialog.getTodrTimeTxt().addMouseListener(todrTimeMouseListener);
        }

    }

    /**
     * aDD listener to ps combo to enable/disable the WTR combo and, for STTP, the switch mode combo
     */
    private void addprimaryStateListener() {
        if (primaryStateListener == null) {
            primaryStateListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent itemEvent) {

                    // Runs for both the deselected and the selected item. Moving from IS to
                    // another state, the IS deselect event disables WTR and, for STTP, switch
                    // mode; the new item's select event then enables switch mode and lets WTR
                    // follow the revertive box. Moving to IS ends with both disabled.
                    if (itemEvent.getItem().toString().equals("IS")) {
                        enableWTRCombo(false);
                        if (editableData.getType().equalsIgnoreCase("STTP")) {
                            editDialog.getJComboSwitchMode().setEnabled(false);
                        }
                    }
                    else {
                        if (editDialog.getJChkboxRevertive().isSelected()) {
                            enableWTRCombo(true);
                        }
                        else {
                            enableWTRCombo(false);
                        }
                        if (editableData.getType().equalsIgnoreCase("STTP")) {
                            editDialog.getJComboSwitchMode().setEnabled(true);
                        }
                    }

                }
            };
            editDialog.getJComboPS().addItemListener(primaryStateListener);
        }
    }

    /**
     * enabled/disable WTR combo
     */
    private void enableWTRCombo(boolean state) {
        // SNCP and ASNCP ignore the argument and keep the WTR combo disabled; every other scheme
        // applies it.
        if (ASNCP.getKey().equals(editableData.getOTNData().get("PS"))
                || SNCP.getKey().equals(editableData.getOTNData().get("PS"))) {
            editDialog.getJComboWaittoRestore().setEnabled(false);
        }
        else {
            editDialog.getJComboWaittoRestore().setEnabled(state);
        }
    }

    /**
     * Enable/Disable Ok and Apply button of Edit OTN Protection Dialog box
     */
    private void enableOKApplyButton(boolean state) {
        editDialog.getOkButton().setEnabled(state);
        editDialog.getApplyButton().setEnabled(state);
    }

    /**
     * Initialize Edit Protection Dialog Listener
     */
    private void addOTNProtEditDialogListener() {
        if (editDialogContentListener == null) {
            // One shared handler for the combos and the revertive box reruns the full diff, so OK
            // and Apply turn off again when the user returns every field to its stored value.
            editDialogContentListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (getChangedOTNProtData() == null) {
                        enableOKApplyButton(false);
                    }
                    else {
                        enableOKApplyButton(true);
                    }
                }
            };
            editDialog.getJComboPS().addActionListener(editDialogContentListener);
            editDialog.getJChkboxRevertive().addActionListener(editDialogContentListener);
            editDialog.getJComboWaittoRestore().addActionListener(editDialogContentListener);
            // Only the controls each dialog class uses are wired; the SNCP/ASNCP dialog also
            // covers reversion type and the holdback threshold.
            if (editDialog instanceof OTNProtEdit1plus1Dialog) {
                editDialog.getJComboSwitchMode().addActionListener(editDialogContentListener);
                editDialog.getJComboTimerDetGuard().addActionListener(editDialogContentListener);
                editDialog.getJComboTimerRecGuard().addActionListener(editDialogContentListener);
            }
            else if (editDialog instanceof OTNProtEdit1plus1PathDialog) {
                editDialog.getJComboTimerGuard().addActionListener(editDialogContentListener);
            }
            else if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                editDialog.getJComboTimerGuard().addActionListener(editDialogContentListener);
                editDialog.getJComboSignalType().addActionListener(editDialogContentListener);
                sncpEditDialog.getReversionTypeCombo().addActionListener(editDialogContentListener);
                sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().addActionListener(editDialogContentListener);
            }
        }

        // The group label is checked on key release, when the typed character is already in the
        // field text.
        if (labelKeyListener == null) {
            labelKeyListener = new KeyListener() {

                @Override
                public void keyTyped(KeyEvent keyEvent) {

                }

                @Override
                public void keyReleased(KeyEvent e) {
                    if (getChangedOTNProtData() == null) {
                        enableOKApplyButton(false);
                    }
                    else {
                        enableOKApplyButton(true);
                    }

                }

                @Override
                public void keyPressed(KeyEvent e) {

                }
            };

            editDialog.getJTxtGrpName().addKeyListener(labelKeyListener);
        }

        // TODR time, period and holdback period are watched through their documents, so setText
        // calls made by the code also rerun the diff; attribute-only changedUpdate events are
        // ignored.
        if (todrTimeListener == null) {
            todrTimeListener = new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent documentEvent) {
                    if (getChangedOTNProtData() == null) {
                        enableOKApplyButton(false);
                    }
                    else {
                        enableOKApplyButton(true);
                    }

                }

                @Override
                public void insertUpdate(DocumentEvent documentEvent) {
                    if (getChangedOTNProtData() == null) {
                        enableOKApplyButton(false);
                    }
                    else {
                        enableOKApplyButton(true);
                    }

                }

                @Override
                public void changedUpdate(DocumentEvent documentEvent) {

                }
            };
            if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                sncpEditDialog.getTodrTimeTxt().getDocument().addDocumentListener(todrTimeListener);
                sncpEditDialog.getTodrPeriodTxt().getDocument().addDocumentListener(todrTimeListener);
                sncpEditDialog.getTodrHoldbackPeriodTxt().getDocument().addDocumentListener(todrTimeListener);
            }

        }
    }

    private void addOkButtonListener() {
        if (okBtListener == null) {
            okBtListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only the SNCP/ASNCP dialog has TODR fields to validate; a failed check shows
                    // an error and keeps the dialog open with nothing sent.
                    boolean validate = true;
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    if (validate) {
                        // The diff call also refreshes ps_changed, which is read next; when it is
                        // true the edit is sent only if the user answers Yes to the warning. The
                        // dialog closes and the table selection clears in every case, including no
                        // change or a declined warning.
                        OTNProtData changed_Data = getChangedOTNProtData();
                        if (changed_Data != null) {
                            if (ps_changed) {
                                if (!showTrafficWarning()) {
                                    otnController.editExecution(changed_Data);
                                }
                            }
                            else {
                                otnController.editExecution(changed_Data);
                            }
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
                public void actionPerformed(ActionEvent e) {
                    boolean validate = true;
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        validate = validateTimeFormat();
                    }
                    // Same flow as OK but the dialog stays open; after a sent edit,
                    // setComponentsEnabledAfterUpdate adjusts editability to the new PS choice and
                    // disables OK and Apply, while a declined warning leaves the dialog as it was.
                    if (validate) {
                        OTNProtData changed_Data = getChangedOTNProtData();
                        if (changed_Data != null) {
                            if (ps_changed) {
                                if (!showTrafficWarning()) {
                                    otnController.editExecution(changed_Data);
                                    setComponentsEnabledAfterUpdate();
                                }
                            }
                            else {
                                otnController.editExecution(changed_Data);
                                setComponentsEnabledAfterUpdate();
                            }
                        }
                    }
                }

            };
            editDialog.getApplyButton().addActionListener(applyBtListener);
        }
        // The listener is returned as well as attached; initListeners ignores the returned value.
        return applyBtListener;
    }

    private boolean showTrafficWarning() {
        String title = bundle.getStringSafely("OTNProtProv.EditWarning.title");
        String message = bundle.getStringSafely("OTNProtProv.EditWarning.message");
        // Yes/No warning with No as the default; the result is true unless the user picks Yes, so
        // true means the edit must not be sent.
        warningDialog = new WarningDialog(Context.getFrame(otnController), title, message, Options.YES_NO,
                Options.no, OptionDialog.WARNING);
        warningDialog.show();
        return Options.yes != warningDialog.getSelectedOption();
    }

    /**
     * This method creates a new object OTNProtData and sets the modified values from the Edit OTN
     * Protection Dialog
     *
     * @return new OTN Protection ODU data if there is any change. Null, otherwise.
     */
    private OTNProtData getChangedOTNProtData() {
        // Compares each control with the table row at the controller's selected index, not with
        // editableData, and stores only differing values under request keys. UNIT, SHELF and GRPID
        // are always added from editableData, and the result is null when nothing differs or no
        // row is selected.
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
        String timerRecGuard = null;
        String timerGuard = null;
        // Inside this method these names hold the single chosen constants and hide the timer lists
        // of the same names that the combo fill methods iterate.
        ConstantI TIMERDETGUARD = null;
        ConstantI TIMERRECGUARD = null;
        ConstantI TIMERGUARD = null;
        boolean dataChanged = false;
        HashMap<String, String> newValues = new HashMap<String, String>();
        // A negative index means no row is selected; dataChanged then stays false and null is
        // returned.
        int selectedRowIndex = otnController.getSelectedRows();
        if (selectedRowIndex >= 0) {
            OTNProtData selectedRow = otnController.getTableModel().getData().get(selectedRowIndex);

            // Any difference between the label text and the stored group name counts as a change.
            if ((editDialog.getJTxtGrpName().getText() != null)
                    && (!(editDialog.getJTxtGrpName().getText().equals(selectedRow.getGrpName())))) {
                label = editDialog.getJTxtGrpName().getText();
                dataChanged = true;
            }

            // For a row stored in service, any choice other than IS is a change and sets
            // ps_changed; for a row stored out of service, only choosing IS is a change and
            // ps_changed stays false. Example: an in-service row with an OOS entry chosen puts
            // that entry's text in pst, and OK then shows the traffic warning.
            if (editDialog.getJComboPS().getSelectedItem() != null) {
                PrimaryStateI primaryState = otnController.convertToPrimaryState(selectedRow.getPrimaryState());
                if (primaryState.isInService()) {
                    if (!editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                        pst = editDialog.getJComboPS().getSelectedItem().toString();
                        dataChanged = true;
                        ps_changed = true;
                    }
                    else {
                        ps_changed = false;
                    }
                }
                if (!primaryState.isInService()) {
                    if (editDialog.getJComboPS().getSelectedItem().toString().equals("IS")) {
                        pst = editDialog.getJComboPS().getSelectedItem().toString();
                        dataChanged = true;
                        ps_changed = false;
                    }
                    else {
                        ps_changed = false;
                    }
                }
            }

            // Signal type is compared by key and sent as its key.
            if (editDialog.getJComboSignalType().getSelectedItem() != null) {
                if (!((ConstantI) editDialog.getJComboSignalType().getSelectedItem()).getKey()
                        .equals(selectedRow.getSignalType())) {
                    sigType = ((ConstantI) editDialog.getJComboSignalType().getSelectedItem()).getKey();
                    dataChanged = true;
                }
            }

            // Switch mode is compared by key but sent as display text mapped through the bundle:
            // the unidirectional label becomes the UNI text and the bidirectional label the BI
            // text, and any other text is sent unchanged.
            if (editDialog.getJComboSwitchMode().getSelectedItem() != null) {
                if (!((ConstantI) editDialog.getJComboSwitchMode().getSelectedItem()).getKey().equals(
                        selectedRow.getSwitchMode())) {
                    switchMode = editDialog.getJComboSwitchMode().getSelectedItem().toString();
                    if (switchMode.equals(bundle.getStringSafely("OTNProtProv.Unidirectional"))) {
                        switchMode = bundle.getStringSafely("OTNProtProv.UNI");
                    }
                    if (switchMode.equals(bundle.getStringSafely("OTNProtProv.Bidirectional"))) {
                        switchMode = bundle.getStringSafely("OTNProtProv.BI");
                    }
                    dataChanged = true;
                }
            }
            // WTR is compared only while the revertive box is checked, so a WTR choice made with
            // the box unchecked is never sent.
            if (editDialog.getJChkboxRevertive().isSelected()) {
                if (editDialog.getJComboWaittoRestore().getSelectedItem() != null) {
                    if (!editDialog.getJComboWaittoRestore().getSelectedItem().toString().equals(selectedRow.getWTR())) {
                        wtr = editDialog.getJComboWaittoRestore().getSelectedItem().toString();
                        dataChanged = true;
                    }
                }
            }
            // Revertive is sent as Y or N only when the box disagrees with the stored flag; a
            // stored value other than Y or N never produces a change here.
            if ((editDialog.getJChkboxRevertive().isSelected()) && (selectedRow.getRevertive().equals("N"))) {
                rvrtv = "Y";
                dataChanged = true;
            }
            else if ((!editDialog.getJChkboxRevertive().isSelected()) && (selectedRow.getRevertive().equals("Y"))) {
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
            if ((wtr != null) && (editDialog.getJChkboxRevertive().isSelected())) {
                newValues.put("WR", wtr);
            }

            // Each guard timer is compared by key with the selected row's stored value; on a
            // difference, the constant found by that key supplies the key sent under TDG, TRG or
            // TG. Combos never filled have no selection and are skipped.
            if (editDialog.getJComboTimerDetGuard().getSelectedItem() != null) {
                if (!((ConstantI) editDialog.getJComboTimerDetGuard().getSelectedItem()).getKey().toString().equals(
                        otnController.getTableModel().getData().get(otnController.getSelectedRows())
                                .getTimerDetGuard())) {
                    TIMERDETGUARD = TIMER_DET_GUARD
                            .find(((ConstantI) editDialog.getJComboTimerDetGuard().getSelectedItem()).getKey());
                    timerDetGuard = editDialog.getJComboTimerDetGuard().getSelectedItem().toString();
                    dataChanged = true;
                }
            }

            if (editDialog.getJComboTimerRecGuard().getSelectedItem() != null) {
                if (!((ConstantI) editDialog.getJComboTimerRecGuard().getSelectedItem()).getKey().toString().equals(
                        otnController.getTableModel().getData().get(otnController.getSelectedRows())
                                .getTimerRecGuard())) {
                    TIMERRECGUARD = TIMER_REC_GUARD
                            .find(((ConstantI) editDialog.getJComboTimerRecGuard().getSelectedItem()).getKey());
                    timerRecGuard = editDialog.getJComboTimerRecGuard().getSelectedItem().toString();
                    dataChanged = true;
                }
            }

            if (editDialog.getJComboTimerGuard().getSelectedItem() != null) {
                if (!((ConstantI) editDialog.getJComboTimerGuard().getSelectedItem()).getKey().toString().equals(
                        otnController.getTableModel().getData().get(otnController.getSelectedRows())
                                .getTimerGuard())) {
                    TIMERGUARD = TIMER_GUARD.find(((ConstantI) editDialog.getJComboTimerGuard().getSelectedItem())
                            .getKey());
                    timerGuard = editDialog.getJComboTimerGuard().getSelectedItem().toString();
                    dataChanged = true;
                }
            }

            if (timerDetGuard != null) {
                newValues.put("TDG", TIMERDETGUARD.getKey());
            }

            if (timerRecGuard != null) {
                newValues.put("TRG", TIMERRECGUARD.getKey());
            }
            if (timerGuard != null) {
                newValues.put("TG", TIMERGUARD.getKey());
            }

            if (switchMode != null) {
                newValues.put("PSDIRN", switchMode);
            }
            // These identify the group on every request, so a non-null result always holds them
            // plus at least one changed value, since every path that sets dataChanged also stores
            // a key.
            newValues.put("UNIT", editableData.getUnit());
            newValues.put("SHELF", editableData.getShelf());
            newValues.put("GRPID", editableData.getGrpID());
            if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                if (sncpEditDialog.getReversionTypeCombo().getSelectedItem() != null) {
                    if (!((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem()).getKey().equals(
                            selectedRow.getReversionType())) {
                        reversionType = ((ConstantI) sncpEditDialog.getReversionTypeCombo().getSelectedItem())
                                .getKey();
                        newValues.put("RVRTTYPE", reversionType);
                        dataChanged = true;
                    }
                }

                // The time field shows HH:mm while the stored value uses '-', so the text is
                // converted before comparing and sending: 06:30 is compared as 06-30. An empty
                // field is never sent.
                if ((sncpEditDialog.getTodrTimeTxt() != null) && (!sncpEditDialog.getTodrTimeTxt().getText().isEmpty())) {
                    if (!sncpEditDialog.getTodrTimeTxt().getText().replace(":", "-")
                            .equals(selectedRow.getTodrTime())) {
                        newValues.put("TODRTIME", getFotmattedTodrTime(sncpEditDialog.getTodrTimeTxt().getText()));
                        dataChanged = true;
                    }

                }

                // The period is compared as plain text with no separator conversion.
                if ((sncpEditDialog.getTodrPeriodTxt() != null) && !sncpEditDialog.getTodrPeriodTxt().getText().isEmpty()) {
                    if (!sncpEditDialog.getTodrPeriodTxt().getText().equals(selectedRow.getTodrPeriod())) {
                        newValues.put("TODRPRD", sncpEditDialog.getTodrPeriodTxt().getText());
                        dataChanged = true;
                    }
                }
                // The holdback period uses the same ':' to '-' conversion as the TODR time.
                if ((sncpEditDialog.getTodrHoldbackPeriodTxt() != null)
                        && !sncpEditDialog.getTodrHoldbackPeriodTxt().getText().isEmpty()) {
                    if (!sncpEditDialog.getTodrHoldbackPeriodTxt().getText().replace(":", "-")
                            .equals(selectedRow.getTodrHoldbackPeriod())) {
                        newValues.put("TODRHBPRD", getFotmattedTodrHoldbackPeriod(sncpEditDialog
                                .getTodrHoldbackPeriodTxt().getText()));
                        dataChanged = true;
                    }
                }
                // The XOR is true only when the checkbox and the stored Yes flag disagree: a
                // stored No with the box checked gives true ^ false, so TODRHBEN is sent as Yes.
                if ((sncpEditDialog.getHoldbackEnabledCheckBox() != null)
                        && sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() ^ "Yes"
                                .equalsIgnoreCase(selectedRow.getTodrHoldbackEnabled())) {
                    newValues.put("TODRHBEN", sncpEditDialog.getHoldbackEnabledCheckBox().isSelected() ? "Yes" : "No");
                    dataChanged = true;
                }

                if (sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getSelectedItem() != null) {
                    if (!((ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getSelectedItem())
                            .getKey().equals(selectedRow.getTodrHoldbackSDThreshold())) {
                        String threshold = ((ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo()
                                .getSelectedItem()).getKey();
                        newValues.put("HBSDTHRESHOLD", threshold);
                        dataChanged = true;
                    }
                }
                // A changed profile table is always sent, as the IDs joined with '&' or, when
                // every profile was removed, as NONE- followed by the selected shelf.
                if (sncpEditDialog.getOTNTODRProfileTableModel().isDataChanged()) {
                    if (sncpEditDialog.getOTNTODRProfileTableModel().getRowCount() > 0) {
                        List<Map<String, String>> data = sncpEditDialog.getOTNTODRProfileTableModel().getData();
                        newValues.put("TODRPROFLST", getTODRProfList(data));
                    }
                    else {
                        newValues.put("TODRPROFLST", "NONE-" + otnController.getOTNProtectionProvModel().getSelectedShelf());
                    }
                    dataChanged = true;
                }
            }
        }
        // A fresh data object is built from the request keys only; it does not carry the other
        // stored fields of the row.
        return dataChanged ? new OTNProtData(newValues) : null;
    }

    private String getFotmattedTodrTime(String todr) {
        // Converts the displayed HH:mm form to the stored '-' separated form.
        return todr.replace(":", "-");
    }

    /**
     * Appends each row's PROFID and an '&', then drops the last '&': rows with IDs P1 and P2 give
     * P1&P2. With no rows the loop and trim are skipped.
     */
    private String getTODRProfList(List<Map<String, String>> data) {
        String str = "";
        if (!data.isEmpty()) {
            for (Map<String, String> row : data) {
                str += row.get("PROFID") + "&";

            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    private String getFotmattedTodrHoldbackPeriod(String holdback) {
        return holdback.replace(":", "-");
    }

    /**
     * Initialize Cancel Button Listener
     */
    private void addCancelButtonListener() {
        if (cancelBtListener == null) {
            cancelBtListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Cancel clears the main table selection, then hides the dialog without
                    // sending anything.
                    otnController.getView().getOTNProtTable().clearSelection();
                    close(true);
                }
            };
            editDialog.getCancelButton().addActionListener(cancelBtListener);
        }
    }

    /**
     * Initialize Help Button Listener
     */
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
     * Initialize Window Closing Listener
     */
    private void addWindowClosingListener() {
        if (windowClosingListener == null) {
            windowClosingListener = new WindowAdapter() {
                // Closing from the title bar only hides the dialog; unlike Cancel it leaves the
                // table selection unchanged.
                public void windowClosing(WindowEvent event) {
                    close(false);
                }

                // On open, the SNCP/ASNCP dialog places focus through its own setFocus.
                public void windowOpened(WindowEvent e) {
                    if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                        ((OTNProtEditSNCPASNCPDialog) editDialog).setFocus();
                    }
                }
            };
            editDialog.addWindowListener(windowClosingListener);
        }
    }

    /**
     * Remove all listeners attached to the Edit OTN Protection Dialog
     */
    private void removeAllListeners() {
        // Each listener is removed from its component and its field nulled, so a later add call
        // would create and attach a new one; removal is skipped where the dialog returns a null
        // component.
        if (editDialog.getJChkboxRevertive() != null) {
            editDialog.getJChkboxRevertive().removeItemListener(rvrtvListener);
            rvrtvListener = null;
        }
        if (editDialogContentListener != null) {
            if (editDialog.getJComboPS() != null) {
                editDialog.getJComboPS().removeActionListener(editDialogContentListener);
            }
            if (editDialog.getJChkboxRevertive() != null) {
                editDialog.getJChkboxRevertive().removeActionListener(editDialogContentListener);
            }
            if (editDialog.getJComboWaittoRestore() != null) {
                editDialog.getJComboWaittoRestore().removeActionListener(editDialogContentListener);
            }

            if (editDialog instanceof OTNProtEdit1plus1Dialog) {
                if (editDialog.getJComboSwitchMode() != null) {
                    editDialog.getJComboSwitchMode().removeActionListener(editDialogContentListener);
                }
                if (editDialog.getJComboTimerDetGuard() != null) {
                    editDialog.getJComboTimerDetGuard().removeActionListener(editDialogContentListener);
                }
                if (editDialog.getJComboTimerRecGuard() != null) {
                    editDialog.getJComboTimerRecGuard().removeActionListener(editDialogContentListener);
                }
            }

            if (editDialog instanceof OTNProtEdit1plus1PathDialog) {
                if (editDialog.getJComboTimerGuard() != null) {
                    editDialog.getJComboTimerGuard().removeActionListener(editDialogContentListener);
                }
            }
            if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                // The alias is reassigned from editDialog, so it refers to the same dialog as
                // before.
                sncpEditDialog = (OTNProtEditSNCPASNCPDialog) editDialog;
                if (sncpEditDialog.getJComboTimerGuard() != null) {
                    sncpEditDialog.getJComboTimerGuard().removeActionListener(editDialogContentListener);
                }
                if (sncpEditDialog.getJComboSignalType() != null) {
                    sncpEditDialog.getJComboSignalType().removeActionListener(editDialogContentListener);
                }
                if (sncpEditDialog.getReversionTypeCombo() != null) {
                    sncpEditDialog.getReversionTypeCombo().removeActionListener(editDialogContentListener);
                }
            }
            editDialogContentListener = null;
        }

        if (labelKeyListener != null) {
            if (editDialog.getJTxtGrpName() != null) {
                editDialog.getJTxtGrpName().removeKeyListener(labelKeyListener);
                labelKeyListener = null;
            }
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
        if (editDialog.getHelpButton() != null) {
            if (helpButtonListener != null) {
                editDialog.getHelpButton().removeActionListener(helpButtonListener);
                helpButtonListener = null;
            }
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
            if (sncpEditDialog.getJComboPS() != null) {
                sncpEditDialog.getJComboPS().removeItemListener(primaryStateListener);
                primaryStateListener = null;
            }

        }
    }

    /**
     * Close the Edit OTN Protection Dialog
     *
     * @param accepted a boolean parameter is currently never used
     */
    public void close(boolean accepted) {
        // Only hides the dialog; the listeners stay attached until dispose is called.
        editDialog.setVisible(false);
    }

    public void dispose() {
        // Clears help IDs for the components under the root pane, then detaches the listeners.
        HelpSystem.setHelpIDForAll(editDialog.getRootPane(), null);
        removeAllListeners();
    }

    /**
     * Enable/disable the Wait to Restore, Primary State, Switch Mode and Signal Type combo boxes;
     * the Group ID field and the OK button are always disabled
     */
    private void setComponentsEnabled(boolean state) {

        // Called from initialize when there is no row data; null getters are skipped for dialog
        // classes that lack a control.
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
            editDialog.getJTxtGrpID().setEnabled(false);
        }
        editDialog.getOkButton().setEnabled(false);
    }

    /**
     * sets the waittorestore value to the combo box
     */
    private void setWTRValue() {
        // Stored revertive Y with a WTR: the box is checked, the combo enabled, and only the text
        // before the first '-' is selected, so a stored value A-B selects A.
        if (editableData.getRevertive().equals("Y") && editableData.getWTR() != null) {
            editDialog.getJChkboxRevertive().setSelected(true);
            enableWTRCombo(true);

            String[] wtr = editableData.getWTR().split("-");
            editDialog.getJComboWaittoRestore().setSelectedItem(wtr[0]);
        }

        else if ("1+1".equals(editableData.getOTNData().get("PS"))
                || "1+1PTPT".equals(editableData.getOTNData().get("PS"))
                || "1+1PATH".equals(editableData.getOTNData().get("PS"))) {
            // Non-revertive 1+1 schemes keep the combo enabled and show the stored WTR, or the
            // fifth entry of the 1+1 list when none is stored.
            if (editableData.getWTR() != null) {
                editDialog.getJComboWaittoRestore().setSelectedItem(editableData.getWTR());
            }
            else {
                editDialog.getJComboWaittoRestore().setSelectedItem(waitToRestore1PLUS1[4]);
            }
            enableWTRCombo(true);
        }

        // Runs after the branches above, so SNCP and ASNCP always end with the stored WTR, or the
        // sixth ASNCP entry, selected and the combo disabled.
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
     * Populates waittorestore combo box depending on prot scheme
     */
    private void populateWTR() {
        // Chooses the WTR list by scheme: SNCP and ASNCP use the ASNCP list, and every other
        // scheme uses the 1+1 list. The combo is cleared before the list is added.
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
     * initialize and add ConstantI value to Timer Detect Guard combo box
     */
    private void getTDGComboData() {
        // Each fill method empties its combo first, so repeated calls from initialize do not
        // duplicate entries.
        editDialog.getJComboTimerDetGuard().removeAllItems();
        for (ConstantI tdgTime : TIMERDETGUARD) {
            editDialog.getJComboTimerDetGuard().addItem(tdgTime);
        }
    }

    /**
     * initialize and add ConstantI value to Timer Rec Guard combo box
     */
    private void getTRGComboData() {
        editDialog.getJComboTimerRecGuard().removeAllItems();
        for (ConstantI tdgTime : TIMERRECGUARD) {
            editDialog.getJComboTimerRecGuard().addItem(tdgTime);
        }
    }

    /**
     * initialize and add ConstantI value to Timer Guard combo box
     */
    private void getTGComboData() {
        editDialog.getJComboTimerGuard().removeAllItems();
        for (ConstantI tgTime : TIMERGUARD) {
            editDialog.getJComboTimerGuard().addItem(tgTime);
        }
    }

    /**
     * Set Group ID from selected OTN Protection ODU data to Group ID field of the Edit OTN Protection Dialog
     */
    private void setGrpID() {
        // Cleared first so that a null stored ID leaves an empty field rather than earlier text.
        editDialog.getJTxtGrpID().setText("");
        if (editableData.getGrpID() != null) {
            editDialog.getJTxtGrpID().setText(editableData.getGrpID());
        }
    }

    /**
     * Set Group Label from selected OTN Protection ODU data to Group Label field of the Edit OTN
     * Protection Dialog
     */
    private void setGrpName() {
        // A null stored name leaves the field as it was.
        if (editableData.getGrpName() != null) {
            editDialog.getJTxtGrpName().setText(editableData.getGrpName());
        }
    }

    /**
     * Populate and set Primary State value from selected OTN Protection ODU data to Primary State Combobox
     * of the Edit OTN Protection Dialog
     */
    private void populatePSComboBox() {
        editDialog.getJComboPS().removeAllItems();
        if (editableData.getPrimaryState() != null) {
            // Every PRIMARYSTATE entry is offered; index 0 is chosen for an in-service group or
            // one whose state the controller cannot convert, and index 1 otherwise. In-service
            // groups also get signal type disabled.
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
            // With no stored state the combo stays empty and disabled.
            editDialog.getJComboPS().setEnabled(false);
        }
    }

    /**
     * Populate and set Switch Mode value from selected OTN Protection ODU data to Switch Mode Combobox of
     * the Edit OTN Protection Dialog
     */
    private void populateSWModeComboBox() {
        ConstantI entryToSelect = null;
        String selectedValue = editableData.getSwitchMode();
        editDialog.getJComboSwitchMode().removeAllItems();
        if (editableData.getSwitchMode() != null) {
            // An ODUCTP unit whose protection member sits on OTNFLEX equipment gets every mode
            // except BI, and only listed modes can be picked for selection. Otherwise ODUTTP units
            // also drop BI from the list while other types get every mode; the stored mode is
            // matched by key.
            if (editableData.getType().toString().equals("ODUCTP") && isFacilityOfOTNFLEX(editableData.getProtMember())) {
                for (ConstantI sw : SWITCHMODE) {
                    if (!sw.toString().equals(BI.toString())) {
                        editDialog.getJComboSwitchMode().addItem(sw);
                        if (sw.getKey().equals(selectedValue)) {
                            entryToSelect = sw;
                        }
                    }
                }
            }
            else {
                for (ConstantI sw : SWITCHMODE) {
                    if (!(editableData.getType().toString().equals("ODUTTP") && sw.toString().equals(BI.toString()))) {
                        editDialog.getJComboSwitchMode().addItem(sw);
                    }
                    if (sw.getKey().equals(selectedValue)) {
                        entryToSelect = sw;
                    }
                }
            }
            editDialog.getJComboSwitchMode().setSelectedItem(entryToSelect);
        }
        else {
            // With no stored mode the combo stays empty and disabled.
            editDialog.getJComboSwitchMode().setEnabled(false);
        }
    }

    /**
     * Looks up the facility for the given member, then the equipment for the facility's slot ID,
     * and returns true only when the first equipment entry's type text is OTNFLEX; a missing
     * model, facility or equipment gives false.
     */
    private boolean isFacilityOfOTNFLEX(String selectedValue) {
        if (otnController.getEquipmentModel() != null) {
            FacilityI fac = otnController.getEquipmentModel().getFacilityModel().getFacility(selectedValue);
            if ((fac != null) && (otnController.getEquipmentModel().getEquipmentforSlot(fac.getId()) != null)
                    && (otnController.getEquipmentModel().getEquipmentforSlot(fac.getId())[0].getType()).toString()
                            .equals(OTNFLEX)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Populate and set Signal Type value from selected OTN Protection ODU data to Signal Type Combobox of
     * the Edit OTN Protection Dialog
     */
    private void populateSigTypeComboBox() {
        String protMbr = editableData.getOTNData().get("PROTMBR");
        String wrkMbr = editableData.getOTNData().get("WRKMBR");
        String protMbrMode = null;
        String wrkMbrMode = null;
        // The CTPMODE of each member feeds the TERMINATED clause of the filter below.
        protMbrMode = protMbr(protMbr);
        wrkMbrMode = wrkMbr(wrkMbr);
        editDialog.getJComboSignalType().removeAllItems();
        String selectedValue = editableData.getSignalType();
        ConstantI entryToSelect = null;
        // When both members support auto-created TCM TTPs, every signal type is offered.
        boolean isPOTS = otnController.supportsAutoCreatedTCMTTP(wrkMbr)
                && otnController.supportsAutoCreatedTCMTTP(protMbr);
        ArrayList<FacilityI> wrkTCMs = otnController.getFacilityTCMs(wrkMbr);
        ArrayList<FacilityI> protTCMs = otnController.getFacilityTCMs(protMbr);
        // The controller derives the supported TCM levels from both members' TCM facilities; TCM
        // signal types are offered when their level is in this list.
        ArrayList<String> supportedTCMLevels = otnController.getSupportedTCMLevels(wrkTCMs, protTCMs);
        if (selectedValue != null) {
            for (ConstantI sigType : SIGNALTYPE) {
                // By Java precedence a type is offered when any clause holds: the scheme equals
                // SCHEME[1] and both members and the type are TERMINATED, the isPOTS case, a key
                // not starting with TCM, or a TCM level in the supported list. Non-TCM types are
                // therefore always offered.
                if ((SCHEME[1].equals(editableData.getOTNData().get("PS"))) && ("TERMINATED".equals(protMbrMode)
                        && "TERMINATED".equals(wrkMbrMode) && sigType.toString().startsWith("TERMINATED"))
                        || isPOTS
                        || (!sigType.getKey().startsWith("TCM"))
                        || supportedTCMLevels.contains(otnController.getTCMLevelForAid(sigType.getKey()))) {

                    editDialog.getJComboSignalType().addItem(sigType);
                    if (sigType.getKey().equals(selectedValue)) {
                        entryToSelect = sigType;
                    }
                }

            }
            // A stored signal type that was filtered out is not selected.
            if (entryToSelect != null) {
                editDialog.getJComboSignalType().setSelectedItem(entryToSelect);
            }

        }
        else {
            editDialog.getJComboSignalType().setEnabled(false);
        }
    }

    /**
     * Works on the first two positions only: if the stored key equals the selected item's key that
     * index is kept, else the other of index 0 and 1 is chosen. Example: selection at index 0
     * differs from the stored type, so (0 + 1) % 2 selects index 1.
     */
    private void setReversionType() {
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

    private void setTODRPanelState(boolean enable) {
        // Only the direct child components of the two panels are toggled.
        Component[] com = sncpEditDialog.getTodrPanel().getComponents();

        for (Component c : com) {
            c.setEnabled(enable);
        }
        com = sncpEditDialog.getTodrProfilePanel().getComponents();
        for (Component c : com) {
            c.setEnabled(enable);
        }
        // Enabling every child also enables the holdback period field, so it is set back to follow
        // the holdback checkbox.
        if (enable) {
            setHoldbackPeriodState(sncpEditDialog.getHoldbackEnabledCheckBox().isSelected());
        }
    }

    private void setHoldbackPeriodState(boolean enable) {
        sncpEditDialog.getTodrHoldbackPeriodTxt().setEnabled(enable);

    }

    private void setHoldbackSDThreashold() {
        if (editableData.getTodrHoldbackSDThreshold() != null) {
            String currentSDThreshold = editableData.getTodrHoldbackSDThreshold();
            int currentIndex = -1;
            // Searches the list by key; with no match the index stays -1, which clears the combo's
            // selection.
            for (int index = 0; index < sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getItemCount(); index++) {
                ConstantI item = (ConstantI) sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().getItemAt(index);
                if (currentSDThreshold.equals(item.getKey())) {
                    currentIndex = index;
                    break;
                }
            }
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().setSelectedIndex(currentIndex);
        }
    }

    private void setTodrTime() {
        if (editableData.getTodrTime() != null) {
            // The stored time uses '-' separators and is shown with ':', along with the NE time
            // zone from the TODR profiles model; getChangedOTNProtData reverses the conversion
            // when comparing.
            sncpEditDialog.getTodrTimeTxt().setText(editableData.getTodrTime().replace("-", ":"),
                    otnController.getOTNProtectionProvModel().getTODRProfilesModel().getNETimeZone(), "");

        }
    }

    private void setTodrPeriod() {
        if (editableData.getTodrPeriod() != null) {
            sncpEditDialog.getTodrPeriodTxt().setText(editableData.getTodrPeriod());
        }

    }

    private void setHoldbackPeriod() {
        if (editableData.getTodrHoldbackPeriod() != null) {
            // Shown with ':' separators, the reverse of getFotmattedTodrHoldbackPeriod.
            sncpEditDialog.getTodrHoldbackPeriodTxt().setText(editableData.getTodrHoldbackPeriod().replace("-", ":"));
        }
    }

    private void setHoldbackEnable() {
        if (editableData.getTodrHoldbackEnabled() != null) {
            // Checked only when the stored value is Yes, ignoring case.
            sncpEditDialog.getHoldbackEnabledCheckBox().setSelected(
                    editableData.getTodrHoldbackEnabled().equalsIgnoreCase("Yes"));
        }
    }

    private void setTODRProfileTableData() {
        if (editableData.getTodrDayOfWeekProfile() != null) {
            Map<String, String> row = null;
            OTNProtData data = editableData;
            // Converts the stored day-of-week profile list into profile data and appends one table
            // row per profile with ID, name, multi-day flag and enabled days; existing rows are
            // not removed.
            List<TODRProfilesData> profileData = data.getTODRProfilesData(data.getTodrDayOfWeekProfile());

            for (TODRProfilesData data1 : profileData) {
                row = new HashMap<>();
                row.put("PROFID", data1.getAid());
                row.put("NAME", data1.getProfileName());
                row.put("MULTIDAY", data1.isMultiDay());
                row.put("TODRENABLE", data.getTODREnabledDays(data1));
                sncpEditDialog.getOTNTODRProfileTableModel().addRow(row);
            }

        }

    }

    private void populateReversionTypeCombo() {
        // Refilled from the REVERSIONTYPE list; setReversionType then chooses between its first
        // two entries.
        sncpEditDialog.getReversionTypeCombo().removeAllItems();
        for (ConstantI reversionType : REVERSIONTYPE) {
            sncpEditDialog.getReversionTypeCombo().addItem(reversionType);
        }
    }

    private void populateHoldbackSignalDegradeThresholdCombo() {
        sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().removeAllItems();
        for (ConstantI holdback : holdbackSDThreshold) {
            sncpEditDialog.getHoldbackSignalDegradeThresholdCombo().addItem(holdback);

        }

    }

    /**
     * Get OTNProtectionProvController
     *
     * @return OTNProtectionProvController
     */
    public OTNProtectionProvController getOTNController() {
        return otnController;
    }

    private void setComponentsEnabledAfterUpdate() {
        if ((editDialog.getJComboPS() != null) && (editDialog.getJComboSignalType() != null)) {
            // After a sent Apply, signal type and, on the SNCP/ASNCP dialog, revertive become
            // editable only when the PS combo shows OOS, compared without case; OK and Apply are
            // then disabled until the next change is found.
            if (editDialog.getJComboPS().getSelectedItem().toString().equalsIgnoreCase(OOS.toString())) {
                editDialog.getJComboSignalType().setEnabled(true);
                if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                    editDialog.getJChkboxRevertive().setEnabled(true);
                }

            }
            else {
                editDialog.getJComboSignalType().setEnabled(false);
                if (editDialog instanceof OTNProtEditSNCPASNCPDialog) {
                    editDialog.getJChkboxRevertive().setEnabled(false);
                }
            }
        }
        enableOKApplyButton(false);
    }

    /**
     * Returns the CTPMODE attribute text of the named facility, or null when the name, facility or
     * attribute is missing.
     */
    private String protMbr(String protMbr) {
        if ((protMbr != null)
                && (otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr) != null)) {
            Object ctpMode = otnController.getEquipmentModel().getFacilityModel().getFacility(protMbr).getAttributes()
                    .getPropertyValue("CTPMODE");
            if (ctpMode != null) {
                return ctpMode.toString();
            }
        }
        return null;
    }

    /**
     * Same lookup as protMbr, for the working member.
     */
    private String wrkMbr(String wrkMbr) {
        if ((wrkMbr != null)
                && (otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr) != null)) {
            Object ctpMode = otnController.getEquipmentModel().getFacilityModel().getFacility(wrkMbr).getAttributes()
                    .getPropertyValue("CTPMODE");
            if (ctpMode != null) {
                return ctpMode.toString();
            }
        }
        return null;
    }

    private boolean isONEPLUSONE() {
        return "1+1".equals(editableData.getOTNData().get("PS"));
    }

    private boolean isONEPLUSONEPATH() {
        return "1+1PATH".equals(editableData.getOTNData().get("PS"));
    }

    /**
     * True only for a 1+1PTPT group whose unit type is TCMCTP; initialize then hides the guard
     * timer controls and skips the signal type list.
     */
    private boolean isTCMCTPProtection() {
        return "1+1PTPT".equals(editableData.getOTNData().get("PS")) && editableData.getType().toString().equals("TCMCTP");
    }

    private void launchAddDeleteTodrProfileDialog() {
        // Opens the profile add/delete dialog for the current shelf, preloaded with the IDs now in
        // the edit dialog's table.
        final TODRProfileController pController = new TODRProfileController(sncpEditDialog, otnController
                .getOTNProtectionProvModel().getSession(), otnController, otnController.getOTNProtectionProvModel()
                .getSelectedShelf());
        pController.launchAddDeleteProfileDialog();
        boolean isSingleDayProfile = false;
        // The profile model is searched for the first table row's ID, and its multi-day flag goes
        // into isSingleDayProfile; the available-list filter gets the negation. With an empty
        // table or no match the flag stays false, so the filter gets true.
        if (!sncpEditDialog.getOTNTODRProfileTableModel().getData().isEmpty()) {
            for (TODRProfilesData data : pController.getTODRProfileModel().getData()) {
                if (data.getAid().equals(sncpEditDialog.getOTNTODRProfileTableModel().getData().get(0).get("PROFID"))) {
                    isSingleDayProfile = data.isMultiDayProfile();
                    break;
                }
            }
        }
        pController.setAvailableTableModelFilter(!isSingleDayProfile);
        pController.populateTableModels(getTODRProfList(sncpEditDialog.getOTNTODRProfileTableModel().getData()));
        // The OK handler is attached before the dialog is made visible.
        pController.addActionListenerForOk(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                List<TODRProfilesData> pList = pController.getIncludedProfileList();
                List<TODRProfilesData> tList = new ArrayList<>();
                Set<String> presentProfileIdSet = sncpEditDialog.getOTNTODRProfileTableModel().getProfileIdSet();
                Set<String> updatedProfileIdSet = new TreeSet<String>();
                tList.addAll(pList);
                int rowCount = sncpEditDialog.getOTNTODRProfileTableModel().getRowCount();

                // Removing row 0 rowCount times empties the table; the included profiles are then
                // added back with only PROFID and NAME.
                for (int i = 0; i < rowCount; i++) {
                    sncpEditDialog.getOTNTODRProfileTableModel().removeRow(0);
                }

                for (TODRProfilesData data : tList) {
                    Map<String, String> updatedTODRData = getRowFromTODRData(data);
                    sncpEditDialog.getOTNTODRProfileTableModel().addRow(updatedTODRData);
                    updatedProfileIdSet.add(updatedTODRData.get("PROFID"));
                }
                // The change flag is set only when the ID sets differ; Set.equals compares
                // contents, so the same profiles in another order are not a change.
                if (!presentProfileIdSet.equals(updatedProfileIdSet)) {
                    sncpEditDialog.getOTNTODRProfileTableModel().setDataChanged(true);
                }

                // With no profiles left, the time and period fields become editable and details is
                // disabled; with profiles, the reverse.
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

    private Map<String, String> getRowFromTODRData(TODRProfilesData data) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("PROFID", data.getAid());
        row.put("NAME", data.getProfileName());
        return row;
    }

    public void setProfileDetailsButtonEnabled(boolean b) {
        if (sncpEditDialog.getProfileDetailsButton() != null) {
            sncpEditDialog.getProfileDetailsButton().setEnabled(b);
        }
    }

    public void setTodrTimeAndPeriodFieldEnabled(boolean b) {
        // The holdback period field is not affected here.
        sncpEditDialog.getTodrTimeTxt().setEnabled(b);
        sncpEditDialog.getTodrPeriodTxt().setEnabled(b);

    }

    /**
     * Checks only enabled fields, in the order time, holdback period, period; the first failure
     * shows an error through the controller and returns false. Time and holdback must be exactly
     * five characters, such as 06:30, and period must be non-empty with an integer value of at
     * least 5, so 4 fails and 5 passes.
     */
    private boolean validateTimeFormat() {
        String title = bundle.getStringSafely("OTNProtProv.ErrorDialogTitle");
        String todrTimeValue = sncpEditDialog.getTodrTimeTxt().getText();
        String todrHoldbackPeriodValue = sncpEditDialog.getTodrHoldbackPeriodTxt().getText();
        String todrPeriodValue = sncpEditDialog.getTodrPeriodTxt().getText();
        if (sncpEditDialog.getTodrTimeTxt().isEnabled()) {
            if ((!todrTimeValue.isEmpty() && sncpEditDialog.getTodrTimeTxt().getText().length() == 5)) {
            }
            else {
                String message = bundle.getStringSafely("OTNProtProv.todrTimeError.message");
                otnController.showErrorDialog(title, message);
                return false;
            }
        }
        if (sncpEditDialog.getTodrHoldbackPeriodTxt().isEnabled()) {
            if ((!todrHoldbackPeriodValue.isEmpty()) && sncpEditDialog.getTodrHoldbackPeriodTxt().getText().length() == 5) {

            }
            else {
                String message = bundle.getStringSafely("OTNProtProv.todrHoldbackPeriodError.message");
                otnController.showErrorDialog(title, message);
                return false;
            }
        }
        if (sncpEditDialog.getTodrPeriodTxt().isEnabled()) {
            if ((!todrPeriodValue.isEmpty()) && Integer.parseInt(todrPeriodValue) >= 5) {
            }
            else {
                String message = bundle.getStringSafely("OTNProtProv.todrPeriodError.message");
                otnController.showErrorDialog(title, message);
                return false;
            }
        }
        return true;
    }

}
