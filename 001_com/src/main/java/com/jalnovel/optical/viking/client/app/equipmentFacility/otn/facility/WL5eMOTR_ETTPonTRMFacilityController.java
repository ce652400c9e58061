/*
 * Handles ETTP facilities on pluggables of a TRM-style card, extending the ETTP-on-TRM controller.
 * It supplies the lookup keys that choose which extra parameters, and which parameter values, are
 * fetched for the pluggable's carrier type. It builds parent data that offers only ODUCTP as a
 * child. While adding a child, it prunes the ODU rate and FLEXTYPE choices from the parent's RATE
 * and MAPPING. In the provisioning panel, MAPPING is made read-only and the thresholds are
 * switched on through enableSdthandSfth.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ETTPonTRMFacilityController extends ETTPonTRMFacilityController {
	
	public WL5eMOTR_ETTPonTRMFacilityController(
			EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);		
	}
	
	@Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
		// For a pluggable this returns "CLIENT_TERMINATED_" plus the carrier type, for example
		// "CLIENT_TERMINATED_TYPE6"; non-pluggable equipment gets null.
		String specific = null;
		if (equipment.getType().isPluggable()) {  /* used to fetch the extra parameters when adding child facilities*/
			specific = "CLIENT_TERMINATED_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		}
		return specific;
	}
	
	@Override
	public String getExtraToFetchParams(){
		// Same pattern with the "CLIENT_" prefix; null for non-pluggable equipment.
		String specific = null;
		if (equipment.getType().isPluggable()) {
			specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		}  
		return specific;
	}
	
	@Override
    public String getExtraForParamValues(ConstantI parm,FacilityRateI facRate) {   /* Selects the values of a secondary parameter depending on the value of the primary parameter. */
		String extra = null;
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFac = null;
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        EquipmentAndFacilityUtil.getType(carrierEqp);
        if(null != facList && ! facList.isEmpty()){
            // Only the first selected facility is consulted when several are selected.
            selectedFac = facList.get(0);
        }
        if (equipment.getType().isPluggable()) {
        	if("ETTP".equals(facRate.getKey()) && "FECFRMT".equals(parm.getKey()) && selectedFac != null){
        		
        		// The key starts from the selected facility's RATE, for example ETH100G gives
        		// "ETH100G_TYPE6".
        		String Rate = selectedFac.getAttributes().getPropertyValue("RATE").toString();
            	extra = Rate + "_" + "TYPE6";
            	if(equipment.getAID().toString().contains("PQSFP")){
            		// A PQSFP with no CTYPE is not treated as AOC.
            		if((String.valueOf(equipment.getAttributes().getPropertyValue("CTYPE"))).contains("AOC")){
            			// A PQSFP whose CTYPE contains AOC gets "ETH100G_TYPE6_AOC". A PQSFP whose
            			// own type is TYPE2 gets "ETH100G_TYPE6_DAC". Other PQSFPs and non-PQSFP
            			// equipment keep the plain key.
            			return extra + "_" + "AOC";
            		}else if("TYPE2".equals(EquipmentAndFacilityUtil.getType(equipment))){
            			return extra + "_" + "DAC";
            		}
            	     return extra;
            	}
            	return extra;
        }else if ("ODUCTP".equals(facRate.getKey()) 
        		&& "DMENABLE".equals(parm.getKey())
        		&& selectedFac != null
        		&&selectedFac.getAttributes().getPropertyValue("MAPPING") != null ){
        	String mapping = selectedFac.getAttributes().getPropertyValue("MAPPING").toString();
        	// Only an ET mapping gets a special key, "ET_TYPE6"; any other mapping falls through
        	// to "CLIENT".
        	if(mapping.equals("ET")){
        		return mapping + "_" + "TYPE6";
        	}
        }
        // Every other pluggable case, including no selected facility, returns "CLIENT".
        return extra = "CLIENT" ;
     }
        // Reached only for non-pluggable equipment, which gets null.
        return extra;
     }
	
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
        // Unlike the WAN controller, the parent rate comes from the facility's RATE key.
        // PARENT_RATE.valueOf throws IllegalArgumentException if that key is not an enum constant.
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null)
			 parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj)
					.getKey());
        final EquipmentI carrierEqp;
        if (equipment.getType().isPluggable())
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        else
            carrierEqp = equipment;
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null)
            isInService = facilityI.getPrimaryState().isInService();
    	
        //get all sibling facilities for the parent
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        // A parent with no RATE yields null, although siblings have already been fetched above.
        if (null == parentRate)
        	return null;
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Port 0 is always passed, so the port type comes from the carrier type alone.
        portType = WL5eMOTR_TRMCardController.getPortType(port,curEqpProvPecType);
        
        /**
         * Overriding createSupportedFacilityTypes() to return 
         * ODUCTP as the only allowed child facility.
         */
        
        ParentData pData = new ParentData(carrierEqp.getType().getKey() /* carrier card type*/, 
        		parentAid, isInService, 
                parentRate,null,
                null, null, 
                allSiblings, 
                portType,
                equipment,null, null,null,true,null, curEqpProvPecType) {
            
 
		@Override
		protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
			AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
			types = new AddChildModel.FACILITY_TYPE[] {
					AddChildModel.FACILITY_TYPE.ODUCTP};

			types = removeUsedSupportedTypesFromList(types);
			return types;
		}
            
        };
        return pData;
    }
	
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,FacilityI parentFacility){
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
	    if("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())){	    	
	    	// MAPPING may be absent; RATE is read without a null check, so a parent missing it
	    	// throws.
	    	String parentMapping = String.valueOf(parentFacility.getAttributes().getPropertyValue("MAPPING"));
	    	// A parent rate of ETH100G narrows the ODU rate choices. GMP removes ODUFLEX and ET
	    	// removes ODU4; any other rate or mapping keeps the full list.
	    	String parentRate = parentFacility.getAttributes().getPropertyValue("RATE").toString();
	    	JComboBox flexTypeComboBox = (JComboBox) addChildPanel.getExtraComponents().get("FLEXTYPE");
	    		if(parentRate.equals("ETH100G")){ 
	    			if("GMP".equals(parentMapping)){
	    				addChildPanel.getOduRateCombo().removeItem(AddChildModel.ODU_RATE.ODUFLEX);  				
	    			}else if("ET".equals(parentMapping)){
	        			addChildPanel.getOduRateCombo().removeItem(AddChildModel.ODU_RATE.ODU4);        			
	        		}
	    		}
	    		// FLEXTYPE is pruned only when that extra component exists. An ET parent loses CBR
	    		// and a BMP parent loses ET. A missing MAPPING is read as "null", so neither rule
	    		// applies.
	    		if(flexTypeComboBox != null){
	    			if("ET".equals(parentMapping)){ 
		    			flexTypeComboBox.removeItem(new Constant("CBR"));		    			
		    		}else if("BMP".equals(parentMapping)){
		    			flexTypeComboBox.removeItem(new Constant("ET"));		    			
		    		}
	    		}
	    }	
	}
	
	@Override
	protected void handleOtherComponents(){
		// MAPPING is shown but cannot be changed; the panel and the component may both be absent,
		// hence the checks.
		if(facProvPanel != null && facProvPanel.getObject("MAPPING") != null){
		((JComboBox)facProvPanel.getObject("MAPPING")).setEnabled(false);
		}
	}
	
	@Override
	protected void handleSdthAndSfth() {
		// The threshold fields are always enabled for these facilities, with no condition applied.
		enableSdthandSfth();
	}
	
}
