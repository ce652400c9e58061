/*
 * Adapts the STTP facility controller so its behaviour depends on the carrier equipment's type
 * string, mostly "TYPE4" and sometimes "TYPE7". getParentData finds a parent facility by AID and
 * builds a ParentData from it. For TYPE4 carriers that ParentData narrows the child types that can
 * be added. setButtonStates calls getParentData again to disable Delete while the selected
 * facility still has child facilities. handleEditButton builds the edit dialog, refreshes its
 * MAPPING combo and passes it through handleSecondaryState before showing it. The remaining
 * overrides choose lookup keys for provisioning parameters and prune the parameter map, each keyed
 * off EquipmentAndFacilityUtil.getType of the carrier.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class STTPOnTRMFacilityController extends STTPFacilityController {

	public STTPOnTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * This method returns the information about Parent Facility from the
	 * provided AID
	 *
	 * @param parentAid
	 *            : AID of parent facility
	 * @return parentData
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		// Scans this equipment's facilities for an exact AID match and stops at the first one. If
		// nothing matches the method returns null, so every caller has to allow for a null result.
		FacilityI facilityI = null;

		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}

		// RATE is cast to ConstantI and its key is mapped through PARENT_RATE.valueOf. That call
		// throws IllegalArgumentException when the key names no enum constant.
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");

		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE
					.valueOf(((ConstantI) rateObj).getKey());
		}
		EquipmentI carrierEqp;

		// Pluggable equipment is looked up through its carrier, so the type and port checks below
		// use the card that holds it. Non-pluggable equipment serves as its own carrier.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		boolean isInService = false;

		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		// This check runs after the sibling lookup, so a parent with no RATE attribute still costs
		// that lookup and then yields null.
		if (null == parentRate) {
			return null;
		}
		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		boolean localPort = true;

		if (facilityI.getRate() == null) {
			portType = AddChildModel.PORT_TYPE.LINE;
		}

		// The port stays 0 when the facility has no id or a non-positive port number.
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
		String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(carrierEqp);
		// The port type sent to ParentData comes from the port number together with the carrier
		// type string.
		portType = TRMCardController.getPortType(port, curEqpProvPecType);
		ParentData pData = new ParentData(carrierEqp.getType().getKey(),
				parentAid, isInService, parentRate, null,
				null, null, allSiblings, portType, equipment, null, null,
				null, localPort, null, curEqpProvPecType) {

			// The parent's default list of child types is the starting point. For a TYPE4 carrier
			// that list is replaced by exactly ODUCTP and TCMCTP. In every case, types already in
			// use are then removed, so the add-child dialog offers only what is still free.
			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
				types = super.createSupportedFacilityTypes();
				switch (curEqpProvPecType) {
				case "TYPE4":
					types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
							AddChildModel.FACILITY_TYPE.TCMCTP };
					break;
				}
				types = removeUsedSupportedTypesFromList(types);
				return types;
			}

		};
		return pData;
	}

	@Override
	protected void handleEditButton() {

		// Builds the edit panel for the current selection before any TYPE4 tuning, because the
		// MAPPING combo has to exist before it can be refreshed.
		List<FacilityI> facList = eqpFacModel.getEFPUtils()
				.getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList
				.toArray();
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);

		String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		if ("TYPE4".equals(curEqpProvPecType)) {
			// The refresh key is the first selected facility's RATE text plus the carrier type;
			// for example, a RATE of OC3 on a TYPE4 carrier gives "OC3_TYPE4".
			String extra = selectedFacs[0].getAttributes()
					.getPropertyValue("RATE").toString()
					+ "_" + curEqpProvPecType;
			Object mapping = facProvPanel.getObject("MAPPING");
			if (null != mapping && mapping instanceof JComboBox) {
				JComboBox mappingCombo = (JComboBox) mapping;
				Object mappingValue = selectedFacs[0].getAttributes()
						.getPropertyValue("MAPPING");
				if (null != mappingValue) {
					eqpFacModel.getEFPUtils().refreshComponent(
							mappingCombo,
							"MAPPING",
							eqpFacModel.getCarrierEquipment(equipment.getId()),
							(eqpFacModel.getEFPUtils()
									.getSelectedFacs().get(0)).getRate(), extra);
					// The refresh repopulates the combo, so the facility's current mapping is
					// selected again afterwards.
					mappingCombo.setSelectedItem(mappingValue);
				}
				// The combo is editable only when there is a real choice, meaning more than one
				// item.
				if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
					mappingCombo.setEnabled(true);
				} else {
					mappingCombo.setEnabled(false);
				}
			}
		}
		// Secondary-state checkboxes are adjusted before show() so the dialog opens already in its
		// final state.
		handleSecondaryState(selectedFacs, facProvPanel);
		((FacilityEditDialog) facOperationsDialog).show();
	}
	
	
	@Override
   public void handleOtherDependencies(AddChildPanel addChildPanel,FacilityI parentFacility){
	   
	   // Only TYPE4 and TYPE7 carriers with ODUCTP selected as the child rate get their CONDTYPE
	   // combo refreshed. Other cases leave the panel untouched.
	   EquipmentI carrierEqp = eqpFacModel
		            .getCarrierEquipment(equipment.getId());
           FacilityRateI selectedFacilityType = addChildPanel
					.getSelectedFacilityRate(equipment);
	         String curEqpProvPecType = EquipmentAndFacilityUtil
						.getType(carrierEqp);
			if ("TYPE4".equals(curEqpProvPecType)
					|| "TYPE7"
							.equals(curEqpProvPecType))
	 {
		 if( "ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())){
       Object condType = addChildPanel.getCondTypeCombo();
                if (null != condType && condType instanceof JComboBox)
                    {
                      JComboBox condTypeCombo = (JComboBox) condType;
                      // The refresh key is "TYPE4_STTP" for TYPE4 and just "STTP" for TYPE7.
                      String extra = curEqpProvPecType + "_" + "STTP";
                      if("TYPE7".equals(curEqpProvPecType))
                          extra =  "STTP";
                          eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo,"CONDTYPE",eqpFacModel.getCarrierEquipment(equipment
            					.getId()), selectedFacilityType, extra);
                                
                    }
               }
	}
   }

	/**
	   * Sets the button states on the facility panel
	   */
		  @Override
	  public void setButtonStates(){	  
		  // The parent class sets the buttons first, and this method only narrows the result.
		  super.setButtonStates();		  
	   
	 		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
					.getSelectedFacs();
	        // Delete stays enabled only if the first selected facility has no child facilities.
	        // When getParentData returns null, the Delete state is left as the parent class set
	        // it.
	        if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty()){
	        	ParentData parentData=getParentData(selectedFacilities.get(0).getAID());
	        	 if(null != parentData && !parentData.getAllSiblings().isEmpty()){
	        		 eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
	        	 }
	         }
	        
	        // The Test button is handled only for TYPE4 carriers and is visible only when this
	        // equipment is pluggable.
	        String equipmentType = EquipmentAndFacilityUtil
					.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			switch (equipmentType) {
			case "TYPE4":
				eqpFacModel.getEFPUtils().getTestButton()
						.setVisible(equipment.getType().isPluggable());
				// Test is enabled for a single selected pluggable facility
				// that is out of service or in maintenance (MT).
				eqpFacModel.getEFPUtils()
						.getTestButton()
						.setEnabled(
								selectedFacilities != null
										&& !selectedFacilities.isEmpty()
										&& selectedFacilities.size() == 1
										&& equipment.getType().isPluggable()
										&& selectedFacilities.get(0)
												.getSecondaryState() != null
										&& (!selectedFacilities.get(0)
												.getPrimaryState().isInService() || selectedFacilities
												.get(0).getSecondaryState()
												.contains("MT")));
				break;
			}
      
	  }
	
	
@Override
	public void removeAttributeFromTL1Command(
			FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
	
		// For TYPE4 the case has no break, so execution runs into the TYPE7 case. The second
		// TCMMODE check then finds nothing left to remove.
		String equipmentType = EquipmentAndFacilityUtil
				.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList
				.toArray();
		
		switch (equipmentType) {

		case "TYPE4":
			if (parmsMap.containsKey("TCMMODE")) {
				parmsMap.remove("TCMMODE");
			}
			// MAPPING is not sent for the low SONET/SDH rates.
			Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("RATE");
			// MAPPING is dropped only when the first selected facility's RATE text is one of these
			// four values, for example OC12.
			List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
	      
			if((null != paramValue && rates.contains(paramValue.toString()))
					&& parmsMap.containsKey("MAPPING")) {
				parmsMap.remove("MAPPING");
			}
		case "TYPE7":
			if (parmsMap.containsKey("TCMMODE")) {
				parmsMap.remove("TCMMODE");
			}
			
			break;
		}
	}

/**
 * returns extra (String) key required to fetch ProvisionParameters based on the object.
 */
@Override
	public String getExtraToFetchParams() {
	// Returns null unless the equipment is pluggable on a TYPE4 carrier. In that case the key is
	// "TYPE4", or "TYPE4_SFP+" when the AID contains PSFP and CTYPE contains SFP+.
	String extra=null;
	String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
	if(equipment!= null && equipment.getType().isPluggable() && ("TYPE4").equals(eqpType)){
		extra = eqpType;
		if(equipment.getAID().toString().contains("PSFP")&& equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")){
			extra = extra+"_"+"SFP+";
		}
	}
	return extra;
}

/**
 * to fetch extra combo box data based on the facility.
 * @param facilityType
 * @param parentData
 */
@Override
public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
		ParentData parentData) {
	// Returns null when no branch sets a key.
	String specific=null;
	String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
	
	// The TYPE4 branch applies only to pluggable equipment with a non-null facility type.
	// Non-pluggable TYPE4 equipment falls through to the TYPE7 test, which it fails.
	if((null != facilityType)
			&& ("TYPE4").equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
			&& equipment.getType().isPluggable()){

		// For ODUCTP the key is "CLIENT_TYPE4", extended to "CLIENT_TYPE4_PSFP_STTP" when the AID
		// contains PSFP or isLikePSFP holds.
		if(facilityType==AddChildModel.FACILITY_TYPE.ODUCTP){
			specific = "CLIENT_"+EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			if((equipment.getAID().toString().contains("PSFP")) ||
					(TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))){
					specific =specific+"_"+"PSFP"+"_"+"STTP";	
			}
		}
		// TCMCTP gets "CLIENT_TYPE4" only in the PSFP-like case and stays null otherwise.
		if(facilityType==AddChildModel.FACILITY_TYPE.TCMCTP){
			if((equipment.getAID().toString().contains("PSFP")) ||
					(TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))){
				specific = "CLIENT_"+EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));;
				}
		}
	}
	else if(("TYPE7").equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
          if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains(("QSFP"))){
          	specific =specific+"_"+"QSFP";
          } 
	      // For TYPE7, TCMCTP replaces any value set above with "CLIENT_TYPE7".
	      if(facilityType==AddChildModel.FACILITY_TYPE.TCMCTP){
	    	 	specific = "CLIENT_"+eqpType;
		  }
	}
			return specific;
	}

private void handleSecondaryState(FacilityI[] selectedFacs, FacProvPanel facProvPanel) {

		// Only TYPE4 carriers adjust the checkboxes, and only when the panel's SECONDARY_STATE
		// component is a JPanel.
		String curEqpProvPecType = EquipmentAndFacilityUtil
				.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		if ("TYPE4".equals(curEqpProvPecType)
				&& null != facProvPanel) {
			Component editComp = facProvPanel
					.getObject("SECONDARY_STATE");
			if (null != editComp && editComp instanceof JPanel
					&& null != selectedFacs[0]) {
				// The checkboxes are looked up by their position in the
				// panel, so adding a different checkbox there changes
				// which one is picked up here.
				JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
				JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
				Object paramValue = selectedFacs[0].getAttributes()
						.getPropertyValue("SECONDARY_STATE");
				// The 'TS' checkbox is not offered when editing the
				// facility; it is hidden and left unselected.
				if (null != tsBox) {
					tsBox.setVisible(false);
					tsBox.setSelected(false);
				}
				// MT is ticked exactly when the SECONDARY_STATE text contains "MT".
				if (null != mtBox) {
					// A facility without a SECONDARY_STATE value leaves MT cleared.
					if (null != paramValue && paramValue.toString().contains("MT")) {
						mtBox.setSelected(true);
					} else {
						mtBox.setSelected(false);
					}
					// If the state contains TSGEN or TSMON, MT is shown but cannot be changed.
					if (null != paramValue && (paramValue.toString().contains("TSGEN")
							|| paramValue.toString().contains("TSMON"))) {
						mtBox.setEnabled(false);
					}
				}

			}
		}
	}
}
