/*
 * Builds add-child behaviour for ODUTTP facilities on the transponder card, narrowing
 * ODUTTPonTRMFacilityController. getParentData locates the parent by AID and takes its rate from
 * its own RATE or, failing that, from the first OTUTTP carrying one. It then gathers TSSIZE,
 * NUMTS, state, port, siblings and a head-end equipment profile into a ParentData that offers
 * ODUCTP children. getExtraToFetchParams picks a LINE_ or CLIENT_ prefix by pluggability.
 * handleOtherDependencies runs the superclass logic first, then locks the ODU rate and flex type
 * from the line PTP's TRANSMODE.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUTTPonTRMFacilityController extends
        ODUTTPonTRMFacilityController {

    public WL5eMOTR_ODUTTPonTRMFacilityController(
            EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public ParentData getParentData(String parentAid) {

        //Find parent facility from facility's list
        FacilityI facilityI = null;
        FacilityI facs[] = equipment.getFacilities();

        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        //Return if null
        if (facilityI == null)
            return null;

        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        Object suppTPObj = facilityI.getAttributes().getPropertyValue("SUPPTP");

        PARENT_RATE parentRate = null;
        if (rateObj != null) {
            // valueOf throws if the RATE key is not a PARENT_RATE name, so an unexpected rate
            // aborts the lookup rather than falling through to the OTUTTP search.
            parentRate = PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        if (parentRate == null) {
            for (FacilityI fac : facs) {
                if (fac.getAID().startsWith("OTUTTP")) {
                    rateObj = fac.getAttributes().getPropertyValue("RATE");
                    if (rateObj != null) {
                        String key = ((ConstantI) rateObj).getKey();
                        // Every 'T' in the OTUTTP rate key becomes 'D', e.g. "OTU4" becomes
                        // "ODU4", mapping the transport rate to the matching ODU rate.
                        parentRate = PARENT_RATE
                                .valueOf(key.replace('T', 'D'));
                        break;
                    }
                }
            }
        }
        Object tsSizeObj = facilityI.getAttributes()
                .getPropertyValue("TSSIZE");

        TSSIZE parentTsSize = null;

        if (tsSizeObj != null) {
            parentTsSize = TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        }
        boolean isInService = false;
        EQPT_PROFILE eqptProfile = null;

        if (facilityI.getPrimaryState() != null)
            isInService = facilityI.getPrimaryState().isInService();

        List<SiblingData> allSiblings = this.getAllSiblingData(parentAid);

        // With no rate from the parent or any OTUTTP, null is returned, the same as for an unknown
        // AID.
        if (null == parentRate) {
            return null;
        }

        //Port Type
        int port = 0;
        PORT_TYPE portType = null;

        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {

            port = facilityI.getId().getPort();
        }

        Object propertyValue = facilityI.getAttributes()
                .getPropertyValue("NUMTS");

        int numts = 0;
        // NUMTS must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException.
        if (propertyValue != null)
            numts = Integer.parseInt(propertyValue.toString());

        ParentData pData = null;

        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil
                .getType(carrierEqp);
        portType = WL5eMOTR_TRMCardController.getPortType(port);
        if (null != equipment.getAttributes()
                .getPropertyValue("EQPTPROFILE")) {
            eqptProfile = EQPT_PROFILE.valueOf(equipment.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString().toUpperCase());
            // Only the MULTISERVICEHEADEND profile is kept and every other profile is passed as
            // null; a profile string matching no EQPT_PROFILE constant makes valueOf throw.
            if (eqptProfile.toString().equalsIgnoreCase("MULTISERVICEHEADEND")) {
                eqptProfile = EQPT_PROFILE.valueOf(equipment.getAttributes()
                        .getPropertyValue("EQPTPROFILE").toString()
                        .toUpperCase());
            } else
                eqptProfile = null;
        }

        // Arguments are positional, so the order of rate, profile, TSSIZE, siblings, port,
        // equipment, card type and NUMTS must follow the ParentData constructor.
        pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                isInService, parentRate, eqptProfile, parentTsSize, null,
                allSiblings, portType, equipment, null, null, null, true, null,
                curEqpProvPecType, numts) {
            /**
             * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData#createSupportedFacilityTypes()
             */
            protected FACILITY_TYPE[] createSupportedFacilityTypes() {

                FACILITY_TYPE facTypes[] = new FACILITY_TYPE[2];

                facTypes = super.createSupportedFacilityTypes();

                // Line and client ports both end with ODUCTP as the only candidate, replacing the
                // superclass list before used types are filtered out.
                if (PORT_TYPE.LINE.equals(parentPort)) {
                    facTypes = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };
                } else {
                    facTypes = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };
                }

                facTypes = removeUsedSupportedTypesFromList(facTypes);

                return facTypes;
            }

        };

        return pData;
    }

    @Override
    public String getExtraToFetchParams() {
        String specific = null;

        String curEqpProvPecType = EquipmentAndFacilityUtil
                .getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

        // Non-pluggable cards get "LINE_" plus the carrier type, and pluggables get "CLIENT_" plus
        // the carrier type.
        if (!equipment.getType().isPluggable()) {
            specific = "LINE_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel
                            .getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities();
            FacilityI parentPTPfacility = null;
            for (FacilityI facility : facilities) {
                // Takes the first facility whose rate prints as "PTP"; its TRANSMODE alone decides
                // the suffix.
                if (facility.getRate() != null
                        && facility.getRate().toString().equals("PTP")) {
                    parentPTPfacility = facility;
                    break;
                }
            }
            // No suffix is added if no facility has rate "PTP" or if that PTP has no TRANSMODE.
            Object transmodeObj = parentPTPfacility == null ? null
                    : parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
            String transmode = transmodeObj == null ? "" : transmodeObj.toString();
            // A TRANSMODE ending in "E" appends "_ETHERNET_TRANSCODED", e.g. "LINE_T" becomes
            // "LINE_T_ETHERNET_TRANSCODED".
            if (transmode.endsWith("E")) {
                specific = specific + "_" + "ETHERNET" + "_" + "TRANSCODED";
            }
            return specific;
        }

        specific = "CLIENT_"
                + EquipmentAndFacilityUtil.getType(eqpFacModel
                        .getCarrierEquipment(equipment.getId()));

        return specific;
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel,
            FacilityI parentFacility) {
        // The superclass runs first so the choices below override whatever it placed in the rate
        // and flex-type combos.
        super.handleOtherDependencies(addChildPanel, parentFacility);

        FacilityRateI selectedFacilityType = addChildPanel
                .getSelectedFacilityRate(equipment);
        JComboBox oduFlexTypeCombo = (JComboBox) addChildPanel
                .getExtraComponents().get("FLEXTYPE");

        JComboBox oduRateCombo = addChildPanel.getOduRateCombo();

        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                && !equipment.getType().isPluggable()) {

            // The line PTP is looked up by the fixed AID "PTP-<equipment id>-11".
            FacilityI linePtpFacility = eqpFacModel
                    .getEqpModel()
                    .getFacilityModel()
                    .getFacility(
                            "PTP-" + equipment.getId().toString() + "-11");

            if (oduRateCombo != null && oduFlexTypeCombo != null
                    && linePtpFacility != null
                    && linePtpFacility.getAttributes().getPropertyValue(
                            "TRANSMODE") != null) {
                // A TRANSMODE containing "_E" forces ODUFLEX, disables rate changes and offers
                // only flex type ET; any other mode leaves the rate editable and offers only CBR.
                if (linePtpFacility.getAttributes()
                        .getPropertyValue("TRANSMODE").toString()
                        .contains("_E")) {
                    oduRateCombo.setSelectedItem(ODU_RATE.ODUFLEX);
                    oduRateCombo.setEnabled(false);
                    oduFlexTypeCombo.removeAllItems();
                    oduFlexTypeCombo.addItem(new Constant("ET"));
                } else {
                    oduFlexTypeCombo.removeAllItems();
                    oduFlexTypeCombo.addItem(new Constant("CBR"));
                }

            }
        }
    }

}
