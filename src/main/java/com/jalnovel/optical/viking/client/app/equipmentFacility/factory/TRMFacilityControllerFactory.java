package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * Factory which creates facility selection handlers based on the
 * equipment card.
 */
public class TRMFacilityControllerFactory implements FacilityControllerMiniFactory {

	private final EquipmentFacilityModelI eqpFacModel;
	private final TRMCardController trmCardController;
	private final WL5eMOTR_TRMCardController wl5e_trmCardController;
	/**
	 * Creates the card controllers
	 * 
	 * @param eqpfacModel
	 *            The equipment facility model
	 * @param efpContext
	 *            The application context
	 */		
	public TRMFacilityControllerFactory(EquipmentFacilityModelI eqpfacModel, EquipFacApplicationContext efpContext) {
		super();
		this.eqpFacModel = eqpfacModel;
		// Both controllers are built once here and shared, so every call to getController returns
		// the same instance for a given card family.
		this.trmCardController = new TRMCardController(eqpFacModel, efpContext);
		this.wl5e_trmCardController = new WL5eMOTR_TRMCardController(eqpFacModel, efpContext);
	}

	/**
	 * Method to return the card specific controller
	 * 
	 * @param currentEqp
	 *            The current equipment
	 * @return the controller, or null if there is no carrier equipment
	 */
	@Override
	public FacilityControllerI getController(EquipmentI currentEqp) {
		if (currentEqp != null) {
			// The controller is chosen from the carrier equipment that holds the current
			// equipment, not from the current equipment itself.
			EquipmentI slotEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
			if (slotEqp != null) {
				String specificType = EquipmentAndFacilityUtil.getType(slotEqp);
		        // Only a carrier of type TYPE6 gets the WL5e controller; any other type, including
		        // a null type, falls back to the generic TRM controller.
		        if("TYPE6".equals(specificType)) {
		        	return wl5e_trmCardController;
		        }
		        else
		        	return trmCardController;
			}
		}
		// Reached when there is no current equipment or no carrier is found for it.
		return null;
	}

	@Override
	public void cleanUp() {


	}

}
