/*
 * Adds WAN-facility behaviour for pluggable equipment whose carrier card type, as returned by
 * EquipmentAndFacilityUtil.getType, is TYPE4. Nearly every method first resolves the carrier
 * equipment through eqpFacModel and the inherited equipment id, and only applies its TYPE4 logic
 * when that type matches. The add-child flow uses getParentData to describe the parent and its
 * allowed child types. It uses the two key builders to pick which extra parameters to fetch,
 * handleOtherDependencies to preset the ODU rate and condition-type choices, and
 * removeAttributeFromTL1Command to strip TCMMODE before sending. The edit dialog ties the CONDTYPE
 * combo to the GFPCMFUPI field through disableEnableGfpCmfUpi, and delete is always disabled.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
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
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * Controller class for WAN facilities on a TRM card.
 * It handles TYPE4 equipment.
 */
public class WANonTRMFacilityController extends WANFacilityController {  
    
    public WANonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel,FacilityI parentFacility) {
        // The carrier card, not the pluggable itself, decides the type, so the check below uses
        // the card's type string.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if("TYPE4".equals(curEqpProvPecType) 
                && ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()) || "TCMCTP".equalsIgnoreCase(selectedFacilityType.getKey()))  
                && parentFacility !=null){
            // A missing MAPPING becomes an empty string, which matches neither GFP-F nor GFP-T, so
            // the ODU rate combo is then left untouched.
            String mapping = parentFacility.getAttributes().getPropertyValue("MAPPING") == null ? "" : ((Constant)parentFacility.getAttributes().getPropertyValue("MAPPING")).getKey();/* for TYPE4:define the mapping of facility*/
            if("GFP-F".equals(mapping)){/*
                if GFP-F, default ODU0 when the supporting facility rate is ETH1G, otherwise ODU2.
                */String parentFac = null; 
                // The parent's SUPPTP names its supporting facility; that facility's RATE picks
                // the default, for example ETH1G gives ODU0 and ETH10G gives ODU2.
                parentFac = parentFacility.getAttributes().getPropertyValue("SUPPTP").toString();
                FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                // Remove listener so the default selection does not trigger it
                addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
                if(facility.getAttributes().getPropertyValue("RATE").toString().equals("ETH1G")){
                    addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU0);
                }else{
                    addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU2);
                }
                // The listener is re-attached before the combo is disabled, so it is in place for
                // later programmatic changes while the user cannot pick another rate.
                addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());    
                // disable after listener added                  
                addChildPanel.getOduRateCombo().setEnabled(false);
            } else if ("GFP-T".equals(mapping)){/* if GFP-T, default ODU0*/
                // Here ODU0 is selected while the listener is still attached, so unlike the GFP-F
                // branch the listener is notified of this default; the combo ends up disabled
                // either way.
                addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU0);
                addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
                // disable after listener removed
                addChildPanel.getOduRateCombo().setEnabled(false);
                addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());
                // disable after listener added
                addChildPanel.getOduRateCombo().setEnabled(false);
            }
            // The condition-type list is only refreshed when the parent's SUPPTP starts with ETTP;
            // the lookup key then becomes, for example, "TYPE4_ETTP".
            Object condTypeData = addChildPanel.getCondTypeCombo();
            if(null != condTypeData && condTypeData instanceof JComboBox){
                JComboBox condTypeCombo = (JComboBox)condTypeData; 
                String  extra = curEqpProvPecType;
                if(parentFacility.getAttributes().getPropertyValue("SUPPTP").toString().startsWith("ETTP")){
                    extra = extra + "_" + "ETTP";
                    eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
                }                   
            }           
        }
    }  
    
    @Override
    public ParentData getParentData(String parentAid) {
    	super.getParentData(parentAid);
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
        
    	// The parent rate is fixed to WAN for every parent rather than read from the facility's
    	// RATE attribute.
    	AddChildModel.PARENT_RATE parentRate = AddChildModel.PARENT_RATE.WAN;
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
        if (null == parentRate)
        	return null;
        // Port 0 is always passed, so the port type depends only on the carrier type.
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = TRMCardController.getPortType(port,curEqpProvPecType);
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
                 types = super.createSupportedFacilityTypes();
            	
            	 // A TYPE4 carrier replaces the inherited list with ODUCTP and TCMCTP; any other
            	 // type keeps the superclass list, and both go through
            	 // removeUsedSupportedTypesFromList.
            	 switch (curEqpProvPecType) {
					case "TYPE4":
						types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
						break;
				    default:
					break;
				}
                 
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
            
        };
        return pData;
    }
    
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData){
    	// Returns null unless the carrier is TYPE4, the equipment is pluggable and the type is
    	// ODUCTP or TCMCTP.
    	String specific = null;
    	final String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
    	if (null != facilityType) {
    		if("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))) && equipment.getType().isPluggable()){
    			if(facilityType == AddChildModel.FACILITY_TYPE.ODUCTP){
    				// Suffixes are appended in order; for example a PSFP whose first facility at
    				// this rate is supported by an ETTP facility yields "CLIENT_TYPE4_PSFP_ETTP".
    				specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
    				if(equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType,equipment.getType().toString())){
    					specific = specific + "_" + "PSFP";
    				}
    				FacilityI[] facilities = equipment.getFacilities(rate);
    				if(facilities != null) {
    					String parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString(); 
    		    		FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
    		    		if(facility != null && facility!= null && facility.toString().startsWith("ETTP")){
    		    			specific += "_" + "ETTP";
    		    		}
    				}
    			}
    			// For TCMCTP the key is "CLIENT_TYPE4" only for PSFP or PSFP-like equipment,
    			// otherwise it stays null.
    			if(facilityType == AddChildModel.FACILITY_TYPE.TCMCTP ){/* for TYPE4: PSFP facilities use the client specific extra components */
    				if(equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType,equipment.getType().toString())){	
    					specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
    				}
    			} 
    		}  						
    	}
    	return specific;
    }
    
    @Override
    public String getExtraToFetchParams(){
    	// Builds the key from the carrier type and the RATE of the facility supporting the first
    	// facility at the current rate. For example, a supporting RATE of ETH1G gives
    	// "TYPE4_ETH1G". Any missing step leaves null.
    	String extra = null;
    	final String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
    	String parentFac = null;
        if(equipment != null && equipment.getType().isPluggable() && "TYPE4".equals(eqpType) ){/* TYPE4 */
        	FacilityI[] facilities = equipment.getFacilities(rate);
        	if(facilities != null) {
            	parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
        		FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
        		if(facility != null){
        			Object facRate = facility.getAttributes().getPropertyValue("RATE");
        			if(facRate != null){
        				extra = eqpType + "_" + facRate.toString();
        			}
        		}
        	}
        }
    	return extra;
    }
    
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap){
        // The map is changed in place, so the caller's TL1 parameters lose TCMMODE for TYPE4;
        // other carrier types keep every entry.
        final String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())); 
        switch(equipmentType){
            case "TYPE4":/* for TYPE4, no need to send value of 'TCMMODE' */
                    if(parmsMap.containsKey("TCMMODE")){
                        parmsMap.remove("TCMMODE");
                    }        
                break;
        }
    }
    
    @Override
    public void setButtonStates() {
    	super.setButtonStates();
        // Delete is disabled after the superclass has set its states, so it stays off whatever the
        // superclass decided.
        disableDelete();
    }
    
    @Override
    protected FacilityEditDialog getFacilityEditDialog() {
        // An anonymous edit dialog adds TYPE4 handling both when data is collected and when the
        // edit view is built.
        FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel, this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
            	HashMap<String, ConstantI> data = super.getData(currentFac);
            	final String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(WANonTRMFacilityController.this.equipment.getId())); 
            	// if the equipmentType is TYPE4 : GFPCMFUPI for condition type GFP CMF 
            	switch(equipmentType){
                case "TYPE4":
                	// an empty GFPCMFUPI value is removed from the data
                	Object paramValue = null;
                	if(data.containsKey("GFPCMFUPI")){
                		paramValue = data.get(GFPCMFUPI);
                	}
                	if(null != paramValue && "".equals(paramValue.toString())){
                		data.remove("GFPCMFUPI");
                	}
                		break;
                 }
            	
            	return data;
            }
            
            @Override
            public void loadEditView(FacProvPanel editPanel,FacilityI[] selectedFacs) {
            	// The superclass builds the panel first; only then can the CONDTYPE and GFPCMFUPI
            	// components be looked up.
            	super.loadEditView(editPanel, selectedFacs);
            	
            	final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(WANonTRMFacilityController.this.equipment.getId());
                final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                if(null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType)){
                    final JComboBox condTypeCombo = (JComboBox)editPanel.getObject("CONDTYPE");
                    final JMarginTextField gfpCmfUpi = (JMarginTextField)editPanel.getObject("GFPCMFUPI");
                    // The listener is added only when both components exist; each change of
                    // condition type then rewrites the GFPCMFUPI text.
                    if(null != condTypeCombo && null != gfpCmfUpi){
                    	condTypeCombo.addActionListener(new ActionListener() {
                        @Override
                            public void actionPerformed(ActionEvent evt) {
                                WANonTRMFacilityController.this.disableEnableGfpCmfUpi(condTypeCombo, gfpCmfUpi);
                            }
                        });
                    }
                }
            }
        };
        return facilityEditDialog;
    }
    
    
    protected void disableEnableGfpCmfUpi(JComboBox condTypeCombo, JMarginTextField gfpCmfUpi) {
        // The selected facilities are only checked for null and not otherwise used; the result
        // depends on the combo and text field.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFacs[] = facList.toArray(new FacilityI[0]);
        Object gfpCmfUpiValue = null;
        if(null != selectedFacs){
            gfpCmfUpiValue = gfpCmfUpi.getText();
            // Choosing "GFP CMF" forces "01". Leaving it while the field holds "01" or "1"
            // switches to "03". Any other text is written back unchanged, so a user value such as
            // "05" survives.
            if(condTypeCombo.getSelectedItem().toString().equals("GFP CMF")){
                gfpCmfUpi.setText("01");
            }else if("01".equals(gfpCmfUpiValue.toString()) || "1".equals(gfpCmfUpiValue.toString())){
                gfpCmfUpi.setText("03");
            }else{
                gfpCmfUpi.setText(gfpCmfUpiValue.toString());
            }
        }
    }
    
}
