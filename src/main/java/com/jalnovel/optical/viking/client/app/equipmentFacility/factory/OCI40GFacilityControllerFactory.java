/*
 * Maps a 40G OCI card's mode to its controller without looking at carrier equipment. Pending gives
 * PendingModeCardController, POTS gives OCI40GCardController, NONE or TRNSPNDR gives
 * HybridOCI40GCardController, and any other mode, null included, gives null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PendingModeCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.OCI40GCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOCI40GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

public class OCI40GFacilityControllerFactory implements FacilityControllerMiniFactory 
{
	private final EquipmentFacilityModelI m_eqpFacModel;
	private final EquipFacApplicationContext m_efpContext;
	private final DoubleTableControllerI m_efpview;

	public OCI40GFacilityControllerFactory(final EquipmentFacilityModelI model, final DoubleTableControllerI eview, final EquipFacApplicationContext efpContext)
	{
		m_eqpFacModel = model;
		m_efpContext = efpContext;
		m_efpview = eview;
	}

	/**
	 * getMode is called again in each test, and modes are compared with the constant first, so a
	 * null mode reaches the final return instead of throwing.
	 */
	public FacilityControllerI getController(final EquipmentI currentEqp) 
	{
		if("PENDING".equals(m_eqpFacModel.getMode(currentEqp)))
        {
            return new PendingModeCardController(m_eqpFacModel,m_efpContext);
        }
        else if("POTS".equals(m_eqpFacModel.getMode(currentEqp)))
        {
        	return new OCI40GCardController(m_eqpFacModel, m_efpContext);
        }
        else if("NONE".equals(m_eqpFacModel.getMode(currentEqp))|| "TRNSPNDR".equals(m_eqpFacModel.getMode(currentEqp)))
        {
        	// Requires the context to be a DefaultEquipmentController; otherwise the cast throws.
        	return new HybridOCI40GCardController(m_eqpFacModel, m_efpview,(DefaultEquipmentController)m_efpContext);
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
