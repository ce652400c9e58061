package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller for TCMTTP rate on an XC
 * 
 */
public class TCMTTPonXCFacilityController extends TCMTTPFacilityController {

    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext the context
     */
    public TCMTTPonXCFacilityController(
        EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    /**
     * {@inheritDoc}
     * 
     * <P>
     * Overridden with no implementation for XC
     */
    @Override
    public void updateTCMTTP() {
        // NO-OP for XC
    }

}
