/*
 * Supplies the add-child and fetch hooks for ODUTTP facilities on this transponder card, on top of
 * ODUTTPonTRMFacilityController. getParentData resolves the parent ODUTTP's rate, time-slot size,
 * slot count, port type and profile into a ParentData whose only child option is ODUCTP.
 * getExtraToFetchParams builds the LINE_ or CLIENT_ qualifier from the carrier equipment type.
 * handleOtherDependencies narrows the FLEXTYPE choices from the line PTP's TRANSMODE. Pluggable
 * equipment again resolves its carrier through eqpFacModel.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUTTPonTRMFacilityController extends ODUTTPonTRMFacilityController
{

    public WL5eMOTR_ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    @Override

    public ParentData getParentData(String parentAid)
    {

        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs)
        {
            if (fac.getAID().equals(parentAid))
            {
                facilityI = fac;
                break;
            }
        }

        /*
         * If we do not have a facilityI then there is something wrong a cannot build the data so just return.
         */
        if (facilityI == null)
        {
            return null;
        }
        // The parent's own RATE key must name a PARENT_RATE constant. Without a RATE, the rate is
        // taken from the first facility whose AID starts with "OTUTTP" and has one.
        final Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        facilityI.getAttributes().getPropertyValue("SUPPTP");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj != null)
        {
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        if (parentRate == null)
        {
            for (FacilityI fac : facs)
            {
                if (fac.getAID().startsWith("OTUTTP"))
                {
                    final Object propertyValue = fac.getAttributes().getPropertyValue("RATE");
                    if (propertyValue != null)
                    {
                        String key = ((ConstantI) propertyValue).getKey();
                        // Every 'T' in the OTU rate key becomes 'D' to get the matching ODU rate,
                        // so "OTU4" becomes "ODU4".
                        parentRate = AddChildModel.PARENT_RATE.valueOf(key.replace('T', 'D'));
                        break;
                    }
                }
            }
        }
        Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
        AddChildModel.TSSIZE parentTsSize = null;
        if (tsSizeObj != null)
        {
            parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        }
        boolean isInService = false;
        AddChildModel.EQPT_PROFILE eqptProfile = null;
        if (null != facilityI.getPrimaryState())
        {
            isInService = facilityI.getPrimaryState().isInService();
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData pData = null;

        // No ParentData can be built without a rate, so the method returns null here even though
        // siblings were already collected.
        if (null == parentRate)
        {
            return null;
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (null != facilityI.getId() && facilityI.getId().getPort() > 0)
        {
            port = facilityI.getId().getPort();
        }

        // NUMTS must be an integer text, or parseInt throws NumberFormatException; a missing NUMTS
        // counts as 0 slots.
        final Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
        int numts = 0;
        if (propertyValue != null)
        {
            numts = Integer.parseInt(propertyValue.toString());
        }

        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else
        {
            carrierEqp = equipment;
        }
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = WL5eMOTR_TRMCardController.getPortType(port);
        // EQPTPROFILE is upper-cased and must name an EQPT_PROFILE constant. Only
        // MULTISERVICEHEADEND is passed to ParentData; any other profile becomes null.
        if (null != equipment.getAttributes().getPropertyValue("EQPTPROFILE"))
        {
            eqptProfile =
                AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
            if ((eqptProfile.toString()).equalsIgnoreCase("MULTISERVICEHEADEND"))
            {
                eqptProfile =
                    AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
            }
            else
            {
                eqptProfile = null;
            }
        }
        pData =
            new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, eqptProfile, parentTsSize, null, allSiblings,
                portType, equipment, null,null,null,true,null,curEqpProvPecType,numts)
            {
                //CHECKSTYLE:OFF
                @Override
                protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
                {
                    AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
                    types = super.createSupportedFacilityTypes();
                    // Line and client parents both offer only ODUCTP, which is then filtered by
                    // removeUsedSupportedTypesFromList.
                    if (AddChildModel.PORT_TYPE.LINE.equals(parentPort))
                    {
                        types = new AddChildModel.FACILITY_TYPE[]
                            { AddChildModel.FACILITY_TYPE.ODUCTP };
                    }
                    else
                    {
                        types = new AddChildModel.FACILITY_TYPE[]
                            { AddChildModel.FACILITY_TYPE.ODUCTP};
                    }
                    types = removeUsedSupportedTypesFromList(types);
                    return types;
                }

            };
        return pData;
    }

    /**
     * Non-pluggable equipment gets "LINE_" plus the carrier type, with "_ETHERNET_TRANSCODED"
     * added when the first PTP's TRANSMODE ends in "E". Pluggable equipment gets "CLIENT_" plus
     * the carrier type.
     */
    @Override
    public String getExtraToFetchParams()
    {
        String specific = null;
        EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (!equipment.getType().isPluggable())
        {
            specific = "LINE_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            
            FacilityI[] facilities = equipment.getFacilities();
            FacilityI parentPTPfacility= null;
            // This takes the first facility whose rate prints as "PTP". If none exists, or it has
            // no TRANSMODE, no suffix is added.
            for (FacilityI facility : facilities)
            {
                if(facility.getRate() != null && facility.getRate().toString().equals("PTP"))
                {
                    parentPTPfacility = facility;
                    break;
                }
            }
            final Object transmodeObj = parentPTPfacility == null ? null
                    : parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
            // A missing PTP or TRANSMODE becomes an empty string, so endsWith is false and no
            // suffix is added.
            final String transmode = transmodeObj == null ? "" : transmodeObj.toString();
            if(transmode.endsWith("E"))
            {
                specific += "_ETHERNET_TRANSCODED";
                return specific;
            }
        }
        else
        {
            specific =
                "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        }
        return specific;

    }

    /**
     * Runs the superclass dependencies first. Then, for an ODUCTP child on non-pluggable
     * equipment, FLEXTYPE is limited to one choice from the line PTP "PTP-<equipment id>-11".
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility)
    {
        super.handleOtherDependencies(addChildPanel, parentFacility);
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        JComboBox oduFlexTypeCombo = (JComboBox)addChildPanel.getExtraComponents().get("FLEXTYPE");
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()) && !equipment.getType().isPluggable())
        {
            FacilityI linePtpFacility=
                eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + equipment.getId().toString()+"-11");
            
            if(oduFlexTypeCombo != null && linePtpFacility != null && 
                    linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null)
            {
                // A TRANSMODE containing "_E" allows only "ET"; any other TRANSMODE allows only
                // "CBR". If the combo, the PTP or its TRANSMODE is missing, the combo is left
                // untouched.
                if ((linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString()).contains("_E"))
                {
                    oduFlexTypeCombo.removeAllItems();
                    oduFlexTypeCombo.addItem(new Constant("ET"));
                }
                else
                {
                    oduFlexTypeCombo.removeAllItems();
                    oduFlexTypeCombo.addItem(new Constant("CBR"));
                }
            }
        }
    }
}
