/*
 * Adds child facilities to an OTU TTP and drives its provisioning combos, with the behaviour
 * chosen by the type string of the carrier equipment. For a pluggable, that carrier is the host
 * card; otherwise it is this equipment. getParentData turns the parent facility's RATE, TSSIZE,
 * EXPT, state and port into a ParentData whose child-type list depends on that carrier type.
 * handleNumts and handleRateCombo build an "extra" key for refreshComponent from the first PTP
 * facility's TRANSMODE and MAID, so the NUMTS and RATE choices follow that PTP. Both read the
 * panel from facOperationsDialog's provisioning dialog, so that dialog must already be built.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class OTUTTPonUSSMFacilityController extends OTUTTPFacilityController {

	
	public OTUTTPonUSSMFacilityController (EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
      super (eqpFacModel, efpContext);
	}

	@Override
	public ParentData getParentData(String parentAid) {
		// Finds the parent by exact AID match among this equipment's facilities; no match makes
		// the method return null before anything else is read.
		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities ();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI=fac;
				break;
			}
		}

		if (facilityI == null) { return null;}
		
		EquipmentI carrierEqp;
		// A pluggable is resolved to its carrier so that curEqpProvPecType names the host card's
		// type, which the child-type switch below depends on.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		AddChildModel.PARENT_RATE parentRate = null;
		// RATE and TSSIZE are ConstantI values whose key must spell an enum constant, since
		// valueOf throws IllegalArgumentException for any other key; a missing attribute just
		// leaves the field null.
		Object rateObj = facilityI.getAttributes()
				.getPropertyValue ("RATE");
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE
					.valueOf (((ConstantI) rateObj).getKey ());
		}

		AddChildModel.TSSIZE parentTsSize = null;
		Object tsSizeObj = facilityI.getAttributes().getPropertyValue ("TSSIZE");
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE
					.valueOf (((ConstantI) tsSizeObj).getKey ());
		}

		String expectedPT = null;
		Object expectedPTObj = facilityI.getAttributes().getPropertyValue ("EXPT");
		if (expectedPTObj != null) {
			expectedPT = ((ConstantI) expectedPTObj).getKey ();
		}

		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}


		// Siblings are gathered before the rate check, but a parent without RATE still ends in a
		// null return.
		List<SiblingData> allSiblings = getAllSiblingData (parentAid);

		if(null == parentRate) {return null;}

		// determine port type
		int port = 0;
		// LINE is chosen only for port 1 on non-pluggable equipment. Port 1 on a pluggable, port
		// 2, or a missing id (port stays 0) all give CLIENT.
		AddChildModel.PORT_TYPE portType = null;
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}

		if (port == 1 && !equipment.getType().isPluggable()) {
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		else {
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}


		// The anonymous subclass overrides the child types the add-child dialog offers, using the
		// carrier type captured above.
		ParentData pData = new ParentData(carrierEqp.getType().getKey(),
				parentAid, isInService, parentRate, null, parentTsSize, expectedPT, 
				allSiblings, portType, equipment, null, null, null, true, null, curEqpProvPecType)
				{
			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];

				// start from the facility types supported by default
				types = super.createSupportedFacilityTypes();

				// TYPE1 narrows the list to ODUTTP and TCMTTP, and TYPE2 to those plus ODUCTP and
				// TCMCTP. Any other type keeps the default list from super.
				switch (curEqpProvPecType) {
				case "TYPE1" :
					types = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUTTP, AddChildModel.FACILITY_TYPE.TCMTTP
					};
					break;
				case "TYPE2" :
					types = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUTTP, AddChildModel.FACILITY_TYPE.ODUCTP, 
							AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.FACILITY_TYPE.TCMCTP
					};
					break;
				}

				// removing the facility types which are already added to equipment port
				types = removeUsedSupportedTypesFromList(types);
				return types;
			}
				};

				return pData;
	}


	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,FacilityI parentFacility) {

		// Choosing ODUCTP forces GEP to YES and locks the combo; other choices leave the combo as
		// it is and do not unlock it.
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
			addChildPanel.getGepCombo().setSelectedItem("YES");
			addChildPanel.getGepCombo().setEnabled(false);
		}
	}


	// delete is disabled for pluggables on a TYPE2 carrier
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		// Delete is disabled only when the carrier is TYPE2 and this equipment is pluggable; in
		// all other cases the state set by super stays.
		if (curEqpProvPecType.equalsIgnoreCase("TYPE2") && equipment.getType().isPluggable()) {
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}

	@Override
	public String getExtraToFetchParams() {
		String extra = null;
		EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		// The extra parameter is "TYPE1" for a TYPE1 carrier and null for every other type.
		if(curEqpProvPecType.equals("TYPE1")){
			extra= "TYPE1";
		}
		return extra;
	}
	
	@Override
	public void handleNumts() {
		// Refills the NUMTS combo for the selected rate and then restores the earlier NUMTS
		// choice; it does nothing if the panel, either combo, or the rate selection is missing.
		FacProvPanel facProvPanel = (FacProvPanel) ((FacProvPanel)this.facOperationsDialog.getProvDialog().getContent());
		if(facProvPanel!=null){
			JComboBox numtsCombo = (JComboBox)facProvPanel.getObject("NUMTS");
			String numts = null;
			JComboBox rateCombo = (JComboBox)facProvPanel.getObject("RATE");
			if(numtsCombo!=null && rateCombo!=null){
				// The current NUMTS value is captured before the refresh so it can be reselected
				// afterwards.
				numts = numtsCombo.getSelectedItem().toString();

				Object  rateSelected = rateCombo.getSelectedItem();
				if(rateSelected!=null &&  numts!=null){
					EquipmentI carrier = this.eqpFacModel.getCarrierEquipment(equipment.getId());
					String extra = rateSelected.toString();
					EquipmentAndFacilityUtil.getType(carrier);
					FacilityI[] facilities = this.equipment.getFacilities();
					FacilityI parentPTPfacility =null;
					// Takes the first PTP facility on the equipment; without one there is no transmode.
					for(FacilityI facility:facilities){
						if(facility.getRate()!=null && facility.getRate().toString().equals("PTP") ){
							parentPTPfacility=facility;
							break;
						}
					}
					Object transMode = null != parentPTPfacility ? parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE") : null;
					if(transMode!=null){
						transMode=transMode.toString();
					}

					Object value = null;
					// The key defaults to the selected rate alone and gains a transmode prefix
					// only for non-pluggable equipment with a PTP that has TRANSMODE. A MAID that
					// is non-blank and not "Unknown" adds "2_". For example, TRANSMODE T and rate
					// R give "2_T_R" with such a MAID and "T_R" without it, while a pluggable
					// gives just "R".
					if(this.equipment !=null && !this.equipment.getType().isPluggable() && null!=parentPTPfacility){
						Object maid = null;
						int ptpCount =1;
						maid = parentPTPfacility.getAttributes().getPropertyValue("MAID");
						if(transMode!=null){

							if(maid==null || "Unknown".equals(maid.toString())){
								ptpCount = 1;
							}else if (maid.toString().trim().length()>0){
								ptpCount = 2;
							}

							if(this.equipment !=null && !this.equipment.getType().isPluggable() && null!=parentPTPfacility){
								if(ptpCount == 2){
									extra = ptpCount + "_" +transMode+"_"+rateSelected.toString();
								}else{
									extra = transMode+"_"+rateSelected.toString();
								}
							}
						}
					}

					// After refreshComponent replaces the items, the old value is wrapped in a
					// Constant and set as the selection again.
					this.eqpFacModel.getEFPUtils().refreshComponent(numtsCombo,"NUMTS",equipment,getFacilityRate(),extra);
					numtsCombo.setSelectedItem(new Constant(numts));
				}
			}
		}
	}

	
		@Override
		protected void handleRateCombo(JComboBox rateComboBox, String transMode) {

			// Works the same way as handleNumts but builds the key without the rate: "2_T" or "T"
			// for transmode T. When the equipment is pluggable, no PTP exists or transMode is
			// null, extra stays null.
			FacProvPanel facProvPanel = (FacProvPanel) ((FacProvPanel)this.facOperationsDialog.getProvDialog().getContent());

			if(facProvPanel!=null ){	
				Object  rateSelected = rateComboBox.getSelectedItem();
				if(rateSelected!=null ){
					this.eqpFacModel.getCarrierEquipment(equipment.getId());
					String extra = null;

					FacilityI[] facilities = this.equipment.getFacilities();
					FacilityI parentPTPfacility =null;
					// Same first-PTP lookup as in handleNumts.
					for(FacilityI facility:facilities){
						if(facility.getRate()!=null && facility.getRate().toString().equals("PTP") ){
							parentPTPfacility=facility;
							break;
						}
					}
					if(this.equipment !=null && !this.equipment.getType().isPluggable() && null!=parentPTPfacility){
						Object maid = null;
						int ptpCount =1;
						maid = parentPTPfacility.getAttributes().getPropertyValue("MAID");
						if(transMode!=null){
									
							if(maid==null || "Unknown".equals(maid.toString())){
								ptpCount = 1;
							}else if (maid.toString().trim().length()>0){
								ptpCount = 2;
							}
									
							if(this.equipment !=null && !this.equipment.getType().isPluggable() && null!=parentPTPfacility){
								if(ptpCount == 2){
									extra = ptpCount + "_" +transMode;
								}else{
									extra = transMode;
								}
							}
						}

						
					}
					this.eqpFacModel.getEFPUtils().refreshComponent(rateComboBox,"RATE",equipment,getFacilityRate(),extra);
					// The rate chosen before the refresh is wrapped in a Constant and selected
					// again.
					rateComboBox.setSelectedItem(new Constant(rateSelected.toString()));
				}

			}
		}

}
