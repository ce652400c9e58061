/*
 * Selects the controller for a 100G OCLD card from its mode alone. Pending gives
 * PendingModeCardController, POTS gives OCLD100GCardController, and every other mode returns null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PendingModeCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.OCLD100GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

public class OCLD100GFacilityControllerFactory implements FacilityControllerMiniFactory
{
	private final EquipmentFacilityModelI m_eqpFacModel;
	private final EquipFacApplicationContext m_efpContext;

	public OCLD100GFacilityControllerFactory(final EquipmentFacilityModelI eqpfacModel, final EquipFacApplicationContext efpContext)
	{
		m_eqpFacModel = eqpfacModel;
		m_efpContext = efpContext;
	}

	/**
	 * The return type is narrowed to FacilityControllerAdapter, so both controllers created here
	 * are adapters.
	 */
	public FacilityControllerAdapter getController(final EquipmentI currentEqp) 
	{
		if("PENDING".equals(m_eqpFacModel.getMode(currentEqp)))
        {
            return new PendingModeCardController(m_eqpFacModel,m_efpContext);
        }
        else if("POTS".equals(m_eqpFacModel.getMode(currentEqp)))
        {
        	return new OCLD100GCardController(m_eqpFacModel, m_efpContext);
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
