/*
 * Limits which children can be added under an OTU TTP on its carrier equipment. getParentData
 * wraps super's parent data with the carrier PEC type and offers ODUTTP and TCMTTP only for a
 * TYPE2 carrier with an OTU2, OTU2E, OTU3 or OTU4 parent. setButtonStates blocks delete while a
 * child exists, and removeAttributeFromTL1Command drops RATE from an ODUTTP child's parameters.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.Map;

public class OTUTTPonXCFacilityController extends OTUTTPFacilityController {

	public OTUTTPonXCFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public ParentData getParentData(String parentAid) {
		ParentData pData = super.getParentData(parentAid);
		if (pData != null) {
			EquipmentI carrierEqp;
			if (equipment.getType().isPluggable()) {
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			} else {
				carrierEqp = equipment;
			}
			String pecType = EquipmentAndFacilityUtil.getType(carrierEqp);
			// The carrier type must name a PEC_TYPE constant, because valueOf throws otherwise.
			AddChildModel.PEC_TYPE eqpPecType = AddChildModel.PEC_TYPE.valueOf(pecType);
			pData = new ParentData(carrierEqp.getType().getKey(),
					parentAid, pData.isInService, 
					pData.parentRate, pData.equipmentProfile, 
					pData.tsSize, pData.expectedPT, pData.siblingList, null,null,null,eqpPecType)
			{
				@Override
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
					// The key joins PEC type and parent rate; for example, TYPE2 with OTU3 gives
					// "TYPE2_OTU3" and the two types. Any other pair keeps the array from the line
					// above.
					switch (eqpPecType + "_" + parentRate) {
					case "TYPE2_OTU2":
					case "TYPE2_OTU2E":
					case "TYPE2_OTU3":
					case "TYPE2_OTU4":
						types = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.TCMTTP
						};
						break;
					default:
						break;
					}
					// removing the facility types which are already added to equipment port
					types = removeUsedSupportedTypesFromList(types);
					return types;
				}
			};

			// The parent equipment is set after construction because this constructor form does
			// not take it.
			pData.SetParentEquipment(equipment);
		}
		return pData;
	}
	
	@Override
	public  void setButtonStates() {
		super.setButtonStates();
        // The check only ever disables delete: it acts when super left the button enabled and a
        // child facility exists, and it never re-enables it.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            if (isChildFacilityExists()) {
            	eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
         }
	}
	
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {			
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		// The panel's facility type must spell a FACILITY_TYPE constant. RATE is removed only for
		// an ODUTTP child, and other children keep every parameter.
		AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
		if(AddChildModel.FACILITY_TYPE.ODUTTP.equals(childFacType) && parmsMap.containsKey("RATE")){
			parmsMap.remove("RATE");
		}
	}
}
