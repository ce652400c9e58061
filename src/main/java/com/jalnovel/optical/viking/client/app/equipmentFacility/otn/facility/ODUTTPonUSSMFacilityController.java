/*
 * Controls ODUTTP facilities on a board, mostly for adding child facilities under a selected
 * parent. getParentData reads the parent facility's RATE, TSSIZE, EXPT, NUMTS, state and port into
 * a ParentData whose anonymous subclass picks the child facility types allowed for the carrier's
 * type, then prunes them by TCM availability. handleAddChildButton opens the add-child dialog for
 * one selected facility and then applies handleOtherDependencies, while refreshAddChildDialogPanel
 * locks combo choices for ODU4 parents on a TYPE17 board. Several checks depend on
 * getEquipmentProfile, which reads TSPROFILE from an OTUTTP facility found by rewriting this
 * equipment's AID.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.CLIENT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.ODUTTPFacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Specializes the ODUTTP controller: it overrides parent data, the edit dialog, add-child handling
 * and the extra fetch parameters.
 */
public class ODUTTPonUSSMFacilityController extends ODUTTPFacilityController{

	
	public ODUTTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel,efpContext);
		
	}
	
    /**
     * Returns null when no facility of this equipment has parentAid or when the parent has no
     * RATE; otherwise it returns a ParentData built from the parent's attributes.
     */
    @Override
    public ParentData getParentData(String parentAid) {
 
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
        EquipmentI carrierEqp;
		// A pluggable's own type is not used here; its carrier equipment's type decides the
		// supported child types below.
		if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
        	carrierEqp = equipment;
        }
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        PARENT_RATE parentRate = null;
        if (rateObj != null) {
            // Enum valueOf throws IllegalArgumentException when the RATE key is not a PARENT_RATE
            // constant.
            parentRate = PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }

        Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
        TSSIZE parentTsSize = null;
        if (tsSizeObj != null) {
        	// A TSSIZE key containing "?" is read as ODU0; any other key must name a TSSIZE
        	// constant.
        	if (((ConstantI) tsSizeObj).getKey().contains("?")) {
        		parentTsSize = TSSIZE.valueOf("ODU0");
        	} else {
        		parentTsSize = TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        	}
        }

        Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
        String expectedPT = null;
        if (expectedPTObj != null) {
            expectedPT = ((ConstantI)expectedPTObj).getKey();
        }

     


        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        
        // Siblings are gathered before the RATE check, so this lookup also runs when the method
        // then returns null.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        if (null == parentRate) {
            //should never happen but just in case
            return null;
        }
        int port = 0;
        PORT_TYPE portType = null;
        // Port stays 0 when the facility has no id or a non-positive port.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
        	port = facilityI.getId().getPort();
        }
        // Only port 1 on non-pluggable equipment is LINE; for example port 1 on a pluggable, or
        // port 2 on any equipment, gives CLIENT.
        if (port == 1 && !equipment.getType().isPluggable()) {
        	portType = PORT_TYPE.LINE;
        } else {
        	portType = PORT_TYPE.CLIENT;
        }
        
        Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
        int numts = 0;
        if (propertyValue != null) {
        	// parseInt throws NumberFormatException when NUMTS is not an integer string; a missing
        	// NUMTS gives 0.
        	numts = Integer.parseInt(propertyValue.toString());
        }
        
        EQPT_PROFILE eqpProfile = null ; 

        // The profile is passed only for PROFILE2 with a parent rate key containing ODUC;
        // otherwise it stays null.
        if ("PROFILE2".equals(getEquipmentProfile()) &&
        		( rateObj != null && (((Constant)rateObj).getKey().contains("ODUC")) ) ) {
        	eqpProfile = EQPT_PROFILE.PROFILE2;
        }
 
        // curEqpProvPecType is final so the anonymous subclass can read it when it computes the
        // supported types later.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                                                 isInService, parentRate, eqpProfile,
                                                 parentTsSize, expectedPT, allSiblings, portType, 
                                                 equipment,null, null, null, true, null, curEqpProvPecType, numts) {

            @Override
            protected FACILITY_TYPE[] createSupportedFacilityTypes() {
            	
                // This two-slot array, with null entries, is what goes on to the pruning step for
                // carrier types that no branch below replaces.
                FACILITY_TYPE[] types = new FACILITY_TYPE[2];
                FacilityI facility = null;
    			String clienType = null;
    			String eqptType = null;
    			
				// A switch on a null String throws NullPointerException, so the carrier type must
				// resolve to a value here.
				switch (curEqpProvPecType)
				{
				// For TYPE1 and TYPE4, the carrier's type is looked up again: TYPE15 carriers and
				// pluggable equipment start from all four types, TYPE17 carriers use the TYPE17
				// helper, and other carriers keep the default array.
				case "TYPE1":
				case "TYPE4":
					eqptType = EquipmentAndFacilityUtil.getType(ODUTTPonUSSMFacilityController.this.eqpFacModel.getCarrierEquipment(ODUTTPonUSSMFacilityController.this.equipment.getId()));
					if(eqptType.equals("TYPE15") || ODUTTPonUSSMFacilityController.this.equipment.getType().isPluggable()){
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP };
						facility = ODUTTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
						// SUPPTP and CLIENTTYPE are converted to strings, or null when missing, before
						// the null checks below, so a missing attribute is skipped there.
						String supptp = Objects.toString(facility.getAttributes()
								.getPropertyValue("SUPPTP"), null);
						clienType = Objects.toString(facility.getAttributes()
								.getPropertyValue("CLIENTTYPE"), null);
						// Example: CLIENTTYPE OTN, SUPPTP containing ODUTTP and RATE ODU2 drops
						// ODUTTP; the same with another rate keeps all four; any other client type
						// also keeps all four.
						if (clienType != null && clienType.equals("OTN") && supptp!=null && supptp.contains("ODUTTP")
								&& "ODU2".equalsIgnoreCase(facility.getAttributes().getPropertyValue("RATE").toString())) {
						   types = new FACILITY_TYPE[] {  FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
						} else if (clienType != null && clienType.equals("OTN") && supptp!=null && supptp.contains("ODUTTP")) {
					       types = new FACILITY_TYPE[] {FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP};
						}
				    } else if(eqptType.equals("TYPE17")){
				    	types = findFacilityTypeForType17();
				    }
					break;
				// TYPE2 carriers always offer all four types before pruning.
				case "TYPE2":
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP };
					break;
				case "TYPE3":
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP };
					facility = ODUTTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
					// With no CLIENTTYPE the four types stay as they are; RATE is compared as its
					// string form, ignoring case.
					if (facility.getAttributes().getPropertyValue("CLIENTTYPE") != null) {
						clienType = facility.getAttributes().getPropertyValue("CLIENTTYPE")
								.toString();
						if (clienType != null && clienType.equals("ETH")
								&& "ODU4".equalsIgnoreCase(facility.getAttributes()
								.getPropertyValue("RATE").toString())) {
							// an ETH client at ODU4 allows no child types
							types = new FACILITY_TYPE[] {};
						} else if (clienType != null && clienType.equals("OTN")
								&& "ODU2".equalsIgnoreCase(facility.getAttributes()
								.getPropertyValue("RATE").toString())) {
							// an OTN client at ODU2 allows no ODUTTP child
							types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
						}
					}
					break;
				}
				// Every branch, including the default, passes through the TCM pruning below.
				types = removeUsedSupportedTypesFromList(types);
                
                return types;
            }
            
            /**
             * Finds the supported facility types for a TYPE17 carrier.
             * 
             * @return the supported facility types
             */
			private FACILITY_TYPE[] findFacilityTypeForType17() {
		    	// The OTUTTP AID is this equipment's AID with each "USSM" replaced by "OTUTTP" and
		    	// "-1" appended, e.g. "USSM-1-2" becomes "OTUTTP-1-2-1".
		    	String otuttpAid = ODUTTPonUSSMFacilityController.this.equipment.getAID().replace("USSM", "OTUTTP")+ "-1";
		    	ODUTTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(otuttpAid);
		    	
		    	FACILITY_TYPE[] types = new FACILITY_TYPE[2];
		    	FacilityI facility = null;
		    	String clienType = null ;
		    	    
                // All four types are the result unless the profile test below narrows them to
                // three.
                types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,FACILITY_TYPE.TCMCTP };
				
                if ("PROFILE2".equals(ODUTTPonUSSMFacilityController.this.getEquipmentProfile()) && clienType != null && clienType.equals("OTN")
                		&& "ODU2".equalsIgnoreCase(facility.getAttributes().getPropertyValue("RATE").toString())) {
					   types = new FACILITY_TYPE[] {  FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
				 }

				return types;
			}

			// Runs the inherited removal first, then drops TCM types for which the TCM data leaves
			// no room.
			@Override
			protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(FACILITY_TYPE[] types) {

				types = super.removeUsedSupportedTypesFromList(types);
				
				HashMap<String, HashMap<ParentData.TCM_LEVEL_INFO, List<Integer>>> tcmDataMap = this.getTCMDataMap();
				if (!isTCMTTPPossible(tcmDataMap, types)) {
					types = removeFacType(FACILITY_TYPE.TCMTTP, types);
				}

				// This check sees the list after any TCMTTP removal above.
				if (!isTCMCTPPossible(tcmDataMap, types)) {
					types = removeFacType(FACILITY_TYPE.TCMCTP, types);
				}

				// Rates are stored only when TCM data exists; otherwise tcmttpRates and
				// tcmctpRates keep their earlier values.
				if (null != tcmDataMap && !tcmDataMap.isEmpty()) {
					Map<FACILITY_TYPE, Set<ODU_RATE>> tcmRateMap = getProvisionableTCMRates(tcmDataMap);
					this.tcmttpRates = tcmRateMap.get(FACILITY_TYPE.TCMTTP);
					this.tcmctpRates = tcmRateMap.get(FACILITY_TYPE.TCMCTP);
				}
				
				return types;
			}
        };
        return pData;

    }
    

	/**
	 * Editing uses the generic ODUTTP edit dialog with this controller.
	 */
	@Override
	protected FacilityOperationsDialog createEditDialog() {
		return new ODUTTPFacilityEditDialog(eqpFacModel, this);
	}

    /**
     * Does nothing unless exactly one facility is selected.
     */
    @Override
    protected void handleAddChildButton() {

    	final EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
        	carrierEqp = equipment;
        }
       
		final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        EquipmentAndFacilityUtil.getType((eqpFacModel.getCarrierEquipment(equipment.getId())));
        if (selectedFacs.size() != 1) {
            return;
        }

        FacilityI facilityI = selectedFacs.get(0);       
        FacilityAddChildDialog dialog = null;
        
        // The last dialog argument is true only for TYPE1, TYPE3 or TYPE4 carriers whose parent
        // RATE string contains ODUC and whose profile is not PROFILE2; e.g. a TYPE3 carrier with
        // an ODUC rate and PROFILE1 gets true, the same with PROFILE2 gets false.
        if (null != curEqpProvPecType && (curEqpProvPecType.equals("TYPE1") ||
        	    curEqpProvPecType.equals("TYPE3") ||
                curEqpProvPecType.equals("TYPE4")) &&
        		facilityI.getAttributes().getPropertyValue("RATE").toString().contains("ODUC") && !"PROFILE2".equals(getEquipmentProfile())){
        	
        		dialog = new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID(),true);
        	
        }
        else{
        	dialog = new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID(), false);
        }
        
        // The dialog is registered with the shared utilities before it is shown.
        eqpFacModel.getEFPUtils().setAddChildDialog(dialog);
        dialog.showDialog();
        // Dependencies are applied to the dialog's panel after showDialog returns.
        handleOtherDependencies(dialog.getAddChildPanel(),facilityI);

    }


	/**
	 * Only an ODUCTP selection changes the panel; any other rate key leaves the GEP combo as it
	 * was.
	 */
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        	if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
        		// ODUCTP forces GEP to YES and locks the combo
        		addChildPanel.getGepCombo().setSelectedItem("YES");
        		addChildPanel.getGepCombo().setEnabled(false);
        		
        	}
		
	}
	
	/**
	 * Returns null unless the carrier type is TYPE3, and otherwise builds underscore-joined
	 * suffixes, e.g. TYPE3 on a PCFP2 AID with a DCO CTYPE, rate ODUTTP and a selected facility at
	 * ODU4 gives "TYPE3_PCFP2_DCO_ODU4".
	 */
	@Override
	public String getExtraToFetchParams() {
		String extra = null;
		final EquipmentI carrierEqp;
		if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
        	carrierEqp = equipment;
        }
		final String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
		if ("TYPE3".equals(eqpType)) {
			extra = eqpType;
			if (equipment.getAID().toString().contains("PCFP2")){
				extra += "_PCFP2";
				if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
					extra = extra+ "_" + "DCO";
				}
				FacilityI selectedFac = getFirstSelectedFacility();
				Object oduttpRate = null;
				if (selectedFac != null) {
					// The selected facility's RATE is appended only when this controller's rate
					// key is ODUTTP.
					if (rate.getKey().equals("ODUTTP")) {
						oduttpRate = selectedFac.getAttributes().getPropertyValue("RATE");
						if (null != oduttpRate) {
							extra +="_"+ oduttpRate.toString();
						}
					}
				}
		      	}
         }
		return extra;
	}
	
	/**
	 * Runs the inherited refresh first, then records the selected rate and adjusts the combos.
	 */
	@Override
	public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {
		super.refreshAddChildDialogPanel(addChildPanel);
		if (addChildPanel != null) {
			currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
			// Both combo methods work on pPanel rather than the argument, and act only when it is
			// an AddChildPanel.
			populateClientTypeCombo();
			populateODURateCombo();
		}
	}
	
	
	  /**
     * Locks the client type combo to ETH for ODU4 parents on a TYPE17 board.
     */
    private void populateClientTypeCombo() {

    	// Acts only on non-pluggable equipment whose carrier's type key is PKTOTN and whose type
    	// is TYPE17.
    	if (pPanel instanceof AddChildPanel) {
            if (("PKTOTN".equals(eqpFacModel.getCarrierEquipment(equipment.getId()).getType().getKey())) && 
            		(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())).equals("TYPE17")) && !equipment.getType().isPluggable()) {
            	AddChildPanel addChildPanel = ((AddChildPanel)pPanel);
            	FacilityI parentFac = eqpFacModel.getEqpModel().getFacilityModel().getFacility(addChildPanel.getParentAID());
            	// Applies only under PROFILE1 or PROFILE2 when the parent RATE key is ODU4.
            	if (("PROFILE1".equals(getEquipmentProfile()) || "PROFILE2".equals(getEquipmentProfile() )) && ((Constant)parentFac.getAttributes().getPropertyValue("RATE")).getKey().equals("ODU4")) {
                   // The listener is detached while ETH is selected, because setSelectedItem fires
                   // an action event on a Swing combo; it is attached again afterwards.
                   addChildPanel.getClientTypeCombo().removeActionListener(addChildPanel.getClientTypeListener());
            	   addChildPanel.getClientTypeCombo().setSelectedItem(CLIENT_TYPE.ETH);
                   addChildPanel.getClientTypeCombo().setEnabled(false);
                   addChildPanel.getClientTypeCombo().addActionListener(addChildPanel.getClientTypeListener());
            	}
            }
        }
    }
	
	/**
	 * Removes ODU3 from the ODU rate combo for an ETH client adding an ODUTTP under an ODU4 parent
	 * on a non-pluggable TYPE17 PKTOTN board, under PROFILE1 or PROFILE2.
	 */
	private void populateODURateCombo() {
		if (pPanel instanceof AddChildPanel) {
			if (("PKTOTN".equals(eqpFacModel.getCarrierEquipment(equipment.getId()).getType().getKey())) && (
					EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())).equals("TYPE17")) && !equipment.getType().isPluggable()) {
		
				AddChildPanel addChildPanel = ((AddChildPanel) pPanel);
				FacilityI parentFac = eqpFacModel.getEqpModel().getFacilityModel().getFacility(addChildPanel.getParentAID());
				if (("PROFILE1".equals(getEquipmentProfile()) || "PROFILE2".equals(getEquipmentProfile())) && ((Constant)parentFac.getAttributes().getPropertyValue("RATE")).getKey().equals("ODU4")) {
					// Nothing changes while the client type combo is empty.
					if (addChildPanel.getClientTypeCombo().getItemCount()  > 0) {
						if (("ETH").equals(addChildPanel.getClientType())&& addChildPanel.getFacilityType().equals("ODUTTP")) {
							// The rate listener is detached so that removing the item does not
							// fire it, then attached again.
							addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
							addChildPanel.getOduRateCombo().removeItem(ODU_RATE.ODU3);
							addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());
						}
					}
				}
			}
		}
	}
	

	/**
	 * Returns the OTUTTP facility's TSPROFILE key, or null when that facility or attribute is
	 * missing; each call looks the facility up again.
	 */
	private String getEquipmentProfile() {
		String otuttpAid = equipment.getAID().replace("USSM", "OTUTTP") + "-1";
		FacilityI otuttpFac = eqpFacModel.getEqpModel().getFacilityModel().getFacility(otuttpAid);
		String tsProfile = null;
		if (otuttpFac != null && otuttpFac.getAttributes().getPropertyValue("TSPROFILE") != null) {
			tsProfile = ((Constant) otuttpFac.getAttributes().getPropertyValue("TSPROFILE")).getKey();
		}
		return tsProfile;
	}


}
