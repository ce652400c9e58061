/*
 * Specializes the endpoint panel for the from side of a connection: it labels the port combo as
 * the from facility and routes equipment and facility combo events into the base class handlers.
 * Each handler first resolves the selected combo item to equipment. When bay IDs are supported it
 * looks the item's text up in the model's bay mapping; otherwise it casts the item directly.
 * endPointPanelModelChanged re-syncs both combos with the model's combo models while their
 * listeners are detached, and records the resolved equipment as the from endpoint's equipment.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.common.NMCPanelModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;

public class NMCFromPanel extends NMCAddPanel {
	
	/**
	 * Holds the same model as the base class field it shadows; the inherited methods read the base
	 * field through getNmcPanelModel.
	 */
	private NMCPanelModel nmcPanelModel;
	private Viking viking;
	
	/**
	 * Maps combo text to equipment; when bay IDs are supported, endPointPanelModelChanged replaces
	 * it with the model's mapping.
	 */
	protected HashMap<String, Object> bayMap = new HashMap<String, Object>();

	/**
	 * The superclass constructor already calls the override of setEndPointPanelModel before this
	 * class's field initializers run. At that point equipmentListener, facilityListener and bayMap
	 * are still null and bayIdSupported is false, and the second call here repeats the sync with
	 * them set.
	 */
	public NMCFromPanel(NMCPanelModel nmcPanelModel, Viking viking) {
		super(nmcPanelModel);
		this.nmcPanelModel = nmcPanelModel;
		this.viking = viking;
		if(viking!=null){
			this.bayIdSupported = viking.isBayIDSupported();
		}
		initialize();
		setEndPointPanelModel(nmcPanelModel);
	}

	/**
	 * setSelectedIndex(0) fires the just-attached equipment listener, so handleEquipmentChange
	 * runs once for the first equipment.
	 */
	private void initialize() {
		
		equipmentCombo.addActionListener(equipmentListener);
		if(equipmentCombo.getItemCount()>0) {
			equipmentCombo.setSelectedIndex(0);
		}
		portLabel.setText(smBundle.getStringSafely("cc.fromFacility"));
		portCombo.addActionListener(facilityListener);
		UtilPhotonicConn.refresh(this);
	}
   
	private ActionListener equipmentListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleEquipmentChange(e);
		}
	};
	
	protected void handleEquipmentChange(ActionEvent e) {
		EquipmentI eqpmnt = null;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null) {
			eqpmnt = (EquipmentI) bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else {
			eqpmnt = (EquipmentI) equipmentCombo.getSelectedItem();
		}	
		getNmcPanelModel().setFromEndPointSelectEquip(eqpmnt);
		getNmcPanelModel().updateEquipmentChoices(eqpmnt);
		super.handleEquipmentChange(viking, eqpmnt);
	}
	
	private ActionListener facilityListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			handleFacilityChange(e);
		}
	};
	
	protected void handleFacilityChange(ActionEvent e) {
		EquipmentI eqp = null;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else {
			eqp = (EquipmentI) equipmentCombo.getSelectedItem();
		}
		super.handleFacilityChange(eqp);
	}
	
	public void setEndPointPanelModel(NMCPanelModel newModel) {
		super.setEndPointPanelModel(newModel);
		endPointPanelModelChanged();
	}
		
	/**
	 * Each listener is detached before its combo model is swapped and re-attached before
	 * setSelectedItem. The swap therefore reaches no handler, while setSelectedItem, which fires
	 * an action event, does. Removing first also keeps each listener attached only once. If the
	 * model has no selected equipment, the method returns before any combo model is swapped.
	 */
	public void endPointPanelModelChanged() {
		
		NMCPanelModel model = getNmcPanelModel();
		
		if(bayIdSupported) {
			bayMap = model.getBayShelfMapping();
		}		
		
		equipmentCombo.removeActionListener(equipmentListener);
		ComboBoxModel equModel = model.getEquipmentCmbModel();
		if (equModel.getSelectedItem() == null) {
			return;
		}
		equipmentCombo.setModel(equModel);
		equipmentCombo.addActionListener(equipmentListener);
		equipmentCombo.setSelectedItem(equModel.getSelectedItem());
		portCombo.removeActionListener(facilityListener);
		ComboBoxModel facModel = model.getFacilityComboModel();
		portCombo.setModel(facModel);
		
		portCombo.addActionListener(facilityListener);
		portCombo.setSelectedItem(facModel.getSelectedItem());
		
		EquipmentI eqp = null;
		if(bayIdSupported && equipmentCombo.getSelectedItem() != null) {
			eqp = (EquipmentI) bayMap.get(equipmentCombo.getSelectedItem().toString());
		}else {
			eqp = (EquipmentI) equipmentCombo.getSelectedItem();
		}	
		
		model.setFromEndPointSelectEquip(eqp);
	}
	
	/**
	 * Clears the shell reference, then lets the base class release its widgets and model.
	 */
	public void dispose() {
		viking = null;
		super.dispose();
	}

}
