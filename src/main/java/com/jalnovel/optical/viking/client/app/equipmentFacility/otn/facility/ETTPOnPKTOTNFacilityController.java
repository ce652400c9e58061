/*
 * Specialises the ETTP facility workflow for PKTOTN equipment. getParentData keeps the inherited
 * result but rebuilds it with the carrier equipment's type key. setButtonStates disables Add Child
 * when the selected ETTP uses GFPSTD or GFPMACOSTR mapping. handleEditButton subclasses the edit
 * dialog to hide or preset fields based on the facility mode, the packet service type of a family
 * 119 facility and the carrier's specific type. It then links the FEC format combo to the
 * editability of the pre-FEC threshold fields through captured locals rather than instance fields.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Handles the workflow for ETTP facilities on PKTOTN equipment.
 */

public class ETTPOnPKTOTNFacilityController extends ETTPFacilityController {

	
	public ETTPOnPKTOTNFacilityController (EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
		
		
	}
	
	@Override
	public ParentData getParentData(String parentAid) {
		// A null result from the superclass is returned unchanged.
		ParentData pData = super.getParentData(parentAid);
		if(pData!=null){
			EquipmentI carrierEqp;
			if (equipment.getType().isPluggable()){
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			} else {
				carrierEqp = equipment;
			}

			// All parent values are copied; only the equipment type key is replaced by the
			// carrier's, and the last argument is passed as null.
			pData =  new ParentData(carrierEqp.getType().getKey(),
				parentAid,
				pData.isInService,
				pData.parentRate,
				pData.equipmentProfile,
				pData.tsSize,
				pData.expectedPT,
				pData.siblingList,
				null);
		}
		
		return pData;
	}
	
	@Override
	public void setButtonStates() {
		
		super.setButtonStates();
		FacilityI[] facs = equipment.getFacilities();
		FacilityI selectedFac = getSelectedFacility();
		String mappingType = null;
		Object mappingMode;
        if(facs != null){
            // Only an ETTP facility whose AID equals the selected facility's supplies the mapping;
            // with no selection or no match, mappingType stays null.
            for(FacilityI fac : facs) {
                if(fac.getAID().contains("ETTP") && null!=selectedFac && (selectedFac.getAID().equals(fac.getAID()))){
                	mappingMode=fac.getAttributes().getPropertyValue("MAPPING");
	                mappingType = ((Constant)mappingMode).getKey();
	                break;
                }
            }
        }
        // Runs after super.setButtonStates, so it overrides any enabling done there for these two
        // mapping keys.
        if(mappingType!=null && (mappingType.equals("GFPSTD") || mappingType.equals("GFPMACOSTR"))) {
         	eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(false);
        }
		
	}

@Override
	protected void handleEditButton() {
		facOperationsDialog = new  FacilityEditDialog(eqpFacModel,this){

			@Override
			public void setEditDialogAttributeState() {
				// Runs after the inherited attribute state has been applied, so the hiding below
				// takes precedence.
				super.setEditDialogAttributeState();
				FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
				FacilityI selectedFac = ETTPOnPKTOTNFacilityController.this.getSelectedFacility();
				String ettpMode = (selectedFac.getAttributes().getPropertyValue("MODE")).toString();
				// MTU is hidden for METTP/MWAN facilities or when MODE is TERMINATED, compared
				// without regard to case.
				if(eqpFacModel.getEFPUtils().isFacilityMETTPorMWAN(selectedFac) || "TERMINATED".equalsIgnoreCase(ettpMode)) {
					eqpFacModel.getEFPUtils().setFieldVisibility(false, "MTU", facProvPanel);
				}

				Object mappingCombo = facProvPanel.getObject("MAPPING");
				EquipmentI carrierEqp;

				if (ETTPOnPKTOTNFacilityController.this.equipment.getType().isPluggable()) {
					carrierEqp = eqpFacModel.getCarrierEquipment(ETTPOnPKTOTNFacilityController.this.equipment.getId());
				} else {
					carrierEqp = ETTPOnPKTOTNFacilityController.this.equipment;
				}

				if (mappingCombo != null && mappingCombo instanceof JComboBox) {

					// With several mapping options, MAPPING is hidden only when the service type
					// is one of the four packet keys; with one option or none it is always hidden.
					if (((JComboBox) mappingCombo).getItemCount() > 1) {
						Object ptpST = null;
						Object ptpServiceType = null;
						FacilityI[] facilities = ETTPOnPKTOTNFacilityController.this.equipment.getFacilities();
						// The loop stops at the first family 119 facility even if it has no
						// SERVICETYPE, leaving ptpServiceType null.
						for (FacilityI fac : facilities) {
							// first PTP facility
							if (fac.getFamily() == 119) {
								ptpST = fac.getAttributes().getPropertyValue("SERVICETYPE");
								if (null != ptpST) {
									ptpServiceType = ptpST;
								}
								break;
							}
						}


						if (null != ptpServiceType && (("ETH10GPKT".equalsIgnoreCase(((Constant)ptpServiceType).getKey())) ||
								("ETH1GPKT".equalsIgnoreCase(((Constant)ptpServiceType).getKey())) ||
								("ETH100MPKT".equalsIgnoreCase(((Constant)ptpServiceType).getKey()))||                		
								("ETH100GPKT".equalsIgnoreCase(((Constant)ptpServiceType).getKey())))) {
							eqpFacModel.getEFPUtils().setFieldVisibility(false, "MAPPING", facProvPanel);
						}
					} else {
						// cannot be changed anyway
						eqpFacModel.getEFPUtils().setFieldVisibility(false, "MAPPING", facProvPanel);
					}

				}
	            	String equipmentType = carrierEqp.getType().getKey();
	    		// The specific type comes from the adapter using the carrier's type key and its
	    		// PEC.
	    		String specificType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType,((VikingEquipment)carrierEqp).getEquipmentPEC());
	    		
					
	    		Object condTypeCombo = facProvPanel.getObject("CONDTYPE");
					// CONDTYPE is forced to NONE only when the combo is shown and the carrier's
					// specific type is TYPE3.
					if(condTypeCombo!=null && condTypeCombo instanceof JComboBox && (((JComboBox)condTypeCombo).isVisible())&& specificType!= null && specificType.equalsIgnoreCase("TYPE3")){
						((JComboBox) condTypeCombo).setSelectedItem(new Constant("NONE"));
						
					}
					Object fecFrmtCombo = facProvPanel.getObject("FECFRMT");
					Object preFecsdthLev = facProvPanel.getObject("PREFECSDTHLEV");
					Object preFecsfthLev = facProvPanel.getObject("PREFECSFTHLEV");
					
					// For TYPE10 carriers other than PEC NTK668CA, the three FEC fields are
					// hidden, but only when all three exist.
					if(specificType != null && specificType.equalsIgnoreCase("TYPE10") && !((VikingEquipment)carrierEqp).getEquipmentPEC().toString().equals("NTK668CA") && 
							fecFrmtCombo!=null && preFecsdthLev!=null && preFecsfthLev!=null){					
						eqpFacModel.getEFPUtils().setFieldVisibility(false, "FECFRMT", facProvPanel);
						eqpFacModel.getEFPUtils().setFieldVisibility(false, "PREFECSDTHLEV", facProvPanel);
						eqpFacModel.getEFPUtils().setFieldVisibility(false, "PREFECSFTHLEV", facProvPanel);
					}
			}
		};
			
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();


		// The panel is built from the selected facilities before the FEC handlers are attached and
		// the dialog is shown.
		FacProvPanel facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
		
		if(facProvPanel.getObject("FECFRMT") != null) {
			JComboBox  fecFrmtCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
			JTextField prefecsdthField = (JTextField)facProvPanel.getObject("PREFECSDTHLEV");
			JTextField prefecsfthField  = (JTextField)facProvPanel.getObject("PREFECSFTHLEV");
			// Sets editability once for the current selection; the listener repeats it on every
			// change.
			enableSdthandSfth(prefecsdthField, prefecsfthField, fecFrmtCombo);
			fecFrmtCombo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					enableSdthandSfth(prefecsdthField, prefecsfthField, fecFrmtCombo);
				}
			});
		}

		((FacilityEditDialog)facOperationsDialog).show();
	}

	/**
	 * Unlike the CBRTTP controller, this helper only toggles editability: "OFF" in any case makes
	 * the fields read-only, and their values are left as they are.
	 */
	private void enableSdthandSfth(JTextField prefecsdthField,
			JTextField prefecsfthField, JComboBox fecFrmtCombo) {
		boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());

		if(prefecsdthField != null ) {
			prefecsdthField.setEditable(!isFecOff);		
		}
		if(prefecsfthField!= null ) {
			prefecsfthField.setEditable(!isFecOff);		
		}		
	}

}
