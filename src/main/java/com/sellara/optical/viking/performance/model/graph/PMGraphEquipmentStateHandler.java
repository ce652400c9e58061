/*
 * Fans equipment events out to a fixed set of per-type state objects. The constructor creates the
 * list and registers ten of them, each built with the same session, PMGraphModel and type-data
 * map. handle then passes every event to each state in registration order. Each state checks the
 * equipment type itself and ignores events that do not concern it.
 */
package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateHandlerI;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PMGraphEquipmentStateHandler implements EquipmentStateHandlerI {
	
	private Viking product;
	private Map<String,PMGraphTypeData> pmGraphTypeDataMap; 
	private PMGraphModel modelPMGraph;
	private List<EquipmentStateI> equipmentStates;

	public PMGraphEquipmentStateHandler(Viking product, EquipmentModelI modelEquipment, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmTypeDataMap) {
		// The list has to exist before registerEquipmentStates runs at the end of the constructor,
		// since that method appends to it.
		this.equipmentStates = new ArrayList<EquipmentStateI>();
		this.product=product;
		this.modelPMGraph=modelPMGraph;
		this.pmGraphTypeDataMap=pmTypeDataMap;
		registerEquipmentStates();
	}

	/**
	 * Nothing guards against a second call: calling this again registers every state again, and
	 * each event would then be applied twice.
	 */
	public void registerEquipmentStates() {
		equipmentStates.add(new EquipmentStateLIM(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateCMD44(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateOPM(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateXLA(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateRLA(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateCCMD16X12(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStatePKTOTN(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateSMD(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateCMD96(product,modelPMGraph,pmGraphTypeDataMap));
		equipmentStates.add(new EquipmentStateCCMD12(product,modelPMGraph,pmGraphTypeDataMap));
	}

	public void handle(EquipmentModelI modelEquipment,VikingEquipmentI equipment, EquipmentState stateEquipment) {
		for (EquipmentStateI state : equipmentStates) {
			// Each state gets its own try, so an exception in one is logged and the remaining
			// states still receive the event.
			try{
				state.doAction(modelEquipment,equipment,stateEquipment);
			}catch (Exception e) {
				Context.logError(e);
			}
		}
	}


	/**
	 * Clears the map shared with every registered state in place. The states are not cleaned here,
	 * and the list still holds them.
	 */
	public void clean() {
		product=null;
		modelPMGraph=null;
		pmGraphTypeDataMap.clear();
	}
}
