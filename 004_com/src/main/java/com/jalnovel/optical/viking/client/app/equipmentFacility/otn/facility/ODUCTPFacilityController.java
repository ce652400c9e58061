/*
 * Controls how ODU CTP facilities may be deleted and edited in the equipment facility view,
 * reading the current selection from the EFP utilities of the shared model. setButtonStates lets
 * the superclass set the buttons, then can only turn delete off. handleEditButton builds an edit
 * dialog whose attribute-state hook limits the CTPMODE choices. It then fetches the dialog's panel
 * and trims condition types by the first facility's mode and its supporting facilities. It locks
 * fields for OSRP-owned selections and finally shows the dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class ODUCTPFacilityController extends GenericFacilityController {

  
	public ODUCTPFacilityController(EquipmentFacilityModelI eqpFacModel,
									EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	
	/**
	 * Runs the superclass rules first and can only narrow them: delete stays enabled only if every
	 * selected facility has OWNER equal to USER, so selecting one USER and one OSRP facility turns
	 * delete off.
	 */
	public void setButtonStates() {
		super.setButtonStates();
		
		List<FacilityI>  selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();

		if ( eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			// Only user owned facilities may be deleted
			for (FacilityI facility : selectedFacilities) {
				// Each selected facility must carry an OWNER value, since toString is called on it
				// directly.
				String facOwner = facility.getAttributes().getPropertyValue("OWNER").toString();
				if(!"USER".equals(facOwner)) {
					eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
					// The first facility not owned by USER settles the answer, so the rest of the
					// list is not checked.
					return;
				}
			}
		}
	}
	
	protected void handleEditButton() {
		FacProvPanel facProvPanel;
		final List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		final FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

		// The anonymous dialog captures selectedFacs and reshapes the CTPMODE choices whenever the
		// dialog applies attribute state, keyed on the first selected facility's mode.
		facOperationsDialog = new FacilityEditDialog(this.eqpFacModel, this) {
			@Override
			public void setEditDialogAttributeState() {
				super.setEditDialogAttributeState();
				FacProvPanel facProvPanel = (FacProvPanel)provDialog.getContent();
				if(facProvPanel.getObject("CTPMODE") instanceof JComboBox 
				&& selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null) {
					//Non-Terminated CTPs
					if(!"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {
						// A CTP that is not terminated may not be switched to TERMINATED, so that
						// option is dropped, and the condition type and delay measurement fields
						// are locked.
						JComboBox ctpModeCombo = (JComboBox)facProvPanel.getObject("CTPMODE");
						int itemCount = ctpModeCombo.getItemCount();
						for(int index = 0; index < itemCount; index++) {
							Object item = ctpModeCombo.getItemAt(index);
							if(item instanceof Constant && "TERMINATED".equals(((Constant)item).getKey())) {
								ctpModeCombo.removeItem(item);
								// Stop once the item is removed, because the loop bound was taken
								// before the removal and later indices have shifted.
								break;
							}
						}
						
						JComboBox condtypeCombo = (JComboBox)facProvPanel.getObject("CONDTYPE");
						condtypeCombo.setEnabled(false);
										
						JComboBox  delayMeasurementCombo = (JComboBox)facProvPanel.getObject("DMENABLE") ; 
						delayMeasurementCombo.setEnabled(false);
					}
					else {
						// A terminated CTP keeps TERMINATED as its only fixed choice; the item
						// added here is a plain String, not a Constant.
						JComboBox ctpModeCombo = (JComboBox)facProvPanel.getObject("CTPMODE");
						ctpModeCombo.removeAllItems();
						ctpModeCombo.addItem("TERMINATED");
						ctpModeCombo.setEnabled(false);
						
					}
				}
			}
		};
		
		// getPanel builds the field widgets for the selection, and every lookup by attribute name
		// below reads from this panel.
		facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
		
		if(selectedFacs.length > 0) {
			if(selectedFacs[0].getAttributes().getPropertyValue("SUPPTP") != null) {
				String parentFacStr = (selectedFacs[0].getAttributes().getPropertyValue("SUPPTP")).toString();
				// SUPPTP names the supporting facility; this lookup may yield null, which the
				// family check below allows for.
				FacilityI parentFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFacStr);

				if(facProvPanel.getObject("CTPMODE") instanceof JComboBox
				&& selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") != null) {
					//Terminated CTPs
					if("TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {

						// For terminated CTPs the mode is fixed and the NONE condition type is
						// removed; for other modes the condition type is locked instead.
						JComboBox ctpModeCombo = (JComboBox)facProvPanel.getObject("CTPMODE");
						ctpModeCombo.removeAllItems();
						ctpModeCombo.addItem("TERMINATED");
						ctpModeCombo.setEnabled(false);

						JComboBox condtypeCombo = (JComboBox)facProvPanel.getObject("CONDTYPE");
						int itemCount = condtypeCombo.getItemCount();

						for(int index = 0; index < itemCount; index++) {
							Object item = condtypeCombo.getItemAt(index);

							if(item instanceof Constant && "NONE".equals(((Constant)item).getKey())) {
								condtypeCombo.removeItem(item);
								break;
							}
						}

					}
					else {
						JComboBox condtypeCombo = (JComboBox)facProvPanel.getObject("CONDTYPE");
						condtypeCombo.setEnabled(false);
					}
					
					// Walks two levels up: if the parent is of family 120 and has its own SUPPTP,
					// that facility's SERVICETYPE decides whether OPUK_CSF stays offered.
					Object ptpFacility;
					FacilityI ptpFacilityObject;
					//check if parentFacility is of family 120 and has a supporting facility
					if((null != parentFacility && parentFacility.getFamily() == 120) && 
							   ((ptpFacility = parentFacility.getAttributes().getPropertyValue("SUPPTP")) != null)) {
						
						ptpFacilityObject = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(ptpFacility.toString()); 
						Object serviceType;
						// Only service types whose text starts with STM or OC lose the OPUK_CSF
						// condition type; any other or missing type leaves the list intact.
						if((serviceType = ptpFacilityObject.getAttributes().getPropertyValue("SERVICETYPE")) != null &&
								(serviceType.toString().startsWith("STM") || serviceType.toString().startsWith("OC"))) {
							JComboBox condtypeCombo = (JComboBox)facProvPanel.getObject("CONDTYPE");
							int itemCount = condtypeCombo.getItemCount();

							for(int index = 0; index < itemCount; index++) {
								Object item = condtypeCombo.getItemAt(index);

								if(item instanceof Constant && "OPUK_CSF".equals(((Constant)item).getKey())) {
									condtypeCombo.removeItem(item);
									break;
								}
							}
						}
					}
				}			
				
			}
			
			// OSRP ownership must hold for every selected facility, not just the first, before the
			// fields are locked.
			boolean allFacsOwnedByOSRP = true;
			for(FacilityI facility : selectedFacs) {
				if(!"OSRP".equals(facility.getAttributes().getPropertyValue("OWNER").toString())) {
					allFacsOwnedByOSRP = false;
					break;
				}
			}
			
			if(allFacsOwnedByOSRP) { //All selected facs are OSRP owned...
				// Primary state is locked unless the first facility is a terminated CTP, while
				// CTPMODE is locked for any selection owned entirely by OSRP.
				if(selectedFacs[0].getAttributes().getPropertyValue("CTPMODE") == null
				|| !"TERMINATED".equals(((Constant) selectedFacs[0].getAttributes().getPropertyValue("CTPMODE")).getKey())) {
					JComboBox primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
					primaryStateCombo.setEnabled(false);
				}
				JComboBox ctpModeCombo = (JComboBox)facProvPanel.getObject("CTPMODE");
				ctpModeCombo.setEnabled(false);
			}
		
		}
		
		((FacilityEditDialog) facOperationsDialog).show();
	}

	/**
	 * Key that names the facility type this controller handles.
	 */
	public String getFacilityString() {
		return "ODUCTP";
	}
}
