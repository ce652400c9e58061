/*
 * Specialises the ODUTTP controller with three additions. getParentData rebuilds the parent data
 * to include the parent facility's client type and a card category, which getPECType derives from
 * the carrier's PEC string or type. The edit dialog becomes an ODUTTPFacilityEditDialog.
 * handleOtherDependencies forces the GEP choice to YES when an ODUCTP child is being added under a
 * selected facility with a non-zero sub-port.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.CLIENT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUTTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

import java.util.List;

public class ODUTTPOnPKTOTNFacilityController extends
		ODUTTPFacilityController {

	public ODUTTPOnPKTOTNFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	

	@Override
    public ParentData getParentData(String parentAid)
    {
        // A null result from the parent is passed straight through.
        ParentData pData = super.getParentData(parentAid);
 
		if (pData != null) {

			FacilityI facility = null;
			// The parent facility is found by a linear search for the first facility whose AID
			// equals parentAid. If none matches, the method returns null even though the parent
			// call produced data.
			FacilityI[] facs = equipment.getFacilities();
			for (FacilityI fac : facs) {
				if (fac.getAID().equals(parentAid)) {
					facility = fac;
					break;
				}
			}
			if (facility == null)
				return null;

			CLIENT_TYPE parentClientType = null;
			Object clientTypeOBj = facility.getAttributes().getPropertyValue(
					"CLIENTTYPE");
			if (null != clientTypeOBj) {
				ConstantI parentCTConst = (ConstantI) clientTypeOBj;
				// The CLIENTTYPE key must be the exact name of a CLIENT_TYPE constant; otherwise
				// valueOf throws IllegalArgumentException.
				parentClientType = CLIENT_TYPE.valueOf(parentCTConst.getKey());
			}

			EquipmentI carrierEqp;
			if (equipment.getType().isPluggable()) {
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			} else {
				carrierEqp = equipment;
			}
			PEC_TYPE pecType = getPECType(carrierEqp);
			// ports below 3 of TYPE10/TYPE16 cards are treated as TYPE11
			if (pecType == PEC_TYPE.TYPE10 || pecType == PEC_TYPE.TYPE16) {
				// Example: on a TYPE10 card, port 2 becomes TYPE11, while port 3 stays TYPE10.
				int port = equipment.getId().getPort();
				if (port < 3) {
					pecType = PEC_TYPE.TYPE11;
				}
			}
			// Most fields are copied from the parent's result, but the type key is replaced by the
			// carrier's, the client type and card category are added, and two slots are left null.
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService, pData.parentRate, 
					pData.equipmentProfile,	pData.tsSize, pData.expectedPT, pData.siblingList, null, parentClientType, null, pecType);
			return pData;
		}
       return pData;
    }
	
	/**
	 * The checks run in a fixed order and the first match wins; null is returned when nothing
	 * matches. A PEC check passes when the listed literal contains the card's PEC string, and a
	 * type check compares the type from EquipmentAndFacilityUtil ignoring case. The cast requires
	 * eqp to be a VikingEquipmentI.
	 */
	private PEC_TYPE getPECType(EquipmentI eqp)
	{
		String pec = ((VikingEquipmentI)eqp).getEquipmentPEC();
		String eqpSMPecType = EquipmentAndFacilityUtil.getType(eqp);
		PEC_TYPE pecType = null;
		
		if ((("NTK667AA".contains(pec)) || ("NTK667AB".contains(pec)))) {
			pecType =PEC_TYPE.PKTOTN;
		}
		else if ("NTK627AA".contains(pec)) {
			pecType = PEC_TYPE.OTN;
		}
		else if ("NTK642AA".contains(pec)) {
			pecType = PEC_TYPE.PKT;
		}
		else if ("TYPE6".equalsIgnoreCase(eqpSMPecType)) {
			pecType = PEC_TYPE.TYPE6;
		}
		else if ("NTK760BA".contains(pec)) {
			pecType = PEC_TYPE.TYPE7;
		}
		else if ("NTK760AA".contains(pec)) {
			pecType = PEC_TYPE.TYPE8;
		}
		else if ("TYPE9".equalsIgnoreCase(eqpSMPecType)) {
			pecType = PEC_TYPE.TYPE9;
		}
		else if ("NTK668AB".contains(pec) || ("NTK668CA".contains(pec))) {
			pecType =PEC_TYPE.TYPE10;
		}
		else if (("NTK668AM".contains(pec))) {
			pecType = PEC_TYPE.TYPE16;
		}
		else if (("NTK762EA".contains(pec))) {
			pecType =PEC_TYPE.TYPE14;
		}
		else if (("NTK762VA".contains(pec))) {
			pecType =PEC_TYPE.TYPE15;
		}
		else if ("TYPE12".equalsIgnoreCase(eqpSMPecType)) {
			pecType =PEC_TYPE.TYPE12;
		}
		else if ("TYPE13".equalsIgnoreCase(eqpSMPecType)) {
			pecType =PEC_TYPE.TYPE13;
		}
		return pecType;
	}
	
	
	@Override
	protected FacilityOperationsDialog createEditDialog() {
		return new ODUTTPFacilityEditDialog(eqpFacModel,
                this);
	}
	
	
	public void handleOtherDependencies(AddChildPanel addChildPanel,
			FacilityI parentFacility) {

		// The facility rate currently chosen in the add-child panel decides whether any dependency
		// applies.
		FacilityRateI selectedFacilityType = addChildPanel
				.getSelectedFacilityRate(equipment);

		if ("ODUCTP".equalsIgnoreCase(
				selectedFacilityType.getKey())) {
			List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils()
					.getSelectedFacs();
			// If nothing is selected or the first selected facility has sub-port 0, the GEP combo
			// is left editable.
			if ((selectedFacs.size() > 0)
					&& (selectedFacs.get(0).getId().getSubPort() != 0)) {
				// The GEP choice is set to YES and then disabled, so the user cannot change it for
				// this child.
				addChildPanel.getGepCombo().setSelectedItem("YES");
				addChildPanel.getGepCombo().setEnabled(false);
			}

		}
	}

}
