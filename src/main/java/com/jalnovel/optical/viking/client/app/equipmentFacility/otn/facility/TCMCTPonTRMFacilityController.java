/*
 * Handles TCMCTP facilities in two ways. getExtraToFetchParams builds the key used to fetch
 * provisioning parameters from the carrier type, the facility's port and whether
 * isTerminatedTCMCTP finds the facility terminated. handleSecondaryState builds the edit dialog
 * and sets up its MT checkbox. For TYPE4 carriers the checkbox mirrors the facility's secondary
 * state and is locked. For TYPE6 carriers a listener forces MT when the primary state is switched
 * to OOS.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 *
 * TCMCTPonTRMFacilityController Class extends the TCMCTPFacilityController Class that would be
 * used for implementing the handlers for the TCMCTP onTRM Facility actions.
 *
 */
public class TCMCTPonTRMFacilityController extends
		TCMCTPFacilityController {

	public TCMCTPonTRMFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	  /**
	  * Returns the extra key used to fetch the provisioning parameters
	  */
	  @Override
	  public String getExtraToFetchParams(){
	  String extra=null;
	  FacilityI curFac = null;
	  String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
	  int port = 0;
	  String parentFac = null;
	  List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
	  // Uses the facility only when exactly one is selected. With none or several selected, it
	  // falls back to the first facility of this controller's rate on the equipment.
	  if(selectedFacs.size() == 1){
	  curFac = selectedFacs.get(0);
	  }
	  if(null == curFac){
	  FacilityI[] facilities = equipment.getFacilities(rate);
	  if(null != facilities){
	  curFac = facilities[0];
	  }
	  }
	  if(eqpType != null && curFac != null && ("TYPE4").equals(eqpType)){
	  port = curFac.getId().getPort();
	  // The SUPPTP attribute is read as text so its parent kind can be checked for ODUTTP below.
	  parentFac = curFac.getAttributes().getPropertyValue("SUPPTP").toString();
	  // Ports 41 and 42 get the bare type key, and every other port gets the CLIENT_ prefix. For
	  // example, a terminated facility on port 3 under an ODUTTP parent gives
	  // "CLIENT_TYPE4_TERMINATED_ODU".
	  if(port == 41 || port == 42){
	  extra = eqpType ;
	  }else{
	  extra = "CLIENT"+"_"+eqpType ;
	  }
	  if(isTerminatedTCMCTP(curFac)){
	  extra = extra+"_"+"TERMINATED";
	  if(null != parentFac && parentFac.contains("ODUTTP")){
	  extra = extra+"_"+"ODU";
	  }
	  }
	  }

	// A terminated facility on pluggable TYPE6 equipment gets "CLIENT_TYPE6_TERMINATED", which
	// replaces anything computed above.
	if(eqpType != null && curFac != null && "TYPE6".equals(eqpType) && equipment.getType().isPluggable()&& isTerminatedTCMCTP(curFac)){
			extra = "CLIENT_"+eqpType+"_"+"TERMINATED";
		}
	return extra;
	}

	  /**
	  * Will return the facility is terminated type or not
	  */
	  
		private boolean isTerminatedTCMCTP(FacilityI facility) {
			// A facility counts as terminated only when its rate text is TCMCTP and TCMMODE is a
			// ConstantI whose key is TERMINATED. A missing or non-constant TCMMODE gives false.
			if ("TCMCTP".equals(facility.getRate().toString())) {
				Object tcmMode = facility.getAttributes().getPropertyValue(
						"TCMMODE");
				if (tcmMode instanceof ConstantI) {
					return "TERMINATED".equals(((ConstantI) tcmMode)
							.getKey());
				}
			}
			return false;
		}
	/**
	 * This API is used to handle the secondaryState functionality during
	 * the Edit operation on the facility.
	 *
	 */
	@Override
	public void handleSecondaryState() {
        		
                    List<FacilityI> facList = eqpFacModel
			.getEFPUtils().getSelectedFacs();
                    FacilityI[] selectedFacs = (FacilityI[]) facList
			.toArray();
                    facOperationsDialog = new FacilityEditDialog(eqpFacModel,this) ;
                    FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
                    String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
                    Component editComp = facProvPanel.getObject("SECONDARY_STATE");
        			// The MT checkbox is found by its position in the SECONDARY_STATE panel, index
        			// 2.
        			if (eqpType != null && "TYPE4".equals(eqpType) && null != facProvPanel && null != facProvPanel && null != editComp 
        					&&  editComp instanceof JPanel && null!=selectedFacs[0]) {
        			 // The checkboxes are looked up by their position in the panel,
        				// so adding a different checkbox there changes which one is picked up here.
        				JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
        				Object paramValue=selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
        				if (null != mtBox) {
        					if( paramValue.toString().contains("MT"))
        		             {
        		               mtBox.setSelected(true);
        		             }else{
        		            	 mtBox.setSelected(false);
        		             }
        					// MT cannot be changed here, it only shows the current state.
        					mtBox.setEnabled(false);
        				}
        			}
                        
                        // The listener reacts only to a change to OOS. Picking another primary
                        // state afterwards leaves MT ticked and disabled.
                        if("TYPE6".equals(eqpType) && null != facProvPanel && editComp != null && editComp instanceof JPanel) {
                            final JComboBox prim = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
                        	final JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                        	if(prim != null){
                            prim.addActionListener(new ActionListener() {
                                  @Override
                                public void actionPerformed(ActionEvent ev) {
                                                if ((prim.getSelectedItem().toString())
                                                                .equals("OOS")) {
                                                        // An OOS primary state implies MT, so show
                                                        // MT as ticked and locked.
                                                        mtBox.setSelected(true);
                                                        mtBox.setEnabled(false);
                                                }
                                        }
                                });

                        	}
                        }			 
                }	
}
