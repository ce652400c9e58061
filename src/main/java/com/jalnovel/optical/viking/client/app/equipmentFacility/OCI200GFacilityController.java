package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OCI200GFacilityController extends NGMWTFacilityController {

    private FacProvPanel facProvPanel;

    // Allowable Plug List For QSFP28
    private final List<String> QSFP28OTM4PlugList = Arrays.asList("160-9402-900", "160-9404-900", "160-9450-900",
            "160-9451-900", "160-9452-900", "160-9460-003", "160-9460-005", "160-9460-007", "160-9460-010",
            "160-9460-015", "160-9460-020", "160-9460-100", "160-9460-050");

    // Specific Rate for QSFP28
    private final List<String> QSFP28RatesList = Arrays.asList("ETH100G", "OTM4");

    // Specific Plug Name for ETH10
    private final List<String> ETH10PlugList = Arrays.asList("160-9504-900", "160-9505-900");

    // Specific Rate For QSFP Plug
    private final List<String> QSFPRatesList = Arrays.asList("ETH10G", "ETH40G");

    public static final String FECFRMT = "FECFRMT";

    /**
     * Constructor
     * 
     * @param table View for this controller
     * @param eqpFacModel Model for facilities and equipment
     * @param eqpController equipment controller
     */
    public OCI200GFacilityController(DoubleTableControllerI table, EquipmentFacilityModelI eqpFacModel,
            DefaultEquipmentController eqpController)
    {
        super(table, eqpFacModel, eqpController);
    }

    @Override
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        FacProvPanel facProvPanel = super.createProvPanel(rate);
        customizePanel(rate, facProvPanel);
        return facProvPanel;
    }

    /** This method is used to customize the Panel (made it disable). */
    private void customizePanel(FacilityRateI rate, FacProvPanel facProvPanel) {
        if (rate != null) {
            // WAN FacilityRateI isntance
            if (rate.getFamily() == 2) {
                customizePanelForWanFacility(facProvPanel);
            }
            // ETH100G Instance
            if (rate.getFamily() == 115) {
                // Default value in Provisioning Dialog
                setDefaultforFecFrmt(facProvPanel);
                customizePanelForETH100GFacility(facProvPanel);
                // FecFrmt Combo box Listener
                JComboBox fecFrmtCombo = (JComboBox) facProvPanel.getObject(FECFRMT);
                if (fecFrmtCombo != null) {
                    // Listeners are added after the initial customization, so later selection
                    // changes reapply the same rules.
                    addFieldListener(fecFrmtCombo, new FecFrmtListener(facProvPanel));
                }
                // MAPPING COMBO BOX Listener
                JComboBox mappingCombo = (JComboBox) facProvPanel.getObject("MAPPING");
                if (mappingCombo != null) {
                    addFieldListener(mappingCombo, new MappingListener(facProvPanel));
                }
            }

            // OTM3 FacilityRateI instance
            if (rate.getFamily() == 22) {
                customizePanelForOTM3Facility(facProvPanel);
            }
            // OTM4 FacilityRateI instance
            if (rate.getFamily() == 23) {
                customizePanelForOTM4Facility(facProvPanel);
            }
            // OTMFLEX FacilityRateI instance
            if (rate.getFamily() == 27) {
                customizePanelForOTMFLEXFacility(facProvPanel);
            }
        }

    }

    /**
     * This method is used to customize the Panel for WAN Facility (made it
     * disable).
     */
    private void customizePanelForWanFacility(FacProvPanel facProvPanel) {
        JTextField ethPreambleTxt = (JTextField) facProvPanel.getObject("PREAMBLE");
        JComboBox fcErrorCombo = (JComboBox) facProvPanel.getObject("FCSERRFRAMES");
        JTextField transUPITxt = (JTextField) facProvPanel.getObject("TRANSMITTEDUPI");
        JComboBox transOrderedCombo = (JComboBox) facProvPanel.getObject("OSTRAN");
        JComboBox frameCheckCombo = (JComboBox) facProvPanel.getObject("FCS");
        JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");

        // condTypeCombo and frameCheckCombo are not part of this null check; only the first four
        // fields guard the block.
        if (ethPreambleTxt != null && fcErrorCombo != null && transUPITxt != null && transOrderedCombo != null) {
            ethPreambleTxt.setEnabled(false);
            fcErrorCombo.setEnabled(false);
            transUPITxt.setEnabled(false);
            transOrderedCombo.setEnabled(false);
            if (condTypeCombo != null) {
                condTypeCombo.setEnabled(false);
            }
        }
        FacilityI[] slotFacs = currentEqp.getFacilities();
        FacilityRateI facRateOfItem = null;

        /*
         * The Framecheck ComboBox is disabled if the slot has an ETH10 facility
         * and the current facility is in service, or if the slot has an ETH100G
         * facility.
         */
        for (FacilityI slotFac : slotFacs) {
            facRateOfItem = slotFac.getRate();
            if (facRateOfItem.getFamily() == 9) {
                if (currentFac != null && currentFac.getPrimaryState().isInService()) {
                    if (frameCheckCombo != null) {
                        frameCheckCombo.setEnabled(false);
                    }
                }
            } else if (facRateOfItem.getFamily() == 115) {
                if (frameCheckCombo != null) {
                    frameCheckCombo.setEnabled(false);
                }
            }
        }
    }

    /**
     * This method is used to customize the Panel for OTM3 Facility (made it
     * disable).
     */
    private void customizePanelForOTM3Facility(FacProvPanel facProvPanel) {
        JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
        if (dmEnableCombo != null) {
            dmEnableCombo.setEnabled(false);
        }
    }

    /**
     * This method is used to customize the Panel for OTM4 Facility (made it
     * disable).
     */
    private void customizePanelForOTM4Facility(FacProvPanel facProvPanel) {
        JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
        if (dmEnableCombo != null) {
            dmEnableCombo.setEnabled(false);
        }
    }

    /**
     * This method is used to customize the Panel for OTMFLEX Facility (made it
     * disable).
     */
    private void customizePanelForOTMFLEXFacility(FacProvPanel facProvPanel) {
        JComboBox dmEnableCombo = (JComboBox) facProvPanel.getObject("DMENABLE");
        if (dmEnableCombo != null) {
            dmEnableCombo.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.
     * NGMWTFacilityController#setStatusForOTM()
     */
    @Override
    protected void setStatusForOTM() {
        super.setStatusForOTM();
        // Uses the field, not the panel built in createProvPanel; the FECFRMT field being present
        // marks the panel as an ETH100G one.
        if (facProvPanel != null && facProvPanel.getObject(FECFRMT) != null) {
            customizePanelForETH100GFacility(facProvPanel);
        }
    }

    /**
     * This method is used to customize the Panel for ETH100G Facility (enables
     * or disables the pre-FEC thresholds depending on FECFRMT).
     */
    private void customizePanelForETH100GFacility(FacProvPanel facProvPanel) {
        JMarginTextField preFecSFText = (JMarginTextField) facProvPanel.getObject("PREFECSFTHLEV");
        JMarginTextField preFecSDText = (JMarginTextField) facProvPanel.getObject("PREFECSDTHLEV");
        JComboBox fecFrmtCombo = (JComboBox) facProvPanel.getObject(FECFRMT);
        // provMode 2: provisioning a new facility
        if (fecFrmtCombo != null && (provMode == 2)) {
            // "OFF" is compared case-insensitively; any other FEC format enables the thresholds
            // with SF 0.00 and SD 0.50.
            if (fecFrmtCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {

                preFecSFText.setText("-1.00");
                preFecSDText.setText("-1.00");
                // Disables text filed
                preFecSFText.setEnabled(Boolean.FALSE);
                preFecSDText.setEnabled(Boolean.FALSE);
            } else {

                preFecSFText.setText("0.00");
                preFecSDText.setText("0.50");
                // Enable Text filed
                preFecSFText.setEnabled(Boolean.TRUE);
                preFecSDText.setEnabled(Boolean.TRUE);
            }
            /*
             * provMode 1: editing an out-of-service facility; when FecFrmt is not
             * "OFF" the stored threshold values are restored.
             */
        } else if (fecFrmtCombo != null && (provMode == 1)
                && (false == currentFac.getPrimaryState().isInService())) {
            Object oldFecSFValue = currentFac.getAttributes().getPropertyValue("PREFECSFTHLEV");
            Object oldFecSDValue = currentFac.getAttributes().getPropertyValue("PREFECSDTHLEV");

            if (fecFrmtCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {

                preFecSFText.setText("-1.00");
                preFecSDText.setText("-1.00");
                // Disables text filed
                preFecSFText.setEnabled(Boolean.FALSE);
                preFecSDText.setEnabled(Boolean.FALSE);
            } else {

                // Restores the stored thresholds when FEC is switched back on during an edit, so
                // the user's earlier values are not replaced by defaults.
                preFecSFText.setText(oldFecSFValue.toString());
                preFecSDText.setText(oldFecSDValue.toString());
                // Enable Text filed
                preFecSFText.setEnabled(Boolean.TRUE);
                preFecSDText.setEnabled(Boolean.TRUE);
            }
        }
        // Always called last so mapping visibility is re-evaluated after every FEC change, whether
        // or not a provMode branch ran.
        customizePanelForMappingonETH100G(facProvPanel);
    }

    /**
     * If Mapping Combo Box value is GMP then hide following attribute HOLDOFF
     * MTU
     */
    private void customizePanelForMappingonETH100G(FacProvPanel facProvPanel) {
        JComboBox mappingCombo = (JComboBox) facProvPanel.getObject("MAPPING");
        if (mappingCombo != null) {
            if (mappingCombo.getSelectedItem().toString().equalsIgnoreCase("GMP")) {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "HOLDOFF", facProvPanel);
                EquipmentAndFacilityUtil.setFieldVisibility(false, "MTU", facProvPanel);
            } else {
                EquipmentAndFacilityUtil.setFieldVisibility(true, "HOLDOFF", facProvPanel);
                EquipmentAndFacilityUtil.setFieldVisibility(true, "MTU", facProvPanel);
            }
        }

        // In edit mode the stored mapping also decides visibility
        if ((provMode == 1)) {
            Object mappingValue = currentFac.getAttributes().getPropertyValue("MAPPING");
            if (mappingValue != null && mappingValue.toString().equalsIgnoreCase("GMP")) {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "HOLDOFF", facProvPanel);
                EquipmentAndFacilityUtil.setFieldVisibility(false, "MTU", facProvPanel);
            }
        }


    }

    /**
     * This Method is used to Enabled or disable the following attributes on the
     * basis of selected combo box value.
     */
    protected class FecFrmtListener implements ItemListener {
        /**
         * Panel.
         * 
         */
        private FacProvPanel facProvPanel = null;

        /**
         * Constructor
         * 
         * @param pPanel panel to update
         */
        FecFrmtListener(FacProvPanel pPanel) {
            facProvPanel = pPanel;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            customizePanelForETH100GFacility(facProvPanel);
        }
    }

    /**
     * This Method is used to show or hide the following attributes on the
     * basis of selected combo box value.
     */
    protected class MappingListener implements ItemListener {
        /**
         * Panel.
         * 
         */
        private FacProvPanel facProvPanel = null;

        /**
         * Constructor
         * 
         * @param pPanel panel to update
         */
        MappingListener(FacProvPanel pPanel) {
            facProvPanel = pPanel;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            customizePanelForMappingonETH100G(facProvPanel);
        }
    }

    @Override
    protected FacilityRateI[] getSupportedFacilityRateArray(FacilityRateI[] rates) {
        if (currentEqp != null) {
            String slotEqpPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();
            List<FacilityRateI> listOfAllowedFacilityRates = new ArrayList<FacilityRateI>();

            // If Plug for QSFP28 then facility Rate list would be
            // (ETH100G,OTM4)
            if ((slotEqpPec == null) || (!(EquipmentAndFacilityUtil.isQSFP28Plug(slotEqpPec)))) {
                for (FacilityRateI rate : rates) {
                    if (QSFPRatesList.contains(rate.toString())) {
                        listOfAllowedFacilityRates.add(rate);
                    }
                }
            } else {
                for (FacilityRateI rate : rates) {
                    if (QSFP28RatesList.contains(rate.toString())) {
                        listOfAllowedFacilityRates.add(rate);
                    }
                }
            }

            // If Valid Plug for ETH10 facility then ETH40G is not allowed
            if (ETH10PlugList.contains(slotEqpPec)) {
                for (FacilityRateI rate : rates) {
                    if (rate.toString().equalsIgnoreCase("ETH40G")) {
                        listOfAllowedFacilityRates.remove(rate);
                    }
                }
            }

            // If Not allowable Plug for QSFP28 then OTM4 is not allowed
            if (!(QSFP28OTM4PlugList.contains(slotEqpPec))) {
                for (FacilityRateI rate : rates) {
                    if (rate.toString().equalsIgnoreCase("OTM4")) {
                        listOfAllowedFacilityRates.remove(rate);
                    }
                }
            }
            if (listOfAllowedFacilityRates.size() > 0) {
                rates = new FacilityRateI[0];
                // Sized-zero array so toArray allocates a correctly typed array of the list's
                // size; an empty filtered list leaves the incoming rates unchanged rather than
                // returning nothing.
                rates = listOfAllowedFacilityRates.toArray(rates);
            }
        }
        return rates;
    }

    @Override
    protected void setEditDialogAttributeState() {

        super.setEditDialogAttributeState();

        if ((provDialog != null) && (currentFac != null)) {
            if ((currentFac.getAID().contains("OTM4")) || (currentFac.getAID().contains("ETH100G"))
                    || (currentFac.getAID().contains("ETH40G"))) {
                FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
                Component editComp = editPanel.getObject("SECONDARY_STATE");
                if ((null != editComp) && editComp instanceof JPanel) {
                    Object paramValue;
                    paramValue = currentFac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    // Assumes the secondary-state panel holds the TS checkbox at index 1 and MT at
                    // index 2.
                    JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
                    JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                    if (mtBox != null) {
                        if (tsBox != null) {
                            if (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON")) {
                                tsBox.setSelected(true);
                            }
                            // MT together with a TS state locks the MT box selected; otherwise the
                            // MT selection follows the stored value.
                            if (paramValue.toString().contains("MT") && (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON"))) {
                                mtBox.setSelected(true);
                                mtBox.setEnabled(false);
                            } else {
                                setMTSelected(paramValue.toString().contains("MT"));
                            }
                        }
                    }

                }
            }
        }

    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // Read-only users keep the base button states; none of the rules below are applied.
        if (eqpController.security.isReadOnly()) {
            return;
        }

        // Add stays enabled only while fewer ETH10G facilities exist than sub-ports for the
        // current rate, e.g. 3 ETH10G on 4 sub-ports still allows one more.
        if ((currentEqp != null) && (currentFacRate != null) && (eqpFacModel.getSubPortCount(currentEqp, currentFacRate) > 1)) {
            FacilityI[] facilities = currentEqp.getFacilities();
            int count = 0;

            for (FacilityI facility : facilities) {

                if (facility.getRate().getKey().equals("ETH10G")) {
                    count++;
                }
            }

            if (count < eqpFacModel.getSubPortCount(currentEqp, currentFacRate)) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
        // Disable "Edit" button for multiselection on otm4 facilities
        if (multipleSelection && (currentFacRate != null)) {
            if (currentFacRate.toString().equalsIgnoreCase("OTM4")) {
                editButton.setEnabled(false);
            }
        }
        // A. Disable "Delete" button for multiselection on otm2 facilities.
        if (multipleSelection && (currentFacRate != null)) {
            if (currentFacRate.toString().equalsIgnoreCase("OTM2")) {
                deleteButton.setEnabled(false);
            }
        }
        // B. check for OTM4 Line Facility to see if it is Mppaer Facility
        if (currentEqp != null && currentFac != null) {
            // Runs after the base state and the OTM2 rule, so an out-of-service OTM4 line facility
            // on PQSFP gets Delete re-enabled.
            if ("PQSFP".equals(currentEqp.getEqpBaseString())
                    && !((VikingFacilityRateI) currentFac.getRate()).isMapperFacility()) {
                // If it is in OOS state then enable the delete button
                if (!currentFac.getPrimaryState().isInService() && currentFac.getRate().getKey().equalsIgnoreCase("OTM4")) {
                    deleteButton.setEnabled(true);
                }

            }
        }

        // C. check for Mppaer Facility and contains OTM4 Line Facility
        if (currentEqp != null && currentFac != null) {
            if ("PQSFP".equals(currentEqp.getEqpBaseString())) {
                if ("OTM4".equalsIgnoreCase(currentFac.getRate().getKey())) {
                    if (((VikingFacilityRate) currentFac.getRate()).isLineFacility()) {
                        otmInfoButton.setVisible(false);
                    }

                }
            }
        }
        // Disbale Range And Lane Power PEC for CTYPE Copper
        if (currentEqp != null) {
            Object curEqpCtypeValue = currentEqp.getAttributes().getPropertyValue("CTYPE");
            String curEqpProvPecCtype = curEqpCtypeValue != null ? curEqpCtypeValue.toString() : null;
            if (curEqpProvPecCtype != null && currentFac != null) {
                if (curEqpProvPecCtype.toString().contains("Copper") && "OTM4".equalsIgnoreCase(currentFac.getRate().getKey())) {
                    rangesButton.setEnabled(false);
                    lanePowerButton.setEnabled(false);
                }
            }
        }


        // Test is available when loopback is supported and the facility is
        // out of service or in MT state.
        if (currentFacRate != null && currentFac != null) {
            // Test is enabled only when loopback is supported and the facility is out of service
            // or in MT state.
            testButton.setEnabled(currentFacRate.getSupportsLoopback()
                    && (!currentFac.getPrimaryState().isInService() || ((PrimaryState) currentFac.getPrimaryState()).isMTState()));
        }
    }

    @Override
    protected boolean validateAddForCurrentRate(FacilityRateI rate) {
        eqpFacModel.getCarrierEquipment(currentEqp.getId());
        FacilityI[] facs = currentEqp.getFacilities();

        // ETH40G cannot be added on a PQSFP that already carries any ETH10G facility.
        if (rate.getKey().equalsIgnoreCase("ETH40G") && "PQSFP".equals(currentEqp.getId().getType())) {
            for (FacilityI fac : facs) {
                if (fac.getRate().getKey().equalsIgnoreCase("ETH10G")) {
                    return false;
                }
            }
        }


        return true;
    }

    /**
     * Set Default Value Of 'FECFRMT' In Provisioning Dialog On The Basis Of
     * Current Equipment Provisioning Pec
     */
    protected void setDefaultforFecFrmt(FacProvPanel facProvPanel) {
        Constant defaultValue = null;
        String curEqpProvPec = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();

        // Only these two PECs get RS10 as the default FEC format; others keep the combo's own
        // default.
        if (curEqpProvPec.toString().equalsIgnoreCase("160-9400-900")
                || curEqpProvPec.toString().equalsIgnoreCase("160-9403-900")) {
            Component fecfrmtComp = facProvPanel.getObject(FECFRMT);
            JComboBox fecfrmtCombo = (JComboBox) fecfrmtComp;

            defaultValue = new Constant("RS10");
            if (fecfrmtCombo != null) {
                fecfrmtCombo.setSelectedItem(defaultValue);
            }
        }
    }

    @Override
    protected String getTableKey() {
        String tableKey = super.getTableKey();
        // As we have only mapper facility for pluggable equipment
        // We can consider this case only for pluggable equipment
        EquipmentTypeI curEqpType = currentEqp.getType();
        if (curEqpType.isPluggable()
                && ("OTM4".equalsIgnoreCase(currentFacRate.getKey()) || "OTM3".equalsIgnoreCase(currentFacRate.getKey())
                        || "OTM2".equalsIgnoreCase(currentFacRate.getKey()))) {
            // Checks only the first facility of the current rate on the equipment to decide the
            // MAPPER table key.
            FacilityI[] curRateFacs = currentEqp.getFacilities(currentFacRate);
            FacilityI curFac = curRateFacs.length > 0 ? curRateFacs[0] : null;

            if (curFac != null && ((VikingFacilityRateI) curFac.getRate()).isMapperFacility()) {
                // Pluggable OTM2/OTM3/OTM4 mapper facilities use a separate table keyed with the
                // "MAPPER" suffix.
                tableKey = tableKey + "MAPPER";
            }

        }
        return tableKey;
    }

}
