/*
 * Builds and runs the dialog that edits one or more facilities of the rate held by the card
 * controller. createDialog or getPanel wraps a new FacProvPanel in a GenericEditDialog, and
 * loadEditView fills its widgets: from the facility's attributes when one facility is selected, or
 * with a blank placeholder and hidden multi-edit-unsupported fields when several are. Listeners on
 * primary state, GEP, the address check box and the address-format combo keep dependent fields
 * enabled, disabled or filled as the user works. On OK/Apply, handleOkApplyButton calls getData
 * for each selected facility to collect only changed parameters, then evaluateData asks for
 * confirmations and passes the changes to eqpFacModel.editFacility. The fields updateSent,
 * warnedOnce and editDeclined are reset on each press and carry state from one facility to the
 * next during a multi-edit.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is a Dialog box utility which provides the means to Edit a
 * Facility based on the Facility Family/Type
 */
public class FacilityEditDialog extends FacilityOperationsDialog
{
    /**
     * Set true by evaluateData once an edit request is sent; if it is still false when
     * handleOkApplyButton finishes, that method cleans up and refreshes the controller's button
     * states itself.
     */
    boolean updateSent = false;
    /**
     * During a multi-edit, limits the out-of-service confirmation in evaluateData to the first
     * facility that needs it; later facilities go through without asking again.
     */
    boolean warnedOnce = false;
    /**
     * Set by evaluateData when the user declines the out-of-service confirmation;
     * handleOkApplyButton checks it to stop looping over the remaining selected facilities.
     */
    boolean editDeclined = false;
    /**
     * Accumulates secondary-state tokens in getData, joined with "&". It is reset to empty as soon
     * as a Constant is built from it, so each facility starts with an empty value.
     */
    private String paramValue = "";
    /**
     * Values handed to editPanel.setMTValue by updateMTValue; evaluateData still sends an edit
     * when the panel's MT value differs from NO_CHANGE, even if the data map is empty.
     */
    public static final int NO_CHANGE = 0;
    /**
     * MT_VAL marks MT newly checked, MTDEA_VAL marks MT present before and now unchecked.
     */
    private static final int MT_VAL = 1;
    private static final int MTDEA_VAL = 2;
    /**
     * Whole-string pattern, applied with String.matches in getData to the expected far-end address
     * text: zero or more word characters, brackets or the listed punctuation, so an empty string
     * also matches.
     */
    private static final String TID_SUPPORTED_CHARS =
        "[\\[\\]\\w!#$%()*+-./=?@^{}|'`~]*";
    /**
     * Preferred width and height given to the expected far-end address text field in
     * handleExpFarEndAddrStatus.
     */
    private static final int TXTBOX_WD = 450;
    private static final int TXTBOX_HT = 21;
    /**
     * Set by getData when the expected far-end address text does not match TID_SUPPORTED_CHARS;
     * the value itself is still added to the data map.
     */
    private boolean unsupportedTIDCharsEntered = false;
    /**
     * Cleared at the end of loadEditView and then set by isExpFarEndAddrPresent, so it reflects
     * the panel just loaded.
     */
    private boolean addrPresent = false;
    /**
     * getData drops any new value whose key equals this field's address, so a default address is
     * never sent as a change.
     */
    private static final JIPAddressField emptyIpAddress =
        new JIPAddressField(false, "0.0.0.0");
    /**
     * Placeholder placed at index 0 of combos and into text fields during a multi-edit; getData
     * compares against it by identity to mean leave this parameter unchanged.
     */
    protected final static Constant BLANK_CONST = new Constant(
        "Blank", BLANK_TEXT); //$NON-NLS-1$
    private ActionListener chkBoxListener = null;

    /**
     * Attribute keys for the address widgets: handleChkBoxSelection reads DADDRFORM and DISCFEADDR
     * as the actual far-end format and address, and PADDRFORM and PROVFEADDR as the expected ones
     * shown in the editable widgets.
     */
    private static final Constant DADDRFORM = new Constant("DADDRFORM");
    private static final Constant PADDRFORM = new Constant("PADDRFORM");
    private static final Constant DISCFEADDR = new Constant("DISCFEADDR");
    private static final Constant PROVFEADDR = new Constant("PROVFEADDR");
    /**
     * Key of the check box that copies the actual address into the expected fields; its presence
     * in the parameter list makes loadEditView call handleAddChk.
     */
    private static final Constant USEADDRCHK = new Constant("USEADDRCHK");

    /**
     * Cached attribute values reread from the current facility on every check-box click.
     */
    private ConstantI actFarEndAddress = null;
    private String previousSelectedFac = null;
    private ConstantI expFarEndAddress = null;
    private ConstantI actFarEndAddressFmt = null;
    private ConstantI expFarEndAddressFmt = null;
    private JCheckBox chkBox = null;
    /**
     * Remembers that the box was checked on the previous click, so that unchecking restores the
     * expected format and address instead of leaving the copied actual ones.
     */
    private boolean chkBoxSelected = false;
    private ItemListener addrFormatComboListener = null;
    private JComboBox addrFormatCombo = null;
    private JTextField addrField = null;
    /**
     * Loaded for each facility in getData from the facility model for that facility's rate, and
     * consulted through isQuotedStringPresent.
     */
    private List<ConstantI> quotedStringParams;
    protected FacProvPanel facilityProvPanel;
    /**
     * Parameters that loadEditView hides and disables when several facilities are selected;
     * because getData reads only visible widgets, none of them are sent in a multi-edit.
     */
    private ArrayList<String> multiEditNotSupportedList =
        new ArrayList<String>()
        {
            {
                add("GEPNAME");
                add("OCHTXFREQPROV");
                add("OCHTXWVLNGTHPROV");
                add("OCHTXWVLNGTHSPACING");
                add("OCHTXDISPPROV");
            }
        };

    /**
     * Constructor
     * @param eqpFacModel
     * @param cardController
     */
    public FacilityEditDialog(EquipmentFacilityModelI eqpFacModel,
                              FacilityControllerAdapter cardController)
    {
        // Passes the model and controller to FacilityOperationsDialog, which holds them for the
        // other methods.
        super(eqpFacModel, cardController);
    }
    /**
     * Builds the address-format listener on first use and hands back the same instance afterwards.
     */
    @SuppressWarnings("serial")
    private ItemListener getAddrFormatComboListener()
    {
        if (addrFormatComboListener == null)
        {
            addrFormatComboListener = new ItemListener()
            {
                @Override
                public void itemStateChanged(final ItemEvent e)
                {
                    if (addrField != null)
                    {
                        try
                        {
                            // A "NULL" format clears and disables the expected address field; any
                            // other format enables it.
                            if ("NULL".equalsIgnoreCase(addrFormatCombo
                                .getSelectedItem().toString()))
                            {
                                addrField.setText("");
                                addrField.setEnabled(false);
                            }
                            else
                            {
                                addrField.setEnabled(true);
                            }
                            // After every format change the controller refreshes the expected
                            // far-end address builder button from the current panel.
                            if (provDialog.getContent() instanceof FacProvPanel)
                            {
                                cardController
                                    .updateExpFarEndAddrButton((FacProvPanel)provDialog
                                        .getContent());
                            }
                        }
                        catch (final RuntimeException re)
                        {
                            // Runtime errors are logged here so they do not propagate out of the
                            // Swing item event.
                            Context
                                .logError(
                                "FacilityEditDialog.getAddrFormatComboListener()"
                                    + ".itemStateChanged() had "
                                    + "   errors.", re);
                        }
                    }
                }
            };
        }
        return addrFormatComboListener;
    }


    /**
     * Builds the panel, wires the address builder button, titles and fills the dialog, attaches
     * listeners and shows it. Title example: EDIT_FACILITY_TITLE, then the AID for one facility or
     * the rate key for several, then " on ", the equipment and " - " with the session id.
     */
    public void createDialog(final FacilityI[] selectedFacs)
    {
        facilityProvPanel = new FacProvPanel(
            this.eqpFacModel, cardController.getEquipment(),
            cardController.getFacilityRate(), cardController
                .getShelf(), 1, null);
        // The builder button is stored in the panel's edit list under PADDRFORM and is wired only
        // when it exists and is a JButton.
        final Component expFarEndAddButton = facilityProvPanel
            .getComponentFromEditPanelList("PADDRFORM",
            EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
        if (expFarEndAddButton != null
            && expFarEndAddButton instanceof JButton)
        {
            ((JButton)expFarEndAddButton)
                .addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent evt)
                   {
                        cardController.expectedFarEndAddressButtonHandler(
                            provDialog, (Viking)eqpFacModel.getSession());
                    }
            });
        }
        try
        {
            final StringBuilder editTitle =
                new StringBuilder(EquipFacResourcesI.EDIT_FACILITY_TITLE);
            // With a null selection the title carries no AID or rate key.
            if (selectedFacs != null)
            {
                editTitle.append(' ').append(
                                 (selectedFacs.length == 1) ?
                                 selectedFacs[0].getAID()       :
                                 cardController.getFacilityRate().getKey());
            }
            editTitle.append(" on ").append(cardController.getEquipment())
                     .append(" - " + ((TL1Product)eqpFacModel.getSession())
                         .getId());
            provDialog = new GenericEditDialog(Context.getFrame(), editTitle
                .toString(), true, facilityProvPanel);
            // Runs before the primary-state listener is attached, so selecting the current state
            // while filling the panel does not fire PrimaryStateListener.
            loadEditView(facilityProvPanel, selectedFacs);

            final JComboBox primaryStateCombo = (JComboBox)facilityProvPanel
                .getObject("PRIMARY_STATE");
            // True when the panel has a primary-state combo, or the rate is not in-service
            // editable, or it is in-service editable with an editable list; then the listener is
            // attached and attribute and PTP states are applied once for the loaded values.
            if ((primaryStateCombo != null)
                || !cardController.getFacilityRate().getInserviceEditable()
                || (cardController.getFacilityRate().getInserviceEditable()
                    && cardController.getFacilityRate()
                        .getInserviceEditableList() != null))
            {
                addFieldListener(primaryStateCombo, new PrimaryStateListener());
                setEditDialogAttributeState();
                setStatusForPTP();
            }
            addListeners();
            provDialog.setVisible(true);
        }
        catch (final RuntimeException exception)
        {
            // Any runtime failure while building is logged and the dialog is not shown.
            Context.logError("Edit Facility Dialog could not be created.",
                exception);
        }
    }

    /**
     * Created once and reused for the address check box.
     */
    private ActionListener getChkBoxListener()
    {
        if (chkBoxListener == null)
        {
            chkBoxListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                   handleChkBoxSelection();
                }
            };
        }
        return chkBoxListener;
    }

    /**
     * Checking the box copies the actual far-end format and address into the expected widgets and
     * locks them. Unchecking re-enables them and, only if the box had been checked, restores the
     * expected values; the field stays disabled while the format is "NULL". Does nothing when
     * there is no current facility.
     */
    public void handleChkBoxSelection() {
        if (getCurrentFacility() != null) {
            FacilityI currentFac = getCurrentFacility();
            // Rereads all four attributes on each click, so the values used follow the facility's
            // current attributes.
            actFarEndAddressFmt =
                (ConstantI)(currentFac.getAttributes()
                    .getPropertyValue(DADDRFORM.getKey()));
            expFarEndAddressFmt =
                (ConstantI)(currentFac.getAttributes()
                    .getPropertyValue(PADDRFORM.getKey()));
            actFarEndAddress =
                (ConstantI)(currentFac.getAttributes()
                    .getPropertyValue(DISCFEADDR.getKey()));
            expFarEndAddress =
                (ConstantI)(currentFac.getAttributes()
                    .getPropertyValue(PROVFEADDR.getKey()));
            // Example: actual format F1 and address A1 are shown and both widgets disabled; the
            // expected values are kept for a later uncheck.
            if ((chkBox != null) && chkBox.isSelected()) {
                chkBoxSelected = true;
                if ((addrFormatCombo != null) && (actFarEndAddressFmt != null)) {
                    addrFormatCombo.setSelectedItem(actFarEndAddressFmt);
                    addrFormatCombo.setEnabled(false);
                }
                if ((addrField != null) && (actFarEndAddress != null)) {
                    addrField.setText(actFarEndAddress.toString());
                    addrField.setEnabled(false);
                }
            }
            else
            {
                if (addrFormatCombo != null)
                {
                    // chkBoxSelected tells a real uncheck apart from a click when the box was
                    // never checked, so the user's entries are not overwritten in that case.
                    if (chkBoxSelected && (expFarEndAddressFmt != null))
                    {
                        addrFormatCombo.setSelectedItem(expFarEndAddressFmt);
                    }
                    addrFormatCombo.setEnabled(true);
                }
                if ((addrField != null) && (addrFormatCombo != null))
                {
                    if (chkBoxSelected && (expFarEndAddress != null))
                    {
                        addrField.setText(expFarEndAddress.toString());
                    }
                    // A "NULL" format leaves the address field disabled after unchecking.
                    if (!addrFormatCombo.getSelectedItem().toString()
                        .equals("NULL")) {
                        addrField.setEnabled(true);
                    }
                }
                // Reset so a second uncheck without a check in between does not restore again.
                chkBoxSelected = false;
            }
            // Keeps the builder button's state in step with the widgets just changed.
            if (provDialog.getContent() instanceof FacProvPanel)
            {
                cardController
                    .updateExpFarEndAddrButton(
                    (FacProvPanel)provDialog.getContent());
            }
        }
    }

    /**
     * Empty hook called by getPanel before the view is loaded, so a subclass can add a time-slot
     * assignment view.
     */
    protected  void createTSAssignmentView(final FacilityI[] selectedFacs)
    {
        return;
    }

    /**
     * Builds the same panel and dialog as createDialog but does not show it; adds GEP handling and
     * returns the panel, or null when building fails with a runtime exception.
     */
    public FacProvPanel getPanel(final FacilityI[] selectedFacs)
    {
        facilityProvPanel = new FacProvPanel(
            this.eqpFacModel, cardController.getEquipment(),
            cardController.getFacilityRate(), cardController
            .getShelf(),  1, null);

        try
        {
            final StringBuilder editTitle =
                new StringBuilder(EquipFacResourcesI.EDIT_FACILITY_TITLE);
            if (selectedFacs != null)
            {
                editTitle.append(' ').append(
                             (selectedFacs.length == 1) ?
                             selectedFacs[0].getAID()   :
                             cardController.getFacilityRate().getKey());
            }
            editTitle.append(" on ").append(cardController.getEquipment())
                .append(" - " + ((TL1Product)eqpFacModel.getSession()).getId());
            provDialog =
                new GenericEditDialog(Context.getFrame(),
                                      editTitle.toString(), true,
                                      facilityProvPanel);

            // The hook runs before loadEditView so any view it adds is filled along with the rest
            // of the panel.
            createTSAssignmentView(selectedFacs);
            loadEditView(facilityProvPanel, selectedFacs);
            final Component gep = facilityProvPanel.getObject("GEP");
            if (null != gep)
            {
                // Holds the AID of a single selected facility, or an empty string for several;
                // handleGEPState copies it into GEPNAME when GEP is YES.
                previousSelectedFac =
                    (selectedFacs.length == 1)?selectedFacs[0].getAID():"";
                addFieldListener(gep, new GEPStateListener());
            }
            final JComboBox primaryStateCombo = (JComboBox)facilityProvPanel
                .getObject("PRIMARY_STATE");
            if ((primaryStateCombo != null)
                || !cardController.getFacilityRate().getInserviceEditable()
                || (cardController.getFacilityRate().getInserviceEditable()
                    && cardController.getFacilityRate()
                    .getInserviceEditableList() != null))
            {
                addFieldListener(primaryStateCombo, new PrimaryStateListener());
                setEditDialogAttributeState();
                setStatusForPTP();
                // Applies the GEP rules to the freshly loaded values, which createDialog does not
                // do.
                handleGEPState();
            }

        }
        catch (final RuntimeException exception)
        {
            Context.logError("Edit Facility Dialog could not be created.",
                exception);
            return null;
        }
        return facilityProvPanel;
    }

    /**
     * Reapplies attribute state, PTP status and GEP rules each time the primary state changes,
     * since each of these may depend on it.
     */
    protected class PrimaryStateListener implements ActionListener
    {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
            setEditDialogAttributeState();
            setStatusForPTP();
            handleGEPState();
        }
    }

    /**
     * Adds listeners, attaches help ids chosen from the current rate name to every component, then
     * shows the dialog.
     */
    public void show()
    {
        addListeners();
        String selectedFacType =
            cardController.getFacilityRate().toString();
        HelpSystem.setHelpIDForAll(provDialog,
            eqpFacModel.getHelpReference(),
            getEditChildHelpTag(selectedFacType));
        provDialog.setVisible(true);
    }


    /**
     * Maps a facility rate name to its help tag; names not listed get an empty string.
     */
    public String getEditChildHelpTag(final String facilityType)
    {
        if ("PTP".equals(facilityType))
        {
                return "sm.6500.r91.efp.editptpfacility.dialog";

        }
        else if ("OTUTTP".equals(facilityType))
        {
            return "sm.6500.r91.efp.editotuttpfacility.dialog";
        }
        else if ("ODUTTP".equals(facilityType))
        {
            return "sm.6500.r91.efp.editoduttpfacility.dialog";
        }
        else if ("ODUCTP".equals(facilityType))
        {
            return "sm.6500.r91.efp.editoductpfacility.dialog";
        }
        else if ("TCMTTP".equals(facilityType))
        {
            return "sm.6500.r92.efp.edittcmttpfacility.dialog";
        }
        else if ("TCMCTP".equals(facilityType))
        {
            return "sm.6500.r92.efp.edittcmttpfacility.dialog";
        }
        return "";
    }

    /**
     * Method to display Parameters on the Edit panel
     */
    public void loadEditView (final FacProvPanel editPanel,
                                final FacilityI[] selectedFacs)
    {
        // One facility: each widget is set from the matching attribute and primary state is
        // handled after the loop, once its choices are pruned. Several facilities: secondary-state
        // boxes are checked only when every facility has the token, blank placeholders are
        // inserted and multi-edit-unsupported fields hidden. Address widgets are wired in both
        // cases.
        final List<ConstantI> parmList = editPanel.getParameterList();
        if (selectedFacs != null)
        {
            if (selectedFacs.length == 1)
            {
                final FacilityI currentFac = selectedFacs[0];

                final PrimaryStateI primaryState =
                    selectedFacs[0].getPrimaryState();

                for (final ConstantI parm : parmList)
                {
                    final String paramKey = parm.getKey();

                    if (!"PRIMARY_STATE".equals(paramKey))
                    {
                        final ConstantI paramValue =
                            (ConstantI)currentFac.getAttributes()
                            .getPropertyValue(paramKey);

                        final Component editComp =
                            editPanel.getObject(paramKey);

                        // A widget with no matching attribute keeps its default content.
                        if ((editComp != null) && (paramValue != null))
                        {
                            if (editComp instanceof JComboBox)
                            {
                                final JComboBox cb = (JComboBox)editComp;

                                // On a non-editable combo, a value not in its list leaves the
                                // selection unchanged.
                                cb.setSelectedItem(paramValue);
                            }
                            else if (editComp instanceof JTextField)
                            {
                                ((JTextField)editComp).setColumns(20);
                                ((JTextField)editComp).setText(
                                    paramValue.getKey());
                            }
                            else if ((editComp instanceof JPanel)
                                && "SECONDARY_STATE".equals(paramKey))
                            {
                                // The SECONDARY_STATE panel is read by position: AINS, TS and MT
                                // boxes at children 0, 1 and 2.
                                JCheckBox ainsBox =
                                    (JCheckBox)
                                    ((JPanel)editComp).getComponent(0);

                                JCheckBox tsBox =
                                    (JCheckBox)
                                    ((JPanel)editComp).getComponent(1);

                                JCheckBox mtBox =
                                    (JCheckBox)
                                    ((JPanel)editComp).getComponent(2);

                                if ((ainsBox != null) && (tsBox != null)
                                    && (mtBox != null))
                                {
                                    // Tokens are found by substring on the string form. Example:
                                    // "AINS&TS" checks AINS and TS, disables MT and clears the MT
                                    // flag; "MT" checks MT, sets the flag and disables TS.
                                    final String tempStr =
                                        String.valueOf(paramValue);

                                    ainsBox.setSelected(
                                        tempStr.contains("AINS"));

                                    // TS is tested first, so a value holding both tokens checks TS
                                    // and disables MT.
                                    if (tempStr.contains("TS"))
                                    {
                                        tsBox.setSelected(true);
                                        mtBox.setEnabled(false);
                                        eqpFacModel.getEFPUtils()
                                            .setMTSelected(false);
                                    }
                                    else if (tempStr.contains("MT"))
                                    {
                                        mtBox.setSelected(true);
                                        eqpFacModel.getEFPUtils()
                                            .setMTSelected(true);
                                        tsBox.setEnabled(false);
                                    }
                                    else
                                    {
                                        eqpFacModel.getEFPUtils()
                                            .setMTSelected(false);
                                    }
                                }
                            }
                        }
                    }
                }

                // Set the Primary State (a check is performed to see if
                // the shelf is in service
                final JComboBox box =
                    (JComboBox)editPanel.getObject("PRIMARY_STATE");

                // The primary-state combo is pruned in two steps below and then set to the
                // facility's current state.
                if ((box != null) && (primaryState != null))
                {
                    // search equipment for Primary State
                    EquipmentI searchEqp = cardController.getEquipment();

                    // Only when the facility itself is out of service is its supporting PTP chain
                    // checked.
                    if ((searchEqp != null) && !primaryState.isInService())
                    {
                        try
                        {
                            // Only pick the parent CTP's IS state
                            // if CTP is not terminated.
                            if (currentFac.getAttributes().getPropertyValue(
                                "CTPMODE") == null
                                || !currentFac.getAttributes()
                                    .getPropertyValue("CTPMODE").toString()
                                    .equalsIgnoreCase("TERMINATED"))
                            {
                                // A missing SUPPTP attribute makes this line throw, and the
                                // surrounding catch leaves the combo unchanged.
                                String supPTP = ((ConstantI)currentFac
                                    .getAttributes().getPropertyValue(
                                    "SUPPTP")).getKey();
                                removeISIfParentIsOOS(supPTP, editPanel);
                            }
                        }
                        catch (Exception e)
                        {

                        }

                    }

                    /*
                     * There are two situations that we want to restrict
                     * setting an equipment to an "in service" state.
                     * The first situation is when the shelf is out of service.
                     */
                    if (cardController.getEquipment().getType().isPluggable())
                    {
                        // For pluggable equipment the carrier equipment returned by the model,
                        // when present, replaces the card for the second check.
                        EquipmentI slotEqp = ((EquipmentFacilityModel)
                                eqpFacModel).getCarrierEquipment(
                                cardController.getEquipment().getId());
                        if (slotEqp != null)
                        {
                            searchEqp = slotEqp;
                        }
                    }

                    // The in-service entry is removed when the card is out of service, or the
                    // searched equipment is out of service and either lacks in-service replacement
                    // support or has no replacement protection. Example: card in service, carrier
                    // out of service without replacement protection, so IS is removed.
                    if ((false == cardController.getEquipment()
                            .getPrimaryState().isInService())
                        /*
                         * The second situation is when the equipment is out of
                         * service and removing in service would break
                         * replacement protection.
                         */
                        || ((false == searchEqp.getPrimaryState()
                            .isInService())
                            &&
                            (false == searchEqp.getType()
                                .getSupportsInserviceReplacement() ||
                             (false == eqpFacModel
                                .hasReplacementProtection(searchEqp)))))
                    {
                        // Only the first in-service entry is removed; the break avoids reading
                        // past the shortened list.
                        int size = box.getItemCount();

                        for (int j = 0; j < size; j++)
                        {
                            PrimaryStateI state =
                                (PrimaryStateI)box.getItemAt(j);
                            if (state.isInService())
                            {
                                box.removeItemAt(j);   // Remove the IS state
                                break;
                            }
                        }
                    }
                    // The count is read again after a possible removal; if the current state was
                    // the removed entry, no item matches and the selection is left as is.
                    int size = box.getItemCount();

                    for (int j = 0; j < size; j++)
                    {
                        final Object item = box.getItemAt(j);

                        if (primaryState.equals(item))
                        {
                            box.setSelectedIndex(j);

                            break;
                        }
                    }
                }
                // Multiple facilities selected
            }
            else
            {
                // Several facilities: values are not copied, since they may differ between
                // facilities.
                for (final ConstantI parm : parmList)
                {
                    final String paramKey = parm.getKey();

                    final Component editComp = editPanel.getObject(paramKey);

                    if ((editComp instanceof JPanel)
                        && "SECONDARY_STATE".equals(paramKey))
                    {
                        JCheckBox ainsBox =  (JCheckBox)
                            ((JPanel)editComp).getComponent(0);

                        JCheckBox mtBox =   (JCheckBox)
                            ((JPanel)editComp).getComponent(2);

                        if (ainsBox != null)
                        {
                            // Each box starts checked and is cleared as soon as one facility lacks
                            // the token.
                            boolean markAinsBox = Boolean.TRUE;

                            for (FacilityI sf : selectedFacs)
                            {
                                ConstantI paramValue =
                                    (ConstantI)sf.getAttributes()
                                        .getPropertyValue(paramKey);

                                // String.valueOf turns a missing attribute into "null", which
                                // holds neither token, so any facility without a secondary state
                                // clears both boxes.
                                if (!String.valueOf(paramValue)
                                    .contains("AINS"))
                                {
                                    markAinsBox = false;
                                    break;
                                }
                            }
                            ainsBox.setSelected(markAinsBox);
                        }

                        if (mtBox != null)
                        {
                            boolean markMTBox = Boolean.TRUE;

                            for (FacilityI sf : selectedFacs)
                            {
                                ConstantI paramValue =
                                    (ConstantI)sf.getAttributes()
                                        .getPropertyValue(paramKey);

                                if (!String.valueOf(paramValue).contains("MT"))
                                {
                                    markMTBox = false;
                                    break;
                                }
                            }
                            mtBox.setSelected(markMTBox);
                        }
                    }

                    // Both the label, looked up by the key's hash code, and the widget are hidden
                    // and disabled, so getData skips them.
                    if (multiEditNotSupportedList.indexOf(paramKey) != -1)
                    {
                        facilityProvPanel
                            .getLabel(paramKey.hashCode()).setVisible(false);
                        editComp.setVisible(false);
                        editComp.setEnabled(false);
                    }
                    else
                    {
                        if (editComp instanceof JComboBox)
                        {
                            final JComboBox cb = (JComboBox)editComp;

                            // Combos that are empty or already start with the placeholder are left
                            // alone, so the placeholder is never inserted twice.
                            if ((cb.getItemAt(0) != null) &&
                                !cb.getItemAt(0).equals(BLANK_CONST))
                            {
                                /*
                                 * Multiple Facilities edit - remove the IS
                                 * state when the equipment is out of service
                                 */
                                if ("PRIMARY_STATE".equals(paramKey)
                                    && (false == cardController.getEquipment()
                                        .getPrimaryState().isInService()))
                                {
                                    // Same single in-service removal as for one facility, but only
                                    // the card's own primary state is checked here.
                                    int size = cb.getItemCount();

                                    for (int j = 0; j < size; j++)
                                    {
                                        PrimaryStateI state =
                                            (PrimaryStateI)cb.getItemAt(j);
                                        if (state.isInService())
                                        {
                                            cb.removeItemAt(j);
                                            break;
                                        }
                                    }
                                }

                                // Clearing the preferred size lets the widget size itself again
                                // after the placeholder is added.
                                cb.setPreferredSize(null);

                                // Selecting the placeholder means an untouched combo yields
                                // BLANK_CONST in getData and is not sent.
                                cb.insertItemAt(BLANK_CONST, 0);
                                
                                cb.setSelectedIndex(0);
                            }
                        }
                        else if (editComp instanceof JTextField)
                        {
                            final JTextField tf = (JTextField)editComp;

                            tf.setPreferredSize(null);

                            // getData maps this placeholder text back to BLANK_CONST.
                            tf.setText(BLANK_CONST.toString());
                        }
                    }
                }
            }
        }
        // When the address check box exists, its widgets are collected and enabled to match the
        // box.
        if ((editPanel instanceof FacProvPanel) && isAddrChkPresent(editPanel))
        {
            handleAddChk(editPanel);
        }
        // Reset before the check so the flag describes only this panel.
        addrPresent = false;
        if (isExpFarEndAddrPresent(editPanel))
        {
            handleExpFarEndAddrStatus(editPanel);
        }

    }
    /**
     * Walks up the SUPPTP chain while a parent has no primary state (null or empty key); at the
     * first parent that has one, removes "IS" from the PRIMARY_STATE combo if that parent is out
     * of service. Example: facility to PTP-A with no state, then PTP-B out of service, so IS is
     * removed. An unknown AID ends the walk.
     */
    private void removeISIfParentIsOOS(String supPTP, FacProvPanel panel)
    {
        FacilityI f = eqpFacModel.getEqpModel().getFacilityModel().
            getFacility(supPTP);

        if(f != null)
        {
            if(f.getPrimaryState() == null || ((ConstantI)f.getPrimaryState())
                .getKey().isEmpty())
            {
                String superPTP =
                    ((ConstantI)f.getAttributes().getPropertyValue("SUPPTP")).
                    getKey();
                removeISIfParentIsOOS(superPTP, panel);
            }
            else
            {
                if (! f.getPrimaryState().isInService())
                {
                    EquipmentAndFacilityUtil.removeValueFromCombo(
                        "PRIMARY_STATE", new Constant("IS"), panel);
                }
            }
        }
    }

    /**
     * True only when the panel and its parameter list exist and the list holds the check-box key.
     */
    private boolean isAddrChkPresent(FacProvPanel pPanel)
    {
        if ((pPanel != null) && (pPanel.getParameterList() != null))
        {
            return pPanel.getParameterList().contains(USEADDRCHK);
        }
        return false;
    }
    /**
     * Once set, addrPresent stays true until loadEditView clears it again.
     */
    private boolean isExpFarEndAddrPresent(FacProvPanel pPanel)
    {
        if ((pPanel != null) && (pPanel.getParameterList()
            .contains(PROVFEADDR)))
        {
            addrPresent = true;
        }
        return addrPresent;
    }
    /**
     * Collects the format combo, address field and check box, registers the shared click listener,
     * and enables both address widgets only while the box is unchecked; with no check box they are
     * disabled.
     */
    private void handleAddChk(FacProvPanel pPanel)
    {
        if (pPanel != null)
        {
            if (pPanel.getObject(PADDRFORM) instanceof JComboBox)
            {
                addrFormatCombo = (JComboBox)pPanel.getObject(PADDRFORM);
            }
            if (pPanel.getObject(PROVFEADDR) instanceof JTextField)
            {
                addrField = (JTextField)pPanel.getObject(PROVFEADDR);
            }
            if (pPanel.getObject(USEADDRCHK) instanceof JCheckBox)
            {
                chkBox = (JCheckBox)pPanel.getObject(USEADDRCHK);
                chkBox.addActionListener(getChkBoxListener());
            }

            if (addrField != null)
            {
                addrField.setEnabled(chkBox != null ? !chkBox.isSelected()
                    : false);
            }
            if (addrFormatCombo != null)
            {
                addrFormatCombo.setEnabled(chkBox != null ? !chkBox
                    .isSelected() : false);
            }
        }
    }

    /**
     * Widens the expected address field, attaches the format listener and sets the field's initial
     * enabled state from the selected format, disabled for "NULL".
     */
    private void handleExpFarEndAddrStatus(FacProvPanel pPanel)
    {
        if (pPanel != null)
        {
            if (pPanel.getObject(PADDRFORM) instanceof JComboBox)
            {
                addrFormatCombo = (JComboBox)pPanel.getObject(PADDRFORM);
            }
            if (pPanel.getObject(PROVFEADDR) instanceof JTextField)
            {
                addrField = (JTextField)pPanel.getObject(PROVFEADDR);
                addrField.setPreferredSize(new Dimension(TXTBOX_WD,
                    TXTBOX_HT));
            }
            if (addrFormatCombo != null)
            {
                addrFormatCombo.addItemListener(getAddrFormatComboListener());
            }
            if ((addrField != null)
                && (addrFormatCombo.getSelectedItem() != null))
            {
                addrField.setEnabled(!"NULL"
                    .equalsIgnoreCase(addrFormatCombo.getSelectedItem()
                        .toString()));
            }
        }
    }
    /**
     * Resets the per-press flags, marks the dialog busy, then builds and evaluates change data for
     * each selected facility, or only the first when one is selected. If nothing was sent the
     * dialog is cleaned up; a null rate cleans up at once. Exceptions are logged and clear the
     * busy state.
     */
    @Override
    @SuppressWarnings({"OverlyLongMethod"})
    protected void handleOkApplyButton()
    {
        // Cleared so flags from an earlier press do not suppress warnings or stop the loop.
        updateSent = false;
        warnedOnce = false;
        editDeclined = false;
        provDialog.setBusy(true);
        try
        {
            if (cardController.getFacilityRate() != null)
            {
                final FacProvPanel editPanel =
                    (FacProvPanel)provDialog.getContent();
                HashMap<String, ConstantI> data =
                new HashMap<String, ConstantI>();
                List<FacilityI> currentFacs =
                    (List<FacilityI>)eqpFacModel.getEFPUtils()
                    .getSelectedFacs();
                if (currentFacs.size() > 1)
                {
                    Iterator<FacilityI> facList = currentFacs.iterator();
                    // A declined out-of-service warning in evaluateData stops the remaining
                    // facilities.
                    while (facList.hasNext() && !editDeclined)
                    {
                        FacilityI currentFac = facList.next();
                        data = getData(currentFac);
                        // False means the user declined the far-end address warning, and this
                        // facility is skipped.
                        if (isExpectedFarEndAddrEdited(data, currentFac))
                        {
                            evaluateData(data, editPanel, currentFac, true);
                        }
                    }
                }
                else
                {
                    List<FacilityI> selectedFacs =
                        eqpFacModel.getEFPUtils().getSelectedFacs();
                    FacilityI currentFac = selectedFacs.get(0);
                    data = getData(currentFac);
                    if (isExpectedFarEndAddrEdited(data, currentFac))
                    {
                        evaluateData(data, editPanel, currentFac, false);
                    }
                }
                // When an edit was sent this method does not clean up the dialog.
                if (!updateSent)
                {
                    cleanUp();
                    cardController.setButtonStates();
                }
            }
            else
            {
                cleanUp();
            }
        }
        catch (final Exception exception)
        {
            Context.logError("Edit facility operation could not be completed",
                exception);
            provDialog.setBusy(false);
        }
    }

    private boolean isExpectedFarEndAddrEdited(HashMap<String, ConstantI> data,
        FacilityI currentFac)
    {
        // Family 103 is compared as it stands. The warning appears only when the expected far-end
        // address is in the data and the discovered address is non-empty. A missing DISCFEADDR
        // counts as empty.
        if ((data.size() > 0) && (currentFac != null)
            && (currentFac.getFamily() == 103)
            && (data.get(PROVFEADDR.getKey()) != null))
        {
            if ((currentFac.getAttributes()
                .getPropertyValue(DISCFEADDR.getKey()) != null)
                && ((currentFac.getAttributes()
                .getPropertyValue(DISCFEADDR.getKey()).toString().length() != 0))
                && !(warningforADJ()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the far-end address warning with No as default; returns true only for Yes. No, no
     * selection or "CLOSED" give false, and the warningDialog field is cleared in both outcomes.
     */
    protected boolean warningforADJ()
    {
        warningDialog =
            new WarningDialog(provDialog, WARNING_TITLE, WARNING_OOS_ADJ,
                new Object[] {
                    Options.yes, Options.no
                }, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
        if ((warningDialog.getSelectedOption() == null)
            || (warningDialog.getSelectedOption() == Options.no)
            || warningDialog.getSelectedOption() == "CLOSED")
        {
            warningDialog = null;
            return false;
        }
        warningDialog = null;
        return true;
    }


    /**
     * Empty hook called at the end of getData with the change map, so a subclass can add time-slot
     * entries.
     */
    protected void calculateTSAssignment(FacilityI currentFac,
        HashMap<String, ConstantI> data)
    {
        return;
    }

    /**
     * True only when the quoted-string list has been loaded and contains a Constant built from
     * this key.
     */
    protected boolean isQuotedStringPresent(final String paramKey)
    {
        boolean emptyStringPresent = false;
        if ((quotedStringParams != null)
            && quotedStringParams.contains(new Constant(paramKey)))
        {
            emptyStringPresent = true;
        }
        return emptyStringPresent;
    }
    /**
     * Cancel re-enables the Edit button that opened the dialog.
     */
    @Override
    protected void handleCancelButton()
    {
        eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);
    }
    @Override
    protected void handleHelpButton()
    {
        // The help tag is chosen from the current rate with level 2.
        HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
            eqpFacModel.getHelpTag(cardController.getFacilityRate(),
            2), provDialog);
    }
    /**
     * Reapplies GEP rules whenever the GEP widget fires an action.
     */
    protected class GEPStateListener implements ActionListener {
        @Override
        public void actionPerformed(final ActionEvent e)
        {
            handleGEPState();
        }
    }

    /**
     * A hidden GEP widget is disabled first. With GEP enabled and YES, GEPNAME gets
     * previousSelectedFac and is enabled but read-only; any other choice clears GEPNAME, and the
     * enabled expression evaluates false there, so it is disabled.
     */
    public void handleGEPState() {
        final Component gep = facilityProvPanel.getObject("GEP");
        final Component gepName = facilityProvPanel.getObject("GEPNAME");
        if (null != gep && null != gepName)
        {
            if (!gep.isVisible())
            {
                gep.setEnabled(false);
            }
            if (facilityProvPanel.getObject("GEP")
                instanceof JComboBox)
            {
                if ( gep.isEnabled())
                {
                    if(((JComboBox) gep).getSelectedItem().toString()
                        .equalsIgnoreCase("YES"))
                    {
                        ((ASCIIEntryField) gepName).setText(previousSelectedFac);
                        gepName.setEnabled(true);
                        ((ASCIIEntryField) gepName).setEditable(false);
                    }
                    else
                    {
                        gepName.setEnabled((gep.isEnabled() &&
                            ((JComboBox) gep).getSelectedItem().toString()
                                .equalsIgnoreCase("YES")));
                        ((ASCIIEntryField) gepName).setText("");
                    }
                }
            }
        }
    }

    /**
     * Method to set mt value in searchview when secondary state value is
     * changed manually
     *
     * @param currentFac
     */
    private void updateMTValue(FacilityI currentFac,FacProvPanel editPanel) {
        // Compares the MT box with the facility's old SECONDARY_STATE and records NO_CHANGE when
        // they agree, MTDEA_VAL when MT was present and is now unchecked, MT_VAL when it was
        // absent or null and is now checked. Example: old "AINS&MT" with MT unchecked gives
        // MTDEA_VAL.
        JPanel secStatePanel = (JPanel) editPanel
            .getObject("SECONDARY_STATE");
        final Component[] compList = secStatePanel.getComponents();
        for (final Component comp : compList)
        {
            if (comp instanceof JCheckBox)
            {
                // Acts only on the box whose text is the MT label and only when the panel has an
                // MT check.
                if (((JCheckBox) comp).getText().equalsIgnoreCase(
                    EquipFacResourcesI.MT)
                    && editPanel.getMTCheck() != null)
                {

                    JCheckBox mtChkBox = (JCheckBox) comp;
                    ConstantI oldParamValue = (ConstantI) currentFac
                        .getAttributes().getPropertyValue(
                            "SECONDARY_STATE");
                    // A null old value agrees only with an unchecked box; otherwise both must hold
                    // MT or both lack it.
                    if ((oldParamValue == null) ? !mtChkBox.isSelected() : (
                        (oldParamValue.toString().contains(
                            "MT") && mtChkBox.isSelected())
                        || (!oldParamValue.toString().contains(
                            "MT") && !mtChkBox.isSelected())))
                    {
                        editPanel.setMTValue(NO_CHANGE);
                    }
                    else if ((oldParamValue != null)
                        && oldParamValue.toString().contains("MT")
                        && !mtChkBox.isSelected())
                    {
                        editPanel.setMTValue(MTDEA_VAL);
                    }
                    else if (((oldParamValue == null)
                            || !oldParamValue.toString().contains("MT"))
                            && mtChkBox.isSelected())
                    {
                        editPanel.setMTValue(MT_VAL);
                    }
                }
            }
        }
    }
    /**
     * Builds the map of changed parameters for one facility, reading each visible widget,
     * converting its value and keeping it only when it differs from the old attribute. Example:
     * old "ODU2" with the combo on the placeholder is skipped; no old value with new "X" is added.
     * Ends with the time-slot hook.
     */
    public HashMap<String, ConstantI> getData(FacilityI currentFac) {
        final FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        Iterator paramIter = editPanel.getParameterList().iterator();
        // Declared outside the loop, so a parameter with no old or new value keeps the length from
        // an earlier parameter.
        int oldParamlength = 0;
        int newParamlength = 0;
        
        EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
        if(eqpModel != null)
        {
            FacilityModel facModel = 
                (FacilityModel)eqpModel.getFacilityModel();
            if(facModel != null)
            {
                // Reloaded per facility because the quoted-string parameters depend on that
                // facility's rate.
                quotedStringParams =
                    facModel.getQuotedStringFacilityParameters(
                    cardController.getEquipment(),
                    currentFac.getRate());
            }
        }
        while (paramIter.hasNext())
        {
            String paramKey = ((ConstantI)paramIter.next()).getKey();
            
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
    
            if (currentFac != null)
            {
                oldParamValue = (ConstantI)currentFac
                    .getAttributes().getPropertyValue(paramKey);
            }
            if (oldParamValue != null)
            {
                oldParamlength =  oldParamValue.toString().length() ;
            }
    
    
            final Component editComp = editPanel.getObject(paramKey);
    
            // Reads only visible widgets that are enabled, plus the two expected-address widgets,
            // which may be disabled while the check box holds the actual values.
            if ((editComp != null) && editComp.isVisible()
                && (editComp.isEnabled() || paramKey.equals(PROVFEADDR.getKey())
                || paramKey.equals(PADDRFORM.getKey())))
            {
                if (editComp instanceof JComboBox)
                {
                    // A ConstantI selection is used directly; a plain String selection is wrapped
                    // in a Constant.
                    if (((JComboBox)editComp).getSelectedItem()
                        instanceof ConstantI)
                    {
                        newParamValue =
                            (ConstantI)((JComboBox)editComp)
                                .getSelectedItem();
                    }
                    else if (((JComboBox)editComp).getSelectedItem()
                        instanceof String)
                    {
                        newParamValue =
                            new Constant((String)((JComboBox)editComp)
                                .getSelectedItem());
                    }
                }
                else if (editComp instanceof JIPAddressField)
                {
                    // Only editable IP fields are read; text equal to the placeholder becomes
                    // BLANK_CONST itself.
                    if (((JIPAddressField)editComp).isEditable())
                    {
                        String newText =
                            ((JIPAddressField)editComp).getIPAddress();
    
                        if ((newText != null)
                            && BLANK_CONST.toString().equals(newText))
                        {
                            newParamValue = BLANK_CONST;
                        }
                        else
                        {
                            newParamValue = new Constant(newText);
                        }
                    }
                }
                else if (editComp instanceof JTextField)
                {
                    // The expected address field is read even when not editable, so values copied
                    // by the check box are picked up.
                    if (((JTextField)editComp).isEditable()
                        || paramKey.equals(PROVFEADDR.getKey()))
                    {
                        String newText = ((JTextField)editComp).getText();
                        // An empty GEPNAME is filled with the first selected facility's string
                        // form, written back into the field and then read again.
                        if (paramKey.equals("GEPNAME"))
                        {
                            if ((null == newText)
                                || newText.trim().equalsIgnoreCase(""))
                            {
                                final List<FacilityI> aidList = eqpFacModel
                                    .getEFPUtils().getSelectedFacs();
                                String aid = aidList.get(0).toString();
                                ((JTextField) editComp).setText(aid);
                                newText = ((JTextField) editComp).getText();
                            }
                        }
                        // Null or placeholder text becomes BLANK_CONST, which is then skipped as
                        // unchanged.
                        if ((newText != null)
                            && !BLANK_CONST.toString().equals(newText))
                        {
                            if (paramKey.equals(PROVFEADDR.getKey()))
                            {
                                // Only sets a flag; the text is still added as the new value.
                                if (!newText.matches(TID_SUPPORTED_CHARS))
                                {
                                    unsupportedTIDCharsEntered = true;
                                }
                            }
                            newParamValue = new Constant(newText);
                        }
                        else
                        {
                            newParamValue = BLANK_CONST;
                        }
                    }
                }
                else if (editComp instanceof JPanel
                    && "SECONDARY_STATE".equals(paramKey))
                {
                    if (editPanel.getAinsCheck() != null)
                    {
    
                        JCheckBox ainsBox =   editPanel.getAinsCheckBox();
                        // AINS is added to the accumulated secondary-state value only when the box
                        // state differs from the old value. A missing old value counts as having
                        // no AINS.
                        if (ainsBox != null && ainsBox.isEnabled() && 
                            ((oldParamValue != null
                            && oldParamValue.toString().contains("AINS") &&
                            !ainsBox.isSelected())
                            || ((oldParamValue == null
                            || !oldParamValue.toString().contains("AINS"))
                            && ainsBox.isSelected())))
                        {
                            editPanel.setAinsCheck();
                            if (paramValue.equals(""))
                            {
                                paramValue = editPanel.getAinsCheck();
                            }
                            else
                            {
                                paramValue = paramValue.concat("&").concat(
                                    editPanel.getAinsCheck());
                            }
                        }
                    }
    
                    // The TS token is appended when there is no old value or the old value lacks
                    // it. Example: AINS token X and TS token Y give "X&Y".
                    if ((editPanel.getTSCheck() != null)
                        && ((oldParamValue != null
                            && !oldParamValue.toString().contains(
                                editPanel.getTSCheck())) || (oldParamValue == null)))
                    {
                        if ("".equals(paramValue))
                        {
                            paramValue = editPanel.getTSCheck();
                        }
                        else
                        {
                            paramValue = paramValue.concat("&").concat(
                                editPanel.getTSCheck());
                        }
                    }
                    // The field is reset after use so the next facility starts with an empty
                    // accumulator.
                    if (!("".equals(paramValue)))
                    {
                        newParamValue = new Constant(paramValue);
                        paramValue = "";
                    }
    
                    // MT changes travel through the panel's MT value, not through the data map.
                    updateMTValue(currentFac ,editPanel);
                }
            }
            
    
            if (newParamValue != null)
            {
                newParamlength = newParamValue.toString().length() ;
            }
    
            // Requires a new value that is not the default address, and either no old value with a
            // non-placeholder, non-empty new key, or an old value different from a non-placeholder
            // new value.
            if (((newParamValue != null)
                && !emptyIpAddress.getAddress().equals(
                    newParamValue.getKey()))
                && ((((oldParamValue == null) && (newParamValue != BLANK_CONST) && !newParamValue
                    .getKey().equals("")))
                || (((newParamValue != BLANK_CONST)
                    && (oldParamValue != null) && !oldParamValue
                    .equals(newParamValue)))))
            {
                try
                {
                    // Quoted parameters go through the session's TL1 string conversion; CHNLTYPE
                    // "DS1" becomes "T1"; others are rebuilt from their key alone.
                    if (requiresQuotes(paramKey))
                    {
                        newParamValue =
                            new Constant(
                                ((Viking)eqpFacModel.getSession())
                                    .stringToTL1(newParamValue
                                        .getKey()));
                    }
                    else if (paramKey.equals(CHNLTYPE))
                    {
                        if ("DS1".equals(newParamValue.getKey()))
                        {
                            newParamValue = new Constant("T1");
                        }
                    }
                    else
                    {
                        newParamValue = new Constant(newParamValue.getKey());
    
                    }
                    data.put(paramKey, newParamValue);
                }
                catch (final RuntimeException e)
                {
                    // A failed conversion is logged and the parameter is left out of the map.
                    Context
                        .logError("Could not properly quote"
                            + " facility parameter: " + paramKey);
                }
            }
            // Quoting Empty Strings of Parameter List
            if (isQuotedStringPresent(paramKey) && newParamValue != null
                && "".equals(newParamValue.getKey())
                && (oldParamlength != newParamlength)
                && (((oldParamValue == null)
                && (newParamValue != BLANK_CONST)) ||
                (((newParamValue != BLANK_CONST)
                 && (oldParamValue != null)
                 && !oldParamValue.equals(newParamValue)))))
            {
                // Handles a quoted-string parameter whose new key is empty and whose length
                // changed, such as "abc" cleared to empty; it is replaced by a Constant built from
                // a pair of double quotes and an empty string, overwriting any earlier entry for
                // the key.
                try
                {
                    if (requiresQuotes(paramKey))
                    {
                        newParamValue =
                            new Constant(
                                ((Viking)eqpFacModel.getSession())
                                    .stringToTL1(newParamValue
                                        .getKey()));
                    }
                    else
                    {
                        newParamValue = new Constant("\"\"", "");
                    }
                    data.put(paramKey, newParamValue);
                }
                catch (final RuntimeException e)
                {
                    // As above, a failure here only logs and keeps any earlier map entry.
                    Context
                        .logError("Could not properly quote"
                            + " facility parameter: " + paramKey);
                }
            }
        }
        // Subclasses may add entries here before the map is returned.
        calculateTSAssignment(currentFac, data);
        return data;
    }
    /**
     * Confirms risky changes, validates ranges and sends the edit for one facility. Moving primary
     * state out of service and any OCHTXPWR change each ask for confirmation; declining returns
     * without sending. The request is sent when data changed or an MT change is pending.
     */
    public void evaluateData(HashMap<String, ConstantI> data,
                                FacProvPanel editPanel,
                                FacilityI currentFac, boolean isMultipleEdit)
    {
        // Check for changed data
        if (data.size() > 0)
        {
            PrimaryStateI newPrimaryState = null;

            final JComboBox primaryStateCombo =
                (JComboBox)editPanel.getObject("PRIMARY_STATE");

            if (primaryStateCombo != null)
            {
                Object obj = primaryStateCombo.getSelectedItem();

                if (obj instanceof PrimaryStateI)
                {
                    newPrimaryState = (PrimaryStateI)obj;

                    PrimaryStateI oldPrimaryState = null;
                    List<FacilityI> facList =
                        eqpFacModel.getEFPUtils().getSelectedFacs();
                    FacilityI[] selectedFacs =
                        facList.toArray(new FacilityI[0]);

                    // The old state comes from the facility being evaluated.
                    if (selectedFacs != null)
                    {
                        oldPrimaryState = currentFac.getPrimaryState();
                    }
                    // Warns only on a real change to a non-in-service state from a known old
                    // state; in a multi-edit only the first such facility is asked, through
                    // warnedOnce.
                    if ((newPrimaryState != BLANK_CONST)
                            && (newPrimaryState != null)
                            && (oldPrimaryState != null)
                            && !newPrimaryState.equals(oldPrimaryState)
                            && !newPrimaryState.isInService()
                            && (!isMultipleEdit
                            || (isMultipleEdit && !warnedOnce)))
                    {
                        warnedOnce = true;
                        warningDialog =
                            new WarningDialog(provDialog,
                            EquipFacResourcesI.WARNING_TITLE,
                            EquipFacResourcesI.WARNING_OOS,
                            new Object[] {
                            Options.yes, Options.no
                        }, Options.no, OptionDialog.WARNING);
                        warningDialog.setVisible(true);
                        // No, no selection or "CLOSED" sets editDeclined, which stops
                        // handleOkApplyButton's loop, and clears the busy state.
                        if ((warningDialog.getSelectedOption() == null)
                                || (warningDialog.getSelectedOption()
                                == Options.no)
                            || warningDialog.getSelectedOption() == "CLOSED")
                        {
                            warningDialog = null;
                            editDeclined = true;
                            provDialog.setBusy(false);
                            return;
                        }
                        warningDialog = null;
                    }
                }
                warningDialog = null;
            }

            // Declining here returns without setting editDeclined, so a multi-edit goes on with
            // the next facility.
            if (data.containsKey("OCHTXPWR"))
            {
                warningDialog = new WarningDialog(provDialog,
                               WARNING_TITLE, WARNING_OOS,
                               new Object[] {
                               Options.yes, Options.no
                    }, Options.no, OptionDialog.WARNING);

                warningDialog.setVisible(true);

                if ((warningDialog.getSelectedOption() == null)
                        || (warningDialog.getSelectedOption() == Options.no)
                     || warningDialog.getSelectedOption() == "CLOSED")
                {
                    warningDialog = null;
                    provDialog.setBusy(false);
                    return;
                }
                warningDialog = null;
            }
        }
        // When the range check of the superclass reports a problem, nothing is sent for this
        // facility.
        if (validatePanelTextfieldRange(data,editPanel))
        {
            return;
        }
        // An MT change recorded by updateMTValue is enough to send an edit even with an empty map.
        if ((data.size() > 0) || (editPanel.getMTValue() != NO_CHANGE))
        {
            // Each call edits a single facility, so a multi-edit sends one request per facility.
            final List<FacilityI> currentFacs = new ArrayList<FacilityI>();
            currentFacs.add(currentFac);
            cardController.getEfpContext().showStatus(EDIT_FAC);
            eqpFacModel.editFacility(cardController, cardController
               .getEquipment().getType(), cardController.getFacilityRate()
               .getCommandVerb(), currentFacs, cardController
               .getFacilityRate().getFamily(), data, cardController
               .getEquipment().getType().getAssociatedFacilityRate(),
               (FacProvPanel)provDialog.getContent());
            // Tells handleOkApplyButton not to clean up the dialog itself.
            updateSent = true;
        }
    }
}
