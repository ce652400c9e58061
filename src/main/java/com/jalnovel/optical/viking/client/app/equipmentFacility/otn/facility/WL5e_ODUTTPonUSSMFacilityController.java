package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller for ODUTTP rate on WL5e cards with the USSM
 */
public class WL5e_ODUTTPonUSSMFacilityController extends ODUTTPonUSSMFacilityController{

    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext the context
     */
    public WL5e_ODUTTPonUSSMFacilityController(
        EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    /**
     * {@inheritDoc}
     * 
     * <P>
     * Override this implementation to figure out our extra params
     */
    @Override
    public String getExtraToFetchParams() {
        // Only TYPE4 carriers get an extra value; every other type gives null.
        String extra = null;
        EquipmentI carrierEqp = equipment;
        if (equipment.getType().isPluggable()) {
            carrierEqp =
                eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        String type = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ("TYPE4".equals(type)) {
            extra = type;
        } 
        return extra;
    }

    /**
     * ODUTTP facility controller implementation of getting the
     * extra value used to fetch the child facility components.
     * @return the card type TYPE4, or null for other card types
     */      
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, 
        ParentData parentData) {
        // Uses this equipment's own type, with no carrier lookup for pluggables.
        String extra = null;
        String type = EquipmentAndFacilityUtil.getType(equipment);
        if ("TYPE4".equals(type)) {
            extra = type;
        }
        return extra;
    }
    
    /**
     * Adjusts the SDTH and SFTH fields when the selected child facility type is ODUCTP
     */
    @Override
    public void handleOtherDependencies(
        AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Base dependencies run first so that this ODUCTP adjustment of SDTH and SFTH is applied
        // last and is not overwritten.
        super.handleOtherDependencies(addChildPanel, parentFacility);
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        if ("ODUCTP".equals(selectedFacilityType.getKey())) {
            addChildPanel.disableEnableSdthAndSfth(true, false);
        }
   }
}
