/*
 * Handles the edit dialog, parent data and delete state for this controller's facilities. The edit
 * dialog's loadEditView hook stores the panel and rate, sets which mapping and FEC fields show,
 * and attaches the FEC format listener. setEditDialogAttributeState then applies the initial FEC
 * state, since the listener fires only when the user changes the combo. FEC format RS10 enables
 * the pre-FEC thresholds and other formats disable them, with nothing done while several
 * facilities are being edited.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ETTPonXCFacilityController extends ETTPFacilityController {

	public ETTPonXCFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel,efpContext);
    }
    
	/**
	 * One shared listener instance; Swing sends an ItemEvent for the deselected item and then for
	 * the selected one, so the thresholds end in the state of the newly selected format.
	 */
	protected FECFormatComboItemLister fecFormatComboItemLister = new FECFormatComboItemLister();
	
	// Updates the pre-FEC threshold fields when the FEC format selection changes.
	class FECFormatComboItemLister implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			ConstantI fecFormatValue = (ConstantI)e.getItem();
			if (fecFormatValue != null) {
				handleFECFormatComboItemSelection(fecFormatValue);
			}
		}
	}

	/**
	 * Rebuilds the parent data through the PEC-type constructor: fields are copied from the base
	 * result, the three trailing slots are null, and the PEC type is TYPE2 only for a TYPE2
	 * carrier, otherwise null; a null base result is returned unchanged.
	 */
	@Override
	public ParentData getParentData(String parentAid) {

		ParentData pData = super.getParentData(parentAid);

		if (pData != null) {
		 	EquipmentI carrierEqp;
		 	if(equipment.getType().isPluggable()) {
		 		carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		 	} else {
		 		carrierEqp = equipment;
		 	}

			getAllSiblingData(parentAid);

			String pecType = EquipmentAndFacilityUtil.getType(carrierEqp);
			AddChildModel.PEC_TYPE eqpPecType = null;
			if(pecType.equals("TYPE2")) {
				eqpPecType = AddChildModel.PEC_TYPE.TYPE2;
			}
			pData = new ParentData(carrierEqp.getType().getKey(),
				parentAid,
				pData.isInService,
				pData.parentRate,
				pData.equipmentProfile,
				pData.tsSize,
				pData.expectedPT,
				pData.siblingList,
				null,
				null,
				null,
				eqpPecType);
			pData.SetParentEquipment(equipment);

		}

		return pData;
	}


	@Override
	public void setButtonStates() {
		super.setButtonStates();
		// Delete is blocked whenever a child facility exists under the selection.
		if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && isChildFacilityExists()) {
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}

	@Override
	protected void handleEditButton() {
    	eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[])facList.toArray();
		// With several facilities selected, currentFac is not reassigned and
		// handleFECFormatComboItemSelection changes nothing.
		multipleSelection = selectedFacs.length > 1;
		if (! multipleSelection) {
			currentFac = selectedFacs[0]; 
		}
		facOperationsDialog = new FacilityEditDialog(eqpFacModel,this) {
				@Override
				public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
				    super.loadEditView(editPanel, selectedFacs);
				    // pPanel must be set before the controller's loadEditView runs, because
				    // visibility and enabling act on pPanel rather than the passed panel.
				    ETTPonXCFacilityController.this.pPanel = editPanel;
				    ETTPonXCFacilityController.this.currentFacRate = editPanel.getFacRate();				    
				    ETTPonXCFacilityController.this.loadEditView(editPanel, selectedFacs);
				}

				@Override
				public void setEditDialogAttributeState() {
					super.setEditDialogAttributeState();					
					// set the initial state of the FEC FORMAT field - this is done because the ItemListener event listener will
					// not fire until the user selects a new value from the combo box.
					if (ETTPonXCFacilityController.this.pPanel != null && ETTPonXCFacilityController.this.currentFac != null
							&& (! EFPUtils.isFacilityMETTPFacility(ETTPonXCFacilityController.this.currentFac))) {
						JComboBox fecFormatCombo = (JComboBox)ETTPonXCFacilityController.this.getPanelComponent("FECFRMT");
						if (fecFormatCombo != null) {
							ETTPonXCFacilityController.this.handleFECFormatComboItemSelection((ConstantI)fecFormatCombo.getSelectedItem());
						}
					}
				}
			};
		((FacilityEditDialog)facOperationsDialog).createDialog(selectedFacs);// Create and show option in the Edit Dialog screen.
    }

	protected void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
		setFieldsVisiblityForEditDialog(editPanel,selectedFacs);
		addComponentHandlers(editPanel); 
	}
	
	/**
	 * The panel argument is not read; the combo is looked up through getPanelComponent, and METTP
	 * facilities get no FEC listener.
	 */
	public void addComponentHandlers(JPanel pPanel) {
		JComboBox fecFormatCombo = (JComboBox)getPanelComponent("FECFRMT");
		if (fecFormatCombo != null && currentFac != null && (! EFPUtils.isFacilityMETTPFacility(currentFac))) {
			fecFormatCombo.addItemListener(fecFormatComboItemLister);
			handleFECFormatComboItemSelection((ConstantI)fecFormatCombo.getSelectedItem());
		}
	}

	/**
	 * Acts only on panels whose rate key is ETTP: non-METTP facilities (or a null first facility)
	 * hide MAPPING and show the FEC format and both thresholds, while METTP facilities show
	 * MAPPING and hide those three.
	 */
	protected void setFieldsVisiblityForEditDialog(FacProvPanel	editPanel, FacilityI[] selectedFacs) {
		if (editPanel!=null && editPanel.getFacRate()!=null 
				&& "ETTP".equals( editPanel.getFacRate().getKey())) {
			if (selectedFacs[0] == null || (! EFPUtils.isFacilityMETTPFacility(selectedFacs[0]))) {
				eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, "MAPPING","FECFRMT","PREFECSFTHLEV","PREFECSDTHLEV");
				eqpFacModel.getEFPUtils().setFieldsVisibility(true, pPanel, "FECFRMT","PREFECSFTHLEV","PREFECSDTHLEV");
			} else {
				eqpFacModel.getEFPUtils().setFieldsVisibility(true, pPanel, "MAPPING");
				eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, "FECFRMT","PREFECSFTHLEV","PREFECSDTHLEV");

			}
		}
	}
	/**
	 * RS10 enables both pre-FEC threshold fields; any other format key disables them, and a null
	 * value or multiple selection leaves them as they are.
	 */
	private void handleFECFormatComboItemSelection(ConstantI fecFormatValue) {
		if ((! multipleSelection) && (fecFormatValue != null)) {		
			if ("RS10".equals(fecFormatValue.getKey())) {
				// enabled.	
				eqpFacModel.getEFPUtils().setFieldsEnabled(true, pPanel, "PREFECSDTHLEV","PREFECSFTHLEV");
			}
			else {				
				eqpFacModel.getEFPUtils().setFieldsEnabled(false, pPanel, "PREFECSDTHLEV","PREFECSFTHLEV");
			}
		}
	}

	

}
