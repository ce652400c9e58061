/*
 * Handles ETTP facilities on WL5eMOTR pluggables. It builds fetch keys for extra components and
 * parameter values from the carrier equipment type, with TYPE6-suffixed keys for FEC format and
 * for ET-mapped delay measurement. It also builds a ParentData that offers only ODUCTP as a child.
 * When an ODUCTP child is being added, the panel's ODU rate and flex type choices are narrowed
 * using the parent's RATE and MAPPING. The facility panel's MAPPING combo is disabled, and SDTH
 * and SFTH are enabled.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

/**
 * Controller class for WL5eMOTR's ETTP facilities.
 *
 */
public class WL5eMOTR_ETTPonTRMFacilityController extends ETTPonTRMFacilityController {

    /**
     * The class constructor.
     *
     * @param eqpFacModel  Reference to Equipment Facility Model.
     * @param efpContext the EquipFac application context
     */
    public WL5eMOTR_ETTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }


    /**
     * A pluggable gets CLIENT_TERMINATED_ plus the carrier type, and non-pluggable equipment gets
     * null; neither argument is consulted.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(FACILITY_TYPE facilityType, ParentData parentData) {

        String specific = null;

        if (equipment.getType().isPluggable()) {
            specific = "CLIENT_TERMINATED_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        }

        return specific;
    }

    /**
     * Follows the same pattern without TERMINATED, so a facility's own parameters and its
     * children's components are fetched with different keys.
     */
    @Override
    public String getExtraToFetchParams() {

        String specific = null;

        if (equipment.getType().isPluggable()) {
            specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        }

        return specific;
    }
    
    /**
     * Get extra string for facility parameter rendering
     *
     * @param parm Parameter for which value rendering service call to be made
     * @param facRate Facility type(ODUKTP, ..)
     *
     * @return the extra key for pluggable equipment, or null
     */
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {

        String extra = null;
        // Only the first selected facility is consulted; with no selection, both special keys
        // below are skipped.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFac = null ;
        if (null != facList && !facList.isEmpty()) {
            selectedFac = facList.get(0);
        }
        if (equipment.getType().isPluggable()) {
            // For FECFRMT, the key is the selected facility's RATE text plus _TYPE6, so RATE must
            // be present on that facility.
            if ("FECFRMT".equals(parm.getKey()) && selectedFac != null){
            String Rate = selectedFac.getAttributes().getPropertyValue("RATE").toString();
            return Rate + "_TYPE6";
            } else if ("ODUCTP".equals(facRate.getKey()) && "DMENABLE".equals(parm.getKey()) && selectedFac != null &&
            		selectedFac.getAttributes().getPropertyValue("MAPPING") != null){ 
                // Only ET mapping gets a specific key for DMENABLE.
                String mapping = selectedFac.getAttributes().getPropertyValue("MAPPING").toString();
                if(mapping.equals("ET")){ 
                return mapping + "_TYPE6"; 
                } 
            }
		    // Pluggable parameters without a special key, including DMENABLE on a non-ET mapping,
		    // fall back to CLIENT; non-pluggable equipment gets null.
		    extra = "CLIENT";
        }
        return extra;
    }

    /**
     * Find supported facility types on the parent facility
     */
    @Override
    public ParentData getParentData(String parentAid) {

        // The parent is found by exact AID; null is returned when it is absent or has no RATE,
        // with no OTUTTP fallback as in the ODUTTP controller.
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }

        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        boolean isInService = false;

        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        if (null == parentRate ) {
            return null;
        }

        // The port is never read from the facility here, so getPortType always receives 0.
        int port = 0;

        PORT_TYPE portType = null;

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

        portType = WL5eMOTR_TRMCardController.getPortType(port, curEqpProvPecType);
        // No profile, time-slot size or NUMTS is passed; only the rate, service state, siblings
        // and port type describe the parent.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(),
                parentAid, isInService, parentRate, null, null, null, allSiblings, portType, equipment, null, null, null,  true ,null, curEqpProvPecType) {
            /**
             * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData#createSupportedFacilityTypes()
             */
            @Override
            protected FACILITY_TYPE[] createSupportedFacilityTypes() {

                // ODUCTP is the only candidate, so the result is either ODUCTP or whatever
                // removeUsedSupportedTypesFromList leaves after removing used types.
                FACILITY_TYPE[] types = new FACILITY_TYPE[1];
                types = new FACILITY_TYPE[] {
                    FACILITY_TYPE.ODUCTP };
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };

        return pData;
    }

    /**
     * Filters the child parameter components by the parent rate and mapping.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);

        // Other child facility types leave the panel unchanged.
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            // MAPPING may be absent; assumes an ODUCTP parent has RATE set, or it throws
            // NullPointerException.
            String parentMapping = String.valueOf(parentFacility.getAttributes().getPropertyValue("MAPPING"));
            String parentRate = parentFacility.getAttributes().getPropertyValue("RATE").toString();

            JComboBox flexTypeComboBox = (JComboBox) addChildPanel.getExtraComponents().get("FLEXTYPE");

            // Only a parent with rate ETH100G narrows the ODU rates: GMP mapping drops ODUFLEX,
            // and ET mapping drops ODU4.
            if (parentRate.equals("ETH100G")) {
                if ("GMP".equals(parentMapping)) {
                    addChildPanel.getOduRateCombo().removeItem(ODU_RATE.ODUFLEX);
                } else if ("ET".equals(parentMapping)) {

                    // Remove ODU4 for ET mapping for 100G Eth
                    addChildPanel.getOduRateCombo().removeItem(ODU_RATE.ODU4);
                    }
                }

            // Filter the flex type based on the parent MAPPING
            if (flexTypeComboBox != null) {
                // An absent MAPPING reads as the text null here and matches neither case, so
                // nothing is removed.
                if ("ET".equals(parentMapping)) {

                    // Clear CBR when ET is selected.
                    flexTypeComboBox.removeItem(new Constant("CBR"));
                    } else if ("BMP".equals(parentMapping)) {

                        // Clear ET when BMP is selected.
                        flexTypeComboBox.removeItem(new Constant("ET"));
                        }
                }
            }
    }   

    /**
     * Disable mapping combo for WL5eMotr.
     */
    @Override
    protected void handleOtherComponents() {
        // The MAPPING combo is disabled only when both the facility panel and its MAPPING
        // component exist; otherwise nothing changes.
        if ((facProvPanel !=null &&facProvPanel.getObject("MAPPING") != null)) {
            ((JComboBox) facProvPanel.getObject("MAPPING")).setEnabled(false);
        }
    }
    /**
     * <p>Enables SDTH and SFTH for WL5e_MOTR</p>
     *
     */
    @Override
    protected void handleSdthAndSfth() {
        // Enabled unconditionally, with no rate or type check.
        enableSdthandSfth();
    }

}
