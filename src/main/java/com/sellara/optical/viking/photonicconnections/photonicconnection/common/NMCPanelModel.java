/*
 * Supplies the equipment and facility combo-box models behind one photonic connection end point.
 * Equipment choices come from PhotonicConnectionLogic for the current rate, connection type and
 * fromToMate value. When bay IDs are supported, each entry is swapped for a bay-qualified label
 * and bayMap maps it back. Facility entries are the AID suffixes, mapped back through facilityMap.
 * The facility list depends on the selected equipment, so it is rebuilt after each equipment
 * selection, and registered listeners are told when the choices change.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointPanelModelListenerForPhotonicConnections;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class NMCPanelModel implements PhotonicConnectionResourcesI {
	
	private PhotonicConnectionModel xcModel;
	private int fromToMate;
	private PayloadRateI rate;
	protected CrossConnectType connectionType;
	
	private class SingleValueCBModel extends DefaultComboBoxModel {
	    SingleValueCBModel(Object seed) {
	        addElement(seed);
	        setSelectedItem(seed);
	    }
	}
	
	private DefaultComboBoxModel equipmentCmbModel = new DefaultComboBoxModel();
	private DefaultComboBoxModel facilityCmbModel = new DefaultComboBoxModel();
	
	private Vector listenerList;
	static EquipmentI toEndSelectedEquip = null;
	static EquipmentI fromEndSelectedEquip = null;	
        private boolean bayIdSupported = false;
        protected Viking viking = null;
        protected HashMap<String, Object> bayMap = new HashMap<String, Object>();
        private HashMap<String, FacilityI> facilityMap = new HashMap<String, FacilityI>();

	public NMCPanelModel(EquipmentModelI eqp, PhotonicConnectionModel photonicConnectionModel, int fromToMate, 
			boolean isMate, PhotonicConnectionsDialog photonicConnectionsDialog, Viking vadp){
		xcModel = photonicConnectionModel;
		setFromToMate(fromToMate);
		listenerList = new Vector();
                viking = vadp;
                if (vadp != null) {
                    bayIdSupported = vadp.isBayIDSupported();
                }
	}

	public void setFromToMate(int loc){
		// A negative location is ignored and the previous value, initially 0, is kept.
		if (loc >= 0) fromToMate = loc;
	}

	public void setConnectionType(CrossConnectType type){
		// Setting the same type again returns early without rebuilding the choices. A null type
		// throws a NullPointerException here.
		if (type.equals(connectionType)){
			return;
		}
		connectionType = type;

		updateEquipmentChoices();
	}

	public void addListener(EndPointPanelModelListenerForPhotonicConnections l){
		listenerList.addElement(l);
	}

        public HashMap getBayShelfMapping() {
            return bayMap;
        }

	public void updateEquipmentChoices(){
		
		// Each call installs a new model object, so a view bound to the old model must fetch it
		// again through getEquipmentCmbModel.
		equipmentCmbModel = getEquipmentComboModel();
		
		// Relabelling happens before the first entry is selected, so with bay IDs the selection is
		// a label string that getEquipment can resolve. If the list is empty there is no selection
		// and the facility model is left as it was.
		if (equipmentCmbModel.getSize() > 0){
		    updateEquipmentComboForBayID();
			equipmentCmbModel.setSelectedItem(equipmentCmbModel.getElementAt(0));
			updateFacilitiesChoices();				
		}
		notifyListeners();
	}

       /**
        * Replaces every equipment entry with its bay-qualified label and remembers
        * the label-to-equipment mapping.
        */
       private void updateEquipmentComboForBayID() {
            // The loop rotates the list: it takes the head, removes it and appends its label, so
            // after size passes each entry has been replaced once and the order is kept, e.g. [A,
            // B] becomes [B, A'] and then [A', B']. Older bayMap entries are never cleared.
            if (bayIdSupported) {
                int size = equipmentCmbModel.getSize();
                for (int i=0; i<size; i++) {
                    Object appendBay =  equipmentCmbModel.getElementAt(0);
                    equipmentCmbModel.removeElementAt(0);
                    String facComboWithBay = viking.appendBayId(appendBay.toString());
                    bayMap.put(facComboWithBay, appendBay);
                    equipmentCmbModel.addElement(facComboWithBay);
                }
            }
        }
   	
	public void updateEquipmentChoices(EquipmentI eqpt){
		
		// Rebuilds only the facility choices, for whatever the equipment combo currently selects.
		if (equipmentCmbModel.getSize() > 0){
			updateFacilitiesChoices();				
		}		
	}
	public void setEquipmentAidSelected(EquipmentI eqpt)
        {
            // With bay IDs the combo holds labels, so the label is selected and recorded in bayMap
            // so that getEquipment can map it back. A null eqpt takes the other branch and clears
            // the selection.
            if (bayIdSupported && eqpt != null) {
                String facComboWithBay = viking.appendBayId(eqpt.toString());
                bayMap.put(facComboWithBay, eqpt);
                equipmentCmbModel.setSelectedItem(facComboWithBay);
            } else {
		equipmentCmbModel.setSelectedItem(eqpt);
            }
	}
	
        private void updateEquipmentComboForBayID(EquipmentI eqp ) {
            Object objEqp = equipmentCmbModel.getSelectedItem();
            if (bayIdSupported && objEqp != null) {
                objEqp = bayMap.get(objEqp.toString());
            }
            EquipmentI selected = null;
            if (objEqp != null && objEqp instanceof EquipmentI) {
                selected = (EquipmentI) objEqp;
            }
            PayloadRateI rate = this.rate;
		equipmentCmbModel =  new DefaultComboBoxModel(PhotonicConnectionLogic.getEquipmentChoices(xcModel, rate, connectionType, fromToMate, false));
               
            if (equipmentCmbModel.getSize() > 0) {
                if (selected != null) {
                    updateEquipmentComboForBayID();
                    equipmentCmbModel.setSelectedItem(equipmentCmbModel.getElementAt(0));
                    if (bayIdSupported) {
                        String facComboWithBayId =  viking.appendBayId(selected.toString());
                        equipmentCmbModel.setSelectedItem(facComboWithBayId);
                        bayMap.put(facComboWithBayId, selected);
                    } else {
                        equipmentCmbModel.setSelectedItem(selected);
                    }
                } else {
                    updateEquipmentComboForBayID();
                    equipmentCmbModel.setSelectedItem(equipmentCmbModel.getElementAt(0));
                }
                updateFacilitiesChoices();
            } else {
                updateEquipmentChoices();
            }      
        }

	public void setEndPoint(){
		notifyListeners();
	}

	private void notifyListeners(){
		// Listeners are called in the order they were registered.
		Enumeration e = listenerList.elements();
		while (e.hasMoreElements())
		{
			((EndPointPanelModelListenerForPhotonicConnections)e.nextElement()).endPointPanelModelChanged();
		}
	}
	
	public void removeListener(EndPointPanelModelListenerForPhotonicConnections l){
		listenerList.removeElement(l);
	}
	
	public DefaultComboBoxModel getEquipmentComboModel(){
            // Builds a fresh model without bay labels and does not replace equipmentCmbModel.
            return new DefaultComboBoxModel(PhotonicConnectionLogic.getEquipmentChoices(xcModel, rate, connectionType, fromToMate, false));
	}
	
	/**
	 * Sets the rate and connection type and updates the cb models.
	 * @param rate
	 * @param connType
	 */
	public void setRateAndConnectionTypeAndupdateChoices(PayloadRateI rate, CrossConnectType connType ) 
        {
		// Assigning the fields directly skips the equality check in setConnectionType, so the
		// choices are always rebuilt. Listeners are notified twice: once inside
		// updateEquipmentChoices and once more here.
		this.rate = rate;
		this.connectionType = connType;
		updateEquipmentChoices();
		notifyListeners();
	}
	
	private void updateFacilitiesChoices(){
		Vector<FacilityI> facilityList = PhotonicConnectionLogic.getFacilityChoices(getEquipment(), rate, connectionType, fromToMate, xcModel);
		Vector<String> facList = new Vector(facilityList.size());
		facilityMap.clear();
		for (FacilityI facility : facilityList)
		{
			// The label is the text after the last hyphen, e.g. "A-B-7" gives "7". An AID with no
			// hyphen gives lastIndexOf -1, plus 1 is 0, so the whole AID is kept. If two
			// facilities share a label, the later one wins in facilityMap.
			String facLabel = facility.getAID().substring(facility.getAID().lastIndexOf("-")+1);
			facList.add(facLabel);
			facilityMap.put(facLabel, facility);
		}
		// For equipment whose base string starts with "SLIC", the list is reduced to the single
		// label "1", which getFacility looks up in facilityMap like any other label.
		if(getEquipment().getEqpBaseString().startsWith("SLIC"))
		{
			facList.clear();
			facList.add("1");
		}
		// The model holds Strings, so getFacility maps the selected label back through facilityMap.
		facilityCmbModel =  new DefaultComboBoxModel(facList);    
	}
	
	public EquipmentI getEquipment(){
            // With bay IDs the selected label is resolved through bayMap, and a label missing from
            // the map yields null.
            if (bayIdSupported && equipmentCmbModel.getSelectedItem() != null) {
                return (EquipmentI)bayMap.get(equipmentCmbModel.getSelectedItem().toString());
            }
		return (EquipmentI) equipmentCmbModel.getSelectedItem();
	}
  
	public FacilityI getFacility(){
		// Returns null when nothing is selected or the label has no entry in facilityMap.
		return facilityMap.get(facilityCmbModel.getSelectedItem());
	}
	
	public DefaultComboBoxModel getEquipmentCmbModel(){
		return equipmentCmbModel;
	}
	
	public DefaultComboBoxModel getFacilityComboModel(){
		return facilityCmbModel;
	}
	
	public void setToEndPointSelectEquip(EquipmentI eqp) {
		// The end-point selections are static fields, so they are shared by every NMCPanelModel
		// instance.
		toEndSelectedEquip = eqp;
	}
	
	public EquipmentI getToEndPointSelectedEquip() {
		// Falls back to this instance's selected equipment when no shared to-end selection has
		// been set.
		return toEndSelectedEquip!=null? toEndSelectedEquip : this.getEquipment();
	}
	
	public void setFromEndPointSelectEquip(EquipmentI eqp) {
		fromEndSelectedEquip = eqp;
	}
	
	public void setFromEndPointEquipModel(EquipmentI eqp) {
		fromEndSelectedEquip = eqp;
	}

	public EquipmentI getFromEndPointSelectedEquip() {
		// Falls back to this instance's selected equipment when no shared from-end selection has
		// been set.
		return fromEndSelectedEquip!=null?fromEndSelectedEquip:getEquipment();
	}
	
	public void dispose(){
		// Once this runs, calls that use the models or xcModel throw a NullPointerException. The
		// cleared static selections affect all instances, and listeners stay registered.
		xcModel = null;  
		equipmentCmbModel = null; 
		facilityCmbModel = null; 
		toEndSelectedEquip = null; 
		fromEndSelectedEquip = null;
	} 


}
