package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class is responsible for creating Add equipment group dialog and populating the content.
 */
public class AddEquipmentGroupController implements AddEquipmentGroupControllerI {

    /**
     * Add Equipment Group dialog reference
     */
    private AddEquipmentGroupDialog addGrpDialog;

    /**
     * Equipment group model reference
     */
    private AbstractEquipmentGroupModel model;

    /**
     * Shelf Id for add operation
     */
    private String shelf;

    /**
     * Viking reference
     */
    private Viking viking;

    /**
     * Application reference
     */
    private ApplicationI app;

    /**
     * Action listener reference
     */
    ButtonListener buttonlistener;

    /**
     * Help Id for add dialog
     */
    private static String helpId = "sm.ome.r92.addequipmentgroup.window";

    private WarningDialog warningDialog = null;

    /**
     * Instantiates a new add equipment group controller.
     * 
     * @param model The Equipment Group model
     * @param viking Reference to VIKING
     * @param app The application
     */
    public AddEquipmentGroupController(final AbstractEquipmentGroupModel model, final Viking viking,
            final ApplicationI app) {
        super();
        this.model = model;
        this.viking = viking;
        this.app = app;

    }

    /**
     * @param shelf the shelf to add the group to
     * @see com.sellara.optical.viking.equipmentgroup.client.AddEquipmentGroupControllerI#handleAdd(java.lang.String)
     */
    @Override
    public void handleAdd(final String shelf) {
        this.shelf = shelf;
        init();
        loadView();
    }

    /**
     * Inits the buttons listeners
     */
    private void init() {
        buttonlistener = new ButtonListener();
        HelpSystem.setHelpIDForAll(getAddGrpDialog(), helpId);
        getAddGrpDialog().getOkButton().addActionListener(buttonlistener);
        getAddGrpDialog().getApplyButton().addActionListener(buttonlistener);
        getAddGrpDialog().getCancelButton().addActionListener(buttonlistener);
        getAddGrpDialog().getHelpButton().addActionListener(buttonlistener);
        getAddGrpDialog().getOkButton().setEnabled(false);
        getAddGrpDialog().getApplyButton().setEnabled(false);
        // The Id combo is editable, so its editor text field is watched directly; OK and Apply
        // stay enabled only while it holds at least one character.
        final JTextField txt = (JTextField) getAddGrpDialog().getIdCombo().getComponent().getEditor().getEditorComponent();
        txt.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(final DocumentEvent e) {
                enableOkApplyButton(e.getDocument().getLength() > 0);
            }

            @Override
            public void insertUpdate(final DocumentEvent e) {
                enableOkApplyButton(e.getDocument().getLength() > 0);
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                enableOkApplyButton(e.getDocument().getLength() > 0);
            }
        });
        final FilterDocument filterDoc = new FilterDocument();
        // The description is capped at 32 characters as it is typed, so no longer value ever
        // reaches the model.
        filterDoc.setMaxChars(32);
        getAddGrpDialog().getDescriptionTextField().setDocument(filterDoc);
    }

    /**
     * Loads the add equipment group dialog
     */
    void loadView() {
        try {
            getAddGrpDialog().getShelfTextField().setText(DisplayableId.getDisplayString(shelf));
            // The shelf string must parse as an integer; if it does not, the error is logged and
            // the dialog still opens with an empty Id list.
            final List<Integer> displayIdList = getAvailableIds(Integer.parseInt(shelf));
            if (displayIdList == null || displayIdList.isEmpty()) {
                // A null or empty list of free Ids disables the inputs and shows a modal warning
                // before the dialog itself is shown.
                handleNoIdAvailable();
            } else {
                getAddGrpDialog().getIdComboModel().setData(displayIdList);
            }
        } catch (final NumberFormatException e) {
            Context.logError("Shelf Id is not convertible to integer", e); //$NON-NLS-1$
        }
        // Shown last, because the dialog is modal and this call blocks until it is hidden.
        getAddGrpDialog().setVisible(true);
    }

    /**
     * OK and Apply are always switched together, so neither can submit while the other is
     * disabled.
     */
    private void enableOkApplyButton(final boolean state) {
        getAddGrpDialog().getOkButton().setEnabled(state);
        getAddGrpDialog().getApplyButton().setEnabled(state);
    }

    /**
     * This class is responsible to handle those properties of the buttons that are not tied to their enabled state.
     * 
     * 
     */
    class ButtonListener implements ActionListener {

        /**
         * Action performed.
         * 
         * @param e the e
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            // OK and Apply both submit the group; only OK hides and tears down the dialog, so
            // Apply leaves it open for further adds.
            if (e.getSource() == getAddGrpDialog().getOkButton()) {
                Context.showActivity(app, true);
                showStatus();
                addGroup();
                getAddGrpDialog().setVisible(false);
                destroy();
            } else if (e.getSource() == getAddGrpDialog().getApplyButton()) {
                Context.showActivity(app, true);
                showStatus();
                addGroup();
            } else if (e.getSource() == getAddGrpDialog().getCancelButton()) {
                getAddGrpDialog().setVisible(false);
                destroy();
            } else if (e.getSource() == getAddGrpDialog().getHelpButton()) {
                showHelp();
            }
        }
    }

    /**
     * @return the group ids still available on the given shelf
     */
    private List<Integer> getAvailableIds(final int shelfNumber) {
        return model.getAvailableIds(shelfNumber);
    }

    /**
     * Closes the dialog and destroys it.
     */
    void destroy() {
        getAddGrpDialog().getOkButton().removeActionListener(buttonlistener);
        getAddGrpDialog().getApplyButton().removeActionListener(buttonlistener);
        getAddGrpDialog().getCancelButton().removeActionListener(buttonlistener);
        getAddGrpDialog().getHelpButton().removeActionListener(buttonlistener);
        buttonlistener = null;
        getAddGrpDialog().dispose();
        getAddGrpDialog().removeAll();
        addGrpDialog = null;
        app = null;
        buttonlistener = null;
        model = null;
        viking = null;
    }

    /**
     * Shows help.
     */
    protected void showHelp() {
        HelpSystem.showHelpFor(helpId, getAddGrpDialog());
    }

    /**
     * Add a new equipment group entry
     */
    private void addGroup() {
        // The group AID is built from the shelf and the selected Id; for shelf "1" and Id 3 it is
        // "EQPTGRP-1-3".
        model.addEqptGroup("EQPTGRP-" + shelf + "-" + getAddGrpDialog().getIdCombo().getComponent().getSelectedItem(), //$NON-NLS-1$ //$NON-NLS-2$
                getAddAttributes());
    }

    /**
     * Gets all the editable properties.
     * 
     * @return the add attributes
     */
    private VikingProperties getAddAttributes() {
        final VikingProperties attributes = new VikingProperties();
        for (final String attribute : getAddableAttributes()) {
            // Only attributes with a non-empty value are sent, so a blank description is left out
            // of the request.
            if ((getValue(attribute) != null) && !getValue(attribute).equals("")) { //$NON-NLS-1$
                attributes.put(attribute, getValue(attribute));
            }
        }
        return attributes;
    }

    /**
     * Get value
     * 
     * @param attribute
     * @return the entered value of the attribute, or null if it is not handled
     */
    String getValue(final String attribute) {
        if (attribute.equals("DESCRIPTION")) {
            return viking.stringToTL1(getAddGrpDialog().getDescriptionTextField().getText());
        }
        return null;
    }

    /**
     * Gets the list of addable properties.
     * 
     * @return editable properties
     */
    private String[] getAddableAttributes() {
        return EquipmentGroupConstants.ADD_ATTRIBUTES;
    }

    /**
     * Gets the Add Equipment Group dialog
     * 
     * @return Add Equipment Group dialog
     */
    private AddEquipmentGroupDialog getAddGrpDialog() {
        // Created on first use and again after destroy has cleared it.
        if (addGrpDialog == null) {
            addGrpDialog = new AddEquipmentGroupDialog(Context.getFrame(), true);
        }
        return addGrpDialog;
    }

    /**
     * @param change the model change
     * @see com.sellara.optical.viking.equipmentgroup.client.AddEquipmentGroupControllerI#modelChanged(com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI)
     */
    @Override
    public void modelChanged(final EquipmentGroupChangeInfoI change) {
        // Changes that carry no Id attribute are ignored.
        if (change.getChange().getEqptGroupAttributes().get("Id") == null) {
            return;
        }
        final String changedId = EquipmentGroupController.getIdFromAID(change.getChange().getEqptGroupAttributes()
                .get("Id").toString());
        // If the group just changed has the Id currently typed in the combo, both fields are
        // cleared so the same Id is not submitted again.
        if ((changedId != null) && changedId.equals(((JTextField)getAddGrpDialog().getIdCombo().getComponent().getEditor().getEditorComponent()).getText())) {
            ((JTextField)getAddGrpDialog().getIdCombo().getComponent().getEditor().getEditorComponent()).setText("");
            getAddGrpDialog().getDescriptionTextField().setText("");
        }
        // The free Id list is read again after every change, so Ids taken elsewhere drop out of
        // the combo.
        final List<Integer> displayIdList = getAvailableIds(Integer.parseInt(shelf));
        if ((displayIdList == null) || displayIdList.isEmpty()) {
            handleNoIdAvailable();
        } else {
            getAddGrpDialog().getIdComboModel().setData(displayIdList);
            // Inputs are enabled again here because an earlier empty list may have disabled them.
            setAddDialogEnable(true);
        }
    }

    /**
     * Shows the status bar message
     */
    private void showStatus() {
        Context.showStatus(app, EquipmentGroupResourceAdapter.bundle.getStringSafely("ADD_EQPTGROUP_STARTED_STATUS"));
    }

    /**
     * handle add edit when the id list size is zero
     */
    private void handleNoIdAvailable() {
        setAddDialogEnable(false);
        // The warning is modal; the reference is cleared once it is dismissed.
        warningDialog = new WarningDialog(getAddGrpDialog(), "Warning",
                EquipmentGroupResourceAdapter.bundle.getStringSafely("NO_ID_AVAILABLE"),
                new Object[] { Options.ok }, Options.ok, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        warningDialog = null;
    }

    /**
     * enable or disable add dialog
     * 
     * @param isEnable the enable flag
     */
    private void setAddDialogEnable(final boolean isEnable) {
        getAddGrpDialog().getDescriptionTextField().setEnabled(isEnable);
        getAddGrpDialog().getIdCombo().getComponent().setEnabled(isEnable);
    }
}
