/*
 * Drives the dialog that edits one control-plane line. editButtonClicked stores the row, attaches
 * listeners, fills the view from the row and shows it. Field editability follows the line's
 * primary state, read either from the line model or from the state combo. A secondary
 * link-selection dialog fills the containing-link field. OK and Apply check the hold-off timer for
 * OTN and PHOTONIC types, collect only the changed attributes, ask for confirmation on risky
 * changes and send one edit command through the line model, whose "EDIT" notifications refresh
 * editability here.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing LineContants and OsrpResourceAdapter supplies the parameter lists used to fill and
 * match combos (SUPPORTED_PRIMARY_STATES, SPAN_LOSS_PARAMETERS and the others) and the resource
 * bundle used for every title, message and help ID.
 */
class EditDialogController implements ModelListenerI, LineContants, OsrpResourceAdapter {

    /**
     * Built lazily by getEditDialog and reused on later calls; cleanUpEditDialog disposes the
     * window but leaves this reference in place.
     */
    private LineEditDialogView editDialog;
    private LineModel lineModel;
    private LineView parentView;
    private Viking viking;
    /**
     * Listeners are created once by their getters and cached, so the same instance can be passed
     * to both addActionListener and removeActionListener.
     */
    private ActionListener pstComboListener, containingLinkIdButtonListener;
    /**
     * A new instance is built on each launchSelectOSRPLinkDialog and set back to null in
     * cleanUpSelectLinkDialog, so the link-dialog listeners can only use it while that dialog is
     * open.
     */
    private selectOSRPLinkDialog selectOsrpLinkDialog;
    private int selectedShelf;
    /**
     * Despite the "add" prefix, this and the next field hold the edit dialog's OK and Apply
     * listeners.
     */
    private ActionListener addDialogOkButtonListener;
    private ActionListener addDialogApplyButtonListener;
    private TableRowListener selectLinktableRowListener;
    private ActionListener selectLinkDialogOkButtonListener;
    /**
     * The row being edited; createLineData swaps it for the model's current row with the same AID
     * before comparing, so changes are measured against the latest values.
     */
    private LineData lineToEdit;
    private ActionListener selectLinkDialogHelpButtonListener;
    private ActionListener selectLinkDialogCancelButtonListener;
    private ActionListener editDialogHelpButtonListener;
    private ActionListener editDialogCancelButtonListener;
    private KeyListener ComIdKeyListener;
    private KeyListener OOBComIdKeyListener;
    private KeyListener ContLinkIdKeyListener;
    private ApplicationI application;
    /**
     * Passed to every line-model and links-model query to choose the data set; its control-plane
     * type also selects the hold-off rules, the error texts and the L0 locking in checkPst and
     * checkPstOnApply.
     */
    private CPTypeInfo cpTypeInfo = null;

    /**
     * Constructor of the class.
     *
     * @param model instance of the line model
     * @param view main view of the lines
     * @param viking it holds all the information of the nodes
     * @param application application
     */
    EditDialogController(final LineModel model,
            final LineView view,
            final Viking viking,
            final ApplicationI application,
            final CPTypeInfo cpTypeInfo)
    {
        this.viking = viking;
        this.lineModel = model;
        this.parentView = view;
        this.application = application;
        this.cpTypeInfo = cpTypeInfo;
        // Registration lets modelChanged receive the model's "EDIT" notification and recompute
        // which fields may be edited.
        this.lineModel.addModelListener(this);
    }

    /**
     * To handle Edit Dialog
     *
     * @param lineToEdit object of LineData
     */
    void editButtonClicked(final LineData lineToEdit) {
        // Must be set before populateValues and the listeners run, because they all read fields of
        // this row.
        this.lineToEdit = lineToEdit;
        this.selectedShelf = this.parentView.getShelfSelector()
                .getSelectedItem()
                .getShelfNumber();
        // Each getter returns its cached listener, so the same instances are attached each time
        // this method runs.
        getEditDialog().getContainingLinkIdButton()
                .addActionListener(getcontainingLinkIdButtonListener());
        getEditDialog().getOkButton()
                .addActionListener(getEditDialogOkButtonListener());
        getEditDialog().getApplyButton()
                .addActionListener(getEditDialogApplyButtonListener());
        getEditDialog().getCancelButton()
                .addActionListener(getCancelButtonListener());
        getEditDialog().getHelpButton()
                .addActionListener(getHelpButtonListener());
        getEditDialog().getCommonIdText()
                .addKeyListener(getComIdKeyListener());
        getEditDialog().getContainingLinkIdText()
                .addKeyListener(getContLinkIdKeyListener());
        // Attached before populateValues, so the addItem and setSelectedItem calls there already
        // fire this listener, which may call checkPst before checkPstOnApply sets the final state.
        getEditDialog().getPrimaryStateCombo()
                .addActionListener(getPrimaryStateComboListener());
        // Fills every field and ends with checkPstOnApply, so the initial editability comes from
        // the model's state for this line.
        populateValues();
        // Help IDs are assigned after the fields are filled; the same bundle key "editLineDialog"
        // is used by the Help button.
        HelpSystem.setHelpIDForAll(this.editDialog,
                OsrpResourceAdapter.bundle.getStringSafely("editLineDialog"));
        getEditDialog().setVisible(true);
    }

    /**
     * Every other method reaches the view through this getter, so the view exists before any field
     * is touched; enableButtons reads the field directly and relies on this having run.
     */
    LineEditDialogView getEditDialog() {
        if (this.editDialog == null) {
            this.editDialog = new LineEditDialogView(Context.getFrame(this.application), this.viking, this.cpTypeInfo);
            WidgetUtilities.center(Context.getFrame(this.application), this.editDialog);
        }
        return this.editDialog;
    }

    private void populateValues() {

        // Combo items come from SUPPORTED_PRIMARY_STATES and are appended to whatever the reused
        // view already holds.
        for (final String pst : SUPPORTED_PRIMARY_STATES) {
            getEditDialog().getPrimaryStateCombo()
                    .addItem(pst);
        }
        // This text is reused by createLineData as the shelf part of a built OSRPLINK AID.
        getEditDialog().getShelfText()
                .setText(this.parentView.getShelfSelector()
                        .getSelectedItem()
                        .toString());
        // The helper may prefix the AID with bay and shelf IDs before display.
        getEditDialog().getAidText()
                .setText(ControlPlaneHelper.checkAndAppendBayShelfIDForOSRP(
                        this.viking,
                        this.lineToEdit.getAid()));
        // Collapses the detailed state to the combo's two values: "OOS-AU" and anything starting
        // with "IS" (for example "IS-ANR") map to "IS", and any other state, such as "OOS-MA",
        // maps to "OOS"; createLineData uses the same mapping to detect a change.
        getEditDialog().getPrimaryStateCombo()
                .setSelectedItem(!"OOS-AU".equalsIgnoreCase(this.lineToEdit.getPrimaryState())
                        && !this.lineToEdit.getPrimaryState()
                        .startsWith("IS") ? "OOS" : "IS");
        getEditDialog().getLabelText()
                .setText(this.lineToEdit.getLabel());
        getEditDialog().getCommonIdText()
                .setText(this.lineToEdit.getCommonId());
        getEditDialog().getOobCommonIdText()
                .setText(this.lineToEdit.getOOBCommonId());
        getEditDialog().getContainingLinkIdText()
                .setText(this.lineToEdit.getOsrpLink());
        // The row's lockout value goes through ControlPlaneHelper.isEnabled to become the checkbox
        // state; createLineData later sends it back as "YES" or "NO".
        getEditDialog().getBwLckOut()
                .setSelected(ControlPlaneHelper.isEnabled(this.lineToEdit.getBwLockOut()));
        getEditDialog().getOVPNIDTextField()
                .setText(this.lineToEdit.getOVPNID());
        // Each setter picks a combo item by case-insensitive match; a stored value with no
        // matching item leaves the combo's current selection unchanged.
        setValueInSpanLossCombo(this.lineToEdit.getSpanLossValue());
        setValueInMajorHighFiberLossCombo(this.lineToEdit.getMajorHighFiberLossActionValue());
        setValueInAPRCombo(this.lineToEdit.getAPRActionValue());
        setValueInUnblockCombo(this.lineToEdit.getUnblockValue());
        getEditDialog().getIgnoreFaultsCheckBox()
                .setSelected(ControlPlaneHelper.isEnabled(this.lineToEdit.getIgnoreFaultValue()));
        getEditDialog().getLineDownHandoffTimerTextField()
                .setText(this.lineToEdit.getLineDownHoldOffTime());
        setValueInPSNCMismatchActionCombo(this.lineToEdit.getPSNCMismatchActionValue());
        // Editability is set from the model's state here, not from the combo selection, so a state
        // change the user has not yet applied does not affect it.
        checkPstOnApply();
    }

    /**
     * OK and Apply are enabled only while the containing-link text is non-empty; for example,
     * clearing the field with the keyboard disables both through the key listener.
     */
    void enableButtons() {
        if ("".equals(this.editDialog.getContainingLinkIdText()
                .getText())) {
            this.editDialog.getOkButton()
                    .setEnabled(false);
            this.editDialog.getApplyButton()
                    .setEnabled(false);

        } else {
            this.editDialog.getOkButton()
                    .setEnabled(true);
            this.editDialog.getApplyButton()
                    .setEnabled(true);
        }
    }

    /**
     * Looks up the line's current "pst" in the model by scanning for the row whose "ID" equals
     * this line's AID; the loop does not stop early, so the last matching row wins, and with no
     * match pst stays null and the editable branch applies.
     */
    void checkPstOnApply() {
        final String editLine = this.lineToEdit.getAid();
        String pst = null;
        CPTypeInfo cpInfo = this.cpTypeInfo;

        for (int i = 0; i < this.lineModel.getData(cpInfo)
                .size(); i++)
        {
            if (this.lineModel.getValueAt(i,
                    "ID",
                    cpInfo)
                    .equals(editLine)) {
                pst = (String) this.lineModel.getValueAt(i,
                        "pst",
                        cpInfo);
            }
        }

        // Model states IS, OOS-AU and IS-ANR lock common ID, OOB common ID and the containing
        // link; any other state unlocks common ID and the link, but OOB common ID stays read-only
        // outside L0.
        if ("IS".equalsIgnoreCase(pst) || "OOS-AU".equalsIgnoreCase(pst) || "IS-ANR".equalsIgnoreCase(pst)) {
            getEditDialog().getCommonIdText()
                    .setEditable(false);
            getEditDialog().getOobCommonIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(false);
        }
        else {
            getEditDialog().getCommonIdText()
                    .setEditable(true);
            getEditDialog().getOobCommonIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdText()
                    .setEditable(true);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(true);
        }
        // For L0 the containing link is always locked, and OOB common ID becomes editable for any
        // state except exactly "IS"; for example a model state of "OOS-AU" first locks OOB and
        // then unlocks it here.
        if (ControlPlaneHelper.isApplicableForL0(this.cpTypeInfo)) {
            getEditDialog().getContainingLinkIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(false);
            if (!"IS".equalsIgnoreCase(pst)) {
                getEditDialog().getOobCommonIdText()
                        .setEditable(true);
            }
        }
    }

    /**
     * Same locking as checkPstOnApply, but driven by the combo's current selection, so only the
     * value "IS" locks the fields; the L0 override is identical.
     */
    void checkPst() {
        final String pst = (String) getEditDialog().getPrimaryStateCombo()
                .getSelectedItem();
        if ("IS".equalsIgnoreCase(pst)) {
            getEditDialog().getCommonIdText()
                    .setEditable(false);
            getEditDialog().getOobCommonIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(false);
        }
        else {
            getEditDialog().getCommonIdText()
                    .setEditable(true);
            getEditDialog().getOobCommonIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdText()
                    .setEditable(true);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(true);
        }
        if (ControlPlaneHelper.isApplicableForL0(this.cpTypeInfo)) {
            getEditDialog().getContainingLinkIdText()
                    .setEditable(false);
            getEditDialog().getContainingLinkIdButton()
                    .setEnabled(false);
            if (!"IS".equalsIgnoreCase(pst)) {
                getEditDialog().getOobCommonIdText()
                        .setEditable(true);
            }
        }
    }

    /**
     * Opens the link picker, then recomputes the OK and Apply state from the containing-link text
     * once the launch call returns.
     */
    private ActionListener getcontainingLinkIdButtonListener() {
        if (this.containingLinkIdButtonListener == null) {
            this.containingLinkIdButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    launchSelectOSRPLinkDialog();
                    enableButtons();
                }
            };
        }

        return this.containingLinkIdButtonListener;
    }

    /**
     * Builds a fresh picker each time and fills its table from a copy of the shelf's links for
     * this control-plane type.
     */
    private void launchSelectOSRPLinkDialog() {
        this.selectOsrpLinkDialog = new selectOSRPLinkDialog(Context.getFrame(this.application));
        WidgetUtilities.center(Context.getFrame(this.application), this.selectOsrpLinkDialog);
        final List<LinksData> data = new ArrayList<>();
        final LinksModel lModel = ((VikingShelfModel) this.viking.getShelfModel()).getLinksModel();
        data.addAll(lModel.getLinksData(this.cpTypeInfo));
        final List<Integer> selectRowList = new ArrayList<>();

        this.selectOsrpLinkDialog.getLinkTableModel()
                .populateTable(data);

        // The line's current link must parse as an int; a value of "0" means no link, so no row is
        // preselected and the empty selection list clears the table's selection.
        if (this.lineToEdit != null && this.lineToEdit.getOsrpLink() != null
                && Integer.parseInt(this.lineToEdit.getOsrpLink()) != 0) {
            // The table row is found by the line's link value; that row's "AID" and "LABEL"
            // properties prefill the picker's two text fields.
            selectRowList.add(this.selectOsrpLinkDialog.getLinkTableModel()
                    .getIndexOf(this.lineToEdit.getOsrpLink()));
            this.selectOsrpLinkDialog.getLinkIdText()
                    .setText(this.selectOsrpLinkDialog.getLinkTableModel()
                            .getData()
                            .get(this.selectOsrpLinkDialog.getLinkTableModel()
                                    .getIndexOf(this.lineToEdit.getOsrpLink()))
                            .getProperty("AID"));
            this.selectOsrpLinkDialog.getLinkLabelText()
                    .setText(this.selectOsrpLinkDialog.getLinkTableModel()
                            .getData()
                            .get(this.selectOsrpLinkDialog.getLinkTableModel()
                                    .getIndexOf(this.lineToEdit.getOsrpLink()))
                            .getProperty("LABEL"));

        }
        this.selectOsrpLinkDialog.getSelectOSRPLinkTable()
                .setSelectedModelRows(selectRowList);
        // Listeners are added to each new picker and removed again by cleanUpSelectLinkDialog.
        this.selectOsrpLinkDialog.getSelectOSRPLinkTable()
                .addTableRowListener(getTableRowListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkOkButton()
                .addActionListener(getSelectLinkDialogOkButtonListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkCancelButton()
                .addActionListener(getSelectLinkDialogCancelButtonListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkHelpButton()
                .addActionListener(getSelectLinkDialogHelpButtonListener());
        HelpSystem.setHelpIDForAll(this.selectOsrpLinkDialog,
                OsrpResourceAdapter.bundle.getStringSafely("selectLinkDialog"));
        this.selectOsrpLinkDialog.setVisible(true);

    }

    /**
     * Fills the picker's ID field from the selected row's "AID" property and its label field from
     * getLinkTPLabel, not from the "LABEL" property used when preselecting; rowsVisible does
     * nothing.
     */
    private TableRowListener getTableRowListener() {
        if (this.selectLinktableRowListener == null) {
            this.selectLinktableRowListener = new TableRowListener() {

                public void rowsVisible(final int i) {
                }

                // Only the first selected model row is used, so with several rows selected the
                // fields show the first one.
                public void rowsSelected(final List<Integer> modelRowIndexes) {

                    EditDialogController.this.selectOsrpLinkDialog.getLinkIdText()
                            .setText(EditDialogController.this.selectOsrpLinkDialog.getLinkTableModel()
                                    .getData()
                                    .get(modelRowIndexes.get(0))
                                    .getProperty("AID"));
                    EditDialogController.this.selectOsrpLinkDialog.getLinkLabelText()
                            .setText(EditDialogController.this.selectOsrpLinkDialog.getLinkTableModel()
                                    .getData()
                                    .get(modelRowIndexes.get(0))
                                    .getLinkTPLabel());

                }
            };
        }

        return this.selectLinktableRowListener;

    }

    /**
     * Copies the picked link ID into the edit dialog's containing-link field; createLineData later
     * adds the OSRPLINK prefix if that text lacks it.
     */
    ActionListener getSelectLinkDialogOkButtonListener() {
        if (this.selectLinkDialogOkButtonListener == null) {
            this.selectLinkDialogOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent arg0) {

                    getEditDialog().getContainingLinkIdText()
                            .setText(EditDialogController.this.selectOsrpLinkDialog.getLinkIdText()
                                    .getText());
                    EditDialogController.this.selectOsrpLinkDialog.setVisible(false);
                    cleanUpSelectLinkDialog();
                }
            };
        }
        return this.selectLinkDialogOkButtonListener;
    }

    /**
     * Each cached listener is removed from the picker before disposal, and the reference is
     * cleared so the next launch builds a new picker.
     */
    private void cleanUpSelectLinkDialog() {
        this.selectOsrpLinkDialog.getSelectOSRPLinkOkButton()
                .removeActionListener(getSelectLinkDialogOkButtonListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkCancelButton()
                .removeActionListener(getSelectLinkDialogCancelButtonListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkHelpButton()
                .removeActionListener(getSelectLinkDialogHelpButtonListener());
        this.selectOsrpLinkDialog.getSelectOSRPLinkTable()
                .removeTableRowListener(getTableRowListener());
        this.selectOsrpLinkDialog.removeAll();
        this.selectOsrpLinkDialog.dispose();
        this.selectOsrpLinkDialog = null;
    }

    /**
     * All three key handlers are empty, so attaching this listener to the common ID field has no
     * effect on editing.
     */
    private KeyListener getComIdKeyListener() {
        if (this.ComIdKeyListener == null) {
            this.ComIdKeyListener = new KeyListener() {

                @Override
                public void keyTyped(final KeyEvent arg0) {
                }

                @Override
                public void keyReleased(final KeyEvent EVT) {
                }

                @Override
                public void keyPressed(final KeyEvent EVT) {
                }

            };
        }
        return this.ComIdKeyListener;

    }

    /**
     * Key releases in the containing-link field recompute the OK and Apply state after each edit.
     */
    private KeyListener getContLinkIdKeyListener() {
        if (this.ContLinkIdKeyListener == null) {
            this.ContLinkIdKeyListener = new KeyListener() {

                @Override
                public void keyTyped(final KeyEvent EVT) {
                }

                @Override
                public void keyReleased(final KeyEvent EVT) {
                    enableButtons();

                }

                @Override
                public void keyPressed(final KeyEvent EVT) {
                }
            };
        }
        return this.ContLinkIdKeyListener;
    }

    ActionListener getSelectLinkDialogHelpButtonListener() {
        if (this.selectLinkDialogHelpButtonListener == null) {
            this.selectLinkDialogHelpButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    HelpSystem.showHelpFor(
                            OsrpResourceAdapter.bundle.getStringSafely("selectLinkDialog"),
                            EditDialogController.this.selectOsrpLinkDialog);

                }
            };
        }
        return this.selectLinkDialogHelpButtonListener;
    }

    /**
     * Cancel closes and disposes the picker without copying anything into the edit dialog.
     */
    ActionListener getSelectLinkDialogCancelButtonListener() {

        if (this.selectLinkDialogCancelButtonListener == null) {
            this.selectLinkDialogCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    EditDialogController.this.selectOsrpLinkDialog.setVisible(false);
                    cleanUpSelectLinkDialog();
                }
            };
        }
        return this.selectLinkDialogCancelButtonListener;
    }

    /**
     * Reads the line's state from the model in the same way as checkPstOnApply and calls checkPst
     * only when that state is IS, IS-ANR or OOS-AU. For example, with a model state of "IS",
     * choosing "OOS" unlocks common ID and the link; with a model state of "OOS-MA", changing the
     * combo leaves the editability unchanged.
     */
    public ActionListener getPrimaryStateComboListener() {

        if (this.pstComboListener == null) {
            this.pstComboListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    final String editLine = EditDialogController.this.lineToEdit.getAid();

                    String state = null;
                    CPTypeInfo cpInfo = EditDialogController.this.cpTypeInfo;
                    for (int i = 0; i < EditDialogController.this.lineModel.getData(cpInfo)
                            .size(); i++)
                    {
                        if (EditDialogController.this.lineModel.getValueAt(i,
                                "ID",
                                cpInfo)
                                .equals(editLine)) {
                            state = (String) EditDialogController.this.lineModel.getValueAt(i,
                                    "pst",
                                    cpInfo);

                        }
                    }
                    if (state != null && (state.equalsIgnoreCase("IS") || state.equalsIgnoreCase("IS-ANR")
                            || state.equalsIgnoreCase("OOS-AU")))
                    {
                        checkPst();
                    }
                }
            };
        }
        return this.pstComboListener;
    }

    /**
     * For OTN and PHOTONIC lines the hold-off text must pass isLineHoldOffValueValid, otherwise an
     * info message is shown and the dialog stays open; the dialog is hidden only when sendEditCmd
     * returns true, which includes the case where nothing changed.
     */
    public ActionListener getEditDialogOkButtonListener() {
        if (this.addDialogOkButtonListener == null) {
            this.addDialogOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {

                    if (ControlPlaneType.OTN.equals(EditDialogController.this.cpTypeInfo.getCpType()) ||
                            ControlPlaneType.PHOTONIC.equals(EditDialogController.this.cpTypeInfo.getCpType()))
                    {
                        if (isLineHoldOffValueValid(EditDialogController.this.getEditDialog()
                                .getLineDownHandoffTimerTextField()
                                .getText(),
                                EditDialogController.this.cpTypeInfo.getCpType()))
                        {
                            if (sendEditCmd()) {
                                EditDialogController.this.getEditDialog()
                                        .setVisible(false);
                            }
                        }
                        else {
                            showLineDownInfoMessage(EditDialogController.this.cpTypeInfo.getCpType());
                        }
                    }
                    else {
                        if (sendEditCmd()) {
                            EditDialogController.this.getEditDialog()
                                    .setVisible(false);
                        }
                    }
                }
            };
        }
        return this.addDialogOkButtonListener;
    }

    /**
     * Empty text, null text or text with a '.' is invalid, and text that Integer.parseInt rejects
     * (such as " 100" with a space) is invalid. Zero is always accepted. OTN needs 50 to 5000 in
     * steps of 10, so 120 passes while 125 and 40 fail. Any other type needs 1 to 86400, so "-5"
     * fails.
     */
    private boolean isLineHoldOffValueValid(final String valueStr, final ControlPlaneType cpType) {
        boolean isValid = false;

        if (null == valueStr || "".equalsIgnoreCase(valueStr) ||
                valueStr.contains("."))
        {
            isValid = false;
        }
        else {
            final int value;
            try {
                value = Integer.parseInt(valueStr);
            }
            catch (final NumberFormatException e) {
                return false;
            }
            if (value == 0) {
                isValid = true;
            }
            else if (cpType.equals(ControlPlaneType.OTN)) {
                if (value < 50 || value > 5000
                        || value % 10 != 0)
                {
                    isValid = false;
                }
                else {
                    isValid = true;
                }
            }
            else if (value <= 0 || value > 86400) {
                isValid = false;
            }
            else {
                isValid = true;
            }

        }

        return isValid;
    }

    /**
     * A null change set returns true without sending, so OK closes the dialog. A change of UNBLOCK
     * to "YES" and a change of pst to "OOS" each need a confirmation; declining either returns
     * false and sends nothing. When both apply, the two prompts appear in that order.
     */
    private boolean sendEditCmd() {
        boolean isOk = true;
        final LineData lData = createLineData();
        if (lData == null) {
            return true;
        }
        // The UNBLOCK value was upper-cased in createLineData, so a combo item "Yes" still matches
        // "YES" here.
        if (lData.getLineRow()
                .containsKey("UNBLOCK")
                && (lData.getLineRow()
                        .get("UNBLOCK"))
                        .equals("YES")
                && !(ControlPlaneHelper.popupConfirmation(
                        OsrpResourceAdapter.bundle.getStringSafely("Warning"),
                        OsrpResourceAdapter.bundle.getStringSafely(OsrpResourceAdapter.bundle.getStringSafely("Line.dialog.warning.msg.edit.unblock_yes")),
                        EditDialogController.this.application)))
        {
            isOk = false;
            return isOk;
        }
        if (lData.getLineRow()
                .containsKey("pst")
                && (lData.getLineRow()
                        .get("pst"))
                        .equals("OOS")

                && !(ControlPlaneHelper.popupConfirmation(
                        OsrpResourceAdapter.bundle.getStringSafely("Warning"),
                        OsrpResourceAdapter.bundle.getStringSafely(OsrpResourceAdapter.bundle.getStringSafely("Line.dialog.warning.msg.edit.PS_OOS")),
                        EditDialogController.this.application)))
        {
            isOk = false;
            return isOk;
        }
        // The command is sent only after every required confirmation has been accepted.
        this.lineModel.sendEditLineCommand(lData, this.cpTypeInfo);
        return isOk;
    }

    /**
     * Same validation as OK, but the dialog stays open and the result of sendEditCmd is ignored.
     */
    public ActionListener getEditDialogApplyButtonListener() {
        if (this.addDialogApplyButtonListener == null) {
            this.addDialogApplyButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    if (ControlPlaneType.OTN.equals(EditDialogController.this.cpTypeInfo.getCpType()) ||
                            ControlPlaneType.PHOTONIC.equals(EditDialogController.this.cpTypeInfo.getCpType()))
                    {

                        if (isLineHoldOffValueValid(EditDialogController.this.getEditDialog()
                                .getLineDownHandoffTimerTextField()
                                .getText(),
                                EditDialogController.this.cpTypeInfo.getCpType()))
                        {
                            sendEditCmd();
                        }
                        else {
                            showLineDownInfoMessage(EditDialogController.this.cpTypeInfo.getCpType());
                        }
                    }
                    else {
                        sendEditCmd();
                    }
                }
            };
        }
        return this.addDialogApplyButtonListener;
    }

    /**
     * To populate message dialog based on CP type.
     *
     * @param cpType OTN, PHOTONIC
     */
    private void showLineDownInfoMessage(final ControlPlaneType cpType) {
        String title = null;
        String message = null;
        if (cpType.equals(ControlPlaneType.OTN)) {
            title = OsrpResourceAdapter.bundle.getStringSafely("Line.edit.holdOffTimer.error.dilog.title");
            message = OsrpResourceAdapter.bundle.getStringSafely("Line.edit.holdOffTimer.error.dilog.message");

        }
        else {
            title = OsrpResourceAdapter.bundle.getStringSafely("Line.edit.holdOffTimer.photonics.error.dialog.title");
            message = OsrpResourceAdapter.bundle.getStringSafely("Line.edit.holdOffTimer.photonics.error.dialog.message");
        }
        ControlPlaneHelper.showInfoDialog(title, message, this.application);
    }

    /**
     * Builds a parameter map that always holds "ID" plus only the attributes whose dialog value
     * differs from the model's current row; "ID" alone does not count as a change, so an unchanged
     * form returns null.
     */
    private LineData createLineData() {
        boolean dataChanged = false;
        final Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ID", this.lineToEdit.getAid());
        final List<LineData> linelist = this.lineModel.getLineData(this.cpTypeInfo);
        // Refreshes lineToEdit from the model so that, after an earlier Apply, values already sent
        // are not reported as changes again; with no AID match the old row is kept.
        for (final LineData lData : linelist) {
            if (lData.getAid()
                    .equals(this.lineToEdit.getAid())) {
                this.lineToEdit = lData;
                break;
            }
        }

        if (!this.lineToEdit.getLabel()
                .equals(getEditDialog().getLabelText()
                        .getText()))
        {
            parameterMap.put(
                    "LABEL", getEditDialog().getLabelText()
                            .getText());
            dataChanged = true;
        }
        // Common ID and OOB common ID are sent only when non-empty and different, so clearing
        // those fields sends nothing; the label, by contrast, can be changed to empty.
        if (!this.lineToEdit.getCommonId()
                .equals(getEditDialog().getCommonIdText()
                        .getText())
                && !getEditDialog().getCommonIdText()
                        .getText()
                        .isEmpty())
        {
            parameterMap.put("CMNID",
                    getEditDialog().getCommonIdText()
                            .getText());
            dataChanged = true;
        }
        if (!getEditDialog().getOobCommonIdText()
                .getText()
                .isEmpty()
                && !this.lineToEdit.getOOBCommonId()
                        .equals(getEditDialog().getOobCommonIdText()
                                .getText()))
        {
            parameterMap.put("OOBCMNID",
                    getEditDialog().getOobCommonIdText()
                            .getText());
            dataChanged = true;
        }
        if (!this.lineToEdit.getOsrpLink()
                .equals(getEditDialog().getContainingLinkIdText()
                        .getText()))
        {
            // Text that lacks "OSRPLINK" is expanded to a full AID from the shelf text, so shelf
            // "1" and link "5" give "OSRPLINK-1-5"; text that already contains it is sent as is.
            if (!getEditDialog().getContainingLinkIdText()
                    .getText()
                    .contains("OSRPLINK"))
            {
                parameterMap.put(
                        "OSRPLINK",
                        "OSRPLINK-"
                                + getEditDialog().getShelfText()
                                        .getText()
                                + '-'
                                + getEditDialog().getContainingLinkIdText()
                                        .getText());
            }
            else {
                parameterMap.put("OSRPLINK",
                        getEditDialog().getContainingLinkIdText()
                                .getText());
            }
            dataChanged = true;
        }
        // Applies the same two-value mapping as populateValues, so a model state of "IS-ANR"
        // compared against a selection of "IS" is not a change.
        final String checkPST = !"OOS-AU".equalsIgnoreCase(this.lineToEdit.getPrimaryState())
                && !this.lineToEdit.getPrimaryState()
                        .startsWith("IS") ? "OOS" : "IS";
        if (!checkPST.equals(getEditDialog().getPrimaryStateCombo()
                .getSelectedItem()
                .toString()))
        {
            parameterMap.put(
                    "pst",
                    getEditDialog().getPrimaryStateCombo()
                            .getSelectedItem()
                            .toString());
            dataChanged = true;
        }
        // Combo attributes are skipped when the row's stored value is empty, are compared without
        // regard to case, and are sent upper-cased.
        if (!this.lineToEdit.getSpanLossValue()
                .isEmpty() && !this.lineToEdit.getSpanLossValue()
                        .equalsIgnoreCase(getEditDialog().getSpanLossExceededCombo().getSelectedItem().toString()))
        {
            parameterMap.put("SPANLOSSEXCACTION",
                    getEditDialog().getSpanLossExceededCombo()
                            .getSelectedItem()
                            .toString()
                            .toUpperCase());
            dataChanged = true;
        }
        if (!this.lineToEdit.getMajorHighFiberLossActionValue()
                .isEmpty() && !this.lineToEdit.getMajorHighFiberLossActionValue()
                        .equalsIgnoreCase(getEditDialog().getMajorHighFiberLossActionCombo().getSelectedItem().toString()))
        {
            parameterMap.put("MJHFLACTION",
                    getEditDialog().getMajorHighFiberLossActionCombo()
                            .getSelectedItem()
                            .toString()
                            .toUpperCase());
            dataChanged = true;
        }
        if (!this.lineToEdit.getAPRActionValue()
                .isEmpty() && !this.lineToEdit.getAPRActionValue()
                        .equalsIgnoreCase(getEditDialog().getAPRActionCombo().getSelectedItem().toString()))
        {
            parameterMap.put("APRACTION",
                    getEditDialog().getAPRActionCombo()
                            .getSelectedItem()
                            .toString()
                            .toUpperCase());
            dataChanged = true;
        }
        if (!this.lineToEdit.getUnblockValue()
                .isEmpty() && !this.lineToEdit.getUnblockValue()
                        .equalsIgnoreCase(getEditDialog().getUnblockCombo().getSelectedItem().toString()))
        {
            parameterMap.put("UNBLOCK",
                    getEditDialog().getUnblockCombo()
                            .getSelectedItem()
                            .toString()
                            .toUpperCase());
            dataChanged = true;
        }
        // Checkbox states become "YES" or "NO" and are compared with the stored value using
        // case-sensitive equals.
        String checkBoxData = getEditDialog().getBwLckOut()
                .isSelected()
                        ? "YES"
                        : "NO";
        if (!this.lineToEdit.getBwLockOut()
                .isEmpty() && !this.lineToEdit.getBwLockOut()
                        .equals(checkBoxData))
        {
            parameterMap.put("BWLCKOEN",
                    checkBoxData);
            dataChanged = true;
        }
        checkBoxData = getEditDialog().getIgnoreFaultsCheckBox()
                .isSelected()
                        ? "YES"
                        : "NO";
        if (!this.lineToEdit.getIgnoreFaultValue()
                .isEmpty() && !this.lineToEdit.getIgnoreFaultValue()
                        .equals(checkBoxData))
        {
            parameterMap.put("IGNOREFAULTS",
                    checkBoxData);
            dataChanged = true;
        }
        // The hold-off timer is compared as text, so "0100" against a stored "100" counts as a
        // change and the field text is sent unchanged.
        if (!this.lineToEdit.getLineDownHoldOffTime()
                .isEmpty() && !this.lineToEdit.getLineDownHoldOffTime()
                        .equals(getEditDialog().getLineDownHandoffTimerTextField().getText()))
        {
            parameterMap.put("HOLDOFF",
                    getEditDialog().getLineDownHandoffTimerTextField().getText());
            dataChanged = true;
        }
        if (!this.lineToEdit.getPSNCMismatchActionValue()
                .isEmpty() && !this.lineToEdit.getPSNCMismatchActionValue()
                        .equalsIgnoreCase(getEditDialog().getPSNCMismatchActionCombo().getSelectedItem().toString()))
        {
            parameterMap.put("PSNCCSEACTION",
                    getEditDialog().getPSNCMismatchActionCombo()
                            .getSelectedItem()
                            .toString()
                            .toUpperCase());
            dataChanged = true;
        }

        // The command targets the row's complete AID, while the map's "ID" holds the short AID.
        return dataChanged ? new LineData(this.lineToEdit.getCompleteLineAid(), parameterMap) : null;
    }

    /**
     * Dispose the current Edit dialog.
     */
    private void cleanUpEditDialog() {
        // Removes the OK, Cancel and primary-state combo listeners before disposing the window;
        // the Apply, Help, link-button and key listeners stay attached to the view.
        getEditDialog().getOkButton()
                .removeActionListener(getEditDialogOkButtonListener());
        getEditDialog().getCancelButton()
                .removeActionListener(getCancelButtonListener());
        getEditDialog().getPrimaryStateCombo()
                .removeActionListener(getPrimaryStateComboListener());
        getEditDialog().removeAll();
        getEditDialog().dispose();
    }

    /**
     * Cancel hides the dialog and runs cleanUpEditDialog; no command is sent.
     */
    ActionListener getCancelButtonListener() {
        if (this.editDialogCancelButtonListener == null) {
            this.editDialogCancelButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {

                    getEditDialog().setVisible(false);
                    cleanUpEditDialog();
                }
            };
        }
        return this.editDialogCancelButtonListener;
    }

    ActionListener getHelpButtonListener() {
        if (this.editDialogHelpButtonListener == null) {
            this.editDialogHelpButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    HelpSystem.showHelpFor(
                            OsrpResourceAdapter.bundle.getStringSafely("editLineDialog"),
                            EditDialogController.this.editDialog);

                }
            };
        }
        return this.editDialogHelpButtonListener;
    }

    /**
     * This and the following setters pick the first list item that equals the value ignoring case
     * and stop there.
     */
    public void setValueInSpanLossCombo(final String value) {

        for (final String item : SPAN_LOSS_PARAMETERS) {

            if (value.equalsIgnoreCase(item)) {
                getEditDialog().getSpanLossExceededCombo().setSelectedItem(item);
                break;
            }
        }
    }

    public void setValueInMajorHighFiberLossCombo(final String value) {

        for (final String item : MAJOR_HIGH_FIBER_PARAMETERS) {

            if (value.equalsIgnoreCase(item)) {
                getEditDialog().getMajorHighFiberLossActionCombo().setSelectedItem(item);
                break;
            }
        }
    }

    public void setValueInAPRCombo(final String value) {

        for (final String item : APR_PARAMETERS) {

            if (value.equalsIgnoreCase(item)) {
                getEditDialog().getAPRActionCombo().setSelectedItem(item);
                break;
            }
        }
    }

    public void setValueInUnblockCombo(final String value) {

        for (final String item : UNBLOCK_PARAMETERS) {

            if (value.equalsIgnoreCase(item)) {
                getEditDialog().getUnblockCombo().setSelectedItem(item);
                break;
            }
        }
        // When the line is already unblocked the combo is locked on "YES", so createLineData finds
        // no UNBLOCK change and the confirmation in sendEditCmd is not triggered.
        if (value.equalsIgnoreCase("YES")) {
            getEditDialog().getUnblockCombo()
                    .setEnabled(false);
        }
    }

    public void setValueInPSNCMismatchActionCombo(final String value) {

        for (final String item : PSNCCSEACTION_PARAMETERS) {
            if (value.equalsIgnoreCase(item)) {
                getEditDialog().getPSNCMismatchActionCombo().setSelectedItem(item);
                break;
            }
        }
    }


    /**
     * Only a String payload of "EDIT" triggers a response; it re-reads the line's state from the
     * model and resets field editability, discarding any locking the combo listener applied. Any
     * other payload is ignored, as are the dispose, refresh and error callbacks.
     */
    @Override
    public void modelChanged(Object aModel, Object obj)
    {
         if (obj instanceof  String )
        {
            String changeType = ((String) obj);
            if ("EDIT".equals(changeType)) {
                checkPstOnApply();
            }
        }

    }

    @Override
    public void modelDisposed(Object aModel, Object obj)
    {

    }

    @Override
    public void modelRefreshed(Object aModel, Object obj)
    {

    }

    @Override
    public void modelError(Object aModel, Object obj)
    {

    }



}
