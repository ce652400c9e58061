/*
 * Customises the generic facility controller for ODUTTP facilities on an equipment whose carrier
 * type string (TYPE2 to TYPE5) drives the add-child behaviour. getParentData finds the parent
 * facility by AID, collects its rate, time-slot size, service state, port and NUMTS into a
 * ParentData, and overrides which child facility types that ParentData offers.
 * handleAddChildButton opens a FacilityAddChildDialog for exactly one selected facility and
 * registers it with the model's EFP utilities. removeAttributeFromTL1Command then trims the
 * parameter map built from that dialog. setButtonStates and the two fetch-key methods read the
 * inherited equipment, eqpFacModel and rate fields along with the current facility selection.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;

import java.util.List;
import java.util.Map;

/**
 * 
 * This is the controller class that extends generic Facility controller
 * and has specific Card details to handle the internal data and ui components
 * 
 */
public class ODUTTPonTRMFacilityController extends ODUTTPFacilityController {

	/**
	 * Constructor with basic params
	 * @param eqpFacModel
	 * @param efpContext
	 */
	public ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext){
		super(eqpFacModel, efpContext);
	}
	
	/**
	 * Method that creates parent data
	 * @return ParentData
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		// Searches this equipment's facilities for an exact AID match and returns null when none
		// matches.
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
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		// SUPPTP is not passed to ParentData; it is captured by the anonymous subclass below and
		// used only by its TYPE2 branch.
		Object supptpValue = facilityI.getAttributes().getPropertyValue("SUPPTP");
		AddChildModel.PARENT_RATE parentRate = null;
		// Enum valueOf throws IllegalArgumentException when the key is not a PARENT_RATE constant
		// name, so an unexpected RATE key ends the call with an exception rather than a null rate.
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj)
					.getKey());
		}
		// Fallback when the parent has no RATE: the first facility whose AID starts with "OTUTTP"
		// and has a RATE supplies it, with every 'T' in the key turned into 'D'. For example,
		// "OTUC2" becomes "ODUC2".
		if (parentRate == null) {
			for (FacilityI fac : facs) {
				if (fac.getAID().startsWith("OTUTTP")) {
					Object propertyValue = fac.getAttributes().getPropertyValue("RATE");
					if (propertyValue != null) {
						String key = ((ConstantI)propertyValue).getKey();
						parentRate = AddChildModel.PARENT_RATE.valueOf(key.replace('T', 'D'));
						break;
					}
				}
			}
		}
		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI)tsSizeObj).getKey());
		}
		boolean isInService = false;
		AddChildModel.EQPT_PROFILE eqptProfile = null;
		// A null primary state counts as not in service.
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		// Returns null when neither the parent nor any OTUTTP facility gives a rate; the sibling
		// list gathered just above is then discarded.
		if (null == parentRate)
			return null;
		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		// Port stays 0 when the facility has no id or a port of 0 or less.
		if (facilityI.getId()!=null && facilityI.getId().getPort() > 0)
			port = facilityI.getId().getPort();
		Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
		int numts = 0;
		if (propertyValue != null) {
			// NUMTS is parsed from its string form, so a non-numeric value throws
			// NumberFormatException.
			numts = Integer.parseInt(propertyValue.toString());
		}
		ParentData pData = null;
		// For pluggable equipment, the carrier equipment's type supplies both the type key and the
		// type string used for port type and child types; otherwise the equipment itself is used.
		EquipmentI carrierEqp = equipment;
		if (equipment.getType().isPluggable())
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		portType = TRMCardController.getPortType(port, curEqpProvPecType);
		// The profile is kept only when the uppercased EQPTPROFILE equals MULTISERVICEHEADEND; any
		// other valid profile is passed on as null.
		if(null != equipment.getAttributes().getPropertyValue("EQPTPROFILE")){
			eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
			if(eqptProfile.toString().equalsIgnoreCase("MULTISERVICEHEADEND")) {
				eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
			} else {
				eqptProfile = null;
			}
		}
		// The anonymous subclass reads curEqpProvPecType and supptpValue, captured from this call,
		// plus its own parentRate and parentPort fields.
		pData = new ParentData (carrierEqp.getType().getKey(),
				parentAid, isInService, parentRate, eqptProfile, parentTsSize, null,
				allSiblings, portType, equipment, null, null, null, true, null, curEqpProvPecType, numts){
					@Override
					protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
						AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
						types = super.createSupportedFacilityTypes();
						// Each branch replaces the superclass list outright, so the superclass
						// result only matters if these cases produce nothing.
						switch(curEqpProvPecType){
						case "TYPE3" :
							types = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUCTP};
							break;
						case "TYPE4" :
							// With an ODUC2 parent rate, ODUTTP is offered in place of ODUCTP;
							// both choices also offer TCMTTP and TCMCTP.
							if(this.parentRate.equals(AddChildModel.PARENT_RATE.ODUC2)) {
								types = new AddChildModel.FACILITY_TYPE[] {
	                                    AddChildModel.FACILITY_TYPE.ODUTTP,
	                                    AddChildModel.FACILITY_TYPE.TCMTTP,
	                                    AddChildModel.FACILITY_TYPE.TCMCTP};
                            } else {
								types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP, 
									AddChildModel.FACILITY_TYPE.TCMTTP,
									AddChildModel.FACILITY_TYPE.TCMCTP,};
                            }
							break;
						case "TYPE5" :
							// A LINE port gets only ODUCTP; any other port type, null included,
							// also gets TCMCTP.
							if(AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
								types = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUCTP};
							}else {
									types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP}; 
							}
							break;
						case "TYPE2" :
							// Unlike the profile passed to ParentData, this reads EQPTPROFILE from
							// the equipment directly. A profile other than MULTISERVICEHEADEND
							// therefore reaches the inner default branch here rather than arriving
							// as null.
							Object eqptProfileValue = ODUTTPonTRMFacilityController.this.equipment.getAttributes().getPropertyValue("EQPTPROFILE");
							AddChildModel.EQPT_PROFILE eqptProfile = null == eqptProfileValue ? null : AddChildModel.EQPT_PROFILE.valueOf(
									eqptProfileValue.toString().toUpperCase());
							// TYPE2 results are filtered once and returned directly
							if (null == eqptProfile) {
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP };
								types = removeUsedSupportedTypesFromList(types);
								return types;
							}
							switch (eqptProfile) {
							case MULTISERVICEHEADEND:
								// When the parent's SUPPTP text already contains ODUTTP, only
								// ODUCTP is offered; otherwise ODUTTP is offered as well.
								if (null != supptpValue && supptpValue.toString().contains("ODUTTP")) {
									types = new AddChildModel.FACILITY_TYPE[] {
											AddChildModel.FACILITY_TYPE.ODUCTP };
									types = removeUsedSupportedTypesFromList(types);
								} else {
									types = new AddChildModel.FACILITY_TYPE[] {
											AddChildModel.FACILITY_TYPE.ODUTTP,
											AddChildModel.FACILITY_TYPE.ODUCTP };
									types = removeUsedSupportedTypesFromList(types);
								}
								return types;
							default:
								types = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP };
								types = removeUsedSupportedTypesFromList(types);
								return types;
							}
						// Unlisted carrier types get ODUCTP, TCMTTP and TCMCTP.
						default :
							types = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUCTP, 
								AddChildModel.FACILITY_TYPE.TCMTTP,
								AddChildModel.FACILITY_TYPE.TCMCTP};
						}
						// TYPE3, TYPE4, TYPE5 and the default case all end here, so their lists
						// pass through removeUsedSupportedTypesFromList before being returned.
						types = removeUsedSupportedTypesFromList(types);
							return types;
					}
			};
		return pData;
	}
	
	/**
	 * Method called when add child button is clicked
	 */
	@Override
	protected void handleAddChildButton() {
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils()
				.getSelectedFacs();
		// The carrier type is resolved before the selection check, even when the method then
		// returns without opening a dialog.
		EquipmentI parentEquipment = eqpFacModel
				.getCarrierEquipment(equipment.getId());
		String equipmentType = EquipmentAndFacilityUtil
				.getType(parentEquipment);

		// Zero or several selected facilities leave the dialog closed.
		if (selectedFacs.size() != 1) {
			return;
		}

		FacilityI facilityI = selectedFacs.get(0);
		FacilityAddChildDialog dialog = null;
		Object oduttpRate = facilityI.getAttributes().getPropertyValue("RATE");
		// The final dialog argument is false for TYPE5, and for TYPE4 when RATE is present and its
		// string form is not "ODUC2". It is true in every other case, including TYPE4 with no RATE
		// or with an "ODUC2" rate.
		if (null != equipmentType
					&& equipmentType
							.equals("TYPE5")) {
				dialog = new FacilityAddChildDialog(Context.getFrame(), true,
						eqpFacModel, this, this,
						facilityI.getAID(), false);
		}else if(null != equipmentType
					&& equipmentType
							.equals("TYPE4")
					&& null != oduttpRate
					&& !"ODUC2"
							.equals(oduttpRate.toString())){
			dialog = new FacilityAddChildDialog(Context.getFrame(), true,
					eqpFacModel, this, this,
					facilityI.getAID(), false);
		}
		else {
			dialog = new FacilityAddChildDialog(Context.getFrame(), true,
					eqpFacModel, this, this,
					facilityI.getAID(), true);
		}
		
		// The dialog is stored in the EFP utilities before it is shown; handleOtherDependencies
		// runs only once showDialog returns.
		eqpFacModel.getEFPUtils().setAddChildDialog(dialog);
		dialog.showDialog();

		handleOtherDependencies(dialog.getAddChildPanel(), facilityI);
	}
	@Override
	public void removeAttributeFromTL1Command(
			FacilityAddChildDialog addChildDialog,
			Map<String, ConstantI> parmsMap) {
		EquipmentI parentEquipment = eqpFacModel
				.getCarrierEquipment(equipment.getId());
		String equipmentType = EquipmentAndFacilityUtil
				.getType(parentEquipment);
		String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();
		// equipmentType must be non-null here, because a switch on a null String throws
		// NullPointerException.
		switch (equipmentType) {
		case "TYPE2":
			// For TYPE2, CLIENTTYPE and RATE are dropped only when the parent AID contains ODUTTP.
			if (addChildDialog.getParentAID().toString().contains("ODUTTP")) {
				if (parmsMap.containsKey("CLIENTTYPE")) {
					parmsMap.remove("CLIENTTYPE");
				}
				if (parmsMap.containsKey("RATE")) {
					parmsMap.remove("RATE");
				}
			}
			break;
		case "TYPE4":
			// For TYPE4, the removed keys depend on the selected facility key: TCMMODE for TCMTTP,
			// RATE for ODUTTP.
			if (selectedFacilityType.equals("TCMTTP")) {
				if(parmsMap.containsKey("TCMMODE")){
					parmsMap.remove("TCMMODE");
				}
			}
			else if (selectedFacilityType.equals("ODUTTP")) {
				if(parmsMap.containsKey("RATE")){
					parmsMap.remove("RATE");
				}
			}else if (selectedFacilityType.equals("TCMCTP")) {
				// For a TCMCTP in MONITOR mode, the six condition and LTC keys are stripped; any
				// other TCM mode keeps them all.
				if("MONITOR".equals(addChildDialog.getAddChildPanel().getTcmMode().toString())) {
					if(parmsMap.containsKey("CONDTYPE")){
						parmsMap.remove("CONDTYPE");
					}
					if(parmsMap.containsKey("RXCONDHOLDOFF")){
						parmsMap.remove("RXCONDHOLDOFF");
					}
					if(parmsMap.containsKey("RXCONDTRIG")){
						parmsMap.remove("RXCONDTRIG");
					}
					if(parmsMap.containsKey("LTCACTMODE")){
						parmsMap.remove("LTCACTMODE");
					}
					if(parmsMap.containsKey("LTCALMMODE")){
						parmsMap.remove("LTCALMMODE");
					}
					if(parmsMap.containsKey("TXCONDTYPE")){
						parmsMap.remove("TXCONDTYPE");
					}
				}
			}
			break;
		// Carrier types other than TYPE2 and TYPE4 leave the map unchanged.
		default:
			break;
		}
	}
	
	@Override
	public void setButtonStates() {
		// disableDelete runs after the superclass has set the button states, so delete stays
		// disabled whatever the superclass decided.
		super.setButtonStates();
		disableDelete();
		EquipmentI parentEquipment = eqpFacModel
				.getCarrierEquipment(equipment.getId());
		String equipmentType = EquipmentAndFacilityUtil
				.getType(parentEquipment);
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] facilities = null;
		if(null!= facList && facList.size() > 0 )
			facilities = (FacilityI[])facList.toArray();
		Object oduttpRate = null;
		// The first selected facility's RATE is read only when this controller's rate key is
		// ODUTTP and something is selected.
		if(facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")){
			oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
		}
		// With a null carrier type, the MSI button is left as the superclass set it. A type other
		// than TYPE4 disables and hides it. TYPE4 with an "ODUC2" rate disables it but keeps it
		// visible, and any other TYPE4 case leaves it alone.
		if(null != equipmentType){
			if(!"TYPE4".equals(equipmentType)){
				eqpFacModel.getEFPUtils().getMSIButton().setEnabled(false);
				eqpFacModel.getEFPUtils().getMSIButton().setVisible(false);
			}else if(null != equipmentType && "TYPE4".equals(equipmentType)
					&& null != oduttpRate
					&& "ODUC2"
							.equals(oduttpRate.toString())){
                        eqpFacModel.getEFPUtils().getMSIButton().setEnabled(false);
			}
		}
	}
	
	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData){
		// Builds the key by appending suffixes to "CLIENT_" plus the carrier type, and returns
		// null for non-pluggable equipment. For example, a TYPE4 carrier with a PCFP2 AID, a CTYPE
		// containing DCO, rate key ODUTTP and a selected RATE of "ODUC2" gives
		// "CLIENT_TYPE4_PCFP2_DCO_ODUC2".
		String specific = null;
		if (equipment.getType().isPluggable()) {
			EquipmentI parentEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
			String eqpType = EquipmentAndFacilityUtil.getType(parentEquipment);
			specific = "CLIENT_"+ EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
				if(!equipment.getAID().toString().contains("PSFP") && !TRMCardController.isLikePSFP(eqpType,equipment.getType().toString())){
					if(equipment.getAID().toString().contains("PCFP2")){
						specific +=  "_" + "PCFP2";
						// CTYPE must be present here, since its toString is called without a null
						// check.
						if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")){
							specific += "_" + "DCO";
							List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
							FacilityI[] facilities = null;
							if(null!= facList && facList.size() > 0 )
								facilities = (FacilityI[])facList.toArray();
							Object oduttpRate = null;
							if(facilities != null &&  facilities.length > 0 && rate.getKey().equals("ODUTTP")){
								oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
								if(null != oduttpRate)
								specific += "_" + oduttpRate.toString();
							}
						}
					}else{
						if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
							specific += "_" + "QSFP28";
						}
					}
				}else {
					// PSFP-like equipment gets "_PSFP", preceded by "_ODU" for TCMCTP. For
					// example, "CLIENT_TYPE4_ODU_PSFP".
					if(facilityType!=null && facilityType.toString().equals("TCMCTP")) {
						specific += "_" +"ODU";
					}
					specific += "_" + "PSFP";
				}
			}
		}
		return specific;
	}
	
	/**
	 * Gets the extra parameters to be fetched, for specific Equipment and Facility
	 *  
	 * @return - returns null for non-pluggable Equipment,
	 * 			 otherwise "CLIENT_" followed by the carrier type and any module suffixes
	 */
	@Override
	public String getExtraToFetchParams(){
		// Uses the same suffix rules as getSpecificToFetchChildExtraComponents but never adds
		// "_ODU". A pluggable TYPE5 carrier yields just "CLIENT_TYPE5", and a non-PCFP2 TYPE4
		// module whose CTYPE contains QSFP28 yields "CLIENT_TYPE4_QSFP28".
		String specific = null;
		if (equipment.getType().isPluggable()) {
			EquipmentI parentEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
			String eqpType = EquipmentAndFacilityUtil.getType(parentEquipment);
			specific = "CLIENT_"+ EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
				if(!equipment.getAID().toString().contains("PSFP") && !TRMCardController.isLikePSFP(eqpType,equipment.getType().toString())){
					if(equipment.getAID().toString().contains("PCFP2")){
						specific +=  "_" + "PCFP2";
						if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")){
							specific += "_" + "DCO";
							List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
							FacilityI[] facilities = null;
							if(null!= facList && facList.size() > 0 )
								facilities = (FacilityI[])facList.toArray();
							Object oduttpRate = null;
							// The rate suffix is appended only when the controller's rate key is
							// ODUTTP, a facility is selected, and that facility has a RATE.
							if(facilities!= null && facilities.length>0 && rate.getKey().equals("ODUTTP")){
								oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
								if(null != oduttpRate)
								specific += "_" + oduttpRate.toString();
							}
						}
					}else{
						if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
							specific += "_" + "QSFP28";
						}
					}
				}else{
					specific += "_" + "PSFP";
				}
			}
		}
		return specific;
	}
}
