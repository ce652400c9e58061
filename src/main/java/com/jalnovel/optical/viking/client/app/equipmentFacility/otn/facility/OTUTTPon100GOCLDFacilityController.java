/*
 * For member equipment only, disables this controller's specific buttons after the OTUTTP states
 * are set, then re-enables only trail trace and ranges. Other equipment keeps the inherited
 * states.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import javax.swing.JButton;

/**
 * The class defines specific changes to OTUTTP over 100G OCLD facility
 * 
 * 
 */
public class OTUTTPon100GOCLDFacilityController extends
		OTUTTPFacilityController {

	public OTUTTPon100GOCLDFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public void setButtonStates() {
		// The inherited states are applied first so the member rule below overrides them.
		super.setButtonStates();
		boolean isMemberEqp = eqpFacModel.getEFPUtils().isMemberEqp(equipment);
		if (isMemberEqp) {
			for (JButton currentButton : getSpecificButtons()) {
				currentButton.setEnabled(Boolean.FALSE);
			}
			eqpFacModel.getEFPUtils().getTrailTraceButton()
					.setEnabled(Boolean.TRUE);
			eqpFacModel.getEFPUtils().getRangesButton().setEnabled(
					Boolean.TRUE);
		}
	}
}
