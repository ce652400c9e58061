package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.common.NMCPanelModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;

/**
 * Provides the appropriate destination panel for the NMC. 
 */
public class NMCToPanel extends NMCAddPanel {
	private Viking viking;
	protected HashMap<String,Object> bayMap = new HashMap<String,Object>();
	
	/**
	 * Constructor for the NMCToPanel.
	 * 
	 * @param panelModel
	 * @param viking
	 */
	public NMCToPanel(NMCPanelModel panelModel, Viking viking) {
		super(panelModel);
		this.viking = viking;
		if(viking!=null) {
			// Stays at the inherited value when viking is null, so a null viking means items are
			// treated as equipment directly.
			bayIdSupported = viking.isBayIDSupported();
		}
		// Listener registration must precede selecting index 0 so the initial selection triggers
		// handleEquipmentChange.
		initialize();
		setEndPointPanelModel(panelModel);
	}
	
	/**
	 * Initialize equipment and the port
	 */
	private void initialize() {
		equipmentCombo.addActionListener(equipmentListener);
		
		//port label
		portLabel.setText(smBundle.getStringSafely("cc.toFacility"));
		
		//if necessary, set equipment index to 0
		if(equipmentCombo.getItemCount() > 0 ) {			
			equipmentCombo.setSelectedIndex(0);
		}
	}
	
	private ActionListener equipmentListener = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			handleEquipmentChange(evt);
		}
	};
	
	/**
	 * Sets the model representing the endpoint.
	 * @param panelModel model representing the endpoint
	 */
	@Override
	public void setEndPointPanelModel(NMCPanelModel panelModel){
		super.setEndPointPanelModel(panelModel);
	}
	
	/**
	 * Updates the panel model and the port choices depending on the 
	 * equipment selected.
	 * 
	 * @param e
	 */
	protected void handleEquipmentChange(ActionEvent e){
		EquipmentI eqpmnt;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null){
			// When bay IDs are supported the combo items are keys into bayMap; the cast fails if a
			// value there is not an EquipmentI, and a missing key gives null.
			eqpmnt = (EquipmentI)bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else{			
			eqpmnt = (EquipmentI)equipmentCombo.getSelectedItem();
		}
		// The destination selection is stored before the choices are rebuilt, so the update sees
		// the new equipment.
		getNmcPanelModel().setToEndPointSelectEquip(eqpmnt);
		nmcPanelModel.updateEquipmentChoices(eqpmnt);
		super.handleEquipmentChange(viking,eqpmnt);
	}
	
	private ActionListener facilityListener = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			handleFacilityChange(evt);
		}
	};
	
	protected void handleFacilityChange(ActionEvent e){
		EquipmentI eqp;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null){
			eqp = (EquipmentI)bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else{
			eqp = (EquipmentI)equipmentCombo.getSelectedItem();
		}
		
		super.handleFacilityChange(eqp);
	}
	
	/**
	 * Helper method to react to changes in the end point panel model (the local panel
	 * model)
	 */
	@Override
	public void endPointPanelModelChanged(){
		NMCPanelModel model = getNmcPanelModel();
		if(bayIdSupported){
			// With bay IDs the combo holds labels, not equipment, so the map must be refreshed
			// before any lookup by the selected item's string.
			bayMap = model.getBayShelfMapping();
		}
		equipmentCombo.removeActionListener(equipmentListener);
		ComboBoxModel equModel = model.getEquipmentCmbModel();
		if(equModel.getSelectedItem() == null){
			return;
		}
		equipmentCombo.setModel(equModel);
		// The listener is detached while the model is swapped so setModel and setSelectedItem do
		// not fire handleEquipmentChange; on a null selection it returns early and stays detached.
		equipmentCombo.setSelectedItem(equModel.getSelectedItem());
		equipmentCombo.addActionListener(equipmentListener);
		
		//Update the port for local end-point.
		
		portCombo.removeActionListener(facilityListener);
		ComboBoxModel facModel = model.getFacilityComboModel();
		portCombo.setModel(facModel);
		portCombo.setSelectedItem(facModel.getSelectedItem());
		portCombo.addActionListener(facilityListener);
		EquipmentI eqp;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null){
			eqp = (EquipmentI)bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else{
			eqp = (EquipmentI)equipmentCombo.getSelectedItem();
		}
		// The equipment is resolved the same way as in the listeners: through bayMap when bay IDs
		// are supported, otherwise the combo item itself.
		model.setToEndPointSelectEquip(eqp);
	}
}
