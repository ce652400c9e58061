/*
 * Adapts the OTUTTP controller so that add-child parent data describes the carrier card rather
 * than a pluggable. getParentData takes the base result and rebuilds it with the carrier's type
 * key and a PEC_TYPE derived from the carrier's PEC. The service flag, parent rate, profile,
 * timeslot size, expected PT and sibling list are carried over unchanged, and three other slots
 * are set to null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * 
 * The specific controller used to perform operations on OTUTTP when present on
 * PKTOTN cards
 * 
 */
public class OTUTTPOnPKTOTNFacilityController extends
    OTUTTPFacilityController {

    public OTUTTPOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel,
        EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    @Override
    public ParentData getParentData(String aid) {
        ParentData pData = super.getParentData(aid);

        // A null base result is returned as is, with no carrier lookup.
        if (pData != null) {
            EquipmentI carrierEqp = null;

            // pluggable equipment is resolved to its carrier
            if (equipment.getType().isPluggable()) {
                carrierEqp = eqpFacModel.getCarrierEquipment(
                    equipment.getId());
            } else {
                carrierEqp = equipment;
            }

            AddChildModel.PEC_TYPE pecType = getPECType(carrierEqp);

            // The given aid replaces the one in the base data, and the three slots before the PEC
            // type are passed as null.
            pData = new ParentData(carrierEqp.getType().getKey(), aid, pData.isInService,
                pData.parentRate, pData.equipmentProfile,
                pData.tsSize, pData.expectedPT, pData.siblingList,
                null, null, null, pecType);
        }
        return pData;
    }

    /**
     * Tests each literal for containing the equipment's PEC, in the order PKTOTN, OTN, PKT, and
     * the first match wins. If nothing matches, the result is null. The cast requires the
     * equipment to be a VikingEquipmentI.
     */
    private AddChildModel.PEC_TYPE getPECType(EquipmentI eqp) {
        String pec = ((VikingEquipmentI) eqp).getEquipmentPEC();

        AddChildModel.PEC_TYPE pecType = null;
        if ("NTK667AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.PKTOTN;
        } else if ("NTK627AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.OTN;
        } else if ("NTK642AA".contains(pec)) {
            pecType = AddChildModel.PEC_TYPE.PKT;
        }

        return pecType;
    }
}
