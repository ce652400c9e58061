/*
 * Picks the card controller for a 100G OCI card from its mode, and checks the carrier equipment
 * only in the transponder case. Pending gives PendingModeCardController and POTS gives
 * OCI100GCardController, with no carrier check. TRNSPNDR gives the hybrid controller only when the
 * carrier's base string is 100GOCI and its PROVPEC reads NTK529AC in any letter case; everything
 * else returns null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PendingModeCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.OCI100GCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOCI100GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

public class OCI100GFacilityControllerFactory implements FacilityControllerMiniFactory 
{
	private final EquipmentFacilityModelI m_eqpFacModel;
	private final DoubleTableControllerI m_efpview;
	private final DefaultEquipmentController m_eqpControl;

	public OCI100GFacilityControllerFactory(final EquipmentFacilityModelI model, final DoubleTableControllerI eview, final DefaultEquipmentController eControl)
	{
		m_eqpFacModel = model;
		m_efpview = eview;
		m_eqpControl = eControl;
	}

	public FacilityControllerI getController(final EquipmentI currentEqp) 
	{
		// The carrier and its PEC text are resolved before the mode tests. A missing carrier or
		// PROVPEC leaves carrierEqpPecStr null, which fails the case-insensitive match.
		final EquipmentI carrierEqp = m_eqpFacModel.getCarrierEquipment(currentEqp.getId());
		final Object carrierEqpPec = carrierEqp == null ? null : carrierEqp.getAttributes().getPropertyValue("PROVPEC");
		final String carrierEqpPecStr = carrierEqpPec == null ? null : carrierEqpPec.toString();
		if("PENDING".equals(m_eqpFacModel.getMode(currentEqp)))
        {
            return new PendingModeCardController(m_eqpFacModel,m_eqpControl);
        }
        else if("POTS".equals(m_eqpFacModel.getMode(currentEqp)))
        {
        	return new OCI100GCardController(m_eqpFacModel, m_eqpControl);
        }
        else if(carrierEqp != null && "100GOCI".equals(carrierEqp.getEqpBaseString()) && "NTK529AC".equalsIgnoreCase(carrierEqpPecStr) && "TRNSPNDR".equals(m_eqpFacModel.getMode(currentEqp)))
        {
    		return new HybridOCI100GCardController(m_eqpFacModel, m_efpview,m_eqpControl);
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
