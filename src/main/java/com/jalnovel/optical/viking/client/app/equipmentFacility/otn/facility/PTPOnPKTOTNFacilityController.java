/*
 * Drives the edit dialog and the toolbar buttons for PTP facilities that sit on OTN/PKTOTN
 * equipment or on pluggables carried by it. handleEditButton builds an anonymous
 * PTPFacilityEditDialog subclass and stores its FacProvPanel in the shared facProvPanel field. It
 * then tunes combos and fields by carrier type (TYPE3, TYPE9, TYPE13 to TYPE16), PEC and CTYPE,
 * and wires listeners on OCHTXMODE, OCHTXWVLNGTHSPACING and TRANSMODE. updateStatusForPTP and
 * refresh re-apply the enable/disable rules to the open dialog. setButtonStates decides the Add,
 * lane power, link data and provisioning status buttons from provisioned ports and service types.
 * Many helpers read the first entry of the model's selected facilities, so they expect a non-empty
 * selection.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTR100GFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * PTP on OTN/PKTOTN facility controller class
 */
public class PTPOnPKTOTNFacilityController extends PTPFacilityController {
    /**
     * Created anew in each handleEditButton call and attached only to the TRANSMODE combo, and
     * only when exactly one facility is selected; it stays null until the first edit.
     */
    protected ComponentListener componentListener = null;
    private static Constant OTU2 = new Constant("OTU2");
    private static Constant OTU2E = new Constant("OTU2e");
    /**
     * Service type keys that let setButtonStates enable Add on a TYPE14/TYPE15 carrier while fewer
     * than four PTP sub-ports are provisioned; filled in the constructor and matched exactly
     * against a facility's SERVICETYPE key.
     */
    private List<String> suppoetedServiceForSubPort = new ArrayList<String>();
    /**
     * These hold the same text as the four keys that the constructor puts into
     * supportedMultiplePTPPorts.
     */
    private final String NTK760ML = "NTK760ML";
    private final String NTK760MM = "NTK760MM";
    private final String NTK760MK = "NTK760MK";
    private final String NTK760MJ = "NTK760MJ";

    /***
     * Transmission Mode Provisioning Parameter Strings
     */
    static final Constant OFF = new Constant("OFF", new ResourceAdapter("equipment.OCHTXMODE",
            OTR100GFacilityController.class.getClassLoader()).getStringSafely("OFF"));
    /**
     * The three OCHTXMODE choices are compared by equals against the OCHTXMODE combo's selected
     * item in getTxDispersionValueAndState and updateStatusForPTP; their display text is read from
     * the equipment.OCHTXMODE bundle through OTR100GFacilityController's class loader.
     */
    static final Constant AUTO = new Constant("AUTOMATIC",
            new ResourceAdapter("equipment.OCHTXMODE", OTR100GFacilityController.class.getClassLoader())
                    .getStringSafely("AUTOMATIC"));
    static final Constant MANUAL = new Constant("MANUAL",
            new ResourceAdapter("equipment.OCHTXMODE", OTR100GFacilityController.class.getClassLoader())
                    .getStringSafely("MANUAL"));
    /**
     * Values written into OCHTXDISPPROV by handleTxCompModeCombo: the first for OFF or an
     * unrecognised mode, the second for AUTOMATIC.
     */
    private static final Constant DEFAULT_VALUE_TXMODE_OFF = new Constant("0");
    private static final Constant DEFAULT_VALUE_TXMODE_AUTO = new Constant("9000");
    /**
     * Added to and selected in the OCHTXWVLNGTHPROV combo when the facility's wavelength key
     * matches this key, and removed from it otherwise; see handleUnknownWavelengthValue.
     */
    public static Constant UNKNOWN = new Constant("UNKNOWN", "-");
    /**
     * Built by handleEditButton for the first selected facility; updateStatusForPTP skips the
     * wavelength/frequency status step while it is still null.
     */
    WaveLengthSpacingHandler wavelengthSpacingHandler = null;
    /**
     * Maps a pluggable PEC to a modulation key; handleModCombo locks the MOD combo when the
     * selected modulation already equals the mapped one, e.g. PEC 180-1010-900 with MOD set to
     * 4ASK.
     */
    private Map<String, String> modulationMap = new HashMap<String, String>();
	/**
	 * Maps a PEC to the PTP port numbers it can host; setButtonStates enables Add while the
	 * provisioned PTP ports do not yet include every one of them.
	 */
	private Map<String, List<ConstantI>> supportedMultiplePTPPorts = new HashMap<String, List<ConstantI>>();

    /**
     * The base class is initialised first, then the three lookup tables of this controller are
     * filled; none of them changes after construction in the shown code.
     */
    public PTPOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
		// The double-brace form makes an anonymous ArrayList subclass, and all four PEC keys point
		// at this one list instance, so a change made to the list through any key is seen through
		// all of them.
		List<ConstantI> ports = new ArrayList<ConstantI>() {{
			add(new Constant("1"));
			add(new Constant("2"));
		}};
		supportedMultiplePTPPorts.put("NTK760MM", ports);
		supportedMultiplePTPPorts.put("NTK760ML", ports);
		supportedMultiplePTPPorts.put("NTK760MK", ports);
		supportedMultiplePTPPorts.put("NTK760MJ", ports);
        // The order of entries does not matter; setButtonStates only calls contains on this list.
        suppoetedServiceForSubPort.add("ETH10G");
        suppoetedServiceForSubPort.add("OTU2");
        suppoetedServiceForSubPort.add("OTU2E");
        suppoetedServiceForSubPort.add("STM64");
        suppoetedServiceForSubPort.add("OC192");
        suppoetedServiceForSubPort.add("ETH10GFLEX");
        suppoetedServiceForSubPort.add("ETH10GPKT");
        // Keys are full PEC strings as returned by EquipmentAndFacilityUtil.getEquipmentPEC; a PEC
        // with no entry leaves supportedValue null, and handleModCombo then keeps MOD enabled.
        modulationMap.put("180-0998-900", "QPSK");
        modulationMap.put("180-1010-900", "4ASK");
        modulationMap.put("180-1120-900", "QPSK");
        modulationMap.put("180-1121-900", "QPSK");
        modulationMap.put("180-1125-900", "QPSK");
        modulationMap.put("180-1000-900", "4ASK");
    }

    /**
     * Listens all the user actions on edit dialog components
     */
    private class ComponentListener implements ActionListener {

        /**
         * Acts only on action events from the TRANSMODE combo and only while exactly one facility
         * is selected, by re-running handleComponentForTransmode so that LINKOPTMODE is
         * repopulated for the new transmode.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                if (facProvPanel.getObject("TRANSMODE") != null && (source == facProvPanel.getObject("TRANSMODE"))) {
                    handleComponentForTransmode();
                }
            }
        }
    }

    /**
     * Handles Edit button action called from FacilityController for OTN/PKTOTN
     * facility
     */
    @Override
    protected void handleEditButton() {
        // Sets up the edit dialog in a fixed order: create the dialog, fetch its panel into
        // facProvPanel, apply the PTP status, then adjust individual fields, attach listeners and
        // show it; every helper after the getPanel call reads facProvPanel, so that call must come
        // first.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        // Assigned to the facOperationsDialog field so that refresh and updateStatusForPTP can
        // reach the open dialog later.
        facOperationsDialog = new PTPFacilityEditDialog(eqpFacModel, this) {

            @Override
            public void setStatusForPTP() {
                // Runs after the base status pass, so the SPLI-managed disabling applied here wins
                // over anything that pass enabled.
                super.setStatusForPTP();
                facOperationsDialog.disableAttributesForSPLIManagedYES();

            }

            /**
             * Sets while Applying the changes to provisioning agent, Add if
             * old values are different
             */
            @Override
                public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                // Takes the base map of changed attributes and strips OCHTXPWR and TXPATHID when
                // their key is empty, so the returned map carries no entry for an empty power or
                // path id.
                HashMap<String, ConstantI> data = super.getData(currentFac);
                /**
                 * Drops "OCHTXPWR" or "TXPATHID" when its value is empty
                 */
                ConstantI ochtxpwr = data.get("OCHTXPWR");
                if (null != ochtxpwr && isAttributeValueEmpty(ochtxpwr)) {
                    data.remove("OCHTXPWR");
                }
                ConstantI txPathId = data.get("TXPATHID");
                if (null != txPathId && isAttributeValueEmpty(txPathId)) {
                    data.remove("TXPATHID");
                }

                /*
                 * Records whether the MT secondary state was changed
                 */
                updateMTValue(currentFac, (FacProvPanel) provDialog.getContent());

                return data;
            }

            /**
             * Determine whether the MT check box differs from the current secondary state
             */
            private void updateMTValue(FacilityI currentFac, FacProvPanel editPanel) {
                // Looks for the checkbox labelled MT in the SECONDARY_STATE panel and compares it
                // with whether the facility's current SECONDARY_STATE text contains "MT". The
                // model's MT flag is set only on a change: present then unticked gives false,
                // absent then ticked gives true, and an unchanged state leaves the flag as it was.
                // The check is a substring test on toString, and the current value must not be
                // null.
                JPanel secStatePanel = (JPanel) editPanel.getObject("SECONDARY_STATE");
                for (Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox &&
                            ((JCheckBox) comp).getText().equalsIgnoreCase(EquipFacResourcesI.MT)){
                        JCheckBox mtChkBox = (JCheckBox) comp;
                        ConstantI oldParamValue = (ConstantI) currentFac
                        .getAttributes().getPropertyValue("SECONDARY_STATE");
                        if (oldParamValue.toString().contains("MT")
                                && !mtChkBox.isSelected()) {
                            eqpFacModel.getEFPUtils().setMTSelected(false);
                        } else if (!oldParamValue.toString().contains("MT")
                                && mtChkBox.isSelected()) {
                            eqpFacModel.getEFPUtils().setMTSelected(true);
                        }
                    }
                }
            }

            // Counts a key as empty when it is the empty string or the two-character text of a
            // pair of double quotes; for example a key of "" or \"\" gives true and "0" gives
            // false.
            private boolean isAttributeValueEmpty(ConstantI attr) {
                boolean output = false;
                if ((attr.getKey().equalsIgnoreCase("\"\""))
                        || ("".equalsIgnoreCase(attr.getKey()))) {
                    output = true;
                }
                return output;

            }
        };
        // The panel is built for the whole selection, while the wavelength spacing handler on the
        // next line is bound to the first selected facility only.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0], false);
        // The PTP status pass runs before the TYPE16 CFP2 handling, so the values that
        // handleComponentForType16 reloads are the last ones written into those fields.
        facOperationsDialog.setStatusForPTP();
        // CFP2 Support
        handleComponentForType16();

        // For a pluggable, the carrier equipment rather than the pluggable decides the transmit
        // compensation choices; on TYPE9 carriers only the entries other than AUTOMATIC and MANUAL
        // remain.
        JComboBox txModeCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        if (txModeCombo != null) {
            EquipmentI carrierEqp;
            if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }

            handleTxCompensationMode(carrierEqp, txModeCombo);
            // The listener keeps OCHTXDISPPROV in step with each later change of the mode combo.
            facOperationsDialog.addFieldListener(txModeCombo, new TxCompModeListener(facProvPanel));
        }
        JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if (null != wavlengthSpacing) {
            // The listener is registered before the initial handleTxWvLenghtSpacCombo call, and
            // that call applies the current spacing to the panel once without waiting for a user
            // change.
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }

        if (null != facProvPanel.getObject("OCHTXWVLNGTHPROV")) {
            // Adds or removes the UNKNOWN entry to match the facility's current wavelength before
            // the dialog is shown.
            handleUnknownWavelengthValue();
        }
        /** HANDLE TX COMBO TO ENABLE OTR MODE - Manual and Auto **/
        if (null != facProvPanel.getObject("OCHTXDISPPROV")) {
            // Applies the initial OCHTXDISPPROV value and editability from the mode already
            // selected; the listener attached above covers later changes.
            handleTxCompModeCombo(facProvPanel);
        }
        /**
         * Handles Range for OCHTXPWR Param
         */
        if (null != facProvPanel.getObject("OCHTXPWR")) {
            // Sets OCHTXPWR bounds from the pluggable range table when the equipment PEC has an
            // entry.
            handleOCHTXPower((JTextField) facProvPanel.getObject("OCHTXPWR"));
        }

        // On carriers whose PEC type is TYPE3, the CONDTYPE item equal to a new NONE constant is
        // removed and LASEROFF is selected; this applies only while the combo is visible.
        JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
        if (condTypeCombo != null && condTypeCombo.isVisible()) {
            EquipmentI carrierEqp;
            if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }
            String equipmentType = carrierEqp.getType().getKey();
            String specificType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType,
                    ((VikingEquipment) carrierEqp).getEquipmentPEC());
            if (specificType != null && specificType.equalsIgnoreCase("TYPE3")) {
                condTypeCombo.removeItem(new Constant("NONE"));
                condTypeCombo.setSelectedItem(new Constant("LASEROFF"));
            }
        }
        // A new listener is made per edit, so combos from earlier dialogs keep their own listener
        // instances.
        componentListener = new ComponentListener();
        if (selectedFacs.length == 1) {
            addActionListener("TRANSMODE");
        }

        /*Disabled IS for OCH when LPBK is applied*/
        if (selectedFacs.length > 0) {
            // Collects the PTP facility of each sibling facility on this equipment whose secondary
            // states include LPBK; a sibling with several LPBK entries is added more than once,
            // which does not change the contains test below.
            List<FacilityI> siblingFacility = new ArrayList<FacilityI>();
            for (FacilityI sibling : getEquipment().getFacilities()) {
                for (ConstantI secState : sibling.getSecondaryState().getSecondaryStates()) {
                    if ("LPBK".equals(secState.getKey())) {
                        siblingFacility.add(eqpFacModel.getEFPUtils().getPTPFacility(sibling));
                    }
                }
            }

            if (selectedFacs.length > 0 && siblingFacility.size() > 0) {
                List<FacilityI> fclist = new ArrayList<FacilityI>();
                for (FacilityI fac : selectedFacs) {
                    if (siblingFacility.contains(fac)) {
                        fclist.add(fac);
                    }
                }

                JComboBox primaryCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                // IS and Blank are removed from PRIMARY_STATE only when every selected facility is
                // in the loopback set; for example, with two facilities selected and only one
                // looped back, both entries stay.
                if (fclist.size() > 0 && fclist.size() == selectedFacs.length) {
                    primaryCombo.removeItem(new Constant("IS"));
                    primaryCombo.removeItem(new Constant("Blank"));
                }
            }
        }
        // Applied once more just before the dialog is shown, so the SPLI-managed disabling comes
        // after all the field adjustments above.
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Handles Range for OCHTXPWR Param
     *
     * @param parameter
     */
    private void handleOCHTXPower(JTextField parameter) {
        // Only PECs listed in PluggableRanges get bounds: the range minimum and maximum and the
        // first selected facility's current OCHTXPWR key are parsed as doubles and passed to
        // setRangeParamValues; a key that is not numeric, such as an empty string, makes
        // parseDouble throw NumberFormatException.
        if (PluggableRanges.pecExists(((VikingEquipmentI) equipment).getEquipmentPEC())) {
            PlugRangesData rangesData = PluggableRanges.getRanges(((VikingEquipmentI) equipment).getEquipmentPEC());
            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (facList.size() > 0) {
                ConstantI oldParamValue = (ConstantI) facList.get(0).getAttributes().getPropertyValue("OCHTXPWR");
                EquipmentAndFacilityUtil.setRangeParamValues(parameter, Double.parseDouble(rangesData.getTxPowerMin()),
                        Double.parseDouble(rangesData.getTxPowerMax()), Double.parseDouble(oldParamValue.getKey()),
                        true, 1, true);
            }
        }
    }

    /**
     * Handles OchTxBCombo value on Edit Dialog
     *
     */
    private void handleOchTxBCombo() {
        // Applies only when both the combo and the facility's OCHTXB value exist and the equipment
        // CTYPE is set and does not contain CFP2-DCO. OCHTXB is disabled when PRIMARY_STATE shows
        // IS, or when the facility's primary state is MT and its OCHTXB is OFF; in every other
        // case it is enabled. For example, MT with OCHTXB ON enables it.
        FacilityI selectedFac = getSelectedFacility();
        if (null != equipment && null != selectedFac && null != facProvPanel) {
            JComboBox ochTxbCombo = (JComboBox) facProvPanel.getObject("OCHTXB");
            Object ochTxModeObject = selectedFac.getAttributes().getPropertyValue("OCHTXB");
            JComboBox primaryCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
            if (null != ochTxbCombo && null != ochTxModeObject
                    && equipment.getAttributes().getPropertyValue("CTYPE") != null
                    && !(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2-DCO"))) {
                // PRIMARY_STATE is expected to exist on the panel whenever OCHTXB does.
                if (primaryCombo.getSelectedItem().toString().equals("IS")) {
                    ochTxbCombo.setEnabled(false);
                } else if(((PrimaryState) selectedFac.getPrimaryState()).isMTState()
                    && ochTxModeObject.toString().equalsIgnoreCase("OFF")){
                        ochTxbCombo.setEnabled(false);
                    }else {
                        ochTxbCombo.setEnabled(true);
                }
            }
        }

    }

    /**
     * For TYPE16 carriers only: when the selected PRIMARY_STATE key contains IS, differential
     * encoding, transmit frequency and wavelength are enabled, while laser centering range and
     * EXPRESTIMEPROV are always disabled. The carrier type is looked up before the null checks, so
     * the carrier equipment must be found for this call to work.
     */
    private void handleInServiceEditable() {
        FacilityI selectedFac = getSelectedFacility();
        String eqptType = EquipmentAndFacilityUtil
                .getType(eqpFacModel.getCarrierEquipment(equipment.getId())).toString();
        if("TYPE16".equals(eqptType) && null != equipment && null != selectedFac && null != facProvPanel){
            JComboBox differentialEncodingCombo = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
            JTextField ochtxFreqCombo = (JTextField) facProvPanel.getObject("OCHTXFREQPROV");
            JComboBox octxWvlngthCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            // Frequency and wavelength are enabled together with differential encoding, so they
            // are expected to be on the panel whenever OCHDIFFERENTIALENCODING is.
            if (null != differentialEncodingCombo) {
                String primaryState = getSelectedValue("PRIMARY_STATE");
                if (primaryState.contains("IS")) {
                    differentialEncodingCombo.setEnabled(true);
                    ochtxFreqCombo.setEnabled(true);
                    octxWvlngthCombo.setEnabled(true);
                }
            }
            if (null != ochLaserCentrageComponent) {
                ochLaserCentrageComponent.setEnabled(false);
            }
            if (null != expresTimeProvComponent) {
                expresTimeProvComponent.setEnabled(false);
            }
        }

    }

    /**
     * To get the selectedFacility from Panel
     * @return
     */
    protected FacilityI getSelectedFacility() {
        // Returns the first selected facility, or null when the selection is null or empty; unlike
        // several callers' own lookups, it is safe to call with nothing selected.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFac = null;
        if (null != facList && !facList.isEmpty()) {
            selectedFac = facList.get(0);
        }
        return selectedFac;
    }

    /**
     * @param carrierEqp
     * @param txCompModeCombo
     */
    private void handleTxCompensationMode(EquipmentI carrierEqp, JComboBox txCompModeCombo) {
        ((VikingEquipmentI) carrierEqp).getEquipmentPEC();
        // Removes AUTOMATIC and MANUAL from the model for TYPE9 carriers, leaving the other
        // entries; carriers of any other type keep the full list.
        DefaultComboBoxModel<ConstantI> model = (DefaultComboBoxModel<ConstantI>) txCompModeCombo.getModel();
        if ("TYPE9".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
            model.removeElement(new Constant("AUTOMATIC"));
            model.removeElement(new Constant("MANUAL"));

        }
    }

    @Override
    public void setButtonStates() {
        // Runs after the base class has set the buttons, so the setEnabled and setVisible calls
        // here override those results, and only when the equipment has a PEC.
        super.setButtonStates();
        String currentEqupPEC = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);

        if (null != currentEqupPEC) {
            // Lane power is hidden and disabled for non-pluggable equipment, for pluggables whose
            // CTYPE contains CFP2-DCO, and for pluggable types other than PCFP2 and PQSFP; this
            // code never turns it back on.
            if (equipment.getType().isPluggable()) {
                EquipmentTypeI equipmentType = equipment.getType();
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2-DCO")) {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                }
                if (null != equipmentType) {
                    if (!equipmentType.getKey().equalsIgnoreCase(("PCFP2").toString())
                            && !equipmentType.getKey().equalsIgnoreCase(("PQSFP").toString())) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                }

            } else {
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            }
        	// Add is enabled only when some PTP ports are already provisioned and they do not
        	// cover every supported port; for example, supported {1, 2} with {1} provisioned
        	// enables it, while {1, 2} provisioned or none provisioned leaves the base state.
        	List<ConstantI> supportedPorts = supportedMultiplePTPPorts.get(currentEqupPEC);
            if (null != supportedPorts && !supportedPorts.isEmpty()) {
            	List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(equipment, "PTP");
                if (null != provisionedPorts && !provisionedPorts.isEmpty()) {
                    if (!provisionedPorts.containsAll(supportedPorts)) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    }
                }
            }

            // For a pluggable on a PKTOTN carrier of TYPE13, the link data button is shown unless
            // security is read-only, and it is enabled when exactly one in-service facility is
            // selected; it is never disabled here.
            if (equipment.getType().isPluggable()) {
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
                List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
                if (null != carrierEqp && null != carrierEqp.getType()
                        && "PKTOTN".equals(carrierEqp.getType().toString())
                        && "TYPE13".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                    eqpFacModel.getEFPUtils().getLinkDataButton()
                            .setVisible(!eqpFacModel.getEFPUtils().getSecurity().isReadOnly());
                    if (1 == facList.size() && facList.get(0).getPrimaryState().isInService()) {
                        eqpFacModel.getEFPUtils().getLinkDataButton().setEnabled(true);
                    }
                }
            }
            /**
             * TYPE14/TYPE15 Add button handling
             */
            EquipmentI carrirEquip = eqpFacModel.getCarrierEquipment(equipment.getId());
            // On TYPE14/TYPE15 carriers, Add is first enabled for a supported service with fewer
            // than four PTP sub-ports, then the middle-port checks may disable it again, so their
            // order matters.
            if ("TYPE14".equals(EquipmentAndFacilityUtil.getType(carrirEquip))
                    || "TYPE15".equals(EquipmentAndFacilityUtil.getType(carrirEquip))) {
                List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedSubPorts(equipment, "PTP");

                FacilityI[] facArray = equipment.getFacilities();
                // The checks run once per PTP facility on the equipment; the port switch uses the
                // equipment's port, so repeated passes reach the same result.
                for (FacilityI fac : facArray) {
                    if ("PTP".equals(fac.getId().getType())) {
                        if (suppoetedServiceForSubPort.contains(((ConstantI) fac.getAttributes().getPropertyValue("SERVICETYPE"))
                                .getKey())) {
                            if (provisionedPorts.size() < 4) {
                                eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                            }
                        }
                        /***
                         * button enable disable handling based on
                         * Facilities For middle ports
                         */
                        int port = equipment.getId().getPort();
                        // Ports 5 and 10 are checked against the neighbouring ports passed here:
                        // port 5 against 3 and 7, port 10 against 8 and 12; any other port skips
                        // this check.
                        switch (port) {
                        case 5:
                            setButtonStateForMiddlePort(3, 7, provisionedPorts);
                            break;
                        case 10:
                            setButtonStateForMiddlePort(8, 12, provisionedPorts);
                            break;
                        default:
                            break;
                        }
                    }
                }
            }


            // For a TYPE16 carrier with a PCFP2 DCO pluggable that has at least one facility, the
            // provisioning status button is shown and enabled.
            if ("TYPE16".equals(EquipmentAndFacilityUtil.getType(carrirEquip)) && null != equipment
                    && equipment.getAID().toString().contains("PCFP2")
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                if (equipment.getFacilities().length > 0) {
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                }
            }
        }
    }

    /***
     * button enable disable handling based on Facilities For middle ports
     */
    private void setButtonStateForMiddlePort(int primaryEnd, int secondaryEnd, List<ConstantI> provisionedPorts) {
        // Only the first PTP facility on each neighbouring port is consulted. A 100G service on
        // primaryEnd disables Add when sub-ports 3 and 4 are both provisioned, and one on
        // secondaryEnd does so when sub-ports 1 and 2 are. For example, port 5 with OTU4 on port 3
        // and sub-ports {3, 4} disables Add.
        List<FacilityI> faconPrimaryEnd = getPTPOnPort(primaryEnd);
        List<FacilityI> faconSecondaryEnd = getPTPOnPort(secondaryEnd);
        ConstantI serviceType;
        if (faconPrimaryEnd.size() > 0) {
            serviceType = (ConstantI) faconPrimaryEnd.get(0).getAttributes().getPropertyValue("SERVICETYPE");
            if (null != serviceType && is100GService(serviceType)) {
                if (provisionedPorts.contains(new Constant("3")) && provisionedPorts.contains(new Constant("4"))) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            }
        }
        if (faconSecondaryEnd.size() > 0) {
            serviceType = (ConstantI) faconSecondaryEnd.get(0).getAttributes().getPropertyValue("SERVICETYPE");
            if (null != serviceType && is100GService(serviceType)) {
                if (provisionedPorts.contains(new Constant("1")) && provisionedPorts.contains(new Constant("2"))) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            }
        }
    }

    /**
     * @param serviceType
     * @return
     */
    private boolean is100GService(ConstantI serviceType) {

        // A service counts as 100G only when its key is one of these four exact strings; the
        // comparison is case-sensitive.
        return "OTU4".equals(serviceType.getKey()) || "ETH100G".equals(serviceType.getKey())
                || "ETH100GFLEX".equals(serviceType.getKey()) || "ETH100GPKT".equals(serviceType.getKey());
    }

    /**
     * Collects, in the order returned, the PTP facilities of every equipment in this equipment's
     * slot whose port equals the given number; the list is empty when no equipment is on that
     * port.
     */
    private List<FacilityI> getPTPOnPort(int port) {
        EquipmentI[] slotEqps = eqpFacModel.getEquipmentforSlot(equipment.getId());
        List<FacilityI> facList = new ArrayList<FacilityI>();
        for (EquipmentI eqp : slotEqps) {
            if (eqp.getId().getPort() == port) {
                FacilityI[] facility = eqp.getFacilities();
                for (FacilityI fac : facility) {
                    if ("PTP".equals(fac.getId().getType())) {
                        facList.add(fac);
                    }
                }
            }
        }
        return facList;

    }

    /**
     * Item Listener class for OCHTXMODE
     *
     */
    protected class TxCompModeListener implements ItemListener {

        /**
         * The panel is captured when the listener is created, so a listener keeps working on its
         * own dialog's panel even after the controller's facProvPanel field points at another one.
         */
        final FacProvPanel facProvPanel;

        /**
         * Constructor of TxCompModeListener
         * @param facProvPanel
         */
        TxCompModeListener(FacProvPanel facProvPanel) {
            super();
            this.facProvPanel = facProvPanel;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Swing calls this for both the deselect and the select event of a change;
            // handleTxCompModeCombo only sets values from the current selection, so running it
            // twice gives the same result.
            handleTxCompModeCombo(facProvPanel);
        }

    }

    /**
     * To handle change in OCHTXMODE Combo (MANUAL, AUTOMATIC and OFF)
     *
     * @param facProvPanel
     */
    private void handleTxCompModeCombo(FacProvPanel facProvPanel) {
        // Writes the value and editability chosen by getTxDispersionValueAndState into
        // OCHTXDISPPROV. AUTOMATIC gives 9000 and locked, MANUAL gives the facility's stored value
        // and editable, and OFF or anything else gives 0 and locked. In MANUAL with no stored
        // value, the existing text is kept but the field is unlocked.
        JMarginTextField txDispProv = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
        JComboBox compensationCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        if (txDispProv != null && compensationCombo != null) {
            Object[] values = getTxDispersionValueAndState(compensationCombo);
            if (values[1] != null) {
                if (values[0] != null) {
                    txDispProv.setItem((Constant) values[0]);
                }
                txDispProv.setEditable((Boolean) values[1]);
                txDispProv.setEnabled((Boolean) values[1]);
            }
        }
    }
    /***
     * Method to set Values to TXDispersion field as per the criteria
     *
     * @param txModeCombo
     * @return object array of value of TXDispersion and boolean value to
     *         represent it - enabled or not
     */
    private Object[] getTxDispersionValueAndState(JComboBox txModeCombo) {
        // The first selected facility decides the result, so an empty selection throws
        // IndexOutOfBoundsException here. The array starts as {0, false}, so OFF and any unmatched
        // selection give that pair.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = facList.get(0);
        Object[] objects = new Object[] { DEFAULT_VALUE_TXMODE_OFF, Boolean.FALSE };
        if (currentFac != null) {
            if (AUTO.equals(txModeCombo.getSelectedItem())) {
                objects[0] = DEFAULT_VALUE_TXMODE_AUTO;
                objects[1] = Boolean.FALSE;
            } else if (MANUAL.equals(txModeCombo.getSelectedItem())) {
                objects[0] = currentFac.getAttributes().getPropertyValue("OCHTXDISPPROV");
                objects[1] = Boolean.TRUE;
            } else if (OFF.equals(txModeCombo.getSelectedItem())) {
                objects[1] = Boolean.FALSE;
            }

        }
        return objects;
    }

    /**
     * Updates the status of the PTP attributes on the facility operations dialog.
     *
     * @param facProvPanel
     */
    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel) {
        // Acts only when the facility rate key is PTP, an edit dialog exists and the panel is a
        // FacProvPanel (which also excludes null). The panel is stored in the field first, because
        // every handler called below reads facProvPanel rather than the argument.
        if ((getFacilityRate() != null && "PTP".equalsIgnoreCase(getFacilityRate().getKey())) && facOperationsDialog != null
                && facProvPanel instanceof FacProvPanel) {
            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            FacilityI currentFac = null;
            if (null != facList && !facList.isEmpty()) {
                currentFac = facList.get(0);
            }

            if (null != facProvPanel) {
                this.facProvPanel = facProvPanel;
                JMarginTextField txDispProv = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
                JComboBox compensationCombo = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                if (null != txDispProv && null != compensationCombo
                        && (AUTO.equals(compensationCombo.getSelectedItem())
                                || OFF.equals(compensationCombo.getSelectedItem()))) {
                    // Only the editable flag is cleared; the enabled state of OCHTXDISPPROV is
                    // left as it is.
                    txDispProv.setEditable(false);
                }
            }
            Component freq = facProvPanel.getObject("OCHTXFREQPROV");
            Component wvlngth = facProvPanel.getObject("OCHTXWVLNGTHPROV");
            Component spacing = facProvPanel.getObject("OCHTXWVLNGTHSPACING");
            // The frequency text is reset from the facility's stored OCHTXFREQPROV only when
            // frequency, wavelength, spacing and the spacing handler are all present.
            if (null != currentFac && null != spacing && null != wvlngth && null != freq
                    && null != wavelengthSpacingHandler) {
                wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
                if (null != currentFac.getAttributes().getPropertyValue("OCHTXFREQPROV")) {
                    ((JTextField) freq).setText(currentFac.getAttributes().getPropertyValue("OCHTXFREQPROV").toString());
                }
            }
            // The remaining rules run in a fixed order, with the TYPE16 transmode handling last,
            // so its LINKOPTMODE refresh and OCHTXMODE/OCHTXDISPPROV disabling come after the
            // steps before it.
            handleOchTxBCombo();
            handleUnknownWavelengthValue();
            handleDiffrentialEncoding();
            handleModCombo();
            handleENMMode();
            handleInServiceEditable();
            handleComponentForTransmode();
        }

    }

    /**
     * For pluggables only: MOD is disabled when the selected key equals the modulation mapped to
     * the equipment PEC and enabled otherwise, including when the PEC has no mapping. The selected
     * item must be a ConstantI that is not null.
     */
    private void handleModCombo() {
        JComboBox modCombo = (JComboBox) facProvPanel.getObject("MOD");
        if (null != modCombo && equipment.getType().isPluggable()) {
            String equipmentpack = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            String value = ((ConstantI) modCombo.getSelectedItem()).getKey();
            String supportedValue = modulationMap.get(equipmentpack);
            if (null != value && null != supportedValue && value.equals(supportedValue)) {
                modCombo.setEnabled(false);
            } else {
                modCombo.setEnabled(true);
            }
        }
    }

    /**
     * For handling ENM{OCHENMPROV}Mode
     */
    private void handleENMMode() {
        // Selects the facility's stored OCHENMPROV in the combo when that value is a Constant; the
        // selection must not be empty, because the first entry is read before the combo is
        // checked.
        if (null != facProvPanel) {
            JComboBox enmCombo = (JComboBox) facProvPanel.getObject("OCHENMPROV");
            List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
            Object enmMode = facList.get(0).getAttributes().getPropertyValue("OCHENMPROV");
            if ((null != enmCombo) && (enmMode != null) && (enmMode instanceof Constant)) {
                enmCombo.setSelectedItem(enmMode);
            }
        }
    }

    /**
     * For Handling DifferentialEncoding Combo
     */
    private void handleDiffrentialEncoding() {
        // With profile 4ASK100G on PEC NTK669AL or NTK669AM, HARD is removed and the combo is
        // disabled; on NTK669AJ or NTK669AK it is only disabled; for every other equipment it is
        // left unchanged.
        Object equipmentprofile = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
        String equipmentpack = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        JComboBox diffEncodeCombo = (JComboBox) facProvPanel.getObject("OCHDIFFERENTIALENCODING");
        if (null != diffEncodeCombo) {
            if (null != equipmentprofile && null != equipmentpack && equipmentprofile.toString().equals("4ASK100G")
                    && (equipmentpack.equals(("NTK669AL")) || equipmentpack.equals(("NTK669AM")))){
                diffEncodeCombo.removeItem(new Constant("HARD"));
                diffEncodeCombo.setEnabled(false);
            } else if ("NTK669AJ".equals(equipmentpack) || "NTK669AK".equals(equipmentpack)) {
                diffEncodeCombo.setEnabled(false);
            }
        }
    }

    @Override
    public void refresh() {
        // After the base refresh, attribute states and PTP status are re-applied only while an
        // edit dialog with a provisioning dialog is open.
        super.refresh();
        if (facOperationsDialog != null && facOperationsDialog.getProvDialog() != null) {
            facOperationsDialog.setEditDialogAttributeState();
            facOperationsDialog.setStatusForPTP();
        }

    }

    /**
     * To show "Unknown" value in OCHTXWVLNGTHPROV combo box, when the facility's wavelength is unknown.
     */
    private void handleUnknownWavelengthValue() {
        // Keeps the UNKNOWN entry in step with the first selected facility: it is added and
        // selected when the stored wavelength key matches UNKNOWN's key, ignoring case, and
        // removed otherwise. The selection happens only when addValueToCombo returns true. A
        // wavelength that is not a Constant leaves the combo as it is.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (null != facProvPanel && null != facList && !facList.isEmpty()) {
            JComboBox ochTxWvlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
            if (null != ochTxWvlCombo) {
                Object waveLength = facList.get(0).getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                if (waveLength != null && (waveLength instanceof Constant)) {
                    String waveLengthVal = ((Constant) waveLength).getKey();
                    DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) ochTxWvlCombo.getModel();
                    if (waveLengthVal != null && waveLengthVal.equalsIgnoreCase(UNKNOWN.getKey())) {
                        if (EquipmentAndFacilityUtil.addValueToCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel)) {
                            ochTxWvlCombo.setSelectedItem(UNKNOWN);
                        }
                    } else {
                        EquipmentAndFacilityUtil.removeValueFromCombo("OCHTXWVLNGTHPROV", UNKNOWN, facProvPanel);
                    }
                }

            }
        }
    }

    /**
     * No FacilityType specific extra key is used for the Add child operation.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        // Returning null means no facility-type-specific extra key is passed on.
        return null;
    }

    /**
     * Returns the extra key used to fetch parameters.
     */
    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }

    /** CFP2 Support
     *
     * @return Extra Key
     */
    private String getExtraValue() {
        // Returns TYPE16_CFP2-DCO for a pluggable on a TYPE16 carrier whose CTYPE contains
        // CFP2-DCO, and null otherwise. The carrier type is read before the pluggable check, so a
        // carrier must be found even for non-pluggable equipment.
        String extra = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())).toString();
        if (equipment.getType().isPluggable() && "TYPE16".equals(eqptType)) {
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2-DCO")) {
                extra = "TYPE16_CFP2-DCO";
            }
            // (if CTYPE doen't contains CFP2-DCO string, null value will be return to fetch parent
        }
        return extra;
    }

    /**
     * To make components disable except Transmode and LINK contains That attribute
     */
    private void handleComponentForTransmode() {

        // On TYPE16 carriers, OCHTXMODE and OCHTXDISPPROV are disabled when both exist.
        // LINKOPTMODE is then repopulated with the current TRANSMODE key as its refresh key, and
        // its previous selection is set again. Other carrier types, or a missing carrier, leave
        // the panel untouched.
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            if (null != eqpType) {
                if ("TYPE16".equals(eqpType)) {
                    String transmode = getSelectedValue("TRANSMODE");
                    JComboBox linkOptmodeComponent = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
                    Component ochTxModeComponent = facProvPanel.getObject("OCHTXMODE");
                    Component ochTxDispProvComponent = facProvPanel.getObject("OCHTXDISPPROV");
                    if (null != ochTxModeComponent && null != ochTxDispProvComponent) {
                        ochTxModeComponent.setEnabled(false);
                        ochTxDispProvComponent.setEnabled(false);
                    }
                    if (null != linkOptmodeComponent && null != transmode) {
                        Object linkOptmodeValue = linkOptmodeComponent.getSelectedItem();
                        eqpFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), transmode);
                        linkOptmodeComponent.setSelectedItem(linkOptmodeValue);
                    }
                }
            }
        }

    }

    /**
     * To get Selected Value Dynamically
     *
     * @param param
     * @return
     */
    private String getSelectedValue(Object param) {
        // Returns the key of the named combo's selected item, or null when the combo is absent or
        // the selection is not a ConstantI, as with an empty combo.
        JComboBox transmodeBox = (JComboBox) facProvPanel.getObject(param);
        if (transmodeBox != null) {
            Object selectedItem = transmodeBox.getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((Constant) selectedItem).getKey();
            }
        }
        return null;
    }

    /**
     * Dynamically Adds the Action Listener for selected Component
     *
     * @param param
     */
    private void addActionListener(String param) {

        // Only combos get the listener; a component of any other type, or a missing one, is
        // ignored.
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }
    }

    /**
     * To refresh Flex Module and achieve a cascading effect
     */
    private void handleComponentForType16() {
        // For TYPE16 carriers holding a PCFP2 pluggable whose CTYPE contains DCO, this first saves
        // the first selected facility's stored values. It then repopulates each present field
        // through refreshComponent with the key TYPE16_CFP2-DCO, the same text getExtraValue
        // returns, and puts the saved value back. Saving first matters because refreshing replaces
        // a combo's items and can drop its selection.
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            if (null != eqpType && "TYPE16".equals(eqpType) && null != equipment
                    && equipment.getAID().toString().contains("PCFP2")
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
                FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
                JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
                JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
                JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
                JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
                JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
                JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
                JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
                JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
                JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
                JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
                JComboBox linkOptmodeComponent = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
                JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                Object transmodeValue = null;
                Object wavelengthValue = null;
                Object ochtxPwrValue = null;
                Object wavelengthSpacingValue = null;
                Object reachClassValue = null;
                Object ochCdaValue = null;
                Object ochLaserCentrageValue = null;
                Object ochCarrierCentringValue = null;
                Object expresTimeProvValue = null;
                Object tuningModeValue = null;
                Object linkOptmodeValue = null;
                Object ochTxModeValue = null;
                // toArray never returns null, so this test always passes; the reads below use
                // index 0 and need at least one selected facility.
                if (null != selectedFacs) {
                    transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
                    wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                    ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
                    wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
                    reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
                    ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
                    ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
                    ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
                    expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");
                    tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
                    linkOptmodeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
                    ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");
                }
                if (null != transModeComponent) {
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                    if (null != eqpPec) {
                        // TRANSMODE is repopulated only for these two PECs and uses the PEC itself
                        // as the refresh key; on other PECs it keeps its current items.
                        if ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec)) {
                            eqpFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp,
                                    eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpPec);
                            transModeComponent.setSelectedItem(transmodeValue);
                        }
                    }
                }
                if (null != wavelengthComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    wavelengthComponent.setSelectedItem(wavelengthValue);
                }
                if (null != ochtxPwrComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    // The stored OCHTXPWR value must not be null here, because its text is written
                    // straight into the field.
                    ochtxPwrComponent.setText(ochtxPwrValue.toString());
                }
                if (null != wavelengthSpacingComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                }
                if (null != reachClassComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    reachClassComponent.setSelectedItem(reachClassValue);
                }
                if (null != ochCdaComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    ochCdaComponent.setSelectedItem(ochCdaValue);
                }
                if (null != ochCarrierCentringComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent, "OCHCARRIERCENTERINGMODE", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                }
                // Laser centering range and EXPRESTIMEPROV are only disabled, with no refresh,
                // matching handleInServiceEditable.
                if (null != ochLaserCentrageComponent) {
                    ochLaserCentrageComponent.setEnabled(false);
                }
                if (null != expresTimeProvComponent) {
                    expresTimeProvComponent.setEnabled(false);
                }
                if (null != tuningModeComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    tuningModeComponent.setSelectedItem(tuningModeValue);
                }
                if (null != linkOptmodeComponent) {
                    // LINKOPTMODE is keyed by the saved TRANSMODE value rather than the carrier
                    // key, so the facility must have a TRANSMODE attribute when this combo is
                    // present.
                    eqpFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), transmodeValue.toString());
                    linkOptmodeComponent.setSelectedItem(linkOptmodeValue);
                }
                if (null != ochTxModeComponent) {
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp,
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_CFP2-DCO");
                    ochTxModeComponent.setSelectedItem(ochTxModeValue);
                }
            }
        }
    }

}
