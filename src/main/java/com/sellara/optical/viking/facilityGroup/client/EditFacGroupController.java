/*
 * Edits the label and group service of the facility group selected in the summary table.
 * handleEdit stores the model and view, takes the group at the first selected row, fills the
 * lazily created modal dialog and attaches four button listeners. OK and Apply compare the dialog
 * values with the group's current attributes and send only the changed ones, keyed by the raw
 * group Id, to the model's edit call. OK then hides the dialog and tears the session down, as
 * Cancel does, while Apply leaves the dialog open for more edits.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupConstants;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Drives the edit dialog for the one group selected in the summary table. Each session ends in
 * destroy(), which nulls the model and disposes the dialog, so handleEdit must be called again before
 * reuse.
 */
public class EditFacGroupController implements EditFacGroupControllerI {

    private EditFacGroupDialog editDialog;
    private FacGroupI groupToEdit;

    private ActionListener applyButtonListener;
    private ActionListener okButtonListener;
    private ActionListener cancelButtonListener;
    private ActionListener helpButtonListener;

    private AbstractFacGroupModel model;
    private Viking viking;
    private ApplicationI app;
    /**
     * Used both to tag every component of the dialog and to open help from the Help button.
     */
    private static String helpId = "sm.ome.r1240.editFacgroup.window";
    WarningDialog warningDialog = null;
    private FacGroupView view;

    public EditFacGroupController(Viking viking, ApplicationI app) {
        this.viking = viking;
        this.app = app;
    }

    @Override
    public void handleEdit(AbstractFacGroupModel model,FacGroupView view) {
        this.model = model;
        this.view = view;
        // The view must have at least one selected row before this call, since the first selected
        // model row indexes the table data.
        groupToEdit = getSelectedGroup();
        init();
        // The dialog is built as modal, so this call returns only once the dialog is hidden or
        // closed.
        getEditGrpDialog().setVisible(true);
    }

    private FacGroupI getSelectedGroup() {
        return view.getSummaryTableModel().getData().get(view.getSummaryTable().getSelectedModelRows().get(0));
    }

private EditFacGroupDialog getEditGrpDialog() {
        if (editDialog == null) {
            // Created lazily and kept until destroy(), which disposes it and clears the
            // field.
            editDialog = new EditFacGroupDialog(Context.getFrame(), true);
        }
        return editDialog;
    }

    private void init() {
        HelpSystem.setHelpIDForAll(getEditGrpDialog(), helpId);
        String facGrpId = groupToEdit.getFacGroupAttributes().get("Id").toString();
        if(viking.isBayIDSupported()){
           // Only the shown Id gets the bay suffix; edits are still sent with the raw Id from the
           // attribute map.
           facGrpId = viking.appendBayIdForEvents(facGrpId);
        }
        getEditGrpDialog().getIdTextField().setText(facGrpId);
        // Wraps the stored GRPSERVICE key in a Constant, the same type the combo holds, to select
        // the matching entry.
        getEditGrpDialog().getGrpServiceCombo().setSelectedItem(new Constant(groupToEdit.getFacGroupAttributes().get("GRPSERVICE").toString()));

        // Listeners are added on every init; destroy removes the same cached instances, so each
        // getter must return one object per session.
        getEditGrpDialog().getOkButton().addActionListener(getOkButtonListener());
        getEditGrpDialog().getApplyButton().addActionListener(getApplyButtonListener());
        getEditGrpDialog().getCancelButton().addActionListener(getCancelButtonListener());
        getEditGrpDialog().getHelpButton().addActionListener(getHelpButtonListener());
        // restricting Label or Description   to be entered only 32 characters
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setMaxChars(32);
        // The limited document is installed before the stored label is set, so that text goes
        // through the 32-character document.
        getEditGrpDialog().getLabelTextField().setDocument(filterDoc);
        getEditGrpDialog().getLabelTextField().setText(groupToEdit.getFacGroupAttributes().get("LABEL").toString());
    }

    private ActionListener getOkButtonListener() {
        if (okButtonListener == null) {
            okButtonListener = e -> {
                VikingProperties attribute = getEditedAttributes();
                boolean operationApplied = false;
                // An empty result means nothing changed; OK then neither calls the model nor
                // closes the dialog.
                if (attribute.size() > 0) {
                    operationApplied = addApplyOperation(attribute);
                }
                if (operationApplied) {
                    // only if apply was successful will we close the dialog
                    getEditGrpDialog().setVisible(false);
                    destroy();
                }
            };
        }
        return okButtonListener;
    }

    /**
     * Shows activity and the edit-started status, then sends the raw group Id with only the
     * changed attributes.
     */
    public void applyOperation(VikingProperties attribute) {
        Context.showActivity(app, true);
        showStatus();
        model.editFacGroup(groupToEdit.getFacGroupAttributes().get("Id").toString(),attribute);
    }

    private void destroy() {
        // The getters return the cached listeners here, so removal must happen before those fields
        // are nulled below.
        getEditGrpDialog().getOkButton().removeActionListener(getOkButtonListener());
        getEditGrpDialog().getApplyButton().removeActionListener(getApplyButtonListener());
        getEditGrpDialog().getCancelButton().removeActionListener(getCancelButtonListener());
        getEditGrpDialog().getHelpButton().removeActionListener(getHelpButtonListener());

        applyButtonListener = null;
        cancelButtonListener = null;
        editDialog.removeAll();
        editDialog.dispose();
        editDialog = null;
        groupToEdit = null;
        helpButtonListener = null;

        // viking, app and view are kept, so the same controller can start another session through
        // handleEdit.
        model = null;
        okButtonListener = null;

    }

    private VikingProperties getEditedAttributes() {
        VikingProperties attributes = new VikingProperties();
        // Compares against the table's current data of the group being edited, so a selection
        // change while the dialog is open does not change the result.
        List<FacGroupI> groups = view.getSummaryTableModel().getData();
        // If the group is no longer in the table data, the copy captured at handleEdit is compared
        // instead.
        FacGroupI group = groups.contains(groupToEdit) ? groups.get(groups.indexOf(groupToEdit)) : groupToEdit;

        for (String attribute : getEditableAttributes()) {
            // An attribute is included only if its dialog value differs; with stored GRPSERVICE
            // 16GFCGRP and the combo on the 32GFCGRP entry, the result holds GRPSERVICE=32GFCGRP.
            if (!getValue(attribute).equals(group.getFacGroupAttributes().get(attribute))) {
                attributes.put(attribute, getValue(attribute));
            }
        }

        return attributes;
    }

    /**
     * LABEL is the field text passed through stringToTL1, GRPSERVICE is the key of the selected
     * Constant, and any other attribute name gives an empty string.
     */
    private String getValue(String attribute) {
        if (attribute.equals("LABEL")) {
            return viking.stringToTL1(getEditGrpDialog().getLabelTextField().getText());
        }else if(attribute.equals("GRPSERVICE")){
            // The cast holds because the dialog's combo model holds only Constant items.
            return ((Constant)getEditGrpDialog().getGrpServiceCombo().getSelectedItem()).getKey();
        }
        return "";
    }


    private String[] getEditableAttributes() {
        return FacGroupConstants.EDITABLE_ATTRIBUTES;
    }


    private ActionListener getApplyButtonListener() {
        if (applyButtonListener == null) {
            applyButtonListener = e -> {
                VikingProperties attribute = getEditedAttributes();

                // Apply sends the changes but neither hides nor destroys, so the dialog and its
                // listeners stay in place for further edits.
                if (attribute.size() > 0) {
                    addApplyOperation(attribute);
                }
            };
        }
        return applyButtonListener;
    }

    /**
     * Returns true once the edit has been sent, and OK closes the dialog on that result.
     */
    private boolean addApplyOperation(VikingProperties attribute) {
        applyOperation(attribute);
        return true;
    }

    private ActionListener getCancelButtonListener() {
        if (cancelButtonListener == null) {
            cancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Cancel sends nothing; it hides the dialog and ends the session the same way
                    // a completed OK does.
                    getEditGrpDialog().setVisible(false);
                    destroy();
                }
            };
        }
        return cancelButtonListener;
    }

    private void showHelp() {
        HelpSystem.showHelpFor(helpId, getEditGrpDialog());
    }

    private ActionListener getHelpButtonListener() {
        if (helpButtonListener == null) {
            helpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    showHelp();
                }
            };
        }
        return helpButtonListener;
    }
    private void showStatus() {
        Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("EDIT_FACGROUP_STARTED_STATUS"));
    }

}
