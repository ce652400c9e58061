/*
 * Chooses the card controller for a 40G MUX card from the card's mode and the provisioned PEC of
 * its carrier equipment. Pending mode yields PendingModeCardController whatever the PEC. POTS,
 * NONE and TRNSPNDR modes yield an OTN or hybrid controller only when the carrier's PEC key is
 * NTK525CF, and every other case returns null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PendingModeCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.MUX40GCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.Hybrid40GMUXCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

public class MUX40GFacilityControllerFactory implements FacilityControllerMiniFactory
{
	private final EquipmentFacilityModelI m_eqpFacModel;
	private final EquipFacApplicationContext m_efpContext;
	private final DoubleTableControllerI m_efpview;
	
	public MUX40GFacilityControllerFactory(final EquipmentFacilityModelI m, final DoubleTableControllerI eview, final EquipFacApplicationContext efpContext)
	{
		m_eqpFacModel = m;
		m_efpContext = efpContext;
		m_efpview = eview;
	}

	public FacilityControllerI getController(final EquipmentI currentEqp) 
	{
		// The carrier is looked up by the card's ID. With no carrier or no PROVPEC property,
		// eqpPEC stays null, and only the pending branch can then match.
		final EquipmentI parentEqp = m_eqpFacModel.getCarrierEquipment(currentEqp.getId());
		final String eqpPEC = parentEqp != null && parentEqp.getAttributes().getPropertyValue("PROVPEC") != null ? ((ConstantI)parentEqp.getAttributes().getPropertyValue("PROVPEC")).getKey() : null;
        // Pending is tested first, so it wins whatever the PEC. Example: mode POTS with PEC
        // NTK525CF gives MUX40GCardController, while POTS with any other PEC falls through to
        // null.
        if("PENDING".equals(m_eqpFacModel.getMode(currentEqp)))
        {
            return new PendingModeCardController(m_eqpFacModel,m_efpContext);
        }
        else if("POTS".equals(m_eqpFacModel.getMode(currentEqp)) && "NTK525CF".equals(eqpPEC)/* mux40g cards only will have PEC as NTK525CF */)
        {
        	return new MUX40GCardController(m_eqpFacModel, m_efpContext);
        }
        else if(("NONE".equals(m_eqpFacModel.getMode(currentEqp))|| "TRNSPNDR".equals(m_eqpFacModel.getMode(currentEqp))) && "NTK525CF".equals(eqpPEC)/* mux40g cards only will have PEC as NTK525CF */)
        {
        	// The cast requires the application context given to the constructor to be a
        	// DefaultEquipmentController; otherwise a ClassCastException is thrown here.
        	return new Hybrid40GMUXCardController(m_eqpFacModel,m_efpview,(DefaultEquipmentController)m_efpContext);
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
