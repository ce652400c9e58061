/*
 * Controls ODUTTP facilities on a card, or on a pluggable seated in one. It tailors the inherited
 * ODUTTP behaviour to the type string that EquipmentAndFacilityUtil.getType returns for the
 * carrier equipment. getParentData builds the ParentData for the add-child flow, and its
 * overridden createSupportedFacilityTypes decides which child facility types are offered.
 * handleAddChildButton opens that flow for one selected facility. removeAttributeFromTL1Command
 * then drops command parameters the chosen child type does not take, and setButtonStates adjusts
 * toolbar buttons. The last two methods build a lookup key from the carrier type, the pluggable's
 * AID and CTYPE, and the selected facility's rate.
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

@SuppressWarnings("unused")
public class ODUTTPonTRMFacilityController extends ODUTTPFacilityController {


	/**
	 * Only forwards the model and context; equipment, eqpFacModel and rate used below are
	 * inherited fields.
	 */
	public ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	
	/**
	 * Returns null when no facility of the equipment has parentAid as its AID, or when neither the
	 * facility nor any OTUTTP facility yields a rate. Otherwise it gathers rate, time-slot size,
	 * service state, siblings, port type, slot count and profile into a ParentData whose allowed
	 * child types depend on the carrier type.
	 */
	@Override
	public ParentData getParentData(String parentAid) {

		FacilityI facilityI = null;
		FacilityI[] facs = super.equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}
		
		// parent rate calculation; falls back to the OTUTTP rate
		Object rateObj;
		Object supptpValue;
		rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		supptpValue = facilityI.getAttributes().getPropertyValue("SUPPTP");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			// valueOf needs the attribute key to name a PARENT_RATE constant exactly; any other
			// key throws IllegalArgumentException.
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
		}
		if (parentRate == null) {
			for (FacilityI fac : facs) {
				// The fallback takes the first facility whose AID starts with OTUTTP and has a
				// RATE, and turns every T in its key into D, so a key such as OTU4 becomes ODU4
				// before the enum lookup.
				if (fac.getAID().startsWith("OTUTTP")) {
					Object propertyValue = fac.getAttributes().getPropertyValue("RATE");
					if (propertyValue != null) {
						String key = ((ConstantI) propertyValue).getKey();						
						parentRate = AddChildModel.PARENT_RATE.valueOf(key.replace('T','D'));
						break;
					}
				}
			}			
		}

		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		// Time-slot size stays null when the attribute is absent and is passed on as null.
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
		}

		// in-service calculation
		boolean isInService = false;
		AddChildModel.EQPT_PROFILE eqptProfile = null;
		// A missing primary state counts as not in service.
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		// The parent is rejected only here, after siblings have already been gathered.
		if (null == parentRate) {
			return null;
		}
		int port =  0;
		AddChildModel.PORT_TYPE portType = null;
		// Port stays 0 when the facility has no id or its port is not positive; that 0 is what
		// getPortType then receives.
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
		Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
		int numts=0;
		// NUMTS is parsed from its string form, so a non-numeric value throws
		// NumberFormatException; an absent value means 0 time slots.
		if (propertyValue != null) {
			numts = Integer.parseInt(propertyValue.toString());
		}
		ParentData pData = null;
		EquipmentI carrierEqp ;
		// For a pluggable, the card carrying it supplies both the type string and the type key
		// given to ParentData; otherwise the equipment is its own carrier.
		if(equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		}else {
			carrierEqp = equipment;
		}	
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		portType = TRMCardController.getPortType(port,curEqpProvPecType);
		// The profile reaches ParentData only when it is MULTISERVICEHEADEND; any other profile
		// leaves it null, and a name with no EQPT_PROFILE constant throws
		// IllegalArgumentException.
		if(null != equipment.getAttributes().getPropertyValue("EQPTPROFILE")) {
			eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes()
					.getPropertyValue("EQPTPROFILE").toString().
					toUpperCase());
			if(eqptProfile.toString().equalsIgnoreCase("MULTISERVICEHEADEND")){
				eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.getAttributes()
						.getPropertyValue("EQPTPROFILE").toString().toUpperCase());
			}else {
				eqptProfile = null;
			}		
		}
		// The anonymous subclass captures curEqpProvPecType and supptpValue from this call, but
		// reads EQPTPROFILE from the controller's equipment each time its list is built.
		pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
				isInService, parentRate, eqptProfile, parentTsSize, null,
				allSiblings,portType,equipment,null, null,null,true,null,curEqpProvPecType,numts) {
			// Each branch builds its own list and passes it through
			// removeUsedSupportedTypesFromList. TYPE2 returns from inside its branches; the other
			// types break to the shared filter at the end.
			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE supportedFacilityTypes[] =new AddChildModel.FACILITY_TYPE[2];
				supportedFacilityTypes = super.createSupportedFacilityTypes();
				// Switching on a null String throws NullPointerException, so the carrier must
				// resolve to a type string.
				switch (curEqpProvPecType) {
				case "TYPE2":
						// A TYPE2 carrier with no profile offers ODUCTP only.
						Object eqptProfileValue = ODUTTPonTRMFacilityController.this.equipment.getAttributes().getPropertyValue("EQPTPROFILE");
						AddChildModel.EQPT_PROFILE eqptProfile = null == eqptProfileValue ? null : AddChildModel.EQPT_PROFILE.valueOf(
								eqptProfileValue.toString().toUpperCase());
						if (null == eqptProfile) {
							supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP
							};
							supportedFacilityTypes =removeUsedSupportedTypesFromList(supportedFacilityTypes);
							return supportedFacilityTypes;
						}
						switch(eqptProfile){					
						 // MULTISERVICEHEADEND offers ODUTTP as well as ODUCTP only while the
						 // parent's SUPPTP value is absent or does not mention ODUTTP; once it
						 // does, only ODUCTP remains.
						 case MULTISERVICEHEADEND:
							 if(null == supptpValue || !supptpValue.toString().contains("ODUTTP")) {		
								 supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
											AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.ODUCTP
									};
									supportedFacilityTypes =removeUsedSupportedTypesFromList(supportedFacilityTypes);
									return supportedFacilityTypes;
							 }
							 	supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP
								};
								supportedFacilityTypes =removeUsedSupportedTypesFromList(supportedFacilityTypes);
								return supportedFacilityTypes;
						 // Every other profile offers ODUCTP only.
						 default:
								supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
										AddChildModel.FACILITY_TYPE.ODUCTP
								};
								supportedFacilityTypes =removeUsedSupportedTypesFromList(supportedFacilityTypes);
								return supportedFacilityTypes;	
						}					
				case "TYPE3":
					supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUCTP
					};	
					break;
				case "TYPE4":
					// TYPE4 uses the ParentData's parentRate: ODUC2 allows ODUTTP with both TCM
					// types, while any other rate offers ODUCTP in place of ODUTTP.
					if(this.parentRate.equals(AddChildModel.PARENT_RATE.ODUC2)){
						supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP
						};
					}else{
						supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP
						};
	
					}
					break;
				case "TYPE5":	
					// TYPE5 adds TCMCTP only when parentPort is not LINE; on a LINE port only
					// ODUCTP is offered.
					if(AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
					supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUCTP
					};
					}else {
					supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP
					};
					}
					break;
				case "TYPE7":
					// TYPE7 mirrors TYPE4 but also keeps ODUCTP in the ODUC2 case, giving four
					// types.
					if(this.parentRate.equals(AddChildModel.PARENT_RATE.ODUC2)){
						supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP
						};
					}else{
						supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
								AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP
						};
	
					}
					break;
				// Any other carrier type, including TYPE3's neighbours not listed, offers ODUCTP
				// with both TCM types.
				default:
					supportedFacilityTypes = new AddChildModel.FACILITY_TYPE[] {
							AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP
					};
				}
				supportedFacilityTypes =removeUsedSupportedTypesFromList(supportedFacilityTypes);
				return supportedFacilityTypes;
			}

		};

		return pData;
	}
	
	
	/**
	 * Acts only when exactly one facility is selected; zero or several selections return silently.
	 * The dialog's final flag is false for TYPE5 carriers, and for TYPE4 or TYPE7 carriers whose
	 * selected facility has a RATE other than ODUC2. Otherwise it is true, so TYPE7 with RATE
	 * ODUC2, or with no RATE at all, gets true.
	 */
	@Override
	protected void handleAddChildButton() {

		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		if (selectedFacs.size() != 1) {
			return;
		}

		FacilityI facilityI = selectedFacs.get(0);
		FacilityAddChildDialog dialog =  null;
		Object oduttpRate = facilityI.getAttributes().getPropertyValue("RATE");
		if (null != equipmentType && equipmentType.equals("TYPE5")) {
			dialog = new FacilityAddChildDialog(
					Context.getFrame(), true, eqpFacModel,
					this, this, facilityI.getAID(), false);
		} else if (null != equipmentType && (equipmentType.equals("TYPE4") || equipmentType.equals("TYPE7")) 
				&& null != oduttpRate && !"ODUC2".equals(oduttpRate.toString())) {
			dialog = new FacilityAddChildDialog(
					Context.getFrame(), true, eqpFacModel,
					this, this, facilityI.getAID(), false);
		}else {
			dialog = new FacilityAddChildDialog(
					Context.getFrame(), true, eqpFacModel,
					this, this, facilityI.getAID(), true);
		}
		// The dialog is registered with the EFP utilities before it is shown, and dependencies are
		// handled on its panel only after showDialog returns.
		eqpFacModel.getEFPUtils().setAddChildDialog(dialog);
		dialog.showDialog();
		handleOtherDependencies(dialog.getAddChildPanel(), facilityI);
	}
	

	/**
	 * Edits parmsMap in place. TYPE2 strips CLIENTTYPE and RATE only when the parent AID contains
	 * ODUTTP, then returns. Carrier types other than TYPE2, TYPE4 and TYPE7 leave the map
	 * untouched.
	 */
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		// The child kind is the key of the panel's selected rate, compared below against facility
		// type names such as TCMTTP.
		String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();		
		// A null carrier type throws NullPointerException at this switch.
		switch (equipmentType) {
		case "TYPE2":
			if (addChildDialog.getParentAID().toString().contains("ODUTTP")){		
				if (parmsMap .containsKey("CLIENTTYPE")) {
					parmsMap .remove("CLIENTTYPE");
				}
				if (parmsMap .containsKey("RATE")) {
					parmsMap .remove("RATE");
				}
			}
			return;
		case "TYPE4":
			// TYPE4 does the same pruning as the shared block after the switch, and then that
			// block runs too; removing an already absent key changes nothing, so the second pass
			// has no further effect.
			if(selectedFacilityType.equals("TCMTTP")){
				if (parmsMap .containsKey("TCMMODE")) {
					parmsMap .remove("TCMMODE");
				}
				
			}else if(selectedFacilityType.equals("ODUTTP")){
				if (parmsMap .containsKey("RATE")) {
					parmsMap .remove("RATE");
				}
			}else if(selectedFacilityType.equals("TCMCTP")&&"MONITOR".equals(addChildDialog.getAddChildPanel().getTcmMode().toString())){			
				if (parmsMap .containsKey("CONDTYPE")) {
					parmsMap .remove("CONDTYPE");
				}
				if (parmsMap .containsKey("RXCONDHOLDOFF")) {
					parmsMap .remove("RXCONDHOLDOFF");
				}
				if (parmsMap .containsKey("RXCONDTRIG")) {
					parmsMap .remove("RXCONDTRIG");
				}
				if (parmsMap .containsKey("LTCACTMODE")) {
					parmsMap .remove("LTCACTMODE");
				}
				if (parmsMap .containsKey("LTCALMMODE")) {
					parmsMap .remove("LTCALMMODE");
				}
				if (parmsMap .containsKey("TXCONDTYPE")) {
					parmsMap .remove("TXCONDTYPE");
				}
				
			}		
			break;
		case "TYPE7":
			// TYPE7 relies only on the shared pruning below.
			break;
		default:
			return;
		}
		
		// Shared pruning: a TCMTTP child drops TCMMODE, an ODUTTP child drops RATE, and a TCMCTP
		// child in MONITOR mode drops the six condition and LTC parameters; TCMCTP in any other
		// mode keeps them.
		if(selectedFacilityType.equals("TCMTTP")){
			if (parmsMap .containsKey("TCMMODE")) {
				parmsMap .remove("TCMMODE");
			}
			
		}else if(selectedFacilityType.equals("ODUTTP")){
			if (parmsMap .containsKey("RATE")) {
				parmsMap .remove("RATE");
			}
		}else if(selectedFacilityType.equals("TCMCTP")&&"MONITOR".equals(addChildDialog.getAddChildPanel().getTcmMode().toString())){			
			if (parmsMap .containsKey("CONDTYPE")) {
				parmsMap .remove("CONDTYPE");
			}
			if (parmsMap .containsKey("RXCONDHOLDOFF")) {
				parmsMap .remove("RXCONDHOLDOFF");
			}
			if (parmsMap .containsKey("RXCONDTRIG")) {
				parmsMap .remove("RXCONDTRIG");
			}
			if (parmsMap .containsKey("LTCACTMODE")) {
				parmsMap .remove("LTCACTMODE");
			}
			if (parmsMap .containsKey("LTCALMMODE")) {
				parmsMap .remove("LTCALMMODE");
			}
			if (parmsMap .containsKey("TXCONDTYPE")) {
				parmsMap .remove("TXCONDTYPE");
			}
			
		}		
	}
	
	/**
	 * Delete is disabled on every call once the base states are set. MSI is also disabled when the
	 * carrier is TYPE4 or TYPE7, this controller's rate key is ODUTTP, and the first selected
	 * facility's RATE reads ODUC2. Otherwise MSI keeps whatever the base method set.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		this.disableDelete();
		String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
	    List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
	    FacilityI facilities[] =null;
		if(null != facList && facList.size() > 0) {
			facilities = facList.toArray(new FacilityI[0]);
		}
		Object oduttpRate = null;
		// Only the first selected facility is examined, and only under an ODUTTP controller.
		if (facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {			
			oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
		}
		if (null != equipmentType && ("TYPE4".equals(equipmentType) || "TYPE7".equals(equipmentType)) && null != oduttpRate && "ODUC2".equals(oduttpRate.toString()))
		{
			eqpFacModel.getEFPUtils().getMSIButton().setEnabled(false);
		}
	}
	
	/**
	 * Returns null for non-pluggable equipment; otherwise CLIENT_ plus the carrier type, extended
	 * with underscore-joined parts. Example: a TYPE4 carrier, a pluggable whose AID contains PSFP,
	 * and facilityType TCMCTP give CLIENT_TYPE4_ODU_PSFP. A PCFP2 pluggable whose CTYPE contains
	 * DCO, with a selected facility rated ODUC2 under an ODUTTP controller, gives
	 * CLIENT_TYPE4_PCFP2_DCO_ODUC2.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
		String specific=null;
		if(equipment.getType().isPluggable()) {
			final String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			// TYPE4 checks PSFP first, then a PCFP2 AID, then a CTYPE containing QSFP28, and the
			// first match wins. CTYPE is read without a null check in the later branches, so it
			// must be present there.
			if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
				if(equipment.getAID().toString().contains("PSFP")
						||TRMCardController.isLikePSFP(eqpType,((Object)equipment.getType()).toString())) {
					// The ODU part goes before the form-factor part, and only for TCMCTP children.
					if(facilityType!=null && facilityType.toString().equals("TCMCTP")) {
						specific = specific + "_" + "ODU";
					}	
					specific = specific + "_" + "PSFP";
				}else if(equipment.getAID().toString().contains("PCFP2")) {
					specific = specific + "_" + "PCFP2";
					if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
						specific = specific + "_" + "DCO";
						List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
						FacilityI facilities[] =null;
						if(null != facList && facList.size() > 0) {
							facilities = facList.toArray(new FacilityI[0]);
						}
						Object oduttpRate = null;
						// The rate suffix is added only when this controller handles ODUTTP and
						// the first selected facility has a RATE; otherwise the key ends at DCO.
						if (facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {						
							oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
							if (null != oduttpRate) {
								specific = specific + "_" + oduttpRate.toString();
							}
						}
						
					}
					
				}else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
					specific = specific + "_" + "QSFP28";
				}
			}
			// TYPE7 tests CTYPE for QSFP before the AID for PCFP2, so a CTYPE containing QSFP28
			// also yields the QSFP part here.
			if("TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
				if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
					if(facilityType!=null && facilityType.toString().equals("TCMCTP")) {
						specific = specific + "_" + "ODU";
					}	
					specific = specific + "_" + "QSFP";
				}else if(equipment.getAID().toString().contains("PCFP2")) {
					specific = specific + "_" + "PCFP2";
					if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
						specific = specific + "_" + "DCO";
						List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
						FacilityI facilities[] =null;
						if(null != facList && facList.size() > 0) {
							facilities = facList.toArray(new FacilityI[0]);
						}
						Object oduttpRate = null;
						if (facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {						
							oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
							if (null != oduttpRate) {
								specific = specific + "_" + oduttpRate.toString();
							}
						}
						
					}
					
				}
				
			}
		}
		return specific;
	}
	
	/**
	 * Builds the same key as getSpecificToFetchChildExtraComponents, except that no ODU part is
	 * ever inserted because no facility type is given. For example, a TYPE7 carrier whose
	 * pluggable CTYPE contains QSFP gives CLIENT_TYPE7_QSFP. Non-pluggable equipment yields null.
	 */
	@Override
	public String getExtraToFetchParams() {
		String specific=null;
		if(equipment.getType().isPluggable()) {
			final String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			// As in the child-components key, PSFP is tested before PCFP2, and QSFP28 only when
			// neither AID test matches.
			if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))){
				if(equipment.getAID().toString().contains("PSFP")
						||TRMCardController.isLikePSFP(eqpType,((Object)equipment.getType()).toString())) {
					specific = specific + "_" + "PSFP";
				}else if(equipment.getAID().toString().contains("PCFP2")) {
					specific = specific + "_" + "PCFP2";
					if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
						specific = specific + "_" + "DCO";
						List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
						FacilityI facilities[] =null;
						if(null != facList && facList.size() > 0) {
							facilities = facList.toArray(new FacilityI[0]);
						}
						Object oduttpRate = null;
						// The rate suffix depends on the current selection, so the same pluggable
						// can give different keys as the selection changes.
						if (facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {						
							oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
							if (null != oduttpRate) {
								specific = specific + "_" + oduttpRate.toString();
							}
						}
						
					}
					
				}else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
					specific = specific + "_" + "QSFP28";
				}
			}
			// A CTYPE containing QSFP wins over a PCFP2 AID for TYPE7, and CTYPE must be present
			// because it is read first here.
			if("TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
				if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
					specific = specific + "_" + "QSFP";
				}else if(equipment.getAID().toString().contains("PCFP2")) {
					specific = specific + "_" + "PCFP2";
					if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
						specific = specific + "_" + "DCO";
						List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
						FacilityI facilities[] =null;
						if(null != facList && facList.size() > 0) {
							facilities = facList.toArray(new FacilityI[0]);
						}
						Object oduttpRate = null;
						// Without an ODUTTP controller or a rated selection, the TYPE7 DCO key
						// stops at CLIENT_TYPE7_PCFP2_DCO.
						if (facilities != null && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {						
							oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
							if (null != oduttpRate) {
								specific = specific + "_" + oduttpRate.toString();
							}
						}
						
					}
					
				}
				
			}
		}
		return specific;
	}

}
