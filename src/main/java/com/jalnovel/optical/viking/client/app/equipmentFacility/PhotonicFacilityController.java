/*
 * Drives the provisioning dialogs for photonic facilities, in both Swing and JavaFX panels, on top
 * of the default facility controller. The load methods (loadAddView, loadEditView,
 * loadSLVFxShowFacilitiesView) find widgets on the panel being shown and store them in instance
 * fields. They then attach listeners that keep dependent fields in step: AINS time with secondary
 * state, far-end address with its format and the use-actual-address check box, and LOS threshold
 * with port. Candidate far-end addresses are gathered from the equipment model into a format-keyed
 * map, and the combos are filled from that map. On OK/Apply, add mode builds one or more AIDs
 * through buildAddAID, while edit mode turns widget values into a changed-data map. The listeners
 * are then removed so that reopening a dialog does not stack them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.photonicProfile.txRxProfile.common.TxRxProfileData;
import com.sellara.sm.viking.sm_optnet_data_model.cards.PhotonicPort;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Port;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.StringParser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Most instance fields hold widgets looked up on the panel loaded last. They are overwritten
 * whenever another panel is handled, and listener methods read whatever the fields hold at the
 * moment the event fires.
 */
public class PhotonicFacilityController extends DefaultFacilityController {

    /**
     * Port choice that stands for every port. getAid expands it into one AID per listed port, and
     * checkForPortALL compares the port key with its text.
     */
    private static final Constant ALL = new Constant("ALL");

    /**
     * Parameter key of the auto in-service time field. A panel whose parameter list contains it
     * gets the secondary-state handling in handleAinsTime.
     */
    private static final Constant AINS_TIME  = new Constant("AINS-TIME");

    // Far End Address parameter name
    protected static final Constant PROVFEADDR  = new Constant("PROVFEADDR");

    // OPS Far End Address parameter name
    protected static final Constant OPSFEADDR  = new Constant("OPSFEADDR");

    // Far End Address Format parameter name
    private static final Constant PADDRFORM  = new Constant("PADDRFORM");

    // Actual Far End Address parameter name
    protected static final Constant DISCFEADDR  = new Constant("DISCFEADDR");

    // Actual Far End Address Format parameter name
    private static final Constant DADDRFORM  = new Constant("DADDRFORM");

    // ADJ Type parameter name
    protected static final Constant ADJTYPE  = new Constant("ADJTYPE");

    // Hyphen
    protected static final String HYPHEN = "-";

    /**
     * Port direction text compared with PhotonicPort.getPortDir() by exact, case-sensitive equals
     * in the in-port tests.
     */
    protected static final String IN = "IN";

    /**
     * Port direction compared by isLineOutPort to find a passthrough port that leaves an XLA.
     */
    protected static final String OUT = "OUT";

    /**
     * Anchor role that isSwitchOutPort accepts for both RLA and WSSOPM branch ports.
     */
    protected static final String ROLE_BRANCH = "ROLE_BRANCH";

    /**
     * Anchor role accepted only in the WSSOPM case of isSwitchOutPort, which RLA also reaches
     * through fall-through.
     */
    protected static final String ROLE_AMPL_BRANCH = "ROLE_AMPL_BRANCH";

    /**
     * Port type compared case-insensitively with PhotonicPort.getPortType() in the switch-port
     * tests.
     */
    protected static final String BRANCH = "BRANCH";

    /**
     * Port type compared case-insensitively in the common-port and line-port tests.
     */
    protected static final String PASSTHROUGH = "PASSTHROUGH";

    // AINS-TIME field
    private JComboBox secondaryStateCombo    = null;
    /**
     * Set by handleAINSTIMEStatus from the panel's AINS-TIME object when that object is a
     * JTextField. Its enabled state follows the secondary-state selection.
     */
    private JTextField      ainsTimeField       = null;

    // AINS-TIME field for JavaFx
    private ComboBox        secondaryStateComboFx    = null;
    /**
     * JavaFX counterparts, looked up by the Fx overload of handleAINSTIMEStatus.
     */
    private TextField       ainsTimeFieldFx       = null;

    // JListener Object
    private ItemListener secondaryStateComboListener = null;

    // flag for AINS-TIME parameter
    private boolean ainsTimePresent = false;

    // boolean for expected far end address
    private boolean addrPresent = false;

    // boolean for Port parameter
    private boolean portPresent = false;

    // Port field
    protected JComboBox portCombo = null;

    /**
     * Filled by populateSubPortCombobox, which does nothing while this field is null.
     */
    protected JComboBox subPortCombo = null;

    // Expected Far-end Format field
    private JComboBox addrFormatCombo = null;

    // Expected Far-end Address field
    protected Component addrField = null;

    // Expected OPS Far-end Address field
    private JComboBox  opsaddrField    = null;

    // Expected Far-end Format field
    private ComboBox addrFormatComboFx = null;

    // Check Box field
    private JCheckBox           chkBox       = null;

    // Port field for JavaFx
    private ComboBox portComboFx = null;

    // Expected far-end Address field
    private ComboBox  addrComboFx   = null;

    // Expected far-end Address field
    protected Node addrFieldFx   = null;

    // Check Box field
    private CheckBox chkBoxFx = null;

    /**
     * Created once by getChkBoxListener, so repeated calls return the same listener object.
     */
    private ActionListener chkBoxListener = null;

    // Use actual far-end address check box parameter name
    private static final Constant USEADDRCHK  = new Constant("USEADDRCHK");

    // Port in automatic far end address
    public static final Constant PORT  = new Constant("PORT");

    // Instance in Automatic ADJPEER far end scenario
    public static final Constant INSTANCE  = new Constant("INSTANCE");

    /**
     * Secondary-state text compared case-insensitively. While it is selected, the AINS time field
     * is disabled.
     */
    private static final String AINS_DEACTIVATED = "Auto in-service deactivated";

    // Expected Far End Address format check
    private static final String TID_SH_SL_PRT  = "TID-SH-SL-PRT";

    /**
     * Together with TID_SH_SL_PRT and TID_BAY_SH_SL_PRT, these are the formats for which the
     * JavaFX address combo offers suggestions from expFarEndAddrMap.
     */
    private static final String TID_SH_SL_SBSL_PRT  = "TID-SH-SL-SBSL-PRT";
    /**
     * Address format with sub-slot and sub-port tokens. No method in this class reads it.
     */
    private static final String TID_SH_SL_SBSL_PRT_SBPRT  = "TID-SH-SL-SBSL-PRT-SBPRT";
    /**
     * Bay form of TID_SH_SL_PRT. setFarEndAddrCombo treats both the same when it strips an address
     * down to its TID.
     */
    private static final String TID_BAY_SH_SL_PRT  = "TID-BAY-SH-SL-PRT";
    /**
     * Bay form of the sub-slot format. It is one of the four formats the JavaFX combo fills from
     * the map.
     */
    private static final String TID_BAY_SH_SL_SBSL_PRT  = "TID-BAY-SH-SL-SBSL-PRT";

    /**
     * Actual far-end format, read from the current facility by handleChkBoxSelection.
     * getChangedData later substitutes it for PADDRFORM while the check box is ticked, so a tick
     * has to be handled before the data is collected.
     */
    private  ConstantI actFarEndAddressFmt = null;

    /**
     * Expected format read on each check-box toggle. It is restored into the format combo when the
     * box is unticked.
     */
    private  ConstantI expFarEndAddressFmt = null;

    /**
     * Actual far-end address. When bay IDs are supported, handleChkBoxSelection replaces it with a
     * constant whose displayed text is the bay-shelf form.
     */
    private  ConstantI actFarEndAddress = null;

    /**
     * Expected address from the facility. When the box is unticked it is written back into a text
     * field, while a combo is reset through setFarEndAddrCombo.
     */
    private  ConstantI expFarEndAddress = null;

    /**
     * Set when the box is ticked and cleared after an untick. This lets an untick restore the
     * expected values only after a tick that actually replaced them.
     */
    private  boolean chkBoxSelected = false;

    /**
     * Session model taken from the equipment controller. It supplies the local TID, the bay and
     * physical shelf lookups, and TL1 string conversion.
     */
    protected Viking viking;

    /**
     * Maps an address-format key to a sorted set of candidate address constants.
     * getExpFarEndAddrComboItems rebuilds it, and both populate methods read the entry for the
     * selected format.
     */
    protected Map<String, TreeSet> expFarEndAddrMap = new HashMap<>();

    /**
     * Keys of PROVFEADDR values already held by existing ADJ facilities. The Swing address combo
     * hides these, except the value the current facility holds.
     */
    protected TreeSet usedExpectedFarEndAdd = new TreeSet(
            new IdComparator());

    /**
     * OPS far-end addresses already used by LIM or RLA ADJ facilities. They are left out of the
     * OPSFEADDR combo.
     */
    protected TreeSet usedOPSFarEndAdd = new TreeSet(
            new IdComparator());


    /**
     * Listener that populatePortCombobox and populateSubPortCombobox remove before clearing their
     * combos. Neither method re-adds it.
     */
    protected ActionListener actionListener = null;

    /**
     * Regular expressions for channel and common port labels ending in In or Out. For example, "Ch
     * 3 In" matches the first pattern and "Common 1 Out 2" matches the last.
     */
    protected static final String[] PORT_LABEL_PATTERNS = { "Ch .*In", "Ch .*Out",
                                                          "Common .*In .*", "Common .*Out .*" };

    /**
     * Maps each unprovisioned port to its free sub-ports, ordered by SlotComparator. A null value
     * marks a port without sub-ports. populateSupportedPortSubportMap builds the map, and the port
     * and sub-port combos read it.
     */
    protected TreeMap<ConstantI, TreeSet<ConstantI>> unprovisionedPortSubPortMap = new TreeMap<>(
            new SlotComparator());

    /**
     * Passes the view, model and equipment controller to the parent, then keeps the session model
     * for later address and TID work.
     */
    public PhotonicFacilityController(DoubleTableControllerI view,
            EquipmentFacilityModelI model, DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
        viking = eqpControl.getVikingModel();
    }

    /**
     * Swing listener on the expected-address format combo. It reacts to each item-state event,
     * including both the deselect and the select of one change.
     */
    private class AddrFmtComboListner implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            // Without an address widget only the builder-button update below runs.
            if(addrField != null) {
                try {

                    // A combo address is rebuilt from expFarEndAddrMap for the new format, while a
                    // text address is only cleared or enabled.
                    if(addrField instanceof JComboBox) {

                        populateExpFarEndAddCombo();
                    } else if(addrField instanceof JTextField) {

                        // The NULL format clears and disables a text address.
                        if("NULL".equalsIgnoreCase(addrFormatCombo.getSelectedItem().toString())) {
                            ((JTextField) addrField).setText("");
                            ((JTextField) addrField).setEnabled(false);
                        } else {
                            addrField.setEnabled(true);
                        }
                    }
                } catch(RuntimeException re) {
                    // A failure is logged and not rethrown, so the dialog stays usable and the
                    // builder-button update still runs.
                    Context.logError("WSSOPMFacilityController.getAddrFormatComboListener().itemStateChanged() had errors.", re);
                }
            }

            // The expected-address builder button is updated after each format change.
            if(provDialog.getContent() instanceof FacProvPanel || provDialog.getContent() instanceof OCnSelectionPanel) {
                // The panel is taken from the dialog through EquipmentAndFacilityUtil because the
                // dialog content may be a selection panel rather than the provisioning panel
                // itself.
                updateExpFarEndAddrButton(EquipmentAndFacilityUtil.getFacProvPanel(provDialog));
            }
        }
    }

    private class PortComboListener implements ItemListener {

        /**
         * The selected port must be a ConstantI, or the cast fails before the family check.
         */
        public void itemStateChanged(ItemEvent paramItemEvent) {
            JComboBox comboBox = (JComboBox) paramItemEvent.getSource();
            String selectedport = ((ConstantI)comboBox.getSelectedItem()).getKey();
            // Family 103 (ADJ) turns the format combo back on when the port changes.
            if(currentFac != null && currentFac.getRate().getFamily() == 103) {
                addrFormatCombo.setEnabled(true);
            }
        }
    }

    /**
     * Kept in a field so that removeExpFarEndAdrListener removes the same object that
     * handleExpFarEndAddrStatus added.
     */
    private ItemListener addrFormatComboListener = new AddrFmtComboListner();

    /**
     * Shared listener instance that handlePort attaches to the Swing port combo.
     */
    private ItemListener portComboListener = new PortComboListener();

    /**
     * Finds the secondary-state combo and AINS time field on the panel, attaches the shared
     * listener, and sets the field's initial enabled state from the current selection. Fields not
     * found keep whatever an earlier panel left in them.
     */
    private void handleAINSTIMEStatus(FacProvPanel pPanel) {
        if(pPanel != null) {
            if(pPanel.getObject("SECONDARY_STATE") instanceof JComboBox) {
                secondaryStateCombo = (JComboBox) pPanel.getObject("SECONDARY_STATE");
            }
            if(pPanel.getObject(AINS_TIME.getKey()) instanceof JTextField) {
                ainsTimeField = (JTextField) pPanel.getObject(AINS_TIME.getKey());
            }
            if(secondaryStateCombo != null) {
                // getsecondaryStateComboListener returns one cached listener, so
                // removeAinsTimeListener can later take off exactly this instance.
                secondaryStateCombo.addItemListener(getsecondaryStateComboListener());
            }
            if(ainsTimeField != null && secondaryStateCombo != null) {
                // With no selection, the field keeps its current enabled state.
                if(!(secondaryStateCombo.getSelectedItem() == null)) {
                    // The AINS time can be edited only while auto in-service is not deactivated.
                    ainsTimeField.setEnabled(!AINS_DEACTIVATED.equalsIgnoreCase(secondaryStateCombo.getSelectedItem().toString()));

                }
            }
        }
    }

    /**
     * JavaFX form of the AINS setup. It looks up the Fx combo and text field and registers a value
     * listener on the combo.
     */
    private void handleAINSTIMEStatus(FacProvPanelFx pPanel) {
        if(pPanel != null) {
            if(pPanel.getObject("SECONDARY_STATE") instanceof ComboBox) {
                  secondaryStateComboFx  = (ComboBox) pPanel.getObject("SECONDARY_STATE");
            }
            if(pPanel.getObject(AINS_TIME.getKey()) instanceof TextField) {
                ainsTimeFieldFx = (TextField) pPanel.getObject(AINS_TIME.getKey());
            }
            if(secondaryStateComboFx != null) {
                secondaryStateComboFx.valueProperty().addListener(new ChangeListener<Object>() {
                    @Override
                    public void changed(ObservableValue<? extends Object> arg0, Object arg1, Object arg2) {
                    }
                });


            }
            // This checks the Swing fields, not the JavaFX ones found above.
            if(ainsTimeField != null && secondaryStateCombo != null) {
                if(!(secondaryStateCombo.getSelectedItem() == null)) {
                    ainsTimeField.setEnabled(!AINS_DEACTIVATED.equalsIgnoreCase(secondaryStateCombo.getSelectedItem().toString()));

                }
            }
        }
    }


    /**
     * Finds the format combo and the PROVFEADDR widget, which may be a combo or a text field. It
     * wires the format listener, fills a combo address, and enables the address unless the format
     * is NULL.
     */
    private void handleExpFarEndAddrStatus(FacProvPanel pPanel) {
        if(pPanel != null) {
            // A panel without a format combo leaves addrFormatCombo as set by an earlier panel,
            // because the field is not cleared here.
            if(pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
            }
            if(pPanel.getObject(PROVFEADDR) instanceof JComboBox) {
                addrField = (JComboBox) pPanel.getObject(PROVFEADDR);
            } else if(pPanel.getObject(PROVFEADDR) instanceof JTextField) {
                addrField = (JTextField) pPanel.getObject(PROVFEADDR);
            }
            if(addrFormatCombo != null) {
                // The same listener object is added each time this runs, and it is removed again
                // after OK/Apply.
                addrFormatCombo.addItemListener(addrFormatComboListener);
                // A combo address is filled from the map, which has to be built first.
                if((addrField != null) && (addrField instanceof JComboBox)) {
                    // The candidate map must be rebuilt before filling, because the populate step
                    // only reads expFarEndAddrMap.
                    getExpFarEndAddrComboItems();
                    populateExpFarEndAddCombo();
                }
            }
            // If the PROVFEADDR field is present without a format combo, its state is left as is.
            if(addrField != null && addrFormatCombo != null && addrFormatCombo.getSelectedItem() != null ) {
                // NULL is compared case-insensitively, so "null" in the combo also disables the
                // address.
                addrField.setEnabled(!("NULL".equalsIgnoreCase(addrFormatCombo.getSelectedItem().toString())));

            }
        }
    }

    /**
     * JavaFX form. Each call registers a new anonymous value listener on the format combo that
     * reruns the populate or the NULL handling on every change.
     */
    private void handleExpFarEndAddrStatus(FacProvPanelFx pPanel) {
        if(pPanel != null) {
            if(pPanel.getObject(PADDRFORM) instanceof ComboBox) {
                addrFormatComboFx = (ComboBox) pPanel.getObject(PADDRFORM);
            }
            if(pPanel.getObject(PROVFEADDR) instanceof ComboBox) {
                addrFieldFx = (ComboBox) pPanel.getObject(PROVFEADDR);
            } else if(pPanel.getObject(PROVFEADDR) instanceof TextField) {
                addrFieldFx = (TextField) pPanel.getObject(PROVFEADDR);

            }
            if(addrFormatComboFx != null) {
                // The listener reads addrFieldFx and addrFormatComboFx at event time, so it acts
                // on whichever widgets were stored last.
                addrFormatComboFx.valueProperty().addListener(new ChangeListener<Object>() {
                    @Override
                    public void changed(ObservableValue<? extends Object> arg0, Object arg1, Object arg2) {
                        if(addrFieldFx != null) {
                            try {
                                if(addrFieldFx instanceof ComboBox) {
                                    populateExpFarEndAddComboFx();
                                } else if(addrFieldFx instanceof TextField) {
                                    if("NULL".equalsIgnoreCase(addrFormatComboFx.getSelectionModel().getSelectedItem().toString())) {
                                        ((TextField) addrFieldFx).setText("");
                                        ((TextField) addrFieldFx).setDisable(true);
                                    } else {
                                        addrFieldFx.setDisable(false);
                                    }
                                }
                            } catch(RuntimeException re) {
                                Context.logError("WSSOPMFacilityController.getAddrFormatComboListener().itemStateChanged() had errors.", re);
                            }
                        }

                    }


                });

                // The map is built before the Fx combo is filled.
                if(addrFieldFx != null && addrFormatComboFx.getSelectionModel().getSelectedItem() != null ) {
                    // Filling needs a selected format, since populateExpFarEndAddComboFx reads the
                    // selection's text without a null check.
                    getExpFarEndAddrComboItems();
                    populateExpFarEndAddComboFx();

                }
            }
            if(addrFieldFx != null && addrFormatComboFx != null && addrFormatComboFx.getSelectionModel().getSelectedItem() != null ) {
                // setDisable takes the inverse sense of Swing's setEnabled: true means locked,
                // which is why there is no negation here.
                addrFieldFx.setDisable(("NULL".equalsIgnoreCase(addrFormatComboFx.getSelectionModel().getSelectedItem().toString())));

            }
        }
    }

    /**
     * Rebuilds the candidate address data from the equipment model. For each equipment, it
     * collects the PROVFEADDR values of existing ADJ facilities into usedExpectedFarEndAdd. For
     * SMD and WSSOPM cards it adds matching LC ports to expFarEndAddrMap, but only while the
     * current equipment is an XLA on a line-out port. Both collections are cleared first, so stale
     * entries from an earlier panel do not survive.
     */
    protected void getExpFarEndAddrComboItems() {

        // populating the set with all the FacRate of used Slot-Ports
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();

        // The facility model's equipment model is expected to be an EquipmentModel, and the cast
        // fails otherwise.
        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();

        StringBuilder shelfSlotPrt = new StringBuilder();
        String shelf = null;
        String slot  = null;

        for(EquipmentI eqp : eqptList) {
            FacilityI[] existingAdjFacilities = null;
            // Only the first associated rate whose command verb is ADJ is used. A card without one
            // contributes no used addresses.
            FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();

            for(int i = 0; (facRate != null) && (i < facRate.length); i++) {
                if("ADJ".equals(facRate[i].getCommandVerb())) {
                    existingAdjFacilities = eqp.getFacilities(facRate[i]);
                    break;
                }
            }
            //add existing used PROVFEADDR
            for(int j = 0; (existingAdjFacilities != null) && (j < existingAdjFacilities.length); j++) {
                // The attribute is cast to Constant, so a PROVFEADDR stored as another type raises
                // ClassCastException here.
                ConstantI expFarEndAddr = (Constant) existingAdjFacilities[j].getAttributes()
                    .getPropertyValue(PhotonicFacilityController.PROVFEADDR.toString());
                ConstantI actFarEndAddr = (Constant) existingAdjFacilities[j].getAttributes()
                    .getPropertyValue(PhotonicFacilityController.DISCFEADDR.toString());

                // Empty addresses are not counted as used, so facilities without an expected
                // address block nothing.
                if(expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {
                    usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                }
            }
            // The AID is split on hyphens: token 1 is the shelf and token 2 the slot.
            shelf = eqp.getAID().split(HYPHEN)[1];
            // The AID must have at least three hyphen-separated tokens, or the index lookup
            // throws.
            slot = eqp.getAID().split(HYPHEN)[2];
            // SMD common-in and WSSOPM switch-in ports are offered only when the current equipment
            // is an XLA on a line-out port.
            if(eqp.getId().getType().equals("SMD")) {
                // isLineOutPort reads the current facility's port, so this branch needs currentFac
                // set as well as an XLA current equipment.
                if(currentEqp != null && currentEqp.getId().getType().equals("XLA")) {
                    if(isLineOutPort(currentEqp)) {
                        String eqptPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
                        // Port data for the card's PEC. Every LC port that passes the common-in
                        // test becomes a candidate in TID-SH-SL-PRT form.
                        List<Port> lcPortList = ReadAdjPortDataModel.getInstance().getAllLcPorts(eqptPec);
                        for(Port itr : lcPortList) {
                            PhotonicPort photonicPort = itr.getPhotonicPort();
                            if(isCommonInPort(eqp, photonicPort)) {
                                // The shared builder is emptied inside
                                // addToExpectedFarEndAddressCombo, so it can be reused on the next
                                // port.
                                addToExpectedFarEndAddressCombo(TID_SH_SL_PRT, shelfSlotPrt, shelf, slot, itr);
                            }
                        }
                    }
                }
            } else if(eqp.getId().getType().equals("WSSOPM")) {
                if(currentEqp != null && currentEqp.getId().getType().equals("XLA")) {
                    if(isLineOutPort(currentEqp)) {
                        String eqptPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
                        // WSSOPM cards offer their branch input ports, as chosen by
                        // isSwitchInPort.
                        List<Port> lcPortList = ReadAdjPortDataModel.getInstance().getAllLcPorts(eqptPec);
                        for(Port itr : lcPortList) {
                            PhotonicPort photonicPort = itr.getPhotonicPort();
                            if(isSwitchInPort(eqp, photonicPort)) {
                                addToExpectedFarEndAddressCombo(TID_SH_SL_PRT, shelfSlotPrt, shelf, slot, itr);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Fills the OPS far-end address combo from the ADJ-TX facilities of OPS and POPS cards,
     * skipping addresses already used by LIM or RLA. It returns at once when the panel has no
     * OPSFEADDR widget. The result is sorted by SlotComparator, starts with an empty entry, and is
     * preselected from the current facility or with the blank constant.
     */
    protected void getOPSFarEndAddrComboItems(FacProvPanel pPanel) {

        // populating the set with all the FacRate of used Slot-Ports
        usedOPSFarEndAdd.clear();
        // Sorted set that collects combo items across all facilities, so later rebuilds include
        // earlier items.
        Set unusedOPSPortsSet = new TreeSet(new SlotComparator());

        // The OPSFEADDR widget is cast to JComboBox, so a panel holding a different widget under
        // that key throws here.
        opsaddrField = (JComboBox) pPanel.getObject(OPSFEADDR);
        if(opsaddrField == null) {
            return;
        } else {
            // Editable, so an address not in the list can still be typed.
            opsaddrField.setEditable(true);
        }
        // Used addresses must be gathered before the combo is filled, because the filter reads
        // usedOPSFarEndAdd.
        removeAlreadyUsedOPSFarEndAddrComboItems(pPanel);
        DefaultComboBoxModel model = (DefaultComboBoxModel) opsaddrField.getModel();
        // Cleared before refilling, so items from an earlier facility or panel do not remain.
        model.removeAllElements();
        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();

        IdI getSlotPortFromADJTX = null;

        for(EquipmentI eqp : eqptList) {
            FacilityI[] existingAdjFacilities = null;

            // Only OPS and POPS cards are scanned, compared by the type's text.
            if(eqp.getType().toString().equals("OPS") || eqp.getType().toString().equals("POPS")) {

                FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
                for(int i = 0; (facRate != null) && (i < facRate.length); i++) {
                    // Only the first ADJ-TX rate of the card is used.
                    if("ADJ-TX".equals(facRate[i].getCommandVerb())) {
                        existingAdjFacilities = eqp.getFacilities(facRate[i]);
                        break;
                    }
                }
            } else {
                continue;
            }

            for(int j = 0; (existingAdjFacilities != null) && (j < existingAdjFacilities.length); j++) {

                // Each ADJ-TX facility id yields an item "OPS-" followed by the id text. For
                // example, an id whose text is 1-3-5 gives OPS-1-3-5.
                getSlotPortFromADJTX = existingAdjFacilities[j].getId();
                StringBuilder comboItem = new StringBuilder();
                comboItem.append("OPS");
                comboItem.append(HYPHEN);
                comboItem.append(getSlotPortFromADJTX);
                // An OPS address already used by a LIM or RLA ADJ is left out.
                if((usedOPSFarEndAdd != null) && !usedOPSFarEndAdd.contains(comboItem.toString())) {
                    model.addElement(comboItem.toString());
                }
                // The combo's items are copied into a slot-sorted set, and the combo is rebuilt
                // from it on each facility pass.
                for(int i = 0; i < model.getSize(); i++) {

                    Object unusedPorts = model.getElementAt(i);
                    unusedOPSPortsSet.add(unusedPorts);

                }
                // The combo gets a new model on each facility pass. Items accumulate in the sorted
                // set, so the last pass holds everything in slot order.
                DefaultComboBoxModel sortedModel = new DefaultComboBoxModel(unusedOPSPortsSet.toArray());
                opsaddrField.setModel(sortedModel);
                // The empty first entry lets the address be cleared.
                opsaddrField.insertItemAt("", 0);

                // With multiple selection, the blank constant goes first and is selected.
                if(multipleSelection) {
                    opsaddrField.insertItemAt(BLANK_CONST, 0);
                    opsaddrField.setSelectedIndex(0);
                } else if(currentFac != null) {
                    // In single selection, the stored OPSFEADDR value is selected if present.
                    // setSelectedItem on an editable combo can show a value that is not in the
                    // list.
                    Object opsfeaddrValue = currentFac.getAttributes().getPropertyValue(OPSFEADDR.toString());
                    if(opsfeaddrValue != null) {
                        opsaddrField.setSelectedItem(opsfeaddrValue);
                    }
                }
            }
        }
    }

    /**
     * Adds to usedOPSFarEndAdd the OPSFEADDR values of every ADJ facility on LIM and RLA cards,
     * compared case-insensitively. It does not clear the set, so the caller clears it first.
     */
    protected void removeAlreadyUsedOPSFarEndAddrComboItems(FacProvPanel pPanel) {

        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        // Used OPS addresses are gathered only when the equipment list contains no CLMD.
        if(eqptList != null && !(eqptList.toString().contains("CLMD"))) {
            for(EquipmentI eqp : eqptList) {
                FacilityI[] existingAdjFacilities = null;
                if(eqp.getType().toString().equalsIgnoreCase("LIM")
                        || eqp.getType().toString().equalsIgnoreCase("RLA")) {

                    FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
                    for(int i = 0; (facRate != null) && (i < facRate.length); i++) {
                        if("ADJ".equals(facRate[i].getCommandVerb())) {
                            existingAdjFacilities = eqp.getFacilities(facRate[i]);
                            // Facilities of the ADJ rate are iterated directly, so getFacilities
                            // must return an array here. The rate loop continues after a match, so
                            // every ADJ rate of the card is read.
                            for(FacilityI facility : existingAdjFacilities) {

                                Constant opsfeaddrValue = (Constant) facility.getAttributes()
                                                       .getPropertyValue(OPSFEADDR.toString());
                                if(opsfeaddrValue != null) {
                                    // Stored as text so it compares with the "OPS-..." strings
                                    // built for the combo.
                                    usedOPSFarEndAdd.add(opsfeaddrValue.toString());
                                }
                            }
                        }
                    }
                } else {
                    continue;
                }

            }
        }
    }

    /**
     * The flag is only set here, never cleared; callers reset it first.
     */
    private boolean isAinsTimePresent(FacProvPanel pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(AINS_TIME))) {
            ainsTimePresent = true;
        }

        return ainsTimePresent;
    }

    /**
     * JavaFX form of the AINS presence check. Like the Swing form, it only sets the shared flag.
     */
    private boolean isAinsTimePresent(FacProvPanelFx pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(AINS_TIME))) {
            ainsTimePresent = true;
        }

        return ainsTimePresent;
    }

    /**
     * Only sets addrPresent. handleExpFarEndAddr resets it first, and the remove methods use it to
     * decide whether a listener was attached.
     */
    private boolean isExpFarEndAddrPresent(FacProvPanel pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(PROVFEADDR))) {
            addrPresent = true;
        }

        return addrPresent;
    }

    /**
     * JavaFX form sharing the same addrPresent flag as the Swing panel.
     */
    private boolean isExpFarEndAddrPresent(FacProvPanelFx pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(PROVFEADDR))) {
            addrPresent = true;
        }

        return addrPresent;
    }

    /**
     * Only sets portPresent. handlePort does not reset it, so after one panel with PORT, later
     * calls also return true.
     */
    private boolean isPortPresent(FacProvPanel pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(PORT))) {
            portPresent = true;
        }

        return portPresent;
    }

    private boolean isPortPresent(FacProvPanelFx pPanel) {
        if((pPanel != null) && (pPanel.getParameterList().contains(PORT))) {
            portPresent = true;
        }

        return portPresent;
    }
    /**
     * Lazily builds one listener and returns it on every call. The same object is added in
     * handleAINSTIMEStatus and removed in removeAinsTimeListener.
     */
    protected ItemListener getsecondaryStateComboListener() {
        if(this.secondaryStateComboListener == null) {
            this.secondaryStateComboListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {

                    // The AINS field is not toggled on a CPL shelf. currentShelf must be non-null
                    // when the event fires.
                    if(ainsTimeField != null &&
                            !(currentShelf.isCPLShelf())) {
                        try {
                            // A null selection throws inside the try block, and the error is
                            // logged.
                            ainsTimeField.setEnabled(!AINS_DEACTIVATED.equalsIgnoreCase(secondaryStateCombo.getSelectedItem().toString()));

                        } catch(RuntimeException re) {
                            Context.logError("LIMFacilityController.getsecondaryStateComboListener().itemStateChanged() had errors.", re);
                        }

                    }
                }
            };
        }

        return this.secondaryStateComboListener;
    }

    /**
     * True only when the panel lists USEADDRCHK. A null panel or parameter list gives false.
     */
    protected boolean isAddrChkPresent(ADJFacProvPanel pPanel) {
        if((pPanel != null) && (pPanel.getParameterList() != null)) {
            return pPanel.getParameterList().contains(USEADDRCHK);
        } else {
            return false;
        }
    }

    protected boolean isAddrChkPresent(ADJFacProvPanelFx pPanel) {
        if((pPanel != null) && (pPanel.getParameterList() != null)) {
            return pPanel.getParameterList().contains(USEADDRCHK);
        } else {
            return false;
        }
    }

    /**
     * Finds the format combo, the text address and the use-actual-address check box. It attaches
     * the check-box listener, then locks the address and format while the box is ticked. A combo
     * address is not picked up here.
     */
    protected void handleAddChk(ADJFacProvPanel pPanel) {

        if(pPanel.getObject(PADDRFORM) instanceof JComboBox) {
            addrFormatCombo = (JComboBox) pPanel.getObject(PADDRFORM);
        }

        if(pPanel.getObject(PROVFEADDR) instanceof JTextField) {
            addrField = (JTextField) pPanel.getObject(PROVFEADDR);
        }

        if(pPanel.getObject(USEADDRCHK) instanceof JCheckBox) {
            chkBox = (JCheckBox) pPanel.getObject(USEADDRCHK);
            // The cached listener is added again on each call, and Swing keeps duplicate
            // registrations.
            chkBox.addActionListener(getChkBoxListener());
        }
        if(addrField != null) {
            // The address and format can be edited only while the check box exists and is cleared.
            addrField.setEnabled((chkBox != null) && !chkBox.isSelected());

        }
        if(addrFormatCombo != null) {
            addrFormatCombo.setEnabled((chkBox != null) && !chkBox.isSelected());

        }
    }

    /**
     * JavaFX form. It sets the same locked state but attaches no listener to the check box.
     */
    protected void handleAddChk(ADJFacProvPanelFx pPanel) {

        if(pPanel.getObject(PADDRFORM) instanceof ComboBox) {
            addrFormatComboFx = (ComboBox) pPanel.getObject(PADDRFORM);
        }

        if(pPanel.getObject(PROVFEADDR) instanceof TextField) {
            addrFieldFx = (TextField) pPanel.getObject(PROVFEADDR);
        }

        if(pPanel.getObject(USEADDRCHK) instanceof CheckBox) {
            chkBoxFx = (CheckBox) pPanel.getObject(USEADDRCHK);
        }
        if(addrFieldFx != null) {
            // JavaFX version: disabled when there is no check box or it is checked.
            addrFieldFx.setDisable((chkBoxFx == null) || chkBoxFx.isSelected());

        }
        if(addrFormatComboFx != null) {
            addrFormatComboFx.setDisable((chkBoxFx == null) || chkBoxFx.isSelected());

        }
    }


    /**
     * Creates the action listener on first use. Ticking or unticking the box runs
     * handleChkBoxSelection.
     */
    private ActionListener getChkBoxListener() {
        if(chkBoxListener == null) {
            this.chkBoxListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    handleChkBoxSelection();

                }

            };
        }

        return this.chkBoxListener;
    }

    /**
     * Reacts to a tick or untick of the use-actual-address box for the current facility. A tick
     * copies the actual format and address into the fields and locks them. An untick puts back the
     * expected values, if a tick replaced them, and reenables the fields. It does nothing without
     * a current facility.
     */
    private void handleChkBoxSelection() {
        if(currentFac != null) {
            // The four values are read fresh from the facility on each toggle, which undoes any
            // bay conversion made by an earlier toggle.
            actFarEndAddressFmt = (ConstantI) currentFac.getAttributes()
                                      .getPropertyValue(DADDRFORM.getKey());
            expFarEndAddressFmt = (ConstantI) currentFac.getAttributes()
                                      .getPropertyValue(PADDRFORM.getKey());
            actFarEndAddress = (ConstantI) currentFac.getAttributes()
                                       .getPropertyValue(DISCFEADDR.getKey());
            expFarEndAddress = (ConstantI) currentFac.getAttributes()
                                       .getPropertyValue(PROVFEADDR.getKey());
            // Checked: the actual far-end format and address are copied into the fields and
            // locked. With bay support both are converted to the bay form.
            if((chkBox != null) && (chkBox.isSelected())) {
                ConstantI actFarEndAddrFmt = actFarEndAddressFmt;
                ConstantI actFarEndAddr = actFarEndAddress;
                chkBoxSelected = true;
                String farEndAddr = "";
                if((addrFormatCombo != null) && (actFarEndAddressFmt != null)) {
                    if(viking != null && viking.isBayIDSupported() && actFarEndAddressFmt != null) {
                        // The actual address is rewritten with bay and physical shelf, using the
                        // logical-shelf position that the format gives counted from the end.
                        farEndAddr = viking.getTidDetailsWithBayShelf(actFarEndAddress.toString(),
                                    EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(actFarEndAddressFmt));
                        actFarEndAddress = new Constant(actFarEndAddress.toString(), farEndAddr, farEndAddr);
                        // The format is converted to its bay form so it matches the entries the
                        // bay-enabled combo offers.
                        actFarEndAddressFmt = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(actFarEndAddressFmt.toString());
                    }
                    // Selecting the format fires the format listener, which may repopulate a combo
                    // address before the address is set below.
                    addrFormatCombo.setSelectedItem(actFarEndAddressFmt);
                    addrFormatCombo.setEnabled(false);
                }

                if((addrField != null) && (actFarEndAddress != null)) {
                    if(addrField instanceof JComboBox) {
                        // Combo entries use the bay form; the entry is added if it isn't in the
                        // list yet.
                        if(viking.isBayIDSupported()) {
                            // farEndAddr stays empty when the format combo or the actual format is
                            // missing, so the shown text of the added entry is empty in that case.
                            actFarEndAddr = new Constant(actFarEndAddress.toString(), farEndAddr, farEndAddr);
                        }
                        // getIndexOf returns -1 when the entry is absent, so the actual address is
                        // appended only once.
                        if(((DefaultComboBoxModel) ((JComboBox) addrField).getModel()).getIndexOf(actFarEndAddr) == -1) {
                            ((JComboBox) addrField).addItem(actFarEndAddr);
                        }
                        ((JComboBox) addrField).setSelectedItem(actFarEndAddr);
                    } else if(addrField instanceof JTextField) {
                        ((JTextField) addrField).setText(actFarEndAddress.toString());
                    }
                    // The address is locked so the copied actual address cannot be edited while
                    // the box is ticked.
                    addrField.setEnabled(false);
                }
            } else {
                // Unchecked after being checked: the expected format and address come back. Fields
                // stay enabled unless the format is NULL.
                if(addrFormatCombo != null) {
                    // The expected format is restored only after a real tick, so a first untick
                    // leaves the user's choice alone.
                    if(chkBoxSelected && (expFarEndAddressFmt != null)) {
                        if(viking != null && viking.isBayIDSupported() && expFarEndAddressFmt != null) {
                            expFarEndAddressFmt = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(expFarEndAddressFmt.toString());
                        }
                        addrFormatCombo.setSelectedItem(expFarEndAddressFmt);
                    }
                    addrFormatCombo.setEnabled(true);
                }


                if((addrField != null) && (addrFormatCombo != null)) {
                    if(chkBoxSelected && (expFarEndAddress != null)) {
                        if(addrField instanceof JComboBox) {
                            // A combo address is reset from the facility's stored PROVFEADDR
                            // through setFarEndAddrCombo, which converts it to the bay form when
                            // needed.
                            setFarEndAddrCombo();
                        } else if(addrField instanceof JTextField) {
                            ((JTextField) addrField).setText(expFarEndAddress.toString());
                        }
                    }
                    // The format combo's selection must be non-null here, because its text is read
                    // without a check.
                    if(!addrFormatCombo.getSelectedItem().toString().equals("NULL")) {
                        addrField.setEnabled(true);
                    }
                }
                // Cleared so a restore happens only once per check.
                chkBoxSelected = false;
            }

            // The builder button is updated only when the dialog content is the provisioning panel
            // itself.
            if(provDialog.getContent() instanceof FacProvPanel) {
                updateExpFarEndAddrButton((FacProvPanel) provDialog.getContent());
            }
        }
    }

    /**
     * Lets the parent set the buttons, then adds ADJPEER delete and the Add enablement rules. It
     * returns early for read-only users and for a missing or unavailable shelf.
     */
    @Override
    public void setButtonStates() {

        super.setButtonStates();

        if(eqpController.security.isReadOnly()) {
            return;
        }
        if(currentFacRate != null) {
            // If the currentShelf is corrupt or the user can only Read then
            // disable all buttons
            if((currentShelf == null) || !currentShelf.isAvailable() || eqpController.security.isReadOnly()) {
                return;
            }

            // ADJPEER facilities can be deleted once at least one exists.
            if((currentFacRate != null)
                    && currentFacRate.getKey().equalsIgnoreCase("ADJPEER")
                    && (currentEqp.getFacilities(currentFacRate).length > 0)) {
                // Delete is only turned on here. It is never turned off, so the parent's state
                // stands otherwise.
                deleteButton.setEnabled(true);
            }

            // Family 135 never enables Add.
            if(currentFacRate.getFamily() == 135) {
                return;
            } else {
                // For rates that support add, Add follows hasMorePorts. For example, three
                // facilities against a maximum of four enables it, and four against four disables
                // it.
                if(currentFacRate.getSupportsAdd()) {
                    // Add is enabled only while fewer facilities exist than the maximum port
                    // count.
                    addButton.setEnabled(hasMorePorts());
                }
            }
        }
    }

    /**
     * Add path for the ADJ rate family. It reads the selected panel's data, fixes the format and
     * address values, takes PORT and INSTANCE out of the data to build the AIDs, and asks the
     * model to add one facility per AID. Empty data just closes the dialog.
     */
    protected void handleAddModeForADJ() {
        SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();

        // The dialog content must be a SelectionPanel whose selected panel is a FacProvPanel.
        HashMap<Object, ConstantI> data = getAddData((FacProvPanel) selPanel.getSelectedPanel());
        if(data.size() > 0) {
            // The dialog is marked busy before the model call, and the status line shows the add
            // message.
            provDialog.setBusy(true);
            eqpController.showStatus(ADD_FAC);

            FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();

            // Runs before PORT and INSTANCE are taken out of the data.
            data = checkAndUpdatePaddrformatAndAddressValue(data);

            ConstantI port = data.get(PORT.toString());
            if(port != null) {
                // PORT and INSTANCE only go into the AID and are not sent as parameters.
                data.remove(PORT.toString());
            }
            ConstantI instance = data.get(INSTANCE.toString());
            if(instance != null) {
                data.remove(INSTANCE.toString());
            }
            try {
                // The instance is attached to the port key, for example port "3" and instance "2"
                // give "3-2".
                if(instance != null) {
                    port = new Constant(port.getKey() + HYPHEN + instance.getKey());
                }
                // When the chosen port combo value is ALL, getAid returns several AIDs, one per
                // listed port.
                ArrayList<String> aid = getAid(selPanel, port, selRate);
                // Now the add
                String commandVerb = getCommandVerb();

                // The model receives the equipment type, verb, AIDs, rate family, remaining
                // parameters and facility rates, and performs the add.
                eqpFacModel.addFacility(this,
                    currentEqp.getType(),
                    commandVerb,
                    aid,
                    selRate.getFamily(),
                    data,
                    getFacilityRates());
                // Several AIDs mean several adds, so progress is shown.
                if(aid.size() > 1) {
                    setProgress(true);
                }
            } catch(RuntimeException e) {
                // On a runtime failure the dialog is hidden and Edit is re-enabled, so the user
                // can retry.
                provDialog.setVisible(false);
                editButton.setEnabled(true);
                e.printStackTrace();
            }
        } else {
            // No data or no parameterized facilities then just close
            provDialog.setVisible(false);
        }
    }

    /**
     * Builds the AID for one add from the current equipment's AID and the chosen port. For
     * example, rate ADJ-TX on a card with shelf 1, slot 3 and AID port 0, not a 2150
     * sub-component, with port key 5, gives ADJ-1-3-5. Rate OPTMON on that card with no port gives
     * OPTMON-1-3-1.
     */
    @Override
    protected String buildAddAID(ConstantI port, FacilityRateI selRate) {

        Id id = new VikingId(currentEqp.getAID(), false, true);

        // The type must be a VikingEquipmentTypeI, or the casts throw.
        boolean is2150SpecificEquipment = ((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent();
        boolean isEqptSupportsPluggableFacility = ((VikingEquipmentTypeI) currentEqp.getType()).getEqptSupportsPluggableFacility();

        StringBuilder aid = new StringBuilder();
        // ADJ-* rates share the ADJ application AID
        if(selRate.getKey().startsWith("ADJ-")) {
            aid.append("ADJ");
            aid.append(HYPHEN);
        } else {
            aid.append(selRate.getKey()).append(HYPHEN);
        }

        // Operator precedence: pluggable-facility equipment always takes the shelf-slot-port
        // branch, even on 2150 sub-components.
        if((id.getPort() == 0) && !is2150SpecificEquipment || isEqptSupportsPluggableFacility) {
            aid.append(id.getShelfId()).append(HYPHEN);
            aid.append(id.getSlot()).append(HYPHEN);
            if(port != null) {
                aid.append(port.getKey());
            } else {
                // With no port chosen, port 1 is used.
                aid.append(1);
            }
        } else {
            // The 2150 branch appends the port key, so a port must have been chosen there.
            if(is2150SpecificEquipment) {
                aid.append(id.getId()).append(HYPHEN);
                aid.append(port.getKey());
            } else {
                // Other equipment with a non-zero AID port uses the whole id, without a port.
                aid.append(id.getId());

            }
        }

        return aid.toString();
    }

    /**
     * ADJ-family rates get the ADJ provisioning panel, and all other rates get the parent's panel.
     */
    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        // Family 103 rates use the ADJ panel; edit mode (1) passes the editable advanced
        // parameters.
        if((currentFacRate != null) && (currentFacRate.getFamily() == 103)) {
            List<ConstantI> advTypes = null;
            // Advanced parameters are fetched only in edit mode. Otherwise the ADJ panel receives
            // null.
            if(provMode == 1) {
                advTypes = eqpFacModel.getEditableFacilityAdvParameters(currentEqp, rate);
            }
            return new ADJFacProvPanel(eqpFacModel, currentEqp, rate, provMode, advTypes, this, viking);
        } else {
            return super.createProvPanel(rate);
        }

    }

    /**
     * Stores the given equipment as current before anything else, because the advanced-parameter
     * lookup and the panel both read currentEqp. Unlike the Swing form, it fetches the editable
     * advanced parameters for any rate family.
     */
    @Override
    public FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt) {
        currentEqp = theEqpt;
        List<ConstantI> advTypes = null;
        if(provMode == 1) {
            advTypes = eqpFacModel.getEditableFacilityAdvParameters(currentEqp, rate);
        }
        if((currentFacRate != null) && (currentFacRate.getFamily() == 103)) {
            return new ADJFacProvPanelFx(eqpFacModel, currentEqp, rate, provMode, advTypes, this, viking);
        } else {
            return super.createProvPanelFx(rate, theEqpt);
        }

    }


    /**
     * Picks the table model: the ADJ table for the ADJ family, an optical-monitor table for the
     * listed card types, a flexible-grid table for one OPM case, and the parent's model otherwise.
     * The session model is then set on whichever model was chosen.
     */
    @Override
    protected FacilityTableModel createTableModel() {
        FacilityTableModel tableModel = null;
        // currentFacRate must be set when the table is created, because its family is read first.
        if(currentFacRate.getFamily() == 103) {
            tableModel = new ADJTableModel(eqpFacModel, currentEqp, currentFacRate);
        } else if(currentEqp.getType().getKey().equals("OPS") ||
                currentEqp.getType().getKey().equals("POPS") ||
                currentEqp.getType().getKey().equals("CCMD8X16") ||
                currentEqp.getType().getKey().equals("PCXM") ||
                currentEqp.getType().getKey().equals("CCMD16X12") ||
                currentEqp.getType().getKey().equals("AMP4") ||
                currentEqp.getType().getKey().equals("RLA")) {
            tableModel = new OPTMONFacilityTableModel(eqpFacModel, currentEqp, currentFacRate);
        } else if(currentEqp.getType().getKey().equals("OPM")) {
            // PROVPEC must be present on an OPM, because its text is read without a check.
            String currentEqpPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
            Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
            // The flexible-grid OPTMON table is used only for NTK553PB with the FLEXIBLEGRID
            // profile.
            if((currentEqpPEC != null) && (eqptProfile != null) && currentEqpPEC.equals("NTK553PB") &&
                    (currentFacRate.toString().equals("OPTMON")) &&
                    (eqptProfile.getKey().equals("FLEXIBLEGRID"))) {
                tableModel = new FacilityTableModel(eqpFacModel, currentEqp, currentFacRate, "FLEXIBLEGRID");
            } else {
                tableModel = super.createTableModel();
            }
        } else {
            tableModel = super.createTableModel();
        }
        // Every model chosen here receives the session model, whichever branch produced it.
        tableModel.setVikingModel(viking);
        return tableModel;
    }

    /**
     * Builds the key that identifies the table layout. OPTMON facilities with a profile get a key
     * joining shelf type, equipment type, rate, PEC type and profile. Every other case ends with
     * the parent's key, so the base key built first is used only for OPTMON.
     */
    @Override protected String getTableKey() {
        String tableKey = "";
        Constant eqptProfile = null;
        EquipmentI slotEqp;
        if(((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
            slotEqp = currentEqp;
        } else {
            // For equipment that is not a 2150 sub-component, the carrier equipment supplies the
            // PEC.
            slotEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
        }
        // Shelf type, equipment type and rate make the base key. OPTMON adds the PEC type and the
        // profile.
        tableKey = eqpFacModel.getAdapter().getShelfType(currentEqp.getId().getShelfId()) + currentEqp.getType() + currentFacRate.getKey();

        if((currentFacRate != null) && (currentFacRate.getKey().equals("OPTMON"))) {
            if(currentEqp != null) {
                eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");
            }
            if(eqptProfile != null) {
                // The PEC type is looked up from the carrier's type key, its PROVPEC key and the
                // shelf, then the profile key is appended.
                tableKey = tableKey + eqpFacModel.getAdapter().getEquipmentPECType(slotEqp.getType().getKey(),
                    ((ConstantI) slotEqp.getAttributes().getPropertyValue("PROVPEC")).getKey(),
                    currentEqp.getId().getShelfId()
                    ) + eqptProfile.getKey();
            } else {
                tableKey = super.getTableKey();
            }
        } else {
            tableKey = super.getTableKey();
        }
        return tableKey;
    }

    /**
     * Returns "ADJ" for ADJ-LINE, ADJ-RX, ADJ-TX, ADJ-FIBER and ADJPEER, and the rate's own verb
     * otherwise. For example, rate ADJ-TX gives ADJ and an OPTMON rate gives its own verb. With no
     * rate it returns null.
     */
    public String getCommandVerb() {
        // ADJ-* and ADJPEER rates are sent with the ADJ command verb
        String commandVerb = null;
        if(currentFacRate != null) {
              commandVerb = currentFacRate.getCommandVerb();
            // ADJ-LINE and ADJPEER are matched on the command verb, but ADJ-RX, ADJ-TX and
            // ADJ-FIBER are matched on the rate key.
            if("ADJ-LINE".equals(commandVerb) ||
                    "ADJ-RX".equals(currentFacRate.getKey()) ||
                    "ADJ-TX".equals(currentFacRate.getKey()) ||
                    "ADJ-FIBER".equals(currentFacRate.getKey()) ||
                    "ADJPEER".equals(commandVerb)) {
                return "ADJ";
            }
        }
        return  commandVerb;
    }

    /**
     * Starts from the parent's changed data and reworks the ADJ-family parameters. It reads each
     * widget's new value, re-quotes string parameters cleared to an empty key, resends the
     * searchable ADJ types and LINKOPTMODE with TRANSMODE, substitutes the actual format while the
     * box is ticked, and hands PROVFEADDR to updateChangeDataForEFEA. For every parameter it also
     * drops AMPPKMODE when the equipment is a DROPLIM in an OTS, and it resends LOC's REFTXRXTYPE
     * in TL1 form.
     */
    @Override
    protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel) {
        HashMap<String, ConstantI> changedData = super.getChangedData(editPanel);

        Iterator<ConstantI> i = editPanel.getParameterList().iterator();
        String newText = null;
        boolean isDroplim = false;
        int oldParamlength = 0, newParamlength = 0;
        while ( i.hasNext()) {
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            String paramKey = i.next().getKey();
            int fmtTokens = 0;
            // Only ADJ-family parameters are reprocessed. For other rates only the DROPLIM check
            // below applies.
            if(currentFacRate.getFamily() == 103) {
                Component editComp = editPanel.getObject(paramKey);
                if(currentFac != null) {
                    oldParamValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                }
                if(oldParamValue != null) {
                    oldParamlength = oldParamValue.toString().length();
                }
                if(editComp instanceof JTextField) {
                    // Read-only text fields are skipped, so their parameters keep a null new
                    // value.
                    if(((JTextField) editComp).isEditable()) {
                        newText = ((JTextField) editComp).getText();
                        // Text equal to the blank constant's text is treated as no value and
                        // mapped to BLANK_CONST.
                        if((newText != null) && !(BLANK_CONST.toString().equals(newText))) {
                            newParamValue = new Constant(newText);
                        } else {
                          newParamValue = BLANK_CONST;
                      }
                    }
                } else if(editComp instanceof JComboBox) {
                    Object value = ((JComboBox) editComp).getSelectedItem();
                    // A combo holding plain strings, as an editable combo can, is wrapped in a new
                    // Constant.
                    if(value instanceof ConstantI) {
                        newParamValue = (ConstantI) value;
                    } else if(value != null) {
                        newParamValue = new Constant(value.toString());
                    }
                }

                if(newParamValue != null) {
                    newParamlength = newParamValue.toString().length();
                }
                // Applies only to parameters the parent marks as quoted strings, and only when a
                // widget value was read.
                if((currentFac != null) && isQuotedStringPresent(paramKey)
                      && (newParamValue != null)) {
                    // An empty key with a changed length counts as a real edit that has to be sent
                    // quoted. Parameters that need no quotes are sent as an explicit empty quoted
                    // string.
                    if(("".equals(newParamValue.getKey()))  && (oldParamlength != newParamlength)
                            && ((oldParamValue == null && newParamValue != BLANK_CONST)
                             || (newParamValue != BLANK_CONST) && (oldParamValue != null)
                             && !oldParamValue.equals(newParamValue))) {
                      try {
                          if(requiresQuotes(paramKey)) {
                              // stringToTL1 turns the text into the TL1 string form the session
                              // sends.
                              newParamValue = new Constant(
                                      ((Viking)eqpFacModel.getSession()).stringToTL1(newParamValue.getKey()));
                              } else {
                                  // Parameters that need no quoting send a constant holding two
                                  // double-quote characters, which is the explicit empty string.
                                  newParamValue = new Constant("\"\"", "");
                              }
                          changedData.put(paramKey, newParamValue);
                      } catch(RuntimeException e) {
                        Context.logError("Could not properly quote " + "facility parameter: " + paramKey);
                      }
                  }
                } else if((currentFac == null) && isQuotedStringPresent(paramKey)
                        && (newParamValue != null)) {
                  // With no current facility the length check is left out; operator precedence
                  // also makes the second alternative apply on its own.
                  if(("".equals(newParamValue.getKey()))  && (oldParamValue == null && newParamValue != BLANK_CONST)
                             || (newParamValue != BLANK_CONST) && (oldParamValue != null)
                                     && !oldParamValue.equals(newParamValue)) {
                      try {
                          if(requiresQuotes(paramKey)) {
                              newParamValue = new Constant(
                                      ((Viking)eqpFacModel.getSession()).stringToTL1(newParamValue.getKey()));
                              } else {
                                  newParamValue = new Constant("\"\"", "");
                              }
                          changedData.put(paramKey, newParamValue);
                      } catch(RuntimeException e) {
                        Context.logError("Could not properly quote " +
                                         "facility parameter: " + paramKey);
                      }
                  }
                }
                // ADJTXTYPE and ADJRXTYPE are resent from the searchable combo as TL1 strings
                // whenever they changed.
                if((changedData.get(paramKey) != null) && ("ADJTXTYPE".equals(paramKey) || "ADJRXTYPE".equals(paramKey))) {
                    // The value is taken from the panel's searchable combo for this key, and only
                    // a ConstantI selection replaces the entry.
                    Object value = getSearchableCombo(editPanel, paramKey).getSelectedItem();
                    if(value instanceof ConstantI) {
                        changedData.put(paramKey, new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(((ConstantI)value).getKey())));
                    }
                }
                // A TRANSMODE change also sends the shown LINKOPTMODE if that wasn't changed, so
                // both go out together.
                if(!multipleSelection && (changedData.get(paramKey) != null) && "TRANSMODE".equals(paramKey) ) {
                    ConstantI linkOptMode = null;
                    if(editPanel.getObject("LINKOPTMODE") instanceof JComboBox &&
                            ((JComboBox)(editPanel.getObject("LINKOPTMODE"))).getSelectedItem() instanceof ConstantI) {
                        linkOptMode = (ConstantI)((JComboBox)(editPanel.getObject("LINKOPTMODE"))).getSelectedItem();
                    }
                    if((linkOptMode != null) && (changedData.get("LINKOPTMODE") == null) &&
                        (linkOptMode.getKey() != null) && !linkOptMode.getKey().isEmpty()) {
                        // A blank LINKOPTMODE key is not sent.
                        changedData.put("LINKOPTMODE", new Constant(linkOptMode.getKey()));
                    }
                }

                // While "use actual address" is checked, a changed format is replaced with the
                // actual far-end format.
                if(PADDRFORM.getKey().equals(paramKey) && (chkBox != null) && (chkBox.isSelected())
                        && (oldParamValue != null) && (newParamValue != null)
                        && (!oldParamValue.equals(newParamValue))) {
                    // actFarEndAddressFmt is set by handleChkBoxSelection, so this relies on the
                    // box having been toggled in this dialog.
                    changedData.put(paramKey, new Constant(actFarEndAddressFmt.toString()));
                }
                if(PROVFEADDR.getKey().equals(paramKey)) {
                    // The old and new address values and the map are passed to
                    // updateChangeDataForEFEA.
                    updateChangeDataForEFEA(editPanel, changedData, oldParamValue, newParamValue);
                }
            }
            // This runs for every parameter. The OTS scan repeats each time, and isDroplim stays
            // true once set.
            final OTSModel otsModel = eqpFacModel.getOTSModel();
            if(otsModel != null) {
                final List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
                for(final PropertiesI properties : allData) {
                    final Object dropLimAid = properties.getPropertyValue("DROPLIM");
                    if(dropLimAid != null && currentEqp != null && dropLimAid.equals(currentEqp.getAID())) {
                        isDroplim = true;
                        break;
                    }
                }
                // AMPPKMODE is never sent for equipment named as DROPLIM in an OTS.
                if(isDroplim && paramKey.equals("AMPPKMODE")) {
                    // Removing a key that the map does not hold has no effect.
                    changedData.remove("AMPPKMODE");
                }
            }
        }
        // For LOC, a changed REFTXRXTYPE is resent as a TL1 string built from the combo's selected
        // key.
        if(currentFacRate != null && (currentFacRate.getKey()).equals("LOC") &&
                (editPanel.getObject("REFTXRXTYPE") instanceof JComboBox) &&
                (((JComboBox)(editPanel.getObject("REFTXRXTYPE"))).getSelectedItem() != null) &&
                (changedData.get("REFTXRXTYPE") != null)) {
            final Constant value = (Constant)(((JComboBox)(editPanel.getObject("REFTXRXTYPE"))).getSelectedItem());
            changedData.put("REFTXRXTYPE", new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(((ConstantI)value).getKey())));
        }
        return changedData;
    }

    /**
     * JavaFX form of getChangedData for the facilities dialog. It covers the widget reading, the
     * quoted-string rules, the ticked-format substitution and the DROPLIM check. PROVFEADDR is
     * handled inline: a NULL format sends an empty quoted address, and a real new address is sent
     * with the TID quoted. It has none of the ADJ-type, TRANSMODE or LOC handling.
     */
    @Override
    protected HashMap<String, ConstantI> getChangedDataForSLVFxShowFacilitiesDialog(FacProvPanelFx editPanel) {
        HashMap<String, ConstantI> changedData = super.getChangedDataForSLVFxShowFacilitiesDialog(editPanel);

        Iterator<ConstantI> i = editPanel.getParameterList().iterator();
        String newText = null;
        boolean isDroplim = false;
        int oldParamlength = 0, newParamlength = 0;
        while ( i.hasNext()) {
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            String paramKey = i.next().getKey();
            int fmtTokens = 0;
            if(currentFacRate.getFamily() == 103) {
                Node editComp = editPanel.getObject(paramKey);
                if(currentFac != null) {
                    oldParamValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                }
                if(oldParamValue != null) {
                    oldParamlength = oldParamValue.toString().length();
                }
                // Editable JavaFX text fields supply the new text, and blank text maps to
                // BLANK_CONST as in the Swing form.
                if(editComp instanceof TextField) {
                    if(((TextField) editComp).isEditable()) {
                        newText = ((TextField) editComp).getText();
                        if((newText != null) && !(BLANK_CONST.toString().equals(newText))) {
                            newParamValue = new Constant(newText);
                        } else {
                          newParamValue = BLANK_CONST;
                      }
                    }
                } else if(editComp instanceof ComboBox) {
                    // The combo's selection model supplies the value, and non-ConstantI values are
                    // wrapped.
                    Object value = ((ComboBox) editComp).getSelectionModel().getSelectedItem();
                    if(value instanceof ConstantI) {
                        newParamValue = (ConstantI) value;
                    } else if(value != null) {
                        newParamValue = new Constant(value.toString());
                    }
                }

                if(newParamValue != null) {
                    newParamlength = newParamValue.toString().length();
                }
                if((currentFac != null) && isQuotedStringPresent(paramKey)
                      && (newParamValue != null)) {
                    if(("".equals(newParamValue.getKey()))  && (oldParamlength != newParamlength)
                            && ((oldParamValue == null && newParamValue != BLANK_CONST)
                             || (newParamValue != BLANK_CONST) && (oldParamValue != null)
                             && !oldParamValue.equals(newParamValue))) {
                      try {
                          if(requiresQuotes(paramKey)) {
                              newParamValue = new Constant(
                                      ((Viking)eqpFacModel.getSession()).stringToTL1(newParamValue.getKey()));
                              } else {
                                  newParamValue = new Constant("\"\"", "");
                              }
                          changedData.put(paramKey, newParamValue);
                      } catch(RuntimeException e) {
                        Context.logError("Could not properly quote " + "facility parameter: " + paramKey);
                      }
                  }
                } else if((currentFac == null) && isQuotedStringPresent(paramKey)
                        && (newParamValue != null)) {
                  if(("".equals(newParamValue.getKey()))  && (oldParamValue == null && newParamValue != BLANK_CONST)
                             || (newParamValue != BLANK_CONST) && (oldParamValue != null)
                                     && !oldParamValue.equals(newParamValue)) {
                      try {
                          if(requiresQuotes(paramKey)) {
                              newParamValue = new Constant(
                                      ((Viking)eqpFacModel.getSession()).stringToTL1(newParamValue.getKey()));
                              } else {
                                  newParamValue = new Constant("\"\"", "");
                              }
                          changedData.put(paramKey, newParamValue);
                      } catch(RuntimeException e) {
                        Context.logError("Could not properly quote " +
                                         "facility parameter: " + paramKey);
                      }
                  }
                }

                // Reads the Swing check box, so the substitution happens only if a Swing ADJ panel
                // ticked it earlier.
                if(PADDRFORM.getKey().equals(paramKey)  && (chkBox != null) && (chkBox.isSelected())
                        && (oldParamValue != null) && (newParamValue != null)
                        && (!oldParamValue.equals(newParamValue))) {
                    changedData.put(paramKey, new Constant(actFarEndAddressFmt.toString()));
                }
                if(PROVFEADDR.getKey().equals(paramKey)) {
                    ConstantI oldExpFarEndAddressFmtValue = null;
                    // PADDRFORM must be a ComboBox on this panel, because it is cast without a
                    // check.
                    ConstantI newExpFarEndAddressFmtValue = (ConstantI) ((ComboBox) editPanel.getObject(PADDRFORM.getKey())).getSelectionModel().getSelectedItem();
                    if(currentFac != null) {
                        oldExpFarEndAddressFmtValue = (ConstantI) currentFac.getAttributes().getPropertyValue(PADDRFORM.getKey());
                    } else if("NULL".equals(newExpFarEndAddressFmtValue.getKey())) {
                        changedData.put(PROVFEADDR.getKey(), new Constant("\"\"" , ""));
                    }
                    if((oldExpFarEndAddressFmtValue != null) && (newExpFarEndAddressFmtValue != null)
                             && !oldExpFarEndAddressFmtValue.equals(newExpFarEndAddressFmtValue)) {
                         // Switching an existing facility's format to NULL likewise clears its
                         // address.
                         if("NULL".equals(newExpFarEndAddressFmtValue.getKey())) {
                             changedData.put(PROVFEADDR.getKey(), new Constant("\"\"" , ""));
                         }
                     }
                    // Re-read from the map because the steps above may have replaced it.
                    newParamValue = changedData.get(PROVFEADDR.getKey());
                    // A real new address is sent quoted, with the TID in double quotes.
                    if(newExpFarEndAddressFmtValue != null && !"NULL".equals(newExpFarEndAddressFmtValue.getKey())
                            && (oldParamValue != null) && (newParamValue != null)
                            && !oldParamValue.equals(newParamValue) && (newParamValue != BLANK_CONST)
                            && !(newParamValue.toString().equals("")) && !newParamValue.toString().equals("\"\"")) {
                        // Example path: with format TID-SH-SL-PRT and a changed address, the TID
                        // part is put in double quotes and the whole is converted to TL1.
                        changedData.put(PROVFEADDR.getKey(), new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(
                                addDoubleQuotesToTIDNameInFEAddress(newExpFarEndAddressFmtValue, newParamValue))));
                    }
                }
            }
            final OTSModel otsModel = eqpFacModel.getOTSModel();
            if(otsModel != null) {
                final List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
                for(final PropertiesI properties : allData) {
                    final Object dropLimAid = properties.getPropertyValue("DROPLIM");
                    if(dropLimAid != null && currentEqp != null && dropLimAid.equals(currentEqp.getAID())) {
                        isDroplim = true;
                        break;
                    }
                }
                if(isDroplim && paramKey.equals("AMPPKMODE")) {
                    changedData.remove("AMPPKMODE");
                }
            }
        }

        return changedData;
    }

    /**
     * Resets the shared flag, then wires the AINS fields only when the panel has AINS-TIME.
     */
    protected void handleAinsTime(FacProvPanel pPanel) {
        // Reset so a panel without AINS-TIME doesn't take over the state of an earlier panel.
        ainsTimePresent = false;
        if(isAinsTimePresent(pPanel)) {
            handleAINSTIMEStatus(pPanel);
        }

    }

    /**
     * JavaFX form using the same reset-then-check order.
     */
    protected void handleAinsTime(FacProvPanelFx pPanel) {
        ainsTimePresent = false;
        if(isAinsTimePresent(pPanel)) {
            handleAINSTIMEStatus(pPanel);
        }

    }

    /**
     * Resets the flag and wires the address fields if PROVFEADDR is present. It then updates
     * OK/Apply and the builder button in either case, so both reflect the fields just set up.
     */
    protected void handleExpFarEndAddr(FacProvPanel pPanel) {

        // Reset before the check; the presence helper only sets the flag.
        addrPresent = false;
        if(isExpFarEndAddrPresent(pPanel)) {
            handleExpFarEndAddrStatus(pPanel);
        }
        handleOkApplyButton(pPanel);
        updateExpFarEndAddrButton(pPanel);

    }

    /**
     * JavaFX form. It updates OK/Apply through the facilities-dialog variant and has no
     * builder-button step.
     */
    protected void handleExpFarEndAddr(FacProvPanelFx pPanel) {

        addrPresent = false;
        if(isExpFarEndAddrPresent(pPanel)) {
            handleExpFarEndAddrStatus(pPanel);
        }
        handleOkApplyButtonForSLVFxShowFacilitiesDialog(pPanel);

    }

    /**
     * Wires the Swing port combo. When the panel has a format combo, the shared port listener is
     * added. For SAM, SRA and ESAM OPTMON, LOS threshold handling follows the selected port.
     */
    protected void handlePort(FacProvPanel pPanel) {

        if(isPortPresent(pPanel)) {
            // The format combo's presence decides whether the port combo is fetched, and PORT must
            // then be a JComboBox.
            if(pPanel.getObject(PADDRFORM) instanceof JComboBox) {
                portCombo = (JComboBox) pPanel.getObject(new Constant("PORT"));
                portCombo.addItemListener(portComboListener);
            }

            // currentFacRate is checked, but getEqpBaseString must return non-null for these
            // comparisons.
            if(currentEqp != null &&
                    (currentEqp.getEqpBaseString().equals("SAM") || (currentEqp.getEqpBaseString().equals("SRA")) || (currentEqp.getEqpBaseString().equals("ESAM")))
                        && currentFacRate != null
                        && currentFacRate.getKey().equals("OPTMON")) {
                portCombo = (JComboBox) pPanel.getObject(new Constant("PORT"));
                portCombo.addItemListener(portComboListener);
                // The LOSTHRES range is set for the first port and updated on every port change.
                setLOSThresholdValuesForOPTMON(pPanel, ((ConstantI) portCombo.getSelectedItem()).getKey(), null);
                // A new anonymous listener is added on each call, so the threshold update runs
                // once per registration.
                portCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(final ItemEvent e) {
                        setLOSThresholdValuesForOPTMON(pPanel,
                            ((ConstantI) portCombo.getSelectedItem()).getKey(), null);
                    }
                });

            }
        }
    }

    /**
     * JavaFX form. It links the format combo's disabled state to the chosen port, and it needs
     * both PORT and a format ComboBox on the panel.
     */
    protected void handlePort(FacProvPanelFx pPanel) {

        if(isPortPresent(pPanel) && (pPanel.getObject(PADDRFORM) instanceof ComboBox)) {
            portComboFx = (ComboBox) pPanel
                                       .getObject(new Constant("PORT"));
            portComboFx.valueProperty().addListener(new ChangeListener<Object>() {

                @Override
                public void changed(ObservableValue<? extends Object> arg0, Object arg1, Object arg2) {
                    String sel = ((ConstantI)portComboFx.getSelectionModel().getSelectedItem()).getKey();
                    // The format can be edited only when port ALL is chosen.
                    addrFormatComboFx.setDisable(!ALL.equals(sel));
                }
            });

        }
    }

    /**
     * When the equipment is not in service, it removes the first in-service entry from the primary
     * state combo, so that state cannot be picked there.
     */
    protected void removeIS(FacProvPanel pPanel){
        if(false == currentEqp.getPrimaryState().isInService()){
            JComboBox box = (JComboBox) pPanel.getObject("PRIMARY_STATE");
            if(null != box){
                // Only the first in-service state is removed; the loop stops there, so indices
                // after the removal don't shift under it.
                int size = box.getItemCount();
                for(int j = 0; j < size; j++){
                    PrimaryStateI state = (PrimaryStateI)box.getItemAt(j);
                    if(state.isInService()){
                        box.removeItemAt(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes the cached secondary-state listener, but only if AINS-TIME was present on the last
     * panel and the combo was found.
     */
    protected void removeAinsTimeListener() {

        if(ainsTimePresent && (secondaryStateCombo != null)) {
            secondaryStateCombo.removeItemListener(getsecondaryStateComboListener());
        }
    }

    protected void removeAinsTimeListenerFx() {

        if(ainsTimePresent && (secondaryStateComboFx != null)) {
        }
    }

    /**
     * Removes the shared format listener, if the last panel had PROVFEADDR and a format combo.
     */
    protected void removeExpFarEndAdrListener() {

        if(addrPresent && (addrFormatCombo != null)) {
            addrFormatCombo.removeItemListener(addrFormatComboListener);
        }
    }

    protected void removeExpFarEndAdrListenerFx() {

        if(addrPresent && (addrFormatComboFx != null)) {
        }
    }

    /**
     * Prepares the add panel. Layer2FacilityController instances get only the parent's behaviour.
     * Otherwise, ADJPEER panels with PORT and INSTANCE get the free instances, and other panels
     * with PORT lose the ports already taken. The common AINS, address, port and primary-state
     * handlers then run.
     */
    @Override
    protected void loadAddView(FacProvPanel pPanel) {

        // Load the Equipment
        if(this instanceof Layer2FacilityController) {
            super.loadAddView(pPanel);
            return;
        } else {

            // populate ADJ-PEER
            if((pPanel != null) && (pPanel.getParameterList().contains(PORT))
                    && pPanel.getParameterList().contains(INSTANCE) && ("ADJPEER".equals(currentFacRate.getKey()))) {
                if(pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
                    portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
                }
                JComboBox instanceCombo = null;
                if(pPanel.getObject(INSTANCE.getKey()) instanceof JComboBox) {
                    instanceCombo = (JComboBox) pPanel.getObject(INSTANCE.getKey());
                }

               // The INSTANCE domain must be an ArrayList, and it is changed in place as used
               // instances are removed.
               Object domain = pPanel.getParamDomain(eqpFacModel, currentEqp, INSTANCE);
               ArrayList instanceValues = null;
               if(domain instanceof ArrayList) {
                   instanceValues = (ArrayList) domain;
               }

               // Facilities of the current rate are scanned, and the array must be non-null for
               // the loop below.
               FacilityI[] fac = currentEqp.getFacilities(currentFacRate);

               if((fac != null) && (instanceCombo != null)) {
                   instanceCombo.removeAllItems();
               }
               // Instances already used by existing facilities are taken out of the domain list,
               // so only free ones are offered. The instance is taken from the last AID token.
               boolean addValue = true;
               for(int i = 0; i < fac.length; i++) {
                   String usedInstance = getUsedInstance(fac[i]);
                   // Removal relies on Constant equality. An existing facility whose AID ends in 2
                   // removes instance 2 from the offer.
                   instanceValues.remove(new Constant(usedInstance));
               }
               for (Object instance : instanceValues) {
                   instanceCombo.addItem(instance);
               }
                // The first port is selected after the instance list is rebuilt.
                portCombo.setSelectedIndex(0);
            } else { //populate Port only
                if((pPanel != null) && (pPanel.getParameterList().contains(PORT))) {
                    JComboBox portCombo = null;
                    if(pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
                        portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
                    }

                    if((currentEqp != null) && (portCombo != null)) {
                        // Every facility of the card is checked, whatever its rate.
                        FacilityI[] fac = currentEqp.getFacilities();
                        if(fac != null) {
                            for(int k = 0; k < fac.length; k++) {
                                Constant subSlot;
                                if(((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
                                    subSlot = new Constant(Integer.toString(fac[k].getId().getPort()));
                                } else {
                                    subSlot = new Constant(Integer.toString(fac[k].getId().getPort()));
                                }
                                //Common ports facs are removed from the list
                                List commonPortFacs = eqpFacModel.getCommonPortFacs(currentEqp);
                                if(commonPortFacs != null) {
                                    Iterator i = commonPortFacs.iterator();
                                    List commonPort = eqpFacModel.getCommonPorts(currentEqp);
                                    // A facility whose port isn't a common port is removed from
                                    // the choices and not checked further.
                                    if(!commonPort.contains(subSlot)) {
                                        portCombo.removeItem(subSlot);
                                        continue;
                                    }
                                    // Each common-port facility type is compared with both the
                                    // facility's rate and the rate being added.
                                    while(i.hasNext()) {
                                        String commonFac = i.next().toString();
                                        // A common-port facility is removed only when its rate
                                        // matches the rate being added.
                                        if((commonFac != null) && ( commonFac.equals( fac[k].getRate().getKey())) && (commonFac.equals( currentFacRate.getKey())) ){
                                            portCombo.removeItem(subSlot);
                                        }
                                    }
                                }

                            }
                         // Selects the first remaining port, which needs at least one port left in
                         // the combo.
                         portCombo.setSelectedIndex(0);
                        }
                    }
                }
            }
        }
        // Shared setup after either branch: the in-service option first, then the port, AINS and
        // address wiring, and finally OK/Apply after all fields exist.
        removeIS(pPanel);
        handlePort(pPanel);
        handleAinsTime(pPanel);

        handleExpFarEndAddr(pPanel);
        handleOkApplyButton(pPanel);

    }

    private String getUsedInstance(FacilityI facilityI) {
        // Split on hyphens, so the last token is taken whatever the AID's length.
        String[] fac = facilityI.getAID().split("-");
        // The last hyphen-separated AID token is the instance. For example "ADJ-1-3-5-2" gives
        // "2".
        return fac[fac.length - 1];
    }

    /**
     * After the parent's update, ADJPEER disables the expected-address builder button found beside
     * PADDRFORM on the panel.
     */
    @Override
    public void updateExpFarEndAddrButton(FacProvPanel ep) {
        super.updateExpFarEndAddrButton(ep);
        if("ADJPEER".equalsIgnoreCase(currentFacRate.getKey())) {
            Component expFarEndAddButton = ep.getComponentFromEditPanelList(
                "PADDRFORM", EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
            if(expFarEndAddButton != null) {
                if(expFarEndAddButton.isEnabled()) {
                    expFarEndAddButton.setEnabled(false);
                }
            }

        }
    }

    /**
     * provMode 2 is the add path: ADJ-family rates use handleAddModeForADJ and others the parent.
     * Any other mode collects changed data, warns about a fiber type change, and applies through
     * the parent. Both paths then remove the AINS and address listeners.
     */
    @Override
    protected void handleDialogOKAPPLYButton() {
        if(provMode == 2) {
            if(currentFacRate != null && (
                    "ADJ-LINE".equals(currentFacRate.getKey()) ||
                    "ADJ-FIBER".equals(currentFacRate.getKey()) ||
                    "ADJ-RX".equals(currentFacRate.getKey()) ||
                    "ADJ".equals(currentFacRate.getKey()) ||
                    "ADJPEER".equals(currentFacRate.getKey()) ||
                    "ADJ-TX".equals(currentFacRate.getKey())
            )) {
                handleAddModeForADJ();
                // After the add, the dialog is set to refresh, and a port-ALL add marks the dialog
                // as OK.
                setRefreshDialog();
                checkForPortALL();
            } else {
                super.handleDialogOKAPPLYButton();
            }
            removeAinsTimeListener();
            // Listeners are removed after each OK/Apply so that reopening the dialog doesn't stack
            // duplicates.
            removeExpFarEndAdrListener();
        } else {
            // The dialog content must be a FacProvPanel here, because it is cast without a check.
            FacProvPanel editPanel = (FacProvPanel)provDialog.getContent();
            HashMap<String, ConstantI> data = getChangedData(editPanel);
            if((currentEqp != null) && (currentFacRate != null)){
                // The warning applies to FIBERTYPE changes on ADJ-LINE or OTDRCFG facilities that
                // already exist.
                if( data.containsKey("FIBERTYPE") &&
                        ("ADJ-LINE".equals(currentFacRate.getKey()) ||
                                "OTDRCFG".equals(currentFacRate.getKey()))
                                && currentFac != null) {
                    ConstantI fiberTypeOldVal = (ConstantI) currentFac.getAttributes().getPropertyValue("FIBERTYPE");
                    ConstantI fiberTypeNewVal = data.get("FIBERTYPE");
                    // The warning shows only when neither the old nor the new fiber type is
                    // "Unknown". Cancelling it stops the apply.
                    if(((fiberTypeOldVal == null) || !"Unknown".equalsIgnoreCase(fiberTypeOldVal.getKey()))
                            && (fiberTypeNewVal == null || !"Unknown".equalsIgnoreCase(fiberTypeNewVal.getKey()))) {
                        // SRA equipment gets its own fiber type warning message
                        String warningMsg = "SRA".equals(currentEqp.getId().getType()) ? EquipFacResourcesI.WARNING_MODIFY_FIBERTYPE_SRA
                                : EquipFacResourcesI.WARNING_MODIFY_FIBERTYPE;
                                if(!showWarningDialog(warningMsg)) {
                                    return;
                                }
                    }
                }
            }
            // Runs after a confirmed warning or when no warning applied.
            super.handleDialogOKAPPLYButton();
            removeAinsTimeListener();
            removeExpFarEndAdrListener();
        }

    }

    /**
     * Reads the add data again from the selected panel. When its PORT key is ALL, the dialog is
     * flagged as OK.
     */
    protected void checkForPortALL() {
        HashMap<Object, ConstantI> data = null;
        SelectionPanel selPanel = null;
        ConstantI port = null;
        if(provDialog != null && provDialog.getContent() instanceof SelectionPanel) {
            selPanel = (SelectionPanel) provDialog.getContent();
        }
        if(selPanel != null && selPanel.getSelectedPanel() instanceof FacProvPanel) {
            data = getAddData((FacProvPanel) selPanel.getSelectedPanel());
        }
        if(data != null){
            port = data.get(PORT.toString());
        }
        // Choosing port ALL marks the dialog as OK after the add.
        if(port != null && "ALL".equals(port.getKey())){
            provDialogOK = true;
        }
    }

    /**
     * Adds listener removal to the parent's OK/Apply for the facilities dialog.
     */
    @Override
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton() {
        super.handleSLVFxShowFacilitiesDialogOKAPPLYButton();
        removeAinsTimeListener();
        removeExpFarEndAdrListener();
    }


    /**
     * Rebuilds the Swing address combo for the selected format. A NULL format empties and disables
     * it. Add mode outside provMode 2 shows only a blank entry. Otherwise it lists the map's
     * addresses not yet used, plus the facility's own address, after an empty first entry, and
     * selects the current value when listed.
     */
    protected void populateExpFarEndAddCombo() {
        ((JComboBox) addrField).removeAllItems();
        ((JComboBox) addrField).setEnabled(true);
        ((JComboBox) addrField).setEditable(true);
        if((addrFormatCombo != null) && (addrFormatCombo.getSelectedItem() != null)) {
            if("NULL".equalsIgnoreCase(addrFormatCombo.getSelectedItem().toString())) {
                ((JComboBox) addrField).removeAllItems();
                ((JComboBox) addrField).setEnabled(false);
                return;
            }
            // Add mode outside provMode 2 shows only a blank entry.
            if((currentFac == null) && (provMode != 2)) {
                ((JComboBox) addrField).insertItemAt(BLANK_CONST, 0);
                ((JComboBox) addrField).setSelectedIndex(0);
            } else {
                // populating the set with all the FacRate of used Slot-Ports
                String addrFormat = ((Constant) addrFormatCombo.getSelectedItem()).getKey();
                // The lookup uses the combo's format key. With bay IDs on, the map keys are
                // bay-form formats, so the combo needs bay-form formats to find them.
                TreeSet data = expFarEndAddrMap.get(addrFormat);
                Object currentParamValue = null;
                if(currentFac != null) {
                    currentParamValue = currentFac.getAttributes().getPropertyValue("PROVFEADDR");
                    // The stored address is converted to the bay form so it can match entries that
                    // createComboItem built in that form.
                    if(viking.isBayIDSupported() && currentParamValue instanceof ConstantI) {
                        currentParamValue = new Constant(currentParamValue.toString(),
                            viking.getTidDetailsWithBayShelf(currentParamValue.toString(),
                                EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd("PROVFEADDR", currentFac)));
                    }
                }
                // A format with no collected addresses gets only the empty first entry.
                if((data != null) && (data.size() > 0)) {
                    Iterator itr = data.iterator();
                    while (itr.hasNext()) {
                        ConstantI value = (ConstantI) itr.next();
                        // Used addresses are hidden, except the one this facility already holds,
                        // so it stays selectable.
                        if((usedExpectedFarEndAdd != null) && (value.equals(currentParamValue)
                                || !usedExpectedFarEndAdd.contains(value.getKey()))) {
                            ((JComboBox) addrField).addItem(value);
                        }
                    }
                }
                ((JComboBox) addrField).insertItemAt(new Constant(""), 0);
                // The current value is selected if it is in the list, otherwise the empty entry.
                if((data != null) && data.contains(currentParamValue)) {
                    ((JComboBox) addrField).setSelectedItem(currentParamValue);
                } else {
                    ((JComboBox) addrField).setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Adds one address under a format key, creating an IdComparator-ordered set on first use. A
     * null key is ignored, and entries the comparator treats as equal are kept once.
     */
    protected void addAddrIntoExpFarEndAddrMap(String addrKey, ConstantI addr) {
        if(addrKey != null) {
            // Map keys take the bay form of the format when bay IDs are on, so lookups by the
            // combo's format match.
            if(viking.isBayIDSupported()) {
                addrKey = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(addrKey).toString();
            }
            TreeSet innerset = expFarEndAddrMap.get(addrKey);
            if(innerset == null) {
                innerset = new TreeSet<>(new IdComparator());
                expFarEndAddrMap.put(addrKey, innerset);
            }
            innerset.add(addr);
        }
    }

    /**
     * JavaFX form of the address combo fill. The selected format must be non-null, because its
     * text is read first. Formats outside the four shelf-slot-port forms get an empty editable
     * field.
     */
    protected void populateExpFarEndAddComboFx() {
        ((ComboBox)addrFieldFx).getItems().clear();
        ((ComboBox)addrFieldFx).setDisable(false);
        ((ComboBox)addrFieldFx).setEditable(true);

        if("NULL".equalsIgnoreCase(addrFormatComboFx.getSelectionModel().getSelectedItem().toString())) {
            ((ComboBox)addrFieldFx).getItems().clear();
            ((ComboBox)addrFieldFx).setDisable(true);
            return;
        }
        // Only TID-shelf-slot-port style formats get suggestions; for any other format the field
        // is left editable and empty.
        if(!TID_SH_SL_PRT.equals(((Constant)addrFormatComboFx.getSelectionModel().getSelectedItem()).getKey()) &&
                !TID_BAY_SH_SL_PRT.equals(((Constant)addrFormatComboFx.getSelectionModel().getSelectedItem()).getKey()) && 
                !TID_SH_SL_SBSL_PRT.equals(((Constant)addrFormatComboFx.getSelectionModel().getSelectedItem()).getKey()) &&
                !TID_BAY_SH_SL_SBSL_PRT.equals(((Constant)addrFormatComboFx.getSelectionModel().getSelectedItem()).getKey())) {
            ((ComboBox)addrFieldFx).getItems().clear();
            ((ComboBox)addrFieldFx).setDisable(false);
            ((ComboBox)addrFieldFx).setEditable(true);
            if(currentFac == null) {
                ((ComboBox)addrFieldFx).getItems().add(0, BLANK_CONST);
                ((ComboBox)addrFieldFx).getSelectionModel().select(0);
            }
        }
        else {
            // The blank entry is shown first in add mode, but the map entries below are still
            // appended.
            if((currentFac == null) && (provMode != 2)) {
                ((ComboBox)addrFieldFx).getItems().add(0, BLANK_CONST);
                ((ComboBox)addrFieldFx).getSelectionModel().select(0);

            }
            // populating the set with all the FacRate of used Slot-Ports
            String addrFormat = ((Constant)addrFormatComboFx.getSelectionModel().getSelectedItem()).getKey();
            TreeSet data = expFarEndAddrMap.get(addrFormat);
            if((data != null) && (data.size() > 0)) {
                Iterator itr = data.iterator();
                while (itr.hasNext()) {
                    ConstantI value = (ConstantI) itr.next();
                    // Used addresses are filtered by the value's text, and no exception is made
                    // for the current facility's address.
                    if((usedExpectedFarEndAdd != null) && !usedExpectedFarEndAdd.contains(value.toString())) {
                        ((ComboBox)addrFieldFx).getItems().add(value);
                    }
                }
                ((ComboBox)addrFieldFx).getItems().add(0,"");
                ((ComboBox)addrFieldFx).getSelectionModel().select(0);
            }
        }
    }

    /**
     * Builds one address constant from a shelf-slot-port text. The key is TID-shelf-slot-port with
     * the logical shelf. When bay IDs are supported, the shown value swaps the logical shelf for
     * bay and physical shelf. For example, with TID TIDX, id text 1-3-5, bay 2 and physical shelf
     * 1, the key is TIDX-1-3-5 and the shown value TIDX-2-1-3-5. Without bay support, key and
     * value are both TIDX-1-3-5.
     */
    protected ConstantI createComboItem(String shelfSlotPrt, ConstantI paramValue){
        String tidC = viking.getGBName();
        // The "XXX-" prefix only lets VikingId parse shelf-slot-port as an AID. The resulting
        // toString() is split and the first part is used as the shelf.
        VikingId id = new VikingId("XXX-" + shelfSlotPrt, false, true);
        String[] shSlPrt = id.toString().split(HYPHEN);
        StringBuilder itemWithLogicalSh = new StringBuilder(tidC);
        itemWithLogicalSh.append(HYPHEN);
        itemWithLogicalSh.append(id.toString());
        if(viking.isBayIDSupported()) {
            // Bay and physical shelf are looked up from the logical shelf token.
            String bayId = viking.getBayNumber(shSlPrt[0]);
            String shelfId = viking.getPhysicalShelf(shSlPrt[0]);

            // If the bay or physical shelf can't be found, paramValue comes back unchanged, so the
            // null passed in from addToExpectedFarEndAddressCombo is returned and nothing is
            // added.
            if(bayId != null && shelfId != null && !"".equals(bayId) && !"".equals(shelfId)) {
                StringBuilder comboItem = new StringBuilder(tidC);
                comboItem.append(HYPHEN);
                comboItem.append(bayId);
                comboItem.append(HYPHEN);
                comboItem.append(shelfId);

                // Index 0 is the logical shelf, which is replaced by bay and physical shelf, so
                // copying starts at the slot.
                for(int i = 1; i < shSlPrt.length; i++) {
                    comboItem.append(HYPHEN);
                    comboItem.append(shSlPrt[i]);
                }
                // The key keeps the logical-shelf form and the shown value uses the bay-shelf
                // form.
                paramValue = new Constant(itemWithLogicalSh.toString(),
                              comboItem.toString(), comboItem.toString());
            }
        }
        else {
            paramValue = new Constant(itemWithLogicalSh.toString(),
                          itemWithLogicalSh.toString(), itemWithLogicalSh.toString());

        }
        return paramValue;
    }

    /**
     * Selects the current facility's stored PROVFEADDR in the Swing combo. A local-node address in
     * a shelf-slot-port format goes through createComboItem. Any other address gets the bay-shelf
     * form when bay IDs are on. PADDRFORM must be present, because its text is read without a
     * check.
     */
    protected void setFarEndAddrCombo(){
         if(currentFac != null) {
             ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(PROVFEADDR.toString());
             ConstantI addrFmt = (ConstantI) currentFac.getAttributes().getPropertyValue(PADDRFORM.toString());
              String tidC = viking.getGBName();
             if(paramValue != null) {
                 String paramValueKey = paramValue.getKey();
                 // The address key must hold at least three hyphens, or lastIndexOf returns -1 and
                 // substring throws.
                 if(paramValueKey.length() > 1 && (TID_SH_SL_PRT.equals(addrFmt.toString()) ||
                         TID_BAY_SH_SL_PRT.equals(addrFmt.toString()))) {
                     // Three trailing "-part" segments are cut off, leaving only the TID. For
                     // example "TID-1-3-5" becomes "TID". The result is compared with the local
                     // TID below to tell whether the address points at this node.
                     for(int i = 0; i <= 2; i++) {
                         paramValueKey = paramValueKey.substring(0, paramValueKey.lastIndexOf('-'));
                     }
                 }

                 if((!"".equals(paramValue.getKey())) && (TID_SH_SL_PRT.equals(addrFmt.toString()) ||
                 TID_BAY_SH_SL_PRT.equals(addrFmt.toString())) && (paramValue.toString().length() > tidC.length())
                         && paramValue.toString().contains(tidC) && paramValueKey.equals(tidC)) {
                     // The shelf-slot-port text starts after the TID and the hyphen that follows
                     // it, which is why the offset is tidC.length() + 1.
                     String shelfSlotPrt = paramValue.toString().substring(
                            tidC.length() + 1,
                                        paramValue.toString().length());
                     // An address on this node is rebuilt in the same form the combo entries use,
                     // so the selection can match a listed entry.
                     paramValue = createComboItem(shelfSlotPrt, paramValue);
                 } else if(viking.isBayIDSupported()){
                     // Add BayID
                     String feAddressWithLogicalShelf = paramValue.getKey();
                     // Addresses on other nodes are converted with the logical-shelf position
                     // taken from the format.
                     String feAddressWithBayShelf = viking.getTidDetailsWithBayShelf(paramValue.getKey(),
                             EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(addrFmt));
                     paramValue = new Constant(feAddressWithLogicalShelf, feAddressWithBayShelf, feAddressWithBayShelf);
                 }
                 ((JComboBox) addrField).setSelectedItem(paramValue);
             }

         }
    }

    /**
     * JavaFX form of setFarEndAddrCombo. It uses the same rules, but selects through the Fx
     * combo's selection model.
     */
    protected void setFarEndAddrComboFx(){
        if(currentFac != null) {
            ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(PROVFEADDR.toString());
            ConstantI addrFmt = (ConstantI) currentFac.getAttributes().getPropertyValue(PADDRFORM.toString());
             String tidC = viking.getGBName();
            if(paramValue != null) {
                String paramValueKey = paramValue.getKey();
                if(paramValueKey.length() > 1 && (TID_SH_SL_PRT.equals(addrFmt.toString()) ||
                        TID_BAY_SH_SL_PRT.equals(addrFmt.toString()))) {
                    // Three trailing "-part" segments are cut off so only the TID is left for the
                    // comparison below.
                    for(int i = 0; i <= 2; i++) {
                        paramValueKey = paramValueKey.substring(0, paramValueKey.lastIndexOf('-'));
                    }
                }

                if((!"".equals(paramValue.getKey())) && (TID_SH_SL_PRT.equals(addrFmt.toString()) ||
                TID_BAY_SH_SL_PRT.equals(addrFmt.toString())) && (paramValue.toString().length() > tidC.length())
                        && paramValue.toString().contains(tidC) && paramValueKey.equals(tidC)) {
                    // tidC.length() + 1 skips the TID and the hyphen that follows it.
                    String shelfSlotPrt = paramValue.toString().substring(
                           tidC.length() + 1,
                                       paramValue.toString().length());
                    paramValue = createComboItem(shelfSlotPrt, paramValue);
                } else if(viking.isBayIDSupported()){
                    // Add BayID
                    String feAddressWithLogicalShelf = paramValue.getKey();
                    String feAddressWithBayShelf = viking.getTidDetailsWithBayShelf(paramValue.getKey(),
                            EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(addrFmt));
                    paramValue = new Constant(feAddressWithLogicalShelf, feAddressWithBayShelf, feAddressWithBayShelf);
                }
                 ((ComboBox)addrFieldFx).getSelectionModel().select(paramValue);
            }
        }
    }

    /**
     * Turns the chosen Swing address back into its logical-shelf form for sending. An empty entry
     * becomes an empty constant, and a blank or missing one becomes BLANK_CONST. Worked example
     * with format TID-BAY-SH-SL-PRT and entry TIDX-2-1-3-5: reversed, the text is 5-3-1-2-XDIT,
     * giving five tokens. Index 2 holds shelf 1 and index 3 holds bay 2, which join to 12. The
     * rebuilt text 5-3-12-XDIT- reverses and trims to TIDX-21-3-5. With bay 0, the result is
     * TIDX-1-3-5.
     */
    protected ConstantI createNewParamValue(Component editComp){
        Object newValue = ((JComboBox) editComp).getSelectedItem();
        // The format combo must exist with a selection, since its text is read before any check.
        String addrFmt = addrFormatCombo.getSelectedItem().toString();
        ConstantI newParamValue = null;
        if((newValue != null) && !(BLANK_CONST.toString().equals(newValue.toString()))) {
        if("".equals(newValue.toString())) {
            newParamValue = new Constant("");
        } else {
            String tidC = viking.getGBName();
            // The selection's text must be non-null for this replacement.
            String tid = newValue.toString().replaceFirst(tidC + "-", "");

            List addrFmtToken  = StringParser.split(addrFmt, '-');
            StringBuilder str = new StringBuilder(newValue.toString());
            StringBuilder newVal = new StringBuilder();
            // The address is reversed as a whole string before splitting, so tokens come from the
            // end and each token's characters are reversed too; newVal.reverse() at the end
            // restores them. Token 2 from the end is the physical shelf and token 3 the bay.
            List expFarEndAddrToken = StringParser.split((str.reverse()).toString(), '-');
            // Tokens are merged only when the entry has at least as many tokens as the selected
            // format; a shorter entry is sent unchanged.
            if(addrFmtToken.size() <= expFarEndAddrToken.size()) {
                for(int i = 0; i < expFarEndAddrToken.size(); i++) {
                    // With bay numbering the far-end address carries bay and physical shelf as two
                    // tokens; they are merged back into one logical shelf. Bay "0" keeps the shelf
                    // as is, otherwise the shelf and bay text are joined. The loop index skips the
                    // bay token it has just consumed.
                    if(i == 2) {
                        String phyShelf = expFarEndAddrToken.get(i).toString();
                        // Reading index i + 1 needs a token after the shelf, which the size check
                        // against the format guarantees for formats with a bay token.
                        String bay = expFarEndAddrToken.get(i + 1).toString();
                        String logicalShelf;
                        if(bay.equals("0")) {
                            logicalShelf = phyShelf;
                        } else {
                            logicalShelf = phyShelf + bay;
                        }
                        newVal.append(new StringBuilder(logicalShelf) + "-");
                        i = i + 1;
                    } else {
                        newVal.append(expFarEndAddrToken.get(i) + "-");
                    }
                }
                // Every token was followed by a hyphen, so after reversing the string starts with
                // one; replaceFirst drops that leading hyphen.
                newParamValue = new Constant(newVal.reverse().toString().replaceFirst("-", ""));
            } else {
                // Entries shorter than the selected format are sent as typed.
                newParamValue = new Constant(newValue.toString());
            }
        }
    } else {
        newParamValue = BLANK_CONST;
      }
        return newParamValue;
    }

    /**
     * After the parent loads the edit panel, it applies rate-specific setup. BIAS is hidden for
     * fixed-grid SSC. LOC gets its range and the REFTXRXTYPE list. ADJ-TX and ADJ-RX lock the
     * target input power and get their type lists. ADJ facilities get the check box, address
     * handling and the Derived lock. GMD10 ADJ gets ADJTYPE, and SAM OPTMON gets LOSTHRES. AINS
     * and OPS address setup run last.
     */
    @Override
    protected void loadEditView(FacProvPanel editPanel) {
        super.loadEditView(editPanel);
        if(editPanel != null) {

            // If there is a BIAS field hide it.
            Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");

            // With a fixed-grid profile on SSC, BIAS is hidden.
            if((eqptProfile != null) && (eqptProfile.getKey().equals("FIXEDGRID")) &&
                    "SSC".equals(editPanel.facRate.getKey())) {
                Component field = editPanel.getObject("BIAS");
                // The label is looked up by the hash code of the parameter name.
                Component fieldLabel = editPanel.getLabel("BIAS".hashCode());
                if(field != null && fieldLabel != null) {
                    field.setVisible(false);
                    fieldLabel.setVisible(false);
                }
            } else if((currentFacRate != null) && (currentFacRate.getKey()).equals("LOC")){
                // REFSIGPOW's range and default depend on getParamSpecificData, which picks TXMUX
                // or RXDEMUX from the facility type.
                addRangeValuesAndSetDefault(editPanel, "REFSIGPOW");
                //Populate REFTXRXTYPE combo
                List<TxRxProfileData> listProfiles = eqpFacModel.getPhotonicProfileTxRxModel().getData();
                Set<String> profileSet = new HashSet<>();
                JComboBox profileCombo = (JComboBox) editPanel.getObject("REFTXRXTYPE");
                if(listProfiles != null && !listProfiles.isEmpty()) {
                    profileCombo = (JComboBox) editPanel.getObject("REFTXRXTYPE");
                    // The combo is emptied only when the profile model has data. Otherwise its
                    // existing items stay.
                    profileCombo.removeAllItems();
                    for(TxRxProfileData data : listProfiles) {
                        final String profileName = data.getValue("ADJTXRXTYPE");
                        // Duplicate and empty profile names are skipped; the current value is
                        // added if it is missing.
                        if(!profileName.isEmpty() && profileSet.add(profileName)) {
                            profileCombo.addItem(new Constant(profileName));
                        }
                    }
                }
                if(!multipleSelection){
                    // Single selection needs a current facility with a REFTXRXTYPE attribute. A
                    // stored value missing from the profiles is appended, so it can still be
                    // shown.
                    Constant selectedProfile = (Constant)currentFac.getAttributes().getPropertyValue("REFTXRXTYPE");
                    if(!selectedProfile.getKey().isEmpty() && profileSet.add(selectedProfile.getKey())) {
                        profileCombo.addItem(selectedProfile);
                    }
                    profileCombo.setSelectedItem(selectedProfile);
                } else {
                    // With multiple selection, the blank constant goes first and is selected, so
                    // an untouched field reports no change.
                    profileCombo.insertItemAt(BLANK_CONST, 0);
                    profileCombo.setSelectedIndex(0);
                }
            } else if (("ADJ-TX".equals(editPanel.facRate.getKey()))
                    || ("ADJ-RX".equals(editPanel.facRate.getKey()))) {
                // TARGINPWR is disabled for both ADJ directions before their type combos are
                // filled.
                EquipmentAndFacilityUtil.setFieldEnableDisble(false, "TARGINPWR", editPanel);
                //Populate ADJTXTYPE and ADJRXTYPE combos
                addDynamicAdjTypes(editPanel);

            }
            if("ADJ-TX".equals(editPanel.facRate.getKey())) {
                addOchTxbFieldHandler(editPanel);
            }
            if(((Object) editPanel.facRate).toString().startsWith("ADJ") && (currentFac != null)) {
                // ADJ facilities must carry ADJSTAT, because its text is read without a check.
                String paramValue = ((ConstantI) currentFac.getAttributes().getPropertyValue("ADJSTAT")).toString();

                if((editPanel instanceof ADJFacProvPanel) && isAddrChkPresent((ADJFacProvPanel) editPanel)) {
                    handleAddChk((ADJFacProvPanel) editPanel);
                }

                // The address combo is filled first, and setFarEndAddrCombo then selects the
                // facility's stored address in it.
                handleExpFarEndAddr(editPanel);
                if((addrField != null) && (addrField instanceof JComboBox)) {

                    setFarEndAddrCombo();

                }
                // Derived adjacencies can't be edited, except FIM loopback ones.
                if("Derived".equals(paramValue) &&
                        !("FIM".equals(currentEqp.getType().getKey())
                                && isLoopBack(currentEqp, currentFac))) {
                    // A Derived adjacency locks its type, node type, format, address and check
                    // box.
                    editPanel.getObject(ADJTYPE).setEnabled(false);
                    editPanel.getObject("NODE_TYPE").setEnabled(false);
                    editPanel.getObject(PADDRFORM).setEnabled(false);
                    editPanel.getObject(PROVFEADDR).setEnabled(false);
                    if(editPanel.getObject(USEADDRCHK) != null) {
                        editPanel.getObject(USEADDRCHK).setEnabled(false);
                    }
                }

            } else if(((Object) editPanel.facRate).toString().startsWith("ADJ")
                    && multipleSelection && (editPanel.getObject(USEADDRCHK) instanceof JCheckBox)) {
                // In multiple selection, the check box is disabled because there is no single
                // facility to copy from.
                JCheckBox cb = (JCheckBox) editPanel.getObject(USEADDRCHK);
                cb.setEnabled(false);
            }

            // For ADJ on GMD10, multiple selection hides ADJTYPE, while a single facility gets the
            // port-specific list.
            if((currentFacRate != null) && (currentFacRate.getKey().equals("ADJ"))
                    && (currentEqp != null) &&
                    currentEqp.getEqpBaseString().equals("GMD10") && (editPanel != null)) {
                if(multipleSelection) {
                    Component field = editPanel.getObject("ADJTYPE");
                    Component fieldLabel = editPanel.getLabel("ADJTYPE".hashCode());
                    if(field != null) {
                        field.setEnabled(false);
                        field.setVisible(false);
                    }
                    if(fieldLabel != null) {
                        fieldLabel.setVisible(false);
                    }
                } else {
                    setADJTYPEValues(editPanel);
                }
            } else if((currentFacRate != null) && (currentFacRate.getKey().equals("OPTMON")) &&
                                (currentEqp.getEqpBaseString().equals("SAM"))) {
                               if(multipleSelection) {
                                   EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", editPanel);
                               } else {
                                   // The threshold range follows the current facility's port,
                                   // which needs a current facility in single selection.
                                   setLOSThresholdValuesForOPTMON(editPanel, String.valueOf(currentFac.getId().getPort()), null);
                               }
            }

            handleAinsTime(editPanel);
            // Runs last, after the other field handlers have been set up.
            getOPSFarEndAddrComboItems(editPanel);
        }
    }

    /**
     * True when the facility's expected far-end address names its own TID, shelf, slot and partner
     * port. For example, with TID TIDX, shelf 1, slot 3, and an LC port whose partner is 6,
     * PROVFEADDR TIDX-1-3-6 is a loopback. For an MPO port the facility's own port text is used
     * instead of a partner.
     */
    protected boolean isLoopBack(EquipmentI eqp, FacilityI fac) {
        boolean isLoopBack = false;
        ConstantI expFarEndAddr = (Constant) fac.getAttributes()
                .getPropertyValue(PhotonicFacilityController.PROVFEADDR.toString());
        if(expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {
            String tid = viking.getGBName();
            String facShelf = String.valueOf(fac.getId().getShelfId());
            String facSlot = fac.getId().getSlotString();
            int facPort = fac.getId().getPort();
            String partnerPort = "";
            String provPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
            Port port = ReadAdjPortDataModel.getInstance().getPort(provPec,facPort);
            // A port that is neither MPO nor LC leaves the partner empty, giving an address ending
            // in a hyphen that a real PROVFEADDR is unlikely to equal.
            if(ReadAdjPortDataModel.getInstance().isMPOport(port)) {
                partnerPort = fac.getId().getPortString();
            } else if(ReadAdjPortDataModel.getInstance().isLCport(port)) {
                partnerPort = port.getPhotonicPort().getPartner();
            }
            // A loopback points at its own shelf and slot. The partner port comes from the LC port
            // data, while MPO uses the port itself.
            String farEndAddr = tid + "-" + facShelf + "-" + facSlot + "-" + partnerPort;
            if(farEndAddr.equals(expFarEndAddr.getKey()))
                isLoopBack = true;
        }
        return isLoopBack;
    }
    
    /**
     * Fills ADJTYPE with the list that matches the facility's port and reselects the stored value.
     * For example, port 2 offers Unknown, WSS, LIM and BMD, ports 4 to 22 offer Unknown and CMD,
     * and port 24 offers Unknown and OPM.
     */
    private void setADJTYPEValues(FacProvPanel editPanel) {
          List<Constant> adjTypeDomain = null;
        List<Constant> adjTypePort2 = Arrays.asList(new Constant("UNKNOWN", "Unknown"), new Constant("WSS"),
                        new Constant("LIM"), new Constant("BMD"));
        List<Constant> adjTypePort4_22 = Arrays.asList(new Constant("UNKNOWN", "Unknown"), new Constant("CMD"));
        List<Constant> adjTypePort24 = Arrays.asList(new Constant("UNKNOWN", "Unknown"), new Constant("OPM"));

        if(currentFac != null) {
            String[] selectedfac = currentFac.getId().toString().split(HYPHEN);
            int selectedPort = 0;
            // Token 2 of the facility id is the port. Port 2, ports 4 to 22, and port 24 each get
            // their own ADJTYPE list.
            selectedPort = Integer.valueOf(selectedfac[2]).intValue();
            if(selectedPort == 2) {
                adjTypeDomain = adjTypePort2;
            } else if(selectedPort >= 4 && selectedPort <= 22) {
                adjTypeDomain = adjTypePort4_22;
            } else if(selectedPort == 24) {
                adjTypeDomain = adjTypePort24;
            }
            JComboBox adjTypeCombo = (JComboBox) editPanel.getObject("ADJTYPE");
            Constant selectedValue = (Constant) currentFac.getAttributes().getPropertyValue("ADJTYPE");
            adjTypeCombo.removeAllItems();
            for(Constant item : adjTypeDomain) {
                adjTypeCombo.addItem(item);
            }
            adjTypeCombo.setSelectedItem(selectedValue);
        }
    }

    /**
     * JavaFX form of the ADJ edit setup for the facilities dialog. It handles the check box, then
     * the address handling and Derived locking, which depend on
     * SiteManager.slvFacilityEditsSupported. AINS setup follows for any rate.
     */
    @Override
    public void loadSLVFxShowFacilitiesView(final FacProvPanelFx editPanel, FacilityI theFac) {
        super.loadSLVFxShowFacilitiesView(editPanel,theFac);
        if(editPanel != null) {
            if(((Object) editPanel.facRate).toString().startsWith("ADJ") && (currentFac != null)) {
                String paramValue = ((ConstantI) currentFac.getAttributes().getPropertyValue("ADJSTAT")).toString();

                if((editPanel instanceof ADJFacProvPanelFx) && isAddrChkPresent((ADJFacProvPanelFx) editPanel)) {
                    handleAddChk((ADJFacProvPanelFx) editPanel);
                }

                if(SiteManager.slvFacilityEditsSupported) {
                    handleExpFarEndAddr(editPanel);
                }
                if((addrFieldFx != null) && (addrFieldFx instanceof ComboBox)) {
                    // The stored address is selected even when edits are not supported, if an Fx
                    // address combo was found earlier.
                    setFarEndAddrComboFx();
                }
                if(SiteManager.slvFacilityEditsSupported){
                    // Derived fields are locked only when SLV facility edits are supported.
                    if("Derived".equals(paramValue)) {
                        editPanel.getObject(ADJTYPE).setDisable(true);
                        editPanel.getObject(PADDRFORM).setDisable(true);
                        editPanel.getObject(PROVFEADDR).setDisable(true);
                        if(editPanel.getObject(USEADDRCHK) != null) {
                            editPanel.getObject(USEADDRCHK).setDisable(true);
                        }
                    }
                }

            }
          handleAinsTime(editPanel);
        }
    }


    /**
     * PROVFEADDR, CLFI and CKTID are always sent quoted.
     */
    @Override protected boolean requiresQuotes(String param) {
        if(CLFI.equals(param) ||
           PROVFEADDR.getKey().equals(param) || "CKTID".equals(param)) {
            return true;
        } else {
            return super.requiresQuotes(param);
        }
    }


    /**
     * Finds the first parameter combo holding a ConstantI selection. If that selection is ALL, it
     * builds one AID per earlier item. Otherwise it builds a single AID for the given port. For
     * example, with combo items 1, 2, 3, ALL and ALL chosen, AIDs are built for ports 1, 2 and 3.
     */
    private ArrayList<String> getAid(SelectionPanel selPanel, ConstantI port, FacilityRateI selRate) {
        ArrayList<String> aid = new ArrayList<>();

        Iterator itr = ((FacProvPanel) selPanel.getSelectedPanel()).getParameterList().iterator();
        String paramKey = null;
        ConstantI paramValue = null;
        Component editComp = null;
        // Stops at the first parameter whose combo holds a ConstantI; later parameters are not
        // looked at.
        while (itr.hasNext()) {
            paramKey = ((ConstantI)itr.next()).getKey();
            paramValue = null;
            editComp = ((FacProvPanel) selPanel.getSelectedPanel()).getObject(paramKey);
            if(editComp instanceof JComboBox) {
                Object selItem = ((JComboBox) editComp).getSelectedItem();
                if(selItem instanceof ConstantI) {
                    paramValue = (ConstantI) ((JComboBox) editComp).getSelectedItem();
                    break;
                } else {
                    continue;
                }
            }
        }
        // editComp is the component the loop stopped on, or the last one examined if none held a
        // ConstantI.
        if((editComp != null) && (paramValue != null) && (paramValue.equals(ALL))) {
            int count = ((JComboBox) editComp).getItemCount();
            // The last combo item is skipped, so one AID is built for every port except the last
            // entry (taken to be ALL).
            for (int i = 0; i < count - 1; i++) {
                // Items must be ConstantI, because each is cast before buildAddAID.
                aid.add(buildAddAID((ConstantI) ((JComboBox) editComp).getItemAt(i), selRate));
            }
        } else {
            aid.add(buildAddAID(port, selRate));
        }
        return aid;
    }

    /**
     * Compares the number of facilities of the current rate with the equipment's maximum for that
     * rate. For example, 3 against 4 gives true.
     */
    private boolean hasMorePorts() {
        int ports = currentEqp.getFacilities(currentFacRate).length;
        return (ports < currentEqp.getMaxFacilityPorts(currentFacRate));

    }

    // Collects reset power profile errors and shows them once every selected AID has reported
    public void displayResetPowerProfileError(String aid, String message){
        // A message for an AID that isn't in the selection is not stored.
        if(selectedResetPowerProfileAID.contains(aid))
            messageMap.put(aid, message);

        // The dialog is shown only when every selected AID has reported. Afterwards both
        // collections are set to null, so a later call fails unless they are assigned again.
        if(messageMap.size() == selectedResetPowerProfileAID.size()){
            // The dialog lists AIDs in the map's key order, one line per AID with a message, such
            // as "A: failed".
            Set<String> allAids = messageMap.keySet();
            StringBuilder messageBulder = new StringBuilder();
            for(String id : allAids){
                String s = messageMap.get(id);
                if(s != null)
                    messageBulder.append(id).append(": ").append(s).append("\n");
            }
            // AIDs with a null message are left out; if none has a message, no dialog is shown.
            if(messageBulder.toString().length() > 0){
                // One error dialog shows all collected messages with a single OK option.
                WarningDialog errorDialog = new WarningDialog(Context.getFrame(), ERROR_TITLE, messageBulder.toString(),
                    new Object[] { Options.ok }, Options.ok,
                                OptionDialog.ERROR);
                errorDialog.setVisible(true);

                errorDialog = null;
            }
            // Both collections are cleared and then set to null, so the next reset round has to
            // assign new ones.
            messageMap.clear();
            messageMap = null;
            selectedResetPowerProfileAID.clear();
            selectedResetPowerProfileAID = null;
        }
    }

    // With no reply pending, the selected AIDs that have not reported succeeded: they join with no
    // message, so the errors collected so far are shown now.
    public void displayResetPowerProfileError(String aid, String message, int pendingReplies) {
        // For example, with AIDs A and B selected and no replies pending, B is added with a null
        // message. Once A's error arrives, the map is complete and only A's line is shown.
        if (pendingReplies == 0 && selectedResetPowerProfileAID != null) {
            for (String id : selectedResetPowerProfileAID) {
                messageMap.putIfAbsent(id, null);
            }
        }
        displayResetPowerProfileError(aid, message);
    }

    /**
     * Shows LOSTHRES with its range and default when the port and sub-port support it, and hides
     * it otherwise. The dialog is then packed so its size fits the changed fields.
     */
    protected void setLOSThresholdValuesForOPTMON(FacProvPanel pPanel, String selectedPort, String selectedsubPort) {
        if(selectedPort != null && pPanel != null) {
            String paramSpecific = null;
            if(isLOSThresholdSupportedOnPortSubport(selectedPort,selectedsubPort)) {
                EquipmentAndFacilityUtil.setFieldVisibility(true, "LOSTHRES", pPanel);
                addRangeValuesAndSetDefault(pPanel, "LOSTHRES");
            }
            else {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", pPanel);
          }
            if(provDialog != null){
                provDialog.pack();
            }
        }
    }

    /**
     * Returns false for every port here, so populateSupportedPortSubportMap maps each port to null
     * and drops it once it is provisioned.
     */
    protected boolean isSubPortSupported(String port) {
        return false;
    }

    /**
     * Returns true here, so setLOSThresholdValuesForOPTMON shows LOSTHRES for any selected port.
     */
    protected boolean isLOSThresholdSupportedOnPortSubport(String port, String subport) {
        return true;
    }

    /**
     * Returns the key of the combo's selection. The selection must be a ConstantI, and a missing,
     * non-combo or empty selection gives null.
     */
    protected String getselectedItemValueFromCombobox(FacProvPanel pPanel, String paramName) {
        if(pPanel != null && pPanel.getObject(paramName)!=null && pPanel != null && pPanel.getObject(paramName) instanceof JComboBox) {
            JComboBox portCombo = (JComboBox) pPanel.getObject(paramName);
            Object port = portCombo.getSelectedItem();
            if(port != null){
                return ((ConstantI) port).getKey();
            }
        }
        return null;
    }

    /**
     * Refills the stored port combo from the map's keys in slot order and selects the first port
     * if any remain.
     */
    protected void populatePortCombobox(FacProvPanel pPanel) {
        // The action listener is taken off before the combo is refilled.
        if(portCombo != null) {
            portCombo.removeActionListener(actionListener);
            portCombo.removeAllItems();
            Set<ConstantI> portList = unprovisionedPortSubPortMap.keySet();
            Iterator<ConstantI> portListItr = portList.iterator();
            while (portListItr.hasNext()) {
                portCombo.addItem(portListItr.next());
            }
            if(portCombo.getItemCount() > 0)
                portCombo.setSelectedIndex(0);
        }
    }

    /**
     * Refills the sub-port combo for the chosen port. For example, a port mapped to sub-ports 1
     * and 2 offers both, enabled, while a port mapped to null shows a disabled N/A.
     */
    protected void populateSubPortCombobox(FacProvPanel pPanel, String selectedPort) {
        if(subPortCombo != null && selectedPort != null && !selectedPort.isEmpty()) {
            subPortCombo.removeActionListener(actionListener);
            subPortCombo.removeAllItems();
            Set<ConstantI> subPortSet = unprovisionedPortSubPortMap.get(new Constant(selectedPort));
            if(subPortSet != null) {
                Iterator<ConstantI> subPortListItr = subPortSet.iterator();
                while (subPortListItr.hasNext()) {
                    subPortCombo.addItem(subPortListItr.next());
                }
                if(subPortCombo.getItemCount() > 0)
                    subPortCombo.setSelectedIndex(0);
                subPortCombo.setEnabled(true);
            } else {
                // A port without sub-ports shows a disabled "N/A" entry.
                subPortCombo.addItem(new Constant("N/A"));
                subPortCombo.setEnabled(false);
            }
            // Selects the first entry in both cases, including the single N/A entry.
            if(subPortCombo.getItemCount() > 0) {
                subPortCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Rebuilds the map of unprovisioned ports for the current rate. It takes the PORT domain,
     * attaches SUBPORT sets where sub-ports are supported, then removes what existing facilities
     * use. For example, a domain of ports 1 to 4 with a facility on port 2, and no sub-port
     * support, leaves 1, 3 and 4.
     */
    public void populateSupportedPortSubportMap() {
        if(currentFacRate != null) {
            unprovisionedPortSubPortMap.clear();
            Object portList = eqpFacModel.getDomainForFacilityParameter(
                    currentEqp, currentFacRate, new Constant("PORT"), null);
            // A domain that is not a List leaves the map empty, though the provisioned-facility
            // pass below still runs.
            if(portList != null && portList instanceof List) {
                Object subPortList = eqpFacModel.getDomainForFacilityParameter(
                        currentEqp, currentFacRate, new Constant("SUBPORT"), null);
                Iterator<ConstantI> portListItr = ((List<ConstantI>)portList).iterator();
                while (portListItr.hasNext()) {
                    ConstantI port = portListItr.next();
                    TreeSet<ConstantI> subPortSet = null;
                    // A null sub-port set in the map means the port has no sub-ports;
                    // populateSubPortCombobox then shows "N/A" and disables the combo.
                    if(isSubPortSupported(port.getKey()) && subPortList != null && subPortList instanceof List) {
                        subPortSet  = new TreeSet<ConstantI>(new SlotComparator());
                        subPortSet.addAll((List)subPortList);
                    }
                    unprovisionedPortSubPortMap.put(port, subPortSet);
                }
            }

            if(currentEqp != null && currentFacRate != null) {
                FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
                if(fac != null) {
                    ConstantI port = null;
                    for(int k = 0; k < fac.length; k++) {
                        // Provisioned facilities are removed from the map. A port with no
                        // sub-ports is dropped outright; a port with sub-ports is dropped once all
                        // of its sub-ports are in use.
                        port = new Constant(String.valueOf(fac[k].getId().getPort()));
                        boolean removePort = false;
                        if(!isSubPortSupported(port.getKey())) {
                            removePort = true;
                        } else {
                            // Facility ids must be VikingId for the sub-port to be read.
                            int subPort = ((VikingId)fac[k].getId()).getSubPort();
                            Set supportedSubPort  = unprovisionedPortSubPortMap.get(port);
                            if(supportedSubPort != null) {
                                // A sub-port of 0 means there is none, and that maps to the "N/A"
                                // entry.
                                if(subPort > 0) {
                                    // A free sub-port is removed by a Constant built from its
                                    // number, which relies on Constant equality with the domain
                                    // entries.
                                    supportedSubPort.remove(new Constant(String.valueOf(subPort)));
                                } else
                                    supportedSubPort.remove(new Constant("N/A"));
                            }
                            if(supportedSubPort == null || supportedSubPort.size() == 0) {
                                removePort = true;
                            }
                        }
                        if(removePort) {
                            // The port is removed through the key set, which also drops its
                            // sub-port set.
                            unprovisionedPortSubPortMap.keySet().remove(port);
                        }
                       }
                }
            }
        }
    }

    /**
     * Returns a key that selects parameter-specific range data. SAM, SRA and ESAM OPTMON use the
     * LOSTHRES port key, and single-selection LOC edits use the REFSIGPOW facility type. Other
     * cases fall back to the parent. For example, port 3 gives PORT_3, and port 8 with bay IDs
     * gives PORT_BAYSHELF_8.
     */
    @Override protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
        String paramSpecific = null;
        FacilityI theCurrentFac = currentFac;
        if(pPanel != null) {
            String selectedPort = "";
            if(pPanel.getProvMode() == 2) {
                // In add mode the port comes from the combo. In edit mode it comes from the
                // current facility's id.
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
            } else if(theCurrentFac != null) {
                selectedPort = String.valueOf(theCurrentFac.getId().getPort());
            }
            if(((currentEqp.getEqpBaseString().equals("SAM")) || (currentEqp.getEqpBaseString().equals("SRA")) || (currentEqp.getEqpBaseString().equals("ESAM")))
                    && "OPTMON".equalsIgnoreCase(pPanel.facRate.getKey())) {
                if((selectedPort != null) && !selectedPort.isEmpty() && !"ALL".equals(selectedPort)) {
                    if("LOSTHRES".equalsIgnoreCase(paramName)) {
                        //Check for bay enabled device
                        if(bayIdSupported && Integer.parseInt(selectedPort) == 8) {
                            paramSpecific = "PORT_BAYSHELF_" + selectedPort;
                        } else {
                            paramSpecific = "PORT_" + selectedPort;
                        }
                    }
                }
            } else if((provMode == 1) && !multipleSelection
                    && "LOC".equalsIgnoreCase(pPanel.facRate.getKey())) {
                if("REFSIGPOW".equals(paramName)) {
                    // The LOC facility must carry TYPE. Types other than TXMUX and RXDEMUX give no
                    // specific key.
                    if("TXMUX".equals(((Constant) currentFac.getAttributes().getPropertyValue("TYPE")).getKey())) {
                        paramSpecific = "TXMUX";
                    } else if("RXDEMUX".equals(((Constant) currentFac.getAttributes().getPropertyValue("TYPE")).getKey())) {
                        paramSpecific = "RXDEMUX";
                    }
                }
            }
        }
        // Falls back to the parent lookup when no specific key applies.
        return paramSpecific != null ? paramSpecific : super.getParamSpecificData(pPanel, paramName);
    }

    /**
     * After the parent refresh, rewrites timestamps shown in facility attributes. For ADJ-TX and
     * ADJ-RX it converts LPBKSTATUS, and for ADJ-FIBER it converts LASTCVRUNTIME. Each converted
     * value replaces the stored attribute, and a NumberFormatException during conversion stores
     * "-".
     */
    @Override
    public void refresh() {
        super.refresh();

        if((currentFacRate != null) && (currentFacRate.getKey().equals("ADJ-TX")
                || currentFacRate.getKey().equals("ADJ-RX"))) {
            FacilityI[] facs = currentEqp.getFacilities(currentFacRate);
            for(int index = 0; index < facs.length; index++) {
                Constant loopBack = null;
                if(facs[index].getAttributes().getPropertyValue("LPBKSTATUS") != null) {
                    loopBack = (Constant)facs[index].getAttributes().getPropertyValue("LPBKSTATUS");
                    try {
                        // The timestamp text inside the displayed value is replaced with its
                        // converted form.
                        String timeStamp = EquipmentAndFacilityUtil.getDate(loopBack.getKey());
                        String timeStamp_converted = null;
                        if(timeStamp != null && !"".equals(timeStamp)) {
                            timeStamp_converted = EquipmentAndFacilityUtil.convertTimeStamp(timeStamp, viking);
                        }
                        if(timeStamp_converted != null){
                            ShelfOperationMode displayMode = loopBack.getDisplayMode();
                            // The timestamp is used as a regular expression in replaceAll, and the
                            // display text is taken in the value's own display mode.
                            Constant loopBack_converted = new Constant(loopBack.getKey(), loopBack.getValue(displayMode).replaceAll(timeStamp, timeStamp_converted));
                            facs[index].getAttributes().setPropertyValue("LPBKSTATUS", loopBack_converted);
                        }
                    } catch(NumberFormatException e) {
                        facs[index].getAttributes().setPropertyValue("LPBKSTATUS", new Constant("-"));
                    }
                }
            }
        } else if((currentFacRate != null) && currentFacRate.getKey().equals("ADJ-FIBER")) {
            FacilityI[] facs = currentEqp.getFacilities(currentFacRate);
            for(int index = 0; index < facs.length; index++) {
                Constant lastCVRuntime = null;
                if(facs[index].getAttributes().getPropertyValue("LASTCVRUNTIME") != null) {
                    lastCVRuntime = (Constant)facs[index].getAttributes().getPropertyValue("LASTCVRUNTIME");
                    try {
                        String timeStamp = EquipmentAndFacilityUtil.getDate(lastCVRuntime.getKey());
                        String timeStamp_converted = null;
                        // An all-zero timestamp is shown as it came, with no conversion.
                        if(timeStamp != null && !"".equals(timeStamp) && !("0000-00-00-00:00:00").equals(timeStamp)) {
                            timeStamp_converted = EquipmentAndFacilityUtil.convertTimeStamp(timeStamp, viking);
                        }
                        if(timeStamp_converted != null){
                            ShelfOperationMode displayMode = lastCVRuntime.getDisplayMode();
                            Constant lastCVRuntime_Converted = new Constant(lastCVRuntime.getKey(), lastCVRuntime.getValue(displayMode).replaceAll(timeStamp, timeStamp_converted));
                            facs[index].getAttributes().setPropertyValue("LASTCVRUNTIME", lastCVRuntime_Converted);
                        }
                    } catch(NumberFormatException e) {
                        facs[index].getAttributes().setPropertyValue("LASTCVRUNTIME", new Constant("-"));
                    }
                }
            }
        }
    }
    /**
     * Sets the OCHTXB combo's enabled state once, then re-evaluates it on each item change.
     */
    private void addOchTxbFieldHandler(final FacProvPanel editPanel) {
        JComboBox ochTxbCombo = null;

        if(editPanel.getObject("OCHTXB") instanceof JComboBox) {
            ochTxbCombo = (JComboBox) editPanel.getObject("OCHTXB");
        }

        if(ochTxbCombo != null) {
            handleOchTxbCombo(editPanel);

            ochTxbCombo.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                    handleOchTxbCombo(editPanel);
                }
            });
        }
    }
    /**
     * Enables OCHTXB unless the current facility is in service with a stored value of OFF,
     * compared case-insensitively.
     */
    protected void handleOchTxbCombo(final FacProvPanel editPanel) {
        JComboBox ochTxbCombo = (JComboBox) editPanel.getObject("OCHTXB");
        Object ochTxModeObject = null;

        if(currentFac != null && currentFac.getAttributes()!=null) {
            ochTxModeObject = currentFac.getAttributes().getPropertyValue("OCHTXB");
        }

        // OCHTXB is locked when an in-service facility stores OFF.
        if(currentFac != null && currentFac.getPrimaryState().isInService() && ochTxModeObject!= null 
                && ochTxModeObject.toString().equalsIgnoreCase("OFF")){
            ochTxbCombo.setEnabled(false);

        }else if(ochTxbCombo != null){

            ochTxbCombo.setEnabled(true);
        }
    }

    /**
     * Checks whether the current facility's port is an LC port on an SMD that is a passthrough
     * port with the common root anchor role. Other card types give false, and currentFac must be
     * set.
     */
    protected  boolean isCommonOutPort(final EquipmentI eqpt) {
        final int currentPort = currentFac.getId().getPort();
        String provPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        boolean isLCport = ReadAdjPortDataModel.getInstance().isLCport(provPec, currentPort);
        boolean isCommonOutPort = false;

        PhotonicPort photonicPort = null;
        if(isLCport) {  //Checking is it LC port
            photonicPort = ReadAdjPortDataModel.getInstance().getPort(provPec, currentPort).getPhotonicPort();
            switch (eqpt.getType().getKey()) {
           case "SMD":
               if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(PASSTHROUGH) && 
               photonicPort.getAnchorRole().equals("ROLE_COMMON_ROOT")) {
                   isCommonOutPort = true;
               }
               break;
           }
        }
        return isCommonOutPort;
    }
    /**
     * SMD passthrough ports with direction IN count as common input ports. Other types give false.
     */
    protected  boolean isCommonInPort(EquipmentI eqpt,PhotonicPort photonicPort) {
        boolean isCommonInPort = false;
        switch (eqpt.getType().getKey()) {
        case "SMD":
            if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(PASSTHROUGH) && 
            photonicPort.getPortDir().equals(IN)) {
                isCommonInPort = true;
            }
            break;
        }
        return isCommonInPort;
    }

    /**
     * Checks the current facility's LC port for a branch port whose anchor role is a branch role.
     * Only RLA and WSSOPM can give true.
     */
    protected  boolean isSwitchOutPort(EquipmentI eqpt) {
        final int currentPort = currentFac.getId().getPort();
        String provPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        boolean isLCport = ReadAdjPortDataModel.getInstance().isLCport(provPec, currentPort);
        boolean isSwitchOutPort = false;

        PhotonicPort photonicPort = null;
        if(isLCport) {  //Checking is it LC port
            photonicPort = ReadAdjPortDataModel.getInstance().getPort(provPec, currentPort).getPhotonicPort();
            switch (eqpt.getType().getKey()) {
           // The RLA case has no break, so an RLA port that fails the ROLE_BRANCH test is still
           // checked against the WSSOPM rule, which also accepts ROLE_AMPL_BRANCH.
           case "RLA":
               if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(BRANCH) &&                    
                           photonicPort.getAnchorRole().equals(ROLE_BRANCH)) {
                   isSwitchOutPort = true;
               }
           case "WSSOPM":
               if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(BRANCH) &&                    
                (photonicPort.getAnchorRole().equals(ROLE_BRANCH) || photonicPort.getAnchorRole().equals(ROLE_AMPL_BRANCH))) {
                   isSwitchOutPort = true;
               }
               break;
           }
        }
        return isSwitchOutPort;
    }
    /**
     * RLA and WSSOPM branch ports with direction IN are switch inputs. Other types give false.
     */
    protected  boolean isSwitchInPort(EquipmentI eqpt,PhotonicPort photonicPort) {
        boolean isSwitchInPort = false;
        switch (eqpt.getType().getKey()) {
        // The RLA case falls through into the WSSOPM case; both apply the same BRANCH plus IN
        // test, so the result for RLA is the same either way.
        case "RLA":
            if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(BRANCH) &&
                photonicPort.getPortDir().equals(IN)) {
                isSwitchInPort = true;
            }
        case "WSSOPM":
            if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(BRANCH) &&                   
                photonicPort.getPortDir().equals(IN)) {
                isSwitchInPort = true;
            }
            break;
        }
        return isSwitchInPort;
    }
    /**
     * True when the current facility's port on an XLA is an LC passthrough port with direction
     * OUT. currentFac must be set, because its port is read first.
     */
    protected  boolean isLineOutPort(EquipmentI eqpt) {
        final int currentPort = currentFac.getId().getPort();
        String provPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        boolean isLCport = ReadAdjPortDataModel.getInstance().isLCport(provPec, currentPort);
        boolean isLineOutPort = false;

        PhotonicPort photonicPort = null;
        if(isLCport) {  //Checking is it LC port
            photonicPort = ReadAdjPortDataModel.getInstance().getPort(provPec, currentPort).getPhotonicPort();
            switch (eqpt.getType().getKey()) {
           case "XLA":
               if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(PASSTHROUGH) && 
               photonicPort.getPortDir().equals(OUT)) {
                   isLineOutPort = true;
               }
               break;
           }
        }
        return isLineOutPort;
    }
    /**
     * XLA passthrough ports with direction IN count as line inputs. Other types give false.
     */
    protected  boolean isLineInPort(EquipmentI eqpt,PhotonicPort photonicPort) {
        boolean isLineInPort = false;
        switch (eqpt.getType().getKey()) {
        case "XLA":
            if((photonicPort != null) && photonicPort.getPortType().equalsIgnoreCase(PASSTHROUGH) &&                    
                photonicPort.getPortDir().equals(IN)) {
                isLineInPort = true;
            }
            break;
        }
        return isLineInPort;
    }

    protected  void addToExpectedFarEndAddressCombo(String format,
            StringBuilder shelfSlotPrt, String shelf, String slot, Port itr) {
        // The shared builder is appended here and cleared at the end, so each call builds one
        // "shelf-slot-port" key. For example shelf 1, slot 3, port 5 gives "1-3-5".
        shelfSlotPrt.append(shelf).append(HYPHEN).append(slot);
        shelfSlotPrt.append(HYPHEN).append(itr.getPortNumber());
        // createComboItem returns null when bay IDs are on and the bay or physical shelf cannot be
        // found, and such ports are skipped.
        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
        if(comboItem != null) {
            addAddrIntoExpFarEndAddrMap(format, comboItem);
        }
        shelfSlotPrt.setLength(0);
    }
}
