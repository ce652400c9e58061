/*
 * Controls ODUTTP facilities carried on USSM line equipment by specialising an inherited ODUTTP
 * controller. getParentData builds the ParentData that drives the add-child dialog: it reads the
 * selected parent facility's attributes and attaches a subclass that picks the allowed child
 * facility types from the carrier equipment's type string. handleAddChildButton opens that dialog
 * for the single selected facility, then applies handleOtherDependencies to the panel.
 * getExtraToFetchParams builds a suffix string from the same carrier type, the equipment AID and
 * the selected facility's rate.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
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
import com.jalnovel.tnui.app.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Controller class for ODUTTP on USSM line
 *
 */
public class ODUTTPonUSSMFacilityController extends ODUTTPFacilityController {

    public ODUTTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Returns null when no facility on this equipment has parentAid, or when that facility has no
     * RATE. Otherwise it gathers rate, TSSIZE, EXPT, service state, siblings, port type and NUMTS
     * into a ParentData.
     */
    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        // first get the facility object
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if(fac.getAID().equals(parentAid)) {
               facilityI = fac;
               break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        // Pluggable equipment is resolved to the equipment that carries it, so the type string and
        // type key come from the host rather than the pluggable.
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
           carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }else{
           carrierEqp = equipment;
        }
        String curEqpProvPecType=EquipmentAndFacilityUtil.getType(carrierEqp);
        // now get the parent rate
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        PARENT_RATE parentRate = null ;
        if (rateObj != null) {
           parentRate = PARENT_RATE.valueOf(((ConstantI)rateObj).getKey());
        }
        // now get the parent tssize
        Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
        TSSIZE parentTsSize = null;
        if (tsSizeObj != null) {
            // A TSSIZE key containing "?" is treated as ODU0 rather than passed to valueOf, which
            // would throw for a key that names no TSSIZE constant.
            if (((ConstantI)tsSizeObj).getKey().contains("?")) {
               parentTsSize = TSSIZE.valueOf("ODU0");
            }
            else {
               parentTsSize = TSSIZE.valueOf(((ConstantI)tsSizeObj).getKey());
            }
        }
        // now get the parent payload type
        String expectedPT = null;
        Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
        if (expectedPTObj != null) {
            expectedPT =((ConstantI)expectedPTObj).getKey();
        }
        boolean isInService = false ;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        // Checked only after siblings are fetched, so the sibling lookup runs even when null is
        // returned here.
        if ( null == parentRate ) {
            return null;
        }

        int port = 0;
        PORT_TYPE portType = null;
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0){
           port = facilityI.getId().getPort();
        }
        // Only port 1 on non-pluggable equipment counts as a line port; port 0 (no id or
        // non-positive port) and every port on pluggable equipment fall to CLIENT.
        if ( port == 1 &&  !equipment.getType().isPluggable()) { // for SPs port 1 is line port
            portType = PORT_TYPE.LINE;
        } else {
            portType = PORT_TYPE.CLIENT; // default to client port
        }



        Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
        int numts = 0;
        if (propertyValue != null ) {
           // Integer.parseInt throws NumberFormatException if NUMTS is not a plain integer; a
           // missing NUMTS leaves numts at 0.
           numts = Integer.parseInt(propertyValue.toString());
       }

        // create parent data
        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null,
                                          parentTsSize, expectedPT, allSiblings, portType, equipment, null, null, null, true, null,
                                          curEqpProvPecType,numts) {

			// Chooses the child types by carrier type, then trims them through
			// removeUsedSupportedTypesFromList. Example: TYPE1 with CLIENTTYPE "OTN", SUPPTP
			// containing "ODUTTP" and RATE "ODU2" yields ODUCTP, TCMTTP, TCMCTP; with any other
			// rate the four-type list including ODUTTP stays.
			@Override
			protected FACILITY_TYPE[] createSupportedFacilityTypes() {
				FACILITY_TYPE[] types = new FACILITY_TYPE[2];
				FacilityI facility=null;
				String clienType=null;
				String supptpValue=null;
			    switch (curEqpProvPecType) {
					case "TYPE1":
					case "TYPE4":
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
								FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
								FACILITY_TYPE.TCMCTP };
						facility = ODUTTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().
								getFacilityModel().getFacility(aid);
						// Attributes are read from the facility model by aid instead of reusing
						// the facility found in getParentData.
						Object supptpObj = facility.getAttributes().getPropertyValue("SUPPTP");
						if (null != supptpObj) {
							supptpValue = supptpObj.toString();
						}
						Object clienTypeObj = facility.getAttributes().getPropertyValue("CLIENTTYPE");
						if (null != clienTypeObj) {
							clienType = clienTypeObj.toString();
						}
						Object rateObj=facility.getAttributes().getPropertyValue("RATE");
						// The ODU2 test must come before the general OTN test, because any
						// facility matching it also matches the second condition.
						if (clienType != null && clienType.equals("OTN")
								&& supptpValue != null
								&& supptpValue.contains("ODUTTP")
								&& "ODU2".equalsIgnoreCase(rateObj.toString())) {
							types = new FACILITY_TYPE[] {
									FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
									FACILITY_TYPE.TCMCTP };
						} else if (clienType != null && clienType.equals("OTN")
								&& supptpValue != null
								&& supptpValue.contains("ODUTTP")) {
							types = new FACILITY_TYPE[] {
									FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP,
									FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
						}
						break;
					case "TYPE3":
						// TYPE3 starts from all four types and narrows only when CLIENTTYPE is
						// present: ETH at ODU4 gives an empty list, OTN at ODU2 drops ODUTTP.
						types = new FACILITY_TYPE[] {
								FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP,
								FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
						facility = ODUTTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().
								getFacilityModel().getFacility(aid);
						if (null != facility.getAttributes().getPropertyValue("CLIENTTYPE")) {
							clienType = facility.getAttributes().getPropertyValue("CLIENTTYPE").toString();
							if (clienType != null && clienType.equals("ETH")  && "ODU4".equalsIgnoreCase(facility.getAttributes().getPropertyValue("RATE").toString())) {
								types = new FACILITY_TYPE[] {};
							} else if (clienType != null && clienType.equals("OTN") && "ODU2".equalsIgnoreCase(facility.getAttributes().getPropertyValue("RATE").toString())) {
								types = new FACILITY_TYPE[]{FACILITY_TYPE.ODUCTP,
			                                FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
							}
						}
						break;

					// TYPE2 always offers all four types with no attribute lookup.
					case "TYPE2":
						types = new FACILITY_TYPE[] {
								FACILITY_TYPE.ODUTTP,FACILITY_TYPE.ODUCTP,
								FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP};
						break;
					default:
						break;
				}
				types = removeUsedSupportedTypesFromList(types);
				return types;
			}

			// TCMTTP is tested first and TCMCTP is then tested against the already trimmed array.
			// When TCM data exists, the provisionable TCM rates are also stored in the tcmttpRates
			// and tcmctpRates fields for later use.
			@Override
			protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
					FACILITY_TYPE[] types) {
		        HashMap<String, HashMap<ParentData.TCM_LEVEL_INFO, List<Integer>>>  tcmDataMap = getTCMDataMap();
		        if (!isTCMTTPPossible(tcmDataMap, types)) {
		            types = removeFacType(FACILITY_TYPE.TCMTTP, types);
		        }
		        if (!isTCMCTPPossible(tcmDataMap, types)) {
		            types = removeFacType(FACILITY_TYPE.TCMCTP, types);
		        }
		        if ( (null != tcmDataMap) && (! tcmDataMap.isEmpty()) ) {
		            Map<FACILITY_TYPE, Set<ODU_RATE>> tcmRateMap = getProvisionableTCMRates(tcmDataMap);
		            tcmttpRates = tcmRateMap.get(FACILITY_TYPE.TCMTTP);
		            tcmctpRates = tcmRateMap.get(FACILITY_TYPE.TCMCTP);
		        }
				return types;
			}
        };
        return pData;
    }


    @Override
    protected FacilityOperationsDialog createEditDialog() {
        return new ODUTTPFacilityEditDialog(eqpFacModel,this);
    }

    /**
     * Does nothing unless exactly one facility is selected.
     */
    @Override
    protected void handleAddChildButton()  {
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
         }else{
            carrierEqp = equipment;
         }



        String curEqpProvPecType=EquipmentAndFacilityUtil.getType(carrierEqp);
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (selectedFacs.size() != 1) {
            return;
        }
        FacilityI facilityI = selectedFacs.get(0);
        FacilityAddChildDialog dialog = null;
        // The final dialog argument is true only for TYPE1, TYPE3 or TYPE4 carriers whose selected
        // facility RATE contains "ODUC". Example: TYPE3 with RATE "ODUC2" passes true, while TYPE2
        // with the same rate passes false.
        if (null != curEqpProvPecType && (curEqpProvPecType.equals("TYPE1")
                || curEqpProvPecType.equals("TYPE3")
                 || curEqpProvPecType.equals("TYPE4"))
                && facilityI.getAttributes().getPropertyValue("RATE").toString().contains("ODUC")) {
            dialog = new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID(), true);
        }
        else {
            dialog = new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID(), false);
        }
        // Registered with the utilities before showDialog, so other code can reach the open
        // dialog.
        eqpFacModel.getEFPUtils().setAddChildDialog(dialog);
        dialog.showDialog();
        // Runs after showDialog returns and reads the panel's selected rate at that point.
        handleOtherDependencies(dialog.getAddChildPanel(), facilityI);
    }


    /**
     * Choosing ODUCTP fixes the GEP combo to "YES" and disables it, so the user cannot change that
     * choice for this rate.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            addChildPanel.getGepCombo().setSelectedItem("YES");
            addChildPanel.getGepCombo().setEnabled(false);

        }
    }

    /**
     * Returns null unless the carrier type is "TYPE3". Example: TYPE3, an AID containing "PCFP2",
     * a CTYPE containing "DCO", rate key "ODUTTP" and a selected facility with RATE "ODU4" give
     * "TYPE3_PCFP2_DCO_ODU4".
     */
    @Override
    public String getExtraToFetchParams(){
           String extra=null;
           EquipmentI carrierEqp;
           if (equipment.getType().isPluggable()) {
               carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            }else{
               carrierEqp = equipment;
            }

           String eqpType=EquipmentAndFacilityUtil.getType(carrierEqp);

           if("TYPE3".equals(eqpType)){
               extra=eqpType;
               // The DCO and rate suffixes are only added inside the PCFP2 branch. A TYPE3 carrier
               // on any other AID returns just "TYPE3".
               if(equipment.getAID().toString().contains("PCFP2")) {
                   extra+="_PCFP2";
                   if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                       extra+="_"+"DCO";
                   }
                   FacilityI selectedFac = getFirstSelectedFacility();
                   Object oduttpRate = null;
                   // The rate suffix needs both a selected facility and this controller's rate key
                   // to be "ODUTTP"; a null RATE attribute adds nothing.
                   if (selectedFac != null && rate.getKey().equals("ODUTTP")){
                               oduttpRate = selectedFac.getAttributes().getPropertyValue("RATE");
                               if(null != oduttpRate) {
                                   extra += "_" + oduttpRate.toString();
                               }
                     }
               }

           }
           return extra;
       }

}
