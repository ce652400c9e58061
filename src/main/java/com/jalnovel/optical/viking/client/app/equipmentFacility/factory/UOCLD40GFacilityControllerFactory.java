/*
 * Selects the controller for a UOCLD 40G card from its mode alone. Pending gives
 * PendingModeCardController, POTS gives UOCLD40GCardController, and every other mode returns null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PendingModeCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.UOCLD40GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

public class UOCLD40GFacilityControllerFactory implements FacilityControllerMiniFactory
{
	private final EquipmentFacilityModelI m_eqpFacModel;
	private final EquipFacApplicationContext m_efpContext;

	public UOCLD40GFacilityControllerFactory(final EquipmentFacilityModelI model, final EquipFacApplicationContext efpContext)
	{
		m_eqpFacModel = model;
		m_efpContext = efpContext;
	}

	/**
	 * Modes are compared with the constant first, so a null mode reaches the final null return
	 * instead of throwing.
	 */
	public FacilityControllerI getController(final EquipmentI currentEqp) 
	{
		if("PENDING".equals(m_eqpFacModel.getMode(currentEqp)))
        {
            return new PendingModeCardController(m_eqpFacModel,m_efpContext);
        }
        else if("POTS".equals(m_eqpFacModel.getMode(currentEqp)))
        {
        	return new UOCLD40GCardController(m_eqpFacModel, m_efpContext);
        }
        return null;	        
	}

    
    /**
     * Holds no resources, so there is nothing to release.
     */
    public void cleanUp()
    {
    }
}
