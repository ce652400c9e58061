/*
 * Builds and runs the Swing dialog for editing one or more facilities of a card, and turns the
 * operator's changes into edit requests sent through the equipment-facility model. createDialog,
 * or getPanel followed by show, builds a provisioning panel, fills it through loadEditView and
 * wires listeners that keep the primary state, GEP and far-end address fields consistent with each
 * other. When OK or Apply is pressed, handleOkApplyButton runs getData for each selected facility
 * to collect only the changed parameters in TL1 form, and evaluateData raises traffic warnings
 * before calling editFacility. Instance state such as updateSent, warnedOnce and the cached
 * far-end address widgets is shared across these calls, so a panel must be loaded before the edit
 * handlers run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ADJFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTNFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * This class represents the base facility edit dialog. This class extracts the
 * changes and creates a TL1 message when facility edit operation is executed.
 * 
 * 
 */
public class FacilityEditDialog extends FacilityOperationsDialog {
    /**
     * Set by evaluateData once an edit request has gone out during the current OK/Apply press.
     * handleOkApplyButton clears it first; if it is still false at the end, that method cleans up
     * and restores the card's button states itself.
     */
    boolean updateSent = false;

    /**
     * Together with warningOkClicked, this makes displayTrafficWarning ask at most once per
     * OK/Apply press. Later calls reuse the stored answer, so a multi-facility edit gets one
     * warning for all facilities. It is cleared at the start of handleOkApplyButton.
     */
    boolean warnedOnce = false;

    /**
     * The operator's answer to the first traffic warning of a press. It is only read while
     * warnedOnce is true, so a stale value from an earlier press is never consulted.
     */
    boolean warningOkClicked = false;

    /**
     * Accumulates the SECONDARY_STATE tokens inside getData, joined with '&', and is reset to
     * empty once it has been turned into a Constant. Local variables with the same name in
     * loadEditView and getData shadow this field.
     */
    private String paramValue = "";

    /**
     * Indicates that the mate state has not changed
     */
    public static final int NO_CHANGE = 0;

    /**
     * Values that updateMTValue passes to FacProvPanel.setMTValue: MT_VAL when the MT box is newly
     * checked and MTDEA_VAL when MT is being removed, while NO_CHANGE means neither.
     */
    private static final int MT_VAL = 1;
    private static final int MTDEA_VAL = 2;

    /**
     * Pattern that a typed PROVFEADDR must match in full, otherwise unsupportedTIDCharsEntered is
     * set. Inside the character class, +-. is a range, so it admits plus, comma, hyphen and period
     * besides the listed symbols, the brackets and word characters. An empty string matches.
     */
    private static final String TID_SUPPORTED_CHARS = "[\\[\\]\\w!#$%()*+-./=?@^{}|'`~]*";

    /**
     * Preferred size in pixels that handleExpFarEndAddrStatus gives the PROVFEADDR text field.
     */
    private static final int TXTBOX_WD = 450;
    private static final int TXTBOX_HT = 21;
    private boolean unsupportedTIDCharsEntered = false;

    private boolean addrPresent = false;
    /**
     * Reference value for an unset IP address. getData never sends a value whose key equals this
     * field's address, so an untouched IP entry produces no parameter.
     */
    private static final JIPAddressField emptyIpAddress = new JIPAddressField(
            false, "0.0.0.0");
    /**
     * Placeholder shown in combos and text fields during multi-facility edits. getData treats it
     * as "leave unchanged" and never sends it: combo values are compared to it by reference, and
     * text field contents by their text.
     */
    protected static final Constant BLANK_CONST = new Constant("Blank",
            BLANK_TEXT); // $NON-NLS-1$

    private ActionListener chkBoxListener = null;
    /**
     * Keys used both in facility attributes and in the panel's parameter list.
     * handleChkBoxSelection reads DADDRFORM and DISCFEADDR into the act fields and PADDRFORM and
     * PROVFEADDR into the exp fields; USEADDRCHK names the checkbox that copies one pair into the
     * other.
     */
    private static final Constant DADDRFORM = new Constant("DADDRFORM"); // $NON-NLS-1$
    private static final Constant PADDRFORM = new Constant("PADDRFORM"); // $NON-NLS-1$
    private static final Constant DISCFEADDR = new Constant("DISCFEADDR"); // $NON-NLS-1$
    private static final Constant PROVFEADDR = new Constant("PROVFEADDR"); // $NON-NLS-1$
    private static final Constant USEADDRCHK = new Constant("USEADDRCHK"); // $NON-NLS-1$

    private ConstantI actFarEndAddress = null;
    /**
     * AID of the single facility being edited, set in getPanel when the panel has a GEP field, and
     * empty for multi-edits. handleGEPState writes it into GEPNAME when GEP is YES.
     */
    private String previousSelectedFac = null;

    private ConstantI expFarEndAddress = null;
    private ConstantI actFarEndAddressFmt = null;
    private ConstantI expFarEndAddressFmt = null;
    private JCheckBox chkBox = null;
    /**
     * Remembers that the last checkbox click copied the actual values into the fields. Unchecking
     * therefore restores the provisioned values only after such a copy has happened, not from an
     * initially unchecked state.
     */
    private boolean chkBoxSelected = false;

    private ItemListener addrFormatComboListener = null;
    /**
     * Far-end widgets cached by handleAddChk or handleExpFarEndAddrStatus during loadEditView. The
     * combo and checkbox listeners work on these cached references and skip any widget that was
     * never found.
     */
    private JComboBox addrFormatCombo = null;
    private JTextField addrField = null;

    /**
     * Parameters for the current equipment and rate whose values must be quoted. getData reloads
     * them from the facility model on each call; the field is null until the first call.
     */
    private List<ConstantI> quotedStringParams;

    /**
     * Panel built by the latest createDialog or getPanel call. loadEditView's hiding of fields and
     * handleGEPState work on this reference, while getData reads the panel back from the dialog
     * content.
     */
    protected FacProvPanel facilityProvPanel;
    private List<Constant> nodeTypeList;
    /*
     * List of parameters to remove if multiple facilities are selected for edit
     */
    private ArrayList<String> multiEditNotSupportedList = new ArrayList<String>() {
        {
            // Parameters that loadEditView hides and disables when several facilities are
            // selected. getData only reads visible widgets, so these are never sent in a
            // multi-edit.
            add("GEPNAME".toString()); // $NON-NLS-1$
            add("TSASSIGNMENT".toString()); // $NON-NLS-1$
            add("OCHTXFREQPROV".toString()); // $NON-NLS-1$
            add("OCHTXWVLNGTHPROV".toString()); // $NON-NLS-1$
            add("OCHTXWVLNGTHSPACING".toString()); // $NON-NLS-1$
            add("OCHTXDISPPROV".toString()); // $NON-NLS-1$
        }

    };

    /**
     * Constructor
     * 
     */
    public FacilityEditDialog(final EquipmentFacilityModelI eqpFacModel,
            FacilityControllerAdapter cardController) {

        super(eqpFacModel, cardController);
    }

    /**
     * Get the address format combo ItemListener
     * 
     * @return Returns the ItemListener
     */
    private ItemListener getAddrFormatComboListener() {
        // Created lazily and cached in the field. When the format changes, it clears and disables
        // the address field if NULL is picked and re-enables the field otherwise, then lets the
        // controller refresh the expected far-end address builder button. Runtime errors are
        // logged rather than thrown into the combo's event dispatch.
        if (addrFormatComboListener == null) {

            addrFormatComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(final ItemEvent e) {
                    if (addrField == null) {
                        return;
                    }
                    try {
                        // JComboBox fires item events for both the deselected and the selected
                        // entry, and this handler runs for each. It only reads the current
                        // selection, so both runs leave the same state. The comparison ignores
                        // case.
                        if ("NULL".equalsIgnoreCase(addrFormatCombo //$NON-NLS-1$
                                .getSelectedItem().toString())) {
                            addrField.setText(""); //$NON-NLS-1$
                            addrField.setEnabled(false);
                        } else {
                            addrField.setEnabled(true);
                        }
                        // Only FacProvPanel content can be refreshed by the controller; any other
                        // content type is left alone.
                        if (provDialog.getContent() instanceof FacProvPanel) {
                            cardController
                                    .updateExpFarEndAddrButton((FacProvPanel) provDialog
                                            .getContent());
                        }
                    } catch (final RuntimeException re) {
                        Context.logError(
                                "FacilityEditDialog.getAddrFormatComboListener().itemStateChanged() had    errors.", //$NON-NLS-1$
                                re);

                    }

                }
            };
        }
        return addrFormatComboListener;
    }

    /**
     * Create the dialog
     * 
     */
    public void createDialog(final FacilityI[] selectedFacs) {
        // Chooses the panel by rate and controller: the ADJ rate gets ADJFacProvPanel, a
        // GenericFacilityController gets OTNFacProvPanel, and anything else gets the base
        // FacProvPanel. Unlike getPanel, this method shows the dialog itself at the end, without
        // setting help IDs and without the GEP or time slot steps.
        facilityProvPanel = null;
        if ("ADJ".equals(cardController.getFacilityRate().getKey())) { //$NON-NLS-1$
            facilityProvPanel = new ADJFacProvPanel(eqpFacModel,
                    cardController.getEquipment(),
                    cardController.getFacilityRate(),
                    1, null, null,
                    cardController.getViking());
        } else if (cardController instanceof GenericFacilityController) {
            facilityProvPanel = new OTNFacProvPanel(eqpFacModel,
                    cardController.getEquipment(),
                    cardController.getFacilityRate(),
                    cardController.getShelf(), 1,
                    (GenericFacilityController) cardController);
        } else {
            facilityProvPanel = new FacProvPanel(eqpFacModel,
                    cardController.getEquipment(),
                    cardController.getFacilityRate(),
                    cardController.getShelf(), 1,
                    null);
        }
        // If the panel has the expected far-end address builder button under PADDRFORM, a click on
        // it hands the dialog and the session to the controller's builder handler.
        final Component expFarEndAddButton = facilityProvPanel
                .getComponentFromEditPanelList(
                        "PADDRFORM", //$NON-NLS-1$
                        EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
        facilityProvPanel
                .getComponentFromEditPanelList("NODE_TYPE", //$NON-NLS-1$
                        EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_NODE_TYPE_LABEL
                                + ":"); //$NON-NLS-1$
        if ((expFarEndAddButton != null)
                && (expFarEndAddButton instanceof JButton)) {
            ((JButton) expFarEndAddButton)
                    .addActionListener(new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent evt) {
                            cardController.expectedFarEndAddressButtonHandler(
                                    provDialog, (Viking) eqpFacModel
                                            .getSession());
                        }
                    });
        }
        try {
            // The title is built from the edit title, then a space and either the facility (one
            // selected) or the rate key (several selected), then " on ", the equipment and " - "
            // followed by the session's TL1 id. For one facility it reads as "<title> <facility>
            // on <equipment> - <id>".
            final StringBuilder editTitle = new StringBuilder(
                    EquipFacResourcesI.EDIT_FACILITY_TITLE);
            if (selectedFacs != null) {
                editTitle
                        .append(' ')
                        .append(selectedFacs.length == 1 ? getDisplayFacilityString(selectedFacs[0]
                                .toString()) : cardController
                                .getFacilityRate().getKey());
            }
            editTitle.append(" on ") //$NON-NLS-1$
                    .append(getDisplayFacilityString(cardController
                            .getEquipment().toString())).append(" - " //$NON-NLS-1$
                            + ((TL1Product) eqpFacModel.getSession())
                                    .getId());
            // The panel becomes the dialog content; getData and handleOkApplyButton later read it
            // back through provDialog.getContent().
            provDialog = new GenericEditDialog(
                    Context.getFrame(getApplication()), editTitle.toString(),
                    true, facilityProvPanel);
            loadEditView(facilityProvPanel, selectedFacs);
            final JComboBox primaryStateCombo = (JComboBox) facilityProvPanel
                    .getObject("PRIMARY_STATE"); //$NON-NLS-1$
            // This block runs when there is a primary state combo, when the rate is not in-service
            // editable, or when it is editable and has an in-service editable list. The listener
            // then re-runs the same attribute and PTP status updates on each primary state change.
            if ((primaryStateCombo != null)
                    || (!cardController.getFacilityRate()
                            .getInserviceEditable())
                    || ((cardController.getFacilityRate()
                            .getInserviceEditable()) && (cardController
                            .getFacilityRate().getInserviceEditableList() != null))) {
                addFieldListener(primaryStateCombo,
                        new PrimaryStateListener());
                setEditDialogAttributeState();
                setStatusForPTP();
            }
            addListeners();
            provDialog.setVisible(true);
        } catch (final RuntimeException exception) {
            Context.logError("Edit Facility Dialog could not be created.", //$NON-NLS-1$
                    exception);
            return;
        }

    }

    /**
     * Lazily created single listener that forwards checkbox clicks to handleChkBoxSelection.
     */
    private ActionListener getChkBoxListener() {
        if (chkBoxListener == null) {

            chkBoxListener = new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    handleChkBoxSelection();
                }

            };
        }
        return chkBoxListener;
    }

    /**
     * If checkbox is selected, copy the contents of actualFarEndAddress into
     * provisionedFarEndAddress, by disabling the provisionedFarEndAddress
     * fields. If unchecked, restore the provisioned values and re-enable the
     * provisionedFarEndAddress fields.
     * 
     * 
     */
    public void handleChkBoxSelection() {
        // Re-reads the facility's four far-end attributes on every click, so the copied or
        // restored values follow the latest facility data. When checked, the format and address
        // take the actual values and are locked. When unchecked, the expected values come back
        // only if chkBoxSelected shows that a copy happened, and both fields are enabled again,
        // except that the address stays disabled for a NULL format. Nothing happens without a
        // current facility.
        if (getCurrentFacility() != null) {
            final FacilityI currentFac = getCurrentFacility();
            actFarEndAddressFmt = (ConstantI) currentFac.getAttributes()
                    .getPropertyValue(DADDRFORM.getKey());
            expFarEndAddressFmt = (ConstantI) currentFac.getAttributes()
                    .getPropertyValue(PADDRFORM.getKey());
            actFarEndAddress = (ConstantI) currentFac.getAttributes()
                    .getPropertyValue(DISCFEADDR.getKey());
            expFarEndAddress = (ConstantI) currentFac.getAttributes()
                    .getPropertyValue(PROVFEADDR.getKey());
            if ((chkBox != null) && (chkBox.isSelected())) {
                chkBoxSelected = true;
                if ((addrFormatCombo != null) && (actFarEndAddressFmt != null)) {
                    addrFormatCombo.setSelectedItem(actFarEndAddressFmt);
                    addrFormatCombo.setEnabled(false);
                }
                if ((addrField != null) && (actFarEndAddress != null)) {
                    addrField.setText(actFarEndAddress.toString());
                    addrField.setEnabled(false);
                }
            } else {
                if (addrFormatCombo != null) {
                    if ((chkBoxSelected) && (expFarEndAddressFmt != null)) {
                        addrFormatCombo.setSelectedItem(expFarEndAddressFmt);
                    }
                    addrFormatCombo.setEnabled(true);
                }
                if ((addrField != null) && (addrFormatCombo != null)) {
                    if ((chkBoxSelected) && (expFarEndAddress != null)) {
                        addrField.setText(expFarEndAddress.toString());
                    }
                    // Unlike the combo listener, this check is case-sensitive and only enables the
                    // field; it never disables it.
                    if (!addrFormatCombo.getSelectedItem().toString()
                            .equals("NULL")) { // $NON-NLS-1$
                        addrField.setEnabled(true);
                    }
                }
                chkBoxSelected = false;
            }
            if (provDialog.getContent() instanceof FacProvPanel) {
                cardController
                        .updateExpFarEndAddrButton((FacProvPanel) provDialog
                                .getContent());
            }
        }
    }

    /**
     * Hook for subclasses to create the time slot assignment components
     */
    protected void createTSAssignmentView(final FacilityI[] selectedFacs) {
        // Do nothing
    }

    /**
     * Creates the edit dialog and returns its provisioning panel
     * 
     * @return null if the dialog could not be created
     */
    public FacProvPanel getPanel(final FacilityI[] selectedFacs) {
        // Builds the same edit dialog as createDialog but without the ADJ panel choice and without
        // showing it; the caller receives the panel and calls show later. This path also runs the
        // time slot hook and wires the GEP field. It returns null, after logging, if building
        // fails.
        if (cardController instanceof GenericFacilityController) {
            facilityProvPanel = new OTNFacProvPanel(eqpFacModel,
                    cardController.getEquipment(),
                    cardController.getFacilityRate(),
                    cardController.getShelf(), 1,
                    (GenericFacilityController) cardController);
        } else {
            facilityProvPanel = new FacProvPanel(eqpFacModel,
                    cardController.getEquipment(),
                    cardController.getFacilityRate(),
                    cardController.getShelf(), 1,
                    null);
        }

        try {
            final StringBuilder editTitle = new StringBuilder(
                    EquipFacResourcesI.EDIT_FACILITY_TITLE);
            if (selectedFacs != null) {
                editTitle
                        .append(' ')
                        .append(selectedFacs.length == 1 ? getDisplayFacilityString(selectedFacs[0]
                                .toString()) : cardController
                                .getFacilityRate().getKey());
            }
            editTitle.append(" on ") //$NON-NLS-1$
                    .append(getDisplayFacilityString(cardController
                            .getEquipment().toString())).append(" - " //$NON-NLS-1$
                            + ((TL1Product) eqpFacModel.getSession())
                                    .getId());
            provDialog = new GenericEditDialog(
                    Context.getFrame(getApplication()), editTitle.toString(),
                    true, facilityProvPanel);
            // Subclass hook for time slot assignment components. It runs before loadEditView fills
            // the panel.
            createTSAssignmentView(selectedFacs);
            loadEditView(facilityProvPanel, selectedFacs);
            final Component gep = facilityProvPanel.getObject("GEP"); //$NON-NLS-1$
            if (null != gep) {
                // previousSelectedFac is set before the GEP listener and handleGEPState run,
                // because both write it into GEPNAME.
                previousSelectedFac = selectedFacs.length == 1 ? selectedFacs[0]
                        .getAID() : "";
                addFieldListener(gep, new GEPStateListener());
            }
            final JComboBox primaryStateCombo = (JComboBox) facilityProvPanel
                    .getObject("PRIMARY_STATE"); //$NON-NLS-1$
            if ((primaryStateCombo != null)
                    || (!cardController.getFacilityRate()
                            .getInserviceEditable())
                    || ((cardController.getFacilityRate()
                            .getInserviceEditable()) && (cardController
                            .getFacilityRate().getInserviceEditableList() != null))) {
                addFieldListener(primaryStateCombo,
                        new PrimaryStateListener());
                setEditDialogAttributeState();
                setStatusForPTP();
                handleGEPState();
            }
        } catch (final RuntimeException exception) {
            Context.logError("Edit Facility Dialog could not be created.", //$NON-NLS-1$
                    exception);
            return null;
        }
        return facilityProvPanel;

    }

    /**
     * Re-applies the attribute enabling, the PTP status and the GEP rules each time the primary
     * state combo changes.
     */
    protected class PrimaryStateListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            setEditDialogAttributeState();
            setStatusForPTP();
            handleGEPState();
        }
    }

    /**
     * Show the GenericEditDialog
     */
    public void show() {
        // Used after getPanel: it adds listeners, points every component's help at the tag for the
        // current rate, and shows the dialog. Rates without a tag get an empty child help tag.
        addListeners();
        final String selectedFacType = cardController.getFacilityRate()
                .toString();
        HelpSystem.setHelpIDForAll(provDialog,
                eqpFacModel.getHelpReference(),
                getEditChildHelpTag(selectedFacType));
        provDialog.setVisible(true);
    }

    /**
     * @param facilityType
     * @return help tag
     */
    public String getEditChildHelpTag(final String facilityType) {
        // Maps the rate's text to a help tag. TCMTTP and TCMCTP share one tag, and any other rate
        // gets an empty string.
        if ("PTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r91.efp.editptpfacility.dialog"; //$NON-NLS-1$
        } else if ("OTUTTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r91.efp.editotuttpfacility.dialog"; //$NON-NLS-1$
        } else if ("ODUTTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r91.efp.editoduttpfacility.dialog"; //$NON-NLS-1$
        } else if ("ODUCTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r91.efp.editoductpfacility.dialog"; //$NON-NLS-1$
        } else if ("TCMTTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r92.efp.edittcmttpfacility.dialog"; //$NON-NLS-1$
        } else if ("TCMCTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r92.efp.edittcmttpfacility.dialog"; //$NON-NLS-1$
        } else if ("CBRTTP".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r92.efp.editcbrttpfacility.dialog"; //$NON-NLS-1$
        } else if ("FLEXI".equals(facilityType)) { //$NON-NLS-1$
            return "sm.6500.r12_7.efp.editflexifacility.dialog"; //$NON-NLS-1$
        } else {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Populates the view with current attribute values
     */
    public void loadEditView(final FacProvPanel editPanel,
            final FacilityI[] selectedFacs) {

        // Fills the panel from the facility attributes. With one facility, each widget shows the
        // current value. With several, combos and text fields show BLANK_CONST so that untouched
        // fields are not sent, the AINS and MT boxes show what all the facilities share, and the
        // parameters in multiEditNotSupportedList are hidden. A null array skips the filling, but
        // the far-end address handling at the end still runs.
        final List<ConstantI> parmList = editPanel.getParameterList();
        if (selectedFacs != null) {
            if (selectedFacs.length == 1) {
                final FacilityI currentFac = selectedFacs[0];
                final PrimaryStateI primaryState = selectedFacs[0]
                        .getPrimaryState();
                for (final ConstantI parm : parmList) {
                    // set the data
                    final String paramKey = parm.getKey();
                    // PRIMARY_STATE is skipped here and set after the loop, once the unusable
                    // in-service entries have been removed.
                    if (!"PRIMARY_STATE".equals(paramKey)) { //$NON-NLS-1$
                        ConstantI paramValue = (ConstantI) currentFac
                                .getAttributes().getPropertyValue(paramKey);
                        final Component editComp = editPanel
                                .getObject(paramKey);

                        // A parameter with no widget or no attribute value keeps the panel's
                        // default.
                        if ((editComp != null) && (paramValue != null)) {
                            if (editComp instanceof JComboBox) {
                                final JComboBox cb = (JComboBox) editComp;

                                // When bay IDs are supported, the format is shown with a bay
                                // added. getData removes the bay again before sending, so these
                                // two steps must stay paired.
                                if ((PADDRFORM.equals(parm))
                                        && (cardController.getViking()
                                                .isBayIDSupported())) {
                                    paramValue = EquipmentAndFacilityUtil
                                            .addBayToFarEndAddressFormat(
                                                    paramValue);
                                }
                                cb.setSelectedItem(paramValue);
                            } else if (editComp instanceof JTextField) {
                                // TSASSIGNMENT is never shown as a plain text field. Its label,
                                // found by the key's hash code, and the field itself are hidden
                                // and disabled, which also keeps getData from reading it.
                                if ("TSASSIGNMENT".equals(paramKey)) { //$NON-NLS-1$
                                    facilityProvPanel.getLabel(
                                            paramKey.hashCode())
                                            .setVisible(false);
                                    editComp.setVisible(false);
                                    editComp.setEnabled(false);
                                    continue;
                                }
                                String value = paramValue.getKey();

                                // For a bay-capable node, the provisioned address is converted by
                                // the node's getTidDetailsWithBayShelf, using the logical shelf
                                // position taken from this facility's PROVFEADDR format. getData
                                // turns it back through createFEAddressParameterForTL1.
                                if ((PROVFEADDR.equals(parm))
                                        && (cardController.getViking()
                                                .isBayIDSupported())) {
                                    value = cardController
                                            .getViking()
                                            .getTidDetailsWithBayShelf(
                                                    value,
                                                    EquipmentAndFacilityUtil
                                                            .getLogicalShelfPositionInFEADDRFormatFromEnd(
                                                                    PROVFEADDR
                                                                            .getKey(),
                                                                    currentFac));
                                }
                                ((JTextField) editComp).setColumns(20);
                                ((JTextField) editComp).setText(value);
                            } else if ((editComp instanceof JPanel)
                                    && ("SECONDARY_STATE".equals(paramKey))) { // $NON-NLS-1$
                                // The SECONDARY_STATE panel must hold the AINS, TS and MT
                                // checkboxes at indexes 0, 1 and 2. Matching is by substring of
                                // the state text, so "AINS&MT" checks AINS and MT. TS and MT are
                                // kept exclusive, with whichever is set disabling the other, and
                                // the shared MT-selected flag in the EFP utilities follows the MT
                                // box.
                                JCheckBox ainsBox = ((JCheckBox) (((JPanel) (editComp))
                                        .getComponent(0)));

                                JCheckBox tsBox = ((JCheckBox) (((JPanel) (editComp))
                                        .getComponent(1)));
                                JCheckBox mtBox = ((JCheckBox) (((JPanel) (editComp))
                                        .getComponent(2)));

                                if ((ainsBox != null) && (tsBox != null)
                                        && (mtBox != null)) {
                                    ainsBox.setSelected(String.valueOf(
                                            paramValue).contains("AINS")); // $NON-NLS-1$
                                    if (String.valueOf(paramValue).contains(
                                            "TS")) { // $NON-NLS-1$
                                        tsBox.setSelected(true);
                                        mtBox.setEnabled(false);
                                        eqpFacModel.getEFPUtils().setMTSelected(
                                                false);
                                    } else if (String.valueOf(paramValue)
                                            .contains("MT")) { // $NON-NLS-1$
                                        mtBox.setSelected(true);
                                        eqpFacModel.getEFPUtils().setMTSelected(
                                                true);
                                        tsBox.setEnabled(false);
                                    } else {
                                        eqpFacModel.getEFPUtils().setMTSelected(
                                                false);
                                    }
                                }
                            }
                        }
                    }

                }
                // set the primary state
                final JComboBox box = (JComboBox) editPanel
                        .getObject("PRIMARY_STATE"); //$NON-NLS-1$
                if (box != null) {
                    if (primaryState != null) {
                        // If the card is not in service, the in service
                        // primary state is removed from the editable
                        // combobox.
                        EquipmentI searchEqp = cardController.getEquipment();

                        // A facility whose CTPMODE is TERMINATED skips the supporting PTP check.
                        // For any other out-of-service facility, IS is removed if the nearest
                        // ancestor with a primary state is out of service. Any error here, such as
                        // a missing SUPPTP, is swallowed and the combo is left as it is.
                        final boolean isTerminatedFacility = currentFac
                                .getAttributes().getPropertyValue("CTPMODE") == null ? false : ((currentFac //$NON-NLS-1$
                                .getAttributes().getPropertyValue("CTPMODE") //$NON-NLS-1$
                                .toString())
                                .equalsIgnoreCase("TERMINATED")); //$NON-NLS-1$
                        if ((searchEqp != null)
                                && (!primaryState.isInService())) {
                            try {
                                if (!isTerminatedFacility) {
                                    String supPTP = ((ConstantI) currentFac
                                            .getAttributes().getPropertyValue(
                                                    "SUPPTP")).getKey(); //$NON-NLS-1$
                                    removeISIfParentIsOOS(supPTP, editPanel);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // For pluggable equipment, the carrier equipment found in the model
                        // replaces the card in the next check, when such a carrier exists.
                        if (cardController.getEquipment().getType()
                                .isPluggable()) {
                            final EquipmentI slotEqp = ((EquipmentFacilityModel) eqpFacModel)
                                    .getCarrierEquipment(cardController
                                            .getEquipment().getId());
                            if (slotEqp != null) {
                                searchEqp = slotEqp;
                            }
                        }
                        // IS is removed when the card is out of service. It is also removed when
                        // the card or its carrier is out of service and either lacks in-service
                        // replacement support or the model reports no replacement protection. Only
                        // the first in-service entry is removed; the loop stops right after, so
                        // shifted indexes never matter.
                        if ((false == (cardController.getEquipment()
                                .getPrimaryState().isInService()))
                                || ((false == (searchEqp.getPrimaryState()
                                        .isInService())) && ((false == (searchEqp
                                        .getType()
                                        .getSupportsInserviceReplacement())) || (false == (eqpFacModel
                                        .hasReplacementProtection(searchEqp)))))) {
                            final int size = box.getItemCount();

                            for (int j = 0; j < size; j++) {
                                final PrimaryStateI state = (PrimaryStateI) box
                                        .getItemAt(j);

                                if (state.isInService()) {
                                    box.removeItemAt(j);
                                    break;
                                }
                            }
                        }
                        // The size is read again because an entry may just have been removed. The
                        // current state is selected only if it is still in the list; otherwise the
                        // combo keeps its default selection.
                        final int size = box.getItemCount();

                        for (int j = 0; j < size; j++) {
                            final Object item = box.getItemAt(j);
                            if (primaryState.equals(item)) {
                                box.setSelectedIndex(j);
                                break;
                            }
                        }

                    }
                }

            } else {
                for (final ConstantI parm : parmList) {
                    final String paramKey = parm.getKey();

                    final Component editComp = editPanel.getObject(paramKey);
                    if ((editComp instanceof JPanel)
                            && ("SECONDARY_STATE".equals(paramKey))) {
                        // AINS and MT are checked only when every selected facility's secondary
                        // state contains them, and the first facility without one clears the box.
                        // For example, states "AINS" and "AINS&MT" give AINS checked and MT
                        // unchecked. The TS box at index 1 is left as the panel set it.
                        final JCheckBox ainsBox = ((JCheckBox) (((JPanel) (editComp))
                                .getComponent(0)));
                        final JCheckBox mtBox = ((JCheckBox) (((JPanel) (editComp))
                                .getComponent(2)));
                        if (ainsBox != null) {
                            boolean markAinsBox = Boolean.TRUE;
                            for (FacilityI sf : selectedFacs) {
                                ConstantI paramValue = (ConstantI) sf
                                        .getAttributes().getPropertyValue(
                                                paramKey);

                                if (!(String.valueOf(paramValue)
                                        .contains("AINS"))) { // $NON-NLS-1$
                                    markAinsBox = false;
                                    break;
                                }

                            }
                            ainsBox.setSelected(markAinsBox);
                        }
                        if (mtBox != null) {
                            boolean markMTBox = Boolean.TRUE;
                            for (FacilityI sf : selectedFacs) {
                                ConstantI paramValue = (ConstantI) sf
                                        .getAttributes().getPropertyValue(
                                                paramKey);

                                if (!(String.valueOf(paramValue)
                                        .contains("MT"))) { // $NON-NLS-1$
                                    markMTBox = false;
                                    break;
                                }

                            }

                            mtBox.setSelected(markMTBox);

                        }
                    }
                    // Remove parameter in question from the view if multi edit
                    // is selected and that paramter is not supported
                    if (multiEditNotSupportedList.indexOf(paramKey) != -1) {
                        facilityProvPanel.getLabel(paramKey.hashCode())
                                .setVisible(false);
                        editComp.setVisible(false);
                        editComp.setEnabled(false);
                        continue;

                    } else if (editComp instanceof JComboBox) {
                        final JComboBox cb = (JComboBox) editComp;

                        // BLANK_CONST goes to the top only if it is not already first, so loading
                        // the same panel twice does not add it again; combos with no items are
                        // left alone. For PRIMARY_STATE, the first in-service entry is removed
                        // first when the card is out of service.
                        if ((cb.getItemAt(0) != null)
                                && !(cb.getItemAt(0).equals(BLANK_CONST))) {
                            // insert the blank entry at the top of the combo
                            // box and select it
                            if ("PRIMARY_STATE".equals(paramKey) //$NON-NLS-1$
                                    && (false == (cardController.getEquipment()
                                            .getPrimaryState().isInService()))) {
                                final int size = cb.getItemCount();

                                for (int j = 0; j < size; j++) {
                                    final PrimaryStateI state = (PrimaryStateI) cb
                                            .getItemAt(j);

                                    if (state.isInService()) {
                                        cb.removeItemAt(j);
                                        break;
                                    }
                                }
                            }
                            // Clearing the preferred size lets Swing compute it again, so the
                            // combo is sized with the inserted blank entry.
                            cb.setPreferredSize(null);
                            cb.insertItemAt(BLANK_CONST, 0);
                            cb.setSelectedIndex(0);
                        }
                    } else if (editComp instanceof JTextField) {
                        final JTextField tf = (JTextField) editComp;
                        tf.setPreferredSize(null);
                        // A fresh FilterDocument replaces the field's document before the blank
                        // text is set. getData reads the blank text back as no change.
                        tf.setDocument(new FilterDocument());
                        tf.setText(BLANK_CONST.toString()); // $NON-NLS-1$
                    }
                }
            }
        }
        // When the panel offers the copy-actual-address checkbox, the format combo and address
        // field are cached and enabled according to that checkbox.
        if ((editPanel instanceof FacProvPanel) && (isAddrChkPresent(editPanel))) {
            handleAddChk(editPanel);
        }
        // Reset first because isExpFarEndAddrPresent only ever sets the flag to true; without the
        // reset, a value left from an earlier panel would carry over.
        addrPresent = false;
        if (isExpFarEndAddrPresent(editPanel)) {
            handleExpFarEndAddrStatus(editPanel);
        }
    }

    /**
     * Walks up the SUPPTP chain. A facility with no primary state, or one with an empty key,
     * defers to its own SUPPTP, and the first facility with a state decides: if it is out of
     * service, IS is dropped from this panel's PRIMARY_STATE. The walk stops quietly when a
     * facility is not in the model, while a missing SUPPTP attribute throws, which loadEditView
     * catches.
     */
    private void removeISIfParentIsOOS(String supPTP, FacProvPanel panel) {
        FacilityI f = eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(supPTP);

        if (f != null) {
            if ((f.getPrimaryState() != null)
                    && !(((ConstantI) (f.getPrimaryState())).getKey()
                            .isEmpty())) {
                if (!(f.getPrimaryState().isInService())) {
                    EquipmentAndFacilityUtil.removeValueFromCombo(
                            "PRIMARY_STATE", new Constant("IS"), panel); //$NON-NLS-1$ $NON-NLS-2$
                }
            } else {
                removeISIfParentIsOOS(
                        ((ConstantI) f.getAttributes().getPropertyValue(
                                "SUPPTP")).getKey(), panel); //$NON-NLS-1$
            }
        }
    }

    /**
     * True only when the panel's parameter list contains USEADDRCHK. The check goes through the
     * list elements' equals against a Constant.
     */
    private boolean isAddrChkPresent(final FacProvPanel pPanel) {
        if ((pPanel != null) && (pPanel.getParameterList() != null)) {
            return pPanel.getParameterList().contains(USEADDRCHK);
        }
        return false;
    }

    /**
     * Returns addrPresent after possibly setting it. It never clears the flag, which is why
     * loadEditView resets it before the call.
     */
    private boolean isExpFarEndAddrPresent(final FacProvPanel pPanel) {
        if (pPanel != null) {
            if (pPanel.getParameterList().contains(PROVFEADDR)) {
                addrPresent = true;
            }
        }
        return addrPresent;
    }

    /**
     * Caches the format combo, the address field and the checkbox from the panel, and hooks the
     * checkbox. Both fields start enabled only when a checkbox exists and is unchecked.
     * loadEditView runs handleExpFarEndAddrStatus afterwards, which sets the address field's
     * enabled state from the format alone.
     */
    private void handleAddChk(final FacProvPanel pPanel) {
        if (pPanel != null) {
            if (pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
            }
            if (pPanel.getObject(PROVFEADDR) instanceof JTextField) {
                addrField = (JTextField) pPanel.getObject(PROVFEADDR);
            }
            if (pPanel.getObject(USEADDRCHK) instanceof JCheckBox) {
                chkBox = (JCheckBox) pPanel.getObject(USEADDRCHK);
                chkBox.addActionListener(getChkBoxListener());
            }
            if (addrField != null) {
                addrField.setEnabled((chkBox != null) && !chkBox.isSelected());
            }
            if (addrFormatCombo != null) {
                addrFormatCombo.setEnabled((chkBox != null)
                        && !chkBox.isSelected());
            }
        }
    }

    /**
     * Caches the widgets, sizes the address field to TXTBOX_WD by TXTBOX_HT and attaches the
     * format listener. It then enables the address field unless the current format is NULL,
     * compared ignoring case.
     */
    private void handleExpFarEndAddrStatus(final FacProvPanel pPanel) {
        if (pPanel != null) {
            if (pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
            }
            if (pPanel.getObject(PROVFEADDR) instanceof JTextField) {
                addrField = (JTextField) pPanel.getObject(PROVFEADDR);
                addrField
                        .setPreferredSize(new Dimension(TXTBOX_WD, TXTBOX_HT));
            }
            if (addrFormatCombo != null) {
                addrFormatCombo.addItemListener(getAddrFormatComboListener());
            }
            if ((addrField != null)
                    && (addrFormatCombo.getSelectedItem() != null)) {
                addrField.setEnabled(!"NULL" // $NON-NLS-1$
                        .equalsIgnoreCase(addrFormatCombo
                                .getSelectedItem().toString()));
            }
        }
    }

    @Override
    protected void handleOkApplyButton() {
        // Resets the per-press flags and marks the dialog busy. With several facilities, each is
        // edited using its own getData result; a single facility is first checked for a valid
        // DS0MAP. If no request went out, the dialog is cleaned up and the button states restored
        // here. Any exception is logged and the busy state cleared.
        updateSent = false;
        warnedOnce = false;
        provDialog.setBusy(true);

        // Disabled Ok and Cancel buttons while processing the edit request

        try {
            if (cardController.getFacilityRate() != null) {
                final FacProvPanel editPanel = (FacProvPanel) provDialog
                        .getContent();
                HashMap<String, ConstantI> data = new HashMap();
                final List<FacilityI> currentFacs = eqpFacModel.getEFPUtils()
                        .getSelectedFacs();
                // Each facility gets its own getData pass and its own request, but
                // displayTrafficWarning asks only once for all of them.
                if (currentFacs.size() > 1) {
                    final Iterator<FacilityI> facList = currentFacs.iterator();
                    while (facList.hasNext()) {
                        FacilityI currentFac = facList.next();
                        data = getData(currentFac);
                        // A true result means proceed. False means the operator declined the ADJ
                        // warning, and only this facility is skipped.
                        if (isExpectedFarEndAddrEdited(data, currentFac)) {
                            evaluateData(data, editPanel, currentFac, true);
                        }
                    }

                } else {
                    final List<FacilityI> selectedFacs = eqpFacModel
                            .getEFPUtils().getSelectedFacs();
                    final FacilityI currentFac = selectedFacs.get(0);
                    data = getData(currentFac);
                    // An invalid DS0MAP ends the handler before any request is sent.
                    if (!isDS0MapValueValid(data)) {
                        return;
                    }
                    if (isExpectedFarEndAddrEdited(data, currentFac)) {
                        evaluateData(data, editPanel, currentFac, false);
                    }
                }

                // Receives the data of the last facility processed.
                removeOchtxwvlngthprovIfEmpty(
                        cardController.getFacilityRate(), data);

                if (!updateSent) {
                    cleanUp();
                    cardController.setButtonStates();
                }
            } else {
                cleanUp();
            }
        } catch (final Exception exception) {
            Context.logError("Edit facility operation could not be completed", //$NON-NLS-1$
                    exception);
            provDialog.setBusy(false);
        }
    }

    /**
     * Only a GenericFacilityController validates DS0MAP, and only when DS0MAP is among the
     * changes; every other case passes.
     */
    private boolean isDS0MapValueValid(final HashMap<String, ConstantI> data) {
        if (data.containsKey("DS0MAP") //$NON-NLS-1$
                && (cardController instanceof GenericFacilityController)) {
            return ((GenericFacilityController) cardController)
                    .validateDS0MAPField(this);
        }
        return true;
    }

    /**
     * Validates the ExpectedFarEndAddress provisioned value if there exists an
     * ActualFarEndAddress. Displays a warning dialog.
     */
    private boolean isExpectedFarEndAddrEdited(
            final HashMap<String, ConstantI> data, final FacilityI currentFac) {
        // Blocks only when all of these hold: there are changes, the facility's family number is
        // 103, PROVFEADDR is being changed, a non-empty DISCFEADDR is present, and the operator
        // declines the ADJ warning. Because of short-circuiting, the warning is shown only when
        // all the earlier conditions hold.
        if ((data.size() > 0)
                && (currentFac != null)
                && (103 == currentFac.getFamily())
                && (data.get(PROVFEADDR.getKey()) != null)
                && (currentFac.getAttributes().getPropertyValue(DISCFEADDR.getKey()) != null)
                && (currentFac.getAttributes().getPropertyValue(DISCFEADDR.getKey())
                        .toString().length() != 0) && !warningforADJ()) {
            return false;
        }
        return true;

    }

    protected boolean warningforADJ() {
        // Yes/no warning that defaults to No. Only an answer other than null, No or the CLOSED
        // marker counts as yes. warningDialog is cleared once the answer has been read, which
        // isWarningDiagActive relies on.
        warningDialog = new WarningDialog(provDialog, WARNING_TITLE,
                WARNING_OOS_ADJ, new Object[] { Options.yes, Options.no },
                Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        if ((warningDialog.getSelectedOption() != null)
                && (warningDialog.getSelectedOption() != Options.no)
                && (warningDialog.getSelectedOption() != "CLOSED")) { //$NON-NLS-1$
            warningDialog = null;
            return true;
        }
        warningDialog = null;
        return false;
    }

    /**
     * True while a warning dialog created by this class is still referenced, that is, between its
     * creation and the reading of its answer.
     */
    public boolean isWarningDiagActive() {
        return warningDialog != null;
    }

    /**
     * Called by getData after all parameters have been read, so that subclasses can add time slot
     * data to the map; it does nothing here.
     */
    protected void calculateTSAssignment(final FacilityI currentFac,
            final HashMap<String, ConstantI> data) {
        // Overridden by derived classes

    }

    /**
     * 
     * @return true if param provided is present in list parameter of
     *         quotedStringParams(list of parameters which are to be surrounded
     *         by quotes)
     */

    protected boolean isQuotedStringPresent(final String paramKey) {
        // Looks the key up by building a Constant from it, so the result depends on how Constant
        // defines equals. It returns false until getData has loaded quotedStringParams.
        boolean emptyStringPresent = false;

        if ((quotedStringParams != null)
                && (quotedStringParams.contains(new Constant(paramKey)))) {
            emptyStringPresent = true;
        }
        return emptyStringPresent;
    }

    @Override
    protected void handleCancelButton() {
        // Cancel only re-enables the Edit button in the EFP utilities.
        eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);
    }

    @Override
    protected void handleHelpButton() {
        HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
                eqpFacModel.getHelpTag(cardController.getFacilityRate(), 2),
                provDialog);
    }

    protected class GEPStateListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e) {
            handleGEPState();
        }
    }

    /**
     * Keeps GEPNAME in step with GEP, and needs both components in facilityProvPanel. A hidden GEP
     * is disabled first, and a disabled GEP leaves GEPNAME untouched. With GEP set to YES, GEPNAME
     * shows previousSelectedFac and is enabled but read-only. With any other choice, the enable
     * expression evaluates to false, so GEPNAME is disabled and emptied.
     */
    public void handleGEPState() {

        if (null != facilityProvPanel) {
            final Component gep = facilityProvPanel.getObject("GEP"); //$NON-NLS-1$
            final Component gepName = facilityProvPanel.getObject("GEPNAME"); //$NON-NLS-1$
            if ((null != gep) && (null != gepName)) {
                if (!gep.isVisible()) {
                    gep.setEnabled(false);
                }
                if ((facilityProvPanel.getObject("GEP") instanceof JComboBox) //$NON-NLS-1$
                        && (gep.isEnabled())) {
                    if (((JComboBox) gep).getSelectedItem().toString()
                            .equalsIgnoreCase("YES")) { //$NON-NLS-1$
                        ((ASCIIEntryField) gepName)
                                .setText(previousSelectedFac);
                        gepName.setEnabled(true);
                        ((ASCIIEntryField) gepName).setEditable(false);
                    } else {
                        gepName.setEnabled(gep.isEnabled()
                                && ((JComboBox) gep).getSelectedItem()
                                        .toString()
                                        .equalsIgnoreCase("YES")); //$NON-NLS-1$
                        ((ASCIIEntryField) gepName).setText(""); //$NON-NLS-1$

                    }
                }
            }
        }
    }

    /**
     * Sets the MT change indicator of the panel from the MT check box
     */
    private void updateMTValue(final FacilityI currentFac,
            final FacProvPanel editPanel) {
        // Looks for the checkbox whose text equals the MT label, ignoring case, and only when the
        // panel reports an MT check. It then compares the box with the old SECONDARY_STATE text.
        // An unchanged state gives NO_CHANGE, for example old "AINS&MT" with the box checked. An
        // old state containing MT with the box cleared gives MTDEA_VAL (2). A checked box where
        // the old state is null or lacks MT gives MT_VAL (1).
        final JPanel secStatePanel = (JPanel) editPanel
                .getObject("SECONDARY_STATE"); //$NON-NLS-1$
        final Component comp[] = secStatePanel.getComponents();

        // check if SECONDARY_STATE's components were changed
        for (Component comp2 : comp) {
            if ((comp2 instanceof JCheckBox)
                    && (((JCheckBox) comp2).getText()
                            .equalsIgnoreCase(EquipFacResourcesI.MT))
                    && (editPanel.getMTCheck() != null)) {

                final JCheckBox mtChkBox = (JCheckBox) comp2;
                final ConstantI oldParamValue = (ConstantI) currentFac
                        .getAttributes().getPropertyValue("SECONDARY_STATE"); //$NON-NLS-1$
                // check if the value of secondary states was not changed
                if (((oldParamValue == null) && (!mtChkBox.isSelected()))
                        || ((oldParamValue != null)
                        && (((oldParamValue.toString().contains("MT")) && (mtChkBox
                                .isSelected())) || (((!oldParamValue
                                .toString().contains("MT")) && (!mtChkBox
                                .isSelected())))))) {
                    editPanel.setMTValue(NO_CHANGE);
                }
                // checkbox is not selected
                else if ((oldParamValue != null)
                        && (oldParamValue.toString().contains("MT"))
                        && (!mtChkBox.isSelected())) {
                    editPanel.setMTValue(MTDEA_VAL);
                }
                // checkbox is selected
                else if (((oldParamValue == null)
                        || (!oldParamValue.toString().contains("MT"))) //$NON-NLS-1$
                        && (mtChkBox.isSelected())) {
                    editPanel.setMTValue(FacilityEditDialog.MT_VAL);
                }
            }
        }
    }

    /**
     * Get data values from view
     */
    public HashMap<String, ConstantI> getData(final FacilityI currentFac) {
        // Builds the map of changed parameters for one facility from the dialog's panel. Each
        // parameter in the panel list is read from its visible widget and compared with the
        // facility's attribute. It is kept only if it is new or different, and is then converted
        // for TL1 through quoting, the DS1-to-T1 mapping or far-end shelf folding. Old values are
        // read only when exactly one facility is selected, so in a multi-edit any non-blank,
        // non-empty entry counts as a change.
        final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        final HashMap<String, ConstantI> data = new HashMap();
        final Iterator i = editPanel.getParameterList().iterator();
        int oldParamlength = 0;
        int newParamlength = 0;
        final EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
        if (eqpModel != null) {
            final FacilityModel facModel = (FacilityModel) eqpModel
                    .getFacilityModel();
            if (facModel != null) {
                // Refreshed on every call because the set of quoted parameters depends on the
                // facility's rate.
                quotedStringParams = facModel
                        .getQuotedStringFacilityParameters(
                                cardController.getEquipment(),
                                currentFac.getRate());
            }
        }
        final List<FacilityI> facSelected = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
        while (i.hasNext()) {
            final String paramKey = ((ConstantI) i.next()).getKey();
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            if ((currentFac != null) && (facSelected != null)
                    && (facSelected.size() == 1)) {
                oldParamValue = (ConstantI) currentFac.getAttributes()
                        .getPropertyValue(paramKey);
            }

            if (oldParamValue != null) {
                oldParamlength = oldParamValue.toString().length();
            }

            final Component editComp = editPanel.getObject(paramKey);
            // NODE_TYPE is not sent with the edit command
            if ("NODE_TYPE".equals(paramKey)) { //$NON-NLS-1$
                continue;
            }
            // Disabled widgets are normally skipped. PROVFEADDR, PADDRFORM and OCHTXB are read
            // even when disabled, which covers the address checkbox locking them, and so is
            // OCHTXDISPPROV on TRM equipment. Invisible widgets are always skipped, which keeps
            // hidden multi-edit fields out of the map.
            if ((editComp != null)
                    && editComp.isVisible()
                    && ((editComp.isEnabled())
                            || paramKey.equals("PROVFEADDR")
                            || paramKey.equals(PADDRFORM.getKey())
                            || paramKey.equals("OCHTXB") //$NON-NLS-1$
                            || ("TRM".equals(cardController.getEquipment()
                                    .getType().toString()) && paramKey
                                    .equals("OCHTXDISPPROV")))) { //$NON-NLS-1$
                if (editComp instanceof JComboBox) {
                    // Combo items that are plain strings are wrapped in a Constant; any other item
                    // type yields no value.
                    if (((JComboBox) editComp).getSelectedItem() instanceof ConstantI) {
                        newParamValue = (ConstantI) ((JComboBox) editComp)
                                .getSelectedItem();

                    } else if (((JComboBox) editComp).getSelectedItem() instanceof String) {
                        newParamValue = new Constant(
                                (String) ((JComboBox) editComp)
                                        .getSelectedItem());
                    }
                } else if (editComp instanceof JIPAddressField) {

                    // A read-only IP field yields no value. An editable one yields BLANK_CONST
                    // when its address text equals the blank text.
                    if (((JIPAddressField) editComp).isEditable()) {
                        final String newText = ((JIPAddressField) editComp)
                                .getIPAddress();
                        if ((newText != null)
                                && BLANK_CONST.toString().equals(newText)) {
                            newParamValue = BLANK_CONST;
                        } else {
                            // Any other text is kept as a Constant holding that text.
                            newParamValue = new Constant(newText);
                        }
                    }
                } else if (editComp instanceof JTextField) {

                    // PROVFEADDR is read even when the field is not editable, matching the
                    // disabled-field exception above.
                    if ((((JTextField) editComp).isEditable())
                            || paramKey.equals("PROVFEADDR")) {
                        String newText = ((JTextField) editComp).getText();
                        // An empty GEPNAME is filled with the first selected facility's text and
                        // written back into the field, and that text becomes the value.
                        if (paramKey.equals("GEPNAME") //$NON-NLS-1$
                                && ((null == newText) || newText
                                        .trim().equalsIgnoreCase(""))) { //$NON-NLS-1$
                            final List<FacilityI> aidList = eqpFacModel
                                    .getEFPUtils().getSelectedFacs();
                            final String aid = aidList.get(0).toString();
                            ((JTextField) editComp).setText(aid);
                            newText = ((JTextField) editComp).getText();
                        }

                        if ((newText == null)
                                || (BLANK_CONST.toString().equals(newText))) {
                            newParamValue = BLANK_CONST;
                        } else {
                            if (paramKey.equals("PROVFEADDR")) {
                                // matches requires the whole text to fit the pattern. A single
                                // character outside it sets the flag, and the value is still kept.
                                if (!newText.matches(TID_SUPPORTED_CHARS)) {
                                    unsupportedTIDCharsEntered = true;
                                }
                            }
                            newParamValue = new Constant(newText);
                        }
                    }
                } else if ((editComp instanceof JPanel)
                        && (paramKey.equals("SECONDARY_STATE"))) { //$NON-NLS-1$
                    // AINS is added only when the AINS box is enabled and its state differs from a
                    // non-null old value. TS is added when the panel reports a TS token that the
                    // old value lacks, or when there is no old value. For example, an AINS change
                    // plus a newly set TS gives "<AINS token>&<TS token>".
                    if (editPanel.getAinsCheck() != null) {
                        JCheckBox ainsBox = editPanel.getAinsCheckBox();
                        if (currentFac != null) {
                            oldParamValue = (ConstantI) currentFac
                                    .getAttributes().getPropertyValue(paramKey);
                        }

                        // check if AINS value has changed
                        if ((ainsBox != null) && ainsBox.isEnabled()) {
                            if (((null) != oldParamValue)
                                    && ((oldParamValue.toString()
                                            .contains("AINS")
                                            && !ainsBox.isSelected()) || ((!oldParamValue
                                            .toString().contains("AINS")) && ainsBox
                                            .isSelected()))) {
                                editPanel.setAinsCheck();
                                if (paramValue.equals("")) {
                                    paramValue = editPanel.getAinsCheck();
                                } else {
                                    paramValue = paramValue.concat("&")
                                            .concat(editPanel.getAinsCheck());
                                }
                            }
                        }
                    }
                    if (editPanel.getTSCheck() != null) {// User has selected
                                                         // the transient
                                                         // checkBox
                        // check if TS value has changed
                        if (((oldParamValue != null) && (!oldParamValue
                                .toString()
                                .contains(editPanel.getTSCheck())))
                                || (oldParamValue == null)) {
                            if ("".equals(paramValue)) {
                                paramValue = editPanel.getTSCheck();
                            } else {
                                paramValue = paramValue.concat("&").concat(
                                        editPanel.getTSCheck());
                            }
                        }
                    }

                    // The collected text becomes the value and the field is emptied for the next
                    // call. With no AINS or TS change, SECONDARY_STATE gets no value.
                    if (!"".equals(paramValue)) {
                        newParamValue = new Constant(paramValue);
                        paramValue = "";
                    }

                    // MT never enters the value string; it is reported to the panel as a separate
                    // change indicator.
                    updateMTValue(currentFac, editPanel);

                }
            }
            // Reverses the bay that loadEditView added to the format, so the bay is removed from
            // the format before it goes into the map.
            if (cardController.getViking().isBayIDSupported()
                    && "PADDRFORM".equals(paramKey) && newParamValue != null) {
                // Remove bay from the address format
                newParamValue = EquipmentAndFacilityUtil
                        .removeBayFromFarEndAddressFormat(
                                newParamValue.toString());
            }
            // For bay-capable nodes, the typed address is converted with
            // createFEAddressParameterForTL1, using the displayed format. A facility whose ADJSTAT
            // is Derived skips the parameter entirely through continue, so it never enters the
            // map. Any failure, such as a missing ADJSTAT, is logged and the unconverted value is
            // kept.
            if (cardController.getViking().isBayIDSupported()
                    && (paramKey.equals(PROVFEADDR.toString()))
                    && (newParamValue != null)) {
                // convert the physical shelf and bay back to the logical
                // shelf for TL1
                try {
                    String paramValue = ((ConstantI) currentFac.getAttributes()
                            .getPropertyValue("ADJSTAT")).toString();
                    if ("Derived".equals(paramValue)) {
                        continue;
                    } else {
                        final String addrFmt = ((JComboBox) editPanel
                                .getObject("PADDRFORM")).getSelectedItem()
                                .toString();
                        newParamValue = createFEAddressParameterForTL1(
                                newParamValue.toString(), addrFmt);
                    }
                } catch (Exception e) {
                    Context.logError("Could not properly create a new value for parameter: "
                            + paramKey);
                }
            }
            // These lengths persist across loop passes and are only overwritten when a value
            // exists; the quoted-string check below compares them.
            if (newParamValue != null) {
                newParamlength = newParamValue.toString().length();
            }
            // A value is sent when it is present, is not the unset IP address and is not
            // BLANK_CONST (compared by reference), and either there is no old value and its key is
            // non-empty, or the old value differs. For example, a new MANUAL replacing AUTO is
            // sent, while a multi-edit field left at BLANK_CONST is not.
            if ((null != newParamValue)
                    && (!(emptyIpAddress.getAddress().equals(newParamValue
                            .getKey()))
                            && (((oldParamValue == null)
                                    && (newParamValue != BLANK_CONST) && (!(newParamValue
                                    .getKey()).equals(""))) || ((newParamValue != BLANK_CONST)
                                    && (oldParamValue != null) && (!oldParamValue
                                    .equals(newParamValue)))))) {// newParamValue
                                                                 // could be
                                                                 // Blank
                                                                 // if
                                                                 // it is
                // textField
                // with blank/empty text
                try {
                    // Quoted parameters go through the session's stringToTL1. CHNLTYPE maps DS1 to
                    // T1 and sends other values as they are. Every other parameter is rebuilt from
                    // its key alone, which drops any display text.
                    if (requiresQuotes(paramKey)) {

                        newParamValue = new Constant(
                                ((Viking) eqpFacModel.getSession())
                                        .stringToTL1(newParamValue.getKey()));
                    } else if (paramKey.equals(CHNLTYPE)) {
                        if ("DS1".equals(newParamValue.getKey())) {

                            newParamValue = new Constant("T1"); //$NON-NLS-1$
                        }
                    } else {
                        newParamValue = new Constant(newParamValue.getKey());
                    }
                    data.put(paramKey, newParamValue);
                    // LINKOPTMODE is sent along with TRANSMODE for TRM and
                    // USSM cards
                    if ((("TRM".equals(cardController.getEquipment().getType()
                            .toString())) || ("USSM".equals(cardController
                            .getEquipment().getType().toString())))
                            && (paramKey.equals("TRANSMODE"))
                            && (editPanel.getObject("LINKOPTMODE") != null)) {
                        // The LINKOPTMODE value is the combo's current item cast to ConstantI,
                        // whether or not it changed. editTransmodeForMemberPTP later forwards both
                        // keys to the mate.
                        data.put("LINKOPTMODE",
                                (ConstantI) ((JComboBox) editPanel
                                        .getObject("LINKOPTMODE"))
                                        .getSelectedItem());
                    }

                    if (("TRM".equals(cardController.getEquipment().getType()
                            .toString())) && (paramKey.equals("TRANSMODE"))
                            && (newParamValue.equals("56GBAUD_400G"))
                            && (editPanel.getObject("OCHTXDISPPROV") != null)) {
                        // On TRM, the current OCHTXDISPPROV selection is added in the same way
                        // when the TRANSMODE value passes the equals check against 56GBAUD_400G.
                        data.put("OCHTXDISPPROV",
                                (ConstantI) ((JComboBox) editPanel
                                        .getObject("OCHTXDISPPROV"))
                                        .getSelectedItem());
                    }

                } catch (final RuntimeException e) {
                    Context.logError("Could not properly quote facility parameter: " //$NON-NLS-1$
                            + paramKey);
                }
            }
            // For quoted parameters, an emptied entry still has to be sent. When the new key is
            // empty, its length differs from the old one, and the value is not BLANK_CONST and is
            // new or changed, it goes out as stringToTL1 of the empty text when quoting is
            // required. Otherwise it goes out as an explicit pair of double quotes, so the command
            // carries an empty string rather than omitting the parameter.
            if (isQuotedStringPresent(paramKey)) {

                if ((newParamValue != null) && ("".equals(newParamValue.getKey()))
                        && (oldParamlength != newParamlength)
                        && ((oldParamValue == null)
                                && (newParamValue != BLANK_CONST) || ((newParamValue != BLANK_CONST)
                                && (oldParamValue != null) && (!oldParamValue
                                .equals(newParamValue))))) {
                    try {
                        if (requiresQuotes(paramKey)) {
                            newParamValue = new Constant(
                                    ((Viking) eqpFacModel.getSession())
                                            .stringToTL1(newParamValue.getKey()));
                        } else {
                            newParamValue = new Constant("\"\"", ""); //$NON-NLS-1$
                        }
                        data.put(paramKey, newParamValue);
                    } catch (final RuntimeException e) {
                        Context.logError("Could not properly quote facility parameter: " //$NON-NLS-1$
                                + paramKey);

                    }

                }
            }

        }
        calculateTSAssignment(currentFac, data);
        return data;
    }

    /**
     * Folds the bay and the physical shelf of a displayed far-end address into one logical shelf
     * token for TL1. The address is reversed and split on hyphens into at most as many pieces as
     * the format has tokens, so extra hyphens stay in the leftmost original token. The format's
     * logical shelf position counted from the end, minus one, indexes the shelf, and the next
     * token is the bay. Blank input returns BLANK_CONST, empty input returns an empty Constant,
     * and too few tokens return the text unchanged.
     */
    protected ConstantI createFEAddressParameterForTL1(final String address,
            final String addrFmt) {
        Object newValue = address;
        ConstantI newParamValue = null;
        if ((newValue != null)
                && (!(BLANK_CONST.toString().equals(newValue.toString())))) {
            if ("".equals(newValue.toString())) { //$NON-NLS-1$
                newParamValue = new Constant(""); //$NON-NLS-1$
            } else {
                final List<String> addrFmtToken = StringParser.split(addrFmt,
                        '-');
                final StringBuilder str = new StringBuilder(newValue.toString());
                final StringBuilder newVal = new StringBuilder();
                final List expFarEndAddrToken = Arrays.asList(str.reverse()
                        .toString().split("-", addrFmtToken.size()));
                final int phyShelfPosition = EquipmentAndFacilityUtil
                        .getLogicalShelfPositionInFEADDRFormatFromEnd(addrFmt) - 1;

                // Example with a four-token format and a shelf index of 1: "NODE-3-12-7" reverses
                // to "7-21-3-EDON" and splits into 7, 21, 3 and EDON. Index 1 joins "21" with bay
                // "3" into "213" and skips the bay, giving "7-213-EDON", which reverses to
                // "NODE-312-7". With bay 0, the result would be "NODE-12-7".
                if (addrFmtToken.size() <= expFarEndAddrToken.size()) {
                    for (int i = 0; i < expFarEndAddrToken.size(); i++) {
                        if (i == phyShelfPosition) {
                            final String phyShelf = expFarEndAddrToken
                                    .get(i).toString();
                            final String bay = expFarEndAddrToken.get(i + 1)
                                    .toString();
                            final String logicalShelf;
                            if (bay.equals("0")) {
                                logicalShelf = phyShelf;
                            } else {
                                logicalShelf = phyShelf + bay;
                            }
                            newVal.append(new StringBuilder(logicalShelf)
                                    + "-");
                            // Steps past the bay token already merged into the shelf.
                            i++;
                        } else if (i != (expFarEndAddrToken.size() - 1)) {
                            newVal.append(expFarEndAddrToken.get(i)).append(
                                    "-");
                        } else {
                            newVal.append(expFarEndAddrToken.get(i));
                        }
                    }
                    newParamValue = new Constant(newVal.reverse().toString());
                } else {
                    newParamValue = new Constant(newValue.toString());
                }
            }
        } else {
            newParamValue = BLANK_CONST;
        }

        return newParamValue;
    }

    /**
     * This function gets called for all the selected facility and evaluates the
     * Data before doing edit on them.
     * 
     * @param data
     * @param editPanel
     * @param currentFac
     */
    public void evaluateData(final HashMap<String, ConstantI> data,
            final FacProvPanel editPanel, final FacilityI currentFac,
            boolean isMultipleEdit) {
        // Sends one facility's changes after any warnings. With data present, a traffic warning is
        // raised when the primary state moves to a different non-in-service state, when OCHTXPWR
        // changes, or when any traffic-impacting parameter for the card (or its carrier, for
        // pluggables) and rate is changed; declining aborts this facility. Then a PAID of "-" is
        // dropped, the panel range check may stop the facility, and the request is sent if data
        // remains or the MT indicator changed.
        if (data.size() > 0) {
            PrimaryStateI newPrimaryState = null;
            final JComboBox primaryStateCombo = (JComboBox) editPanel
                    .getObject("PRIMARY_STATE"); //$NON-NLS-1$
            if (primaryStateCombo != null) {
                final Object obj = primaryStateCombo.getSelectedItem();
                if (obj instanceof PrimaryStateI) {
                    newPrimaryState = (PrimaryStateI) obj;
                    PrimaryStateI oldPrimaryState = null;
                    final List<FacilityI> facList = eqpFacModel.getEFPUtils()
                            .getSelectedFacs();
                    final FacilityI[] selectedFacs = facList
                            .toArray(new FacilityI[0]);
                    if (selectedFacs != null) {
                        // The old state comes from the facility being evaluated.
                        oldPrimaryState = currentFac.getPrimaryState();
                    }
                    if (((newPrimaryState != BLANK_CONST)
                            && (newPrimaryState != null)
                            && (oldPrimaryState != null)
                            && (!newPrimaryState.equals(oldPrimaryState))
                            && !newPrimaryState.isInService())) {
                        // displayTrafficWarning asks only once per press, so in a multi-edit the
                        // first answer also governs the later facilities.
                        if (!displayTrafficWarning()) {
                            return;
                        }

                    }
                }
                // Cleared even when no warning was shown, so isWarningDiagActive reads false
                // afterwards.
                warningDialog = null;
            }

            if ((data.containsKey("OCHTXPWR")) && !displayTrafficWarning()) { //$NON-NLS-1$
                return;
            }
            EquipmentI equipment = cardController.getEquipment();
            // For pluggable equipment, the traffic-impacting parameters are looked up for the
            // carrier, when one exists.
            if (equipment.getType().isPluggable()) {
                final EquipmentI slotEqp = ((EquipmentFacilityModel) eqpFacModel)
                        .getCarrierEquipment(equipment.getId());
                if (slotEqp != null) {
                    equipment = slotEqp;
                }
            }
            final List<ConstantI> parameters = eqpFacModel
                    .getOTNDataWrapper().getTrafficImpactingParameters(
                            equipment, currentFac.getRate(), eqpFacModel);
            if (parameters != null) {
                for (final ConstantI param : parameters) {
                    if (data.containsKey(param.getKey())
                            && !displayTrafficWarning()) {
                        return;
                    }
                }
            }
        }
        // Discard PAID if its value is "-"
        if (data.containsKey("PAID") && data.get("PAID").toString().equals("-")) { //$NON-NLS-1$
            data.remove("PAID"); //$NON-NLS-1$

        }
        // A true result from the panel range check stops this facility before any request is sent.
        if (validatePanelTextfieldRange(data, editPanel)) {
            return;
        }

        // An MT change alone is enough to send, even with an empty map. The request carries only
        // this facility's AID.
        if ((data.size() > 0) || (editPanel.getMTValue() != NO_CHANGE)) {
            final List<String> currentFacs = new ArrayList();
            currentFacs.add(currentFac.getAID());
            cardController.getEfpContext().showStatus(EDIT_FAC);
            eqpFacModel.editFacility(cardController, cardController
                    .getEquipment().getType(), cardController.getFacilityRate()
                    .getCommandVerb(), currentFacs, cardController
                    .getFacilityRate().getFamily(), data, cardController
                    .getEquipment().getType().getAssociatedFacilityRate(),
                    (FacProvPanel) provDialog.getContent());
            editTransmodeForMemberPTP(data, currentFac);
            // Marks that a request went out, so handleOkApplyButton skips its own cleanup.
            updateSent = true;
        }
    }

    /**
     * The per-press flags give three cases: an earlier acceptance returns true, an earlier decline
     * returns false, and otherwise the warning is shown once. Any answer other than null, No or
     * the CLOSED marker counts as acceptance. A decline also clears the dialog's busy state.
     */
    private boolean displayTrafficWarning() {
        if (warnedOnce && warningOkClicked) {
            return true;
        } else if (warnedOnce && !warningOkClicked) {
            return false;
        } else {
            warnedOnce = true;
            warningDialog = new WarningDialog(provDialog, WARNING_TITLE,
                    WARNING_OOS, new Object[] { Options.yes, Options.no },
                    Options.no, OptionDialog.WARNING);
            warningDialog.setVisible(true);

            if ((warningDialog.getSelectedOption() != null)
                    && (warningDialog.getSelectedOption() != Options.no)
                    && (warningDialog.getSelectedOption() != "CLOSED")) { //$NON-NLS-1$
                warningDialog = null;
                warningOkClicked = true;
                return true;
            }
            warningDialog = null;
            provDialog.setBusy(false);
            warningOkClicked = false;
            return false;
        }
    }

    /**
     * editFacility specifically for PRIME and MATE members - applicable when a
     * facility has a mating facility - TRANSMODE or LINKOPTMODE needs to be
     * propagated from the facility to MAID
     */
    private void editTransmodeForMemberPTP(final HashMap<String, ConstantI> data,
            final FacilityI currentFac) {
        // Copies a TRANSMODE or LINKOPTMODE change to the mate named in MAID with a second
        // editFacility call. This applies only to PTP facilities on TRM cards of TYPE3 or TYPE5,
        // or on USSM cards of TYPE1, and only when the EFP utilities report the facility as
        // prime-mated.
        final EquipmentTypeI equipmentType = cardController.getEquipment()
                .getType();
        if (!(data.containsKey("TRANSMODE") || data
                .containsKey("LINKOPTMODE"))) {
            return;
        }
        if ((equipmentType == null)
                || ((!("PTP".equals(currentFac.getRate().getKey())))
                        || (!(("TRM".equals(equipmentType.toString())
                                && (("TYPE3".equals(EquipmentAndFacilityUtil
                                        .getType(cardController.getEquipment()))) || ("TYPE5"
                                        .equals(EquipmentAndFacilityUtil
                                                .getType(cardController.getEquipment()))))) || ("USSM".equals(equipmentType
                                .toString()) && ("TYPE1"
                                .equals(EquipmentAndFacilityUtil
                                        .getType(cardController.getEquipment())))))))) {
            return;
        }
        if (!eqpFacModel.getEFPUtils().isPrimeMatedFacility(currentFac)) {
            return;
        }
        final List<String> memberList = new ArrayList(1);
        memberList.add(currentFac.getAttributes().getPropertyValue("MAID")
                .toString());
        // Only these two keys are copied, and only when their values are non-null. The member
        // request reuses the verb, family, associated rate and panel of the main request.
        final HashMap<String, ConstantI> memberData = new HashMap(2);
        if (data.get("TRANSMODE") != null) {
            memberData.put("TRANSMODE", data.get("TRANSMODE"));
        }
        if (data.get("LINKOPTMODE") != null) {
            memberData.put("LINKOPTMODE", data.get("LINKOPTMODE"));
        }
        eqpFacModel.editFacility(cardController, equipmentType, cardController
                .getFacilityRate().getCommandVerb(), memberList,
                cardController.getFacilityRate().getFamily(), memberData,
                cardController.getEquipment().getType()
                        .getAssociatedFacilityRate(),
                (FacProvPanel) provDialog.getContent());
    }
}
