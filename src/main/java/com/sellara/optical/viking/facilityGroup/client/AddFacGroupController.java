/*
 * Drives the add-facility-group dialog: handleAdd stores the shelf, wires listeners, fills the ID
 * combo from the model and shows the dialog. The OK and Apply buttons build a group AID from the
 * shelf and chosen ID and send it with the entered attributes to the model. They are enabled only
 * while the ID editor holds text. modelChanged refreshes the ID list after each model update, and
 * destroy unhooks listeners and drops every reference so the controller is not reused.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupConstants;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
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

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddFacGroupController implements AddFacGroupControllerI {

    private AddFacGroupDialog addGrpDialog;
    private AbstractFacGroupModel model;
    /**
     * Kept as given by handleAdd; it must parse as an integer when the IDs are loaded and is used
     * unchanged in the group AID.
     */
    private String shelf;
    private Viking viking;
    private ApplicationI app;
    ButtonListener buttonlistener;
    private static String helpId = "sm.ome.r1240.addFacgroup.window";
    private WarningDialog warningDialog = null;

    public AddFacGroupController(AbstractFacGroupModel model,
            Viking viking, ApplicationI app) {
        this.model = model;
        this.viking = viking;
        this.app = app;
    }

    @Override
    public void handleAdd(String shelf) {
        // The shelf must be set before init and loadView, since both read it through the dialog
        // and populateIds.
        this.shelf = shelf;
        init();
        loadView();

    }

    private void init() {

        buttonlistener = new ButtonListener();

        HelpSystem.setHelpIDForAll(getAddGrpDialog(), helpId);
        getAddGrpDialog().getOkButton().addActionListener(buttonlistener);
        getAddGrpDialog().getApplyButton().addActionListener(buttonlistener);
        getAddGrpDialog().getCancelButton().addActionListener(buttonlistener);
        getAddGrpDialog().getHelpButton().addActionListener(buttonlistener);

        // Both buttons start disabled; only the document listener below turns them on, once the ID
        // editor holds at least one character.
        getAddGrpDialog().getOkButton().setEnabled(false);
        getAddGrpDialog().getApplyButton().setEnabled(false);

        ((JTextField) getAddGrpDialog().getIdCombo().getComponent()
                .getEditor().getEditorComponent()).getDocument()
                .addDocumentListener(new DocumentListener() {
                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        enableOkApplyButton(e.getDocument().getLength() > 0);
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        enableOkApplyButton(e.getDocument().getLength() > 0);

                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        enableOkApplyButton(e.getDocument().getLength() > 0);
                    }
                });

        // Restricting the Private label length to 32
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setMaxChars(32);
        getAddGrpDialog().getDescriptionTextField().setDocument(filterDoc);
    }

    /**
     * Initializes and displays the user interface.
     *
     */
    void loadView() {
        try {
            // With bay IDs supported, the bay is appended only to the displayed text; the raw
            // shelf is still what populateIds parses and addGroup uses.
            String shelfDisplay = shelf;
            if (viking.isBayIDSupported()) {
                shelfDisplay = viking.appendBayIdForEvents(shelfDisplay);
            }
            getAddGrpDialog().getShelfTextField().setText(shelfDisplay);
            populateIds();
        } catch (NumberFormatException e) {
            Context.logError("Shelf Id is not convertible to integer", e);
        }

        getAddGrpDialog().setVisible(true);
    }

    /**
     * populates the all ids to combo box
     */
    private void populateIds() {
        List<Integer> displayIdList = getAvailableIds(Integer.parseInt(shelf));

        // With no free ID the ID and description fields are disabled and a warning is shown
        // instead of filling the combo.
        if (displayIdList == null || displayIdList.isEmpty()) {
            handleNoIdAvailable();
            return;
        }
        getAddGrpDialog().getIdComboModel().setData(displayIdList);
        // Selecting the first ID and also setting it as the editor item puts text into the editor,
        // which fires the document listener and enables OK and Apply.
        getAddGrpDialog().getIdComboModel()
                .setSelectedItem(displayIdList.get(0));
        getAddGrpDialog().getIdCombo()
                .getComponent()
                .getEditor()
                .setItem(displayIdList.get(0));

    }

    private void enableOkApplyButton(boolean state) {
        getAddGrpDialog().getOkButton().setEnabled(state);
        getAddGrpDialog().getApplyButton().setEnabled(state);

    }

    // Button Handler's
    class ButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // OK and Apply both add the group; only OK then hides the dialog and calls destroy, so
            // Apply leaves the dialog open for further adds.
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
     * Returns a list of available facility group IDs.
     *
     * @param shelfNumber
     *            the ID of the shelf where the IDs are being requested
     * @return the list of available facility group IDs for the specified shelf.
     */
    private List<Integer> getAvailableIds(int shelfNumber) {
        return model.getAvailableIds(shelfNumber, 1, 2048);
    }

    /**
     * Releases all resources associated with this controller.
     */
    void destroy() {
        // Listeners are removed before the dialog is disposed, and the fields are cleared
        // afterwards, because each getAddGrpDialog call would create a fresh dialog once
        // addGrpDialog is null.
        getAddGrpDialog().getOkButton().removeActionListener(buttonlistener);
        getAddGrpDialog().getApplyButton().removeActionListener(buttonlistener);
        getAddGrpDialog().getCancelButton()
                .removeActionListener(buttonlistener);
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

    protected void showHelp() {
        HelpSystem.showHelpFor(helpId, getAddGrpDialog());
    }

    private void addGroup() {
        // The AID is "FACGRP-", the shelf, "-" and the selected combo item; shelf "3" with item 17
        // gives "FACGRP-3-17".
        model.addFacGroup(
                ("FACGRP-" + this.shelf + "-" + getAddGrpDialog()
                        .getIdCombo().getComponent().getSelectedItem()),
                getAddAttributes());
    }

    /**
     * Returns the facility group attributes specified by the user as a map.
     * <p>
     * Attributes with null or empty values are excluded from the map.
     *
     * @return the facility group attributes as a map.
     * @see #getValue(String)
     */
    private VikingProperties getAddAttributes() {
        VikingProperties attributes = new VikingProperties();
        for (String attribute : getAddableAttributes()) {
            // An attribute is sent only when getValue returns a non-empty string; attributes
            // getValue does not handle return null and are left out.
            if (getValue(attribute) != null && !getValue(attribute).equals("")) {

                attributes.put(attribute, getValue(attribute));
            }
        }
        return attributes;
    }

    String getValue(final String attribute) {
        if (attribute.equals("LABEL")) {

            // The description text is converted with stringToTL1 before it is sent; the field
            // itself is capped at 32 characters by the FilterDocument set in init.
            return viking
                    .stringToTL1(getAddGrpDialog().getDescriptionTextField()
                            .getText());

        } else if (attribute.equals("GRPSERVICE")) {
            // The selected group service item is cast to Constant and its key is sent rather than
            // its display text.
            return ((Constant) getAddGrpDialog().getGrpServiceCombo()
                    .getSelectedItem()).getKey();
        }

        return null;
    }

    /**
     * Return the attributes that can be specified during an Add operation.
     *
     * @return the addable attributes.
     */
    private String[] getAddableAttributes() {
        return FacGroupConstants.ADD_ATTRIBUTES;
    }

    private AddFacGroupDialog getAddGrpDialog() {
        // The dialog is created lazily on first use, and again after destroy has cleared the
        // field.
        if (addGrpDialog == null) {
            addGrpDialog = new AddFacGroupDialog(Context.getFrame(), true);
        }

        return addGrpDialog;
    }

    @Override
    public void modelChanged(FacGroupChangeInfoI change) {
        // Changes without an "Id" attribute are ignored and do not refresh the ID list.
        if (change.getChange().getFacGroupAttributes().get("Id") == null) {
            return;
        }
        String changedId = FacGroupController.getIdFromAID(change.getChange()
                .getFacGroupAttributes().get("Id").toString());
        // If the changed ID equals the text in the ID editor, the editor and description are
        // cleared; clearing the editor fires removeUpdate and disables OK and Apply until
        // populateIds sets a new item.
        if (changedId != null
                && changedId.equals(((JTextField) getAddGrpDialog()
                        .getIdCombo().getComponent().getEditor()
                        .getEditorComponent()).getText())) {
            ((JTextField) getAddGrpDialog().getIdCombo().getComponent()
                    .getEditor().getEditorComponent()).setText("");
            getAddGrpDialog().getDescriptionTextField().setText("");
        }

        // Reloading reflects IDs taken or freed by the change and selects the first one still
        // available, or shows the no-ID warning if none remain.
        populateIds();

    }

    private void showStatus() {
        Context.showStatus(app, FacGroupResourceAdapter.bundle
                .getStringSafely("ADD_FACGROUP_STARTED_STATUS"));
    }

    private void handleNoIdAvailable() {
        setAddDialogEnable(false);
        // The warning is parented to the add dialog and offers only an OK option.
        warningDialog = new WarningDialog(
                getAddGrpDialog(),
                "Warning",
                FacGroupResourceAdapter.bundle
                        .getStringSafely("NO_ID_AVAILABLE"),
                new Object[] { Options.ok }, Options.ok,
                OptionDialog.WARNING);
        warningDialog.setVisible(true);
        warningDialog = null;

    }

    private void setAddDialogEnable(boolean isEnable) {
        getAddGrpDialog().getDescriptionTextField().setEnabled(isEnable);
        getAddGrpDialog().getIdCombo().getComponent().setEnabled(isEnable);
    }
}
