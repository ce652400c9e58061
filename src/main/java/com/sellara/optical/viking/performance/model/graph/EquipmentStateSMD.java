/*
 * Turns equipment events for equipment whose type key is "SMD" (case ignored) into changes to the
 * shared PM graph model. On ADDED it has PerformanceUtil build CHMON facilities with "10" and adds
 * them under the CHMON type. On DELETED it removes the CHMON facility whose AID it rebuilds from
 * the equipment id. The PMGraphModel and type-data map are shared with the handler's other state
 * objects.
 */
package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EquipmentStateSMD implements EquipmentStateI, PerformanceConstantsI{


	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String,PMGraphTypeData> pmGraphTypeDataMap; 
	

	public EquipmentStateSMD(Viking session,PMGraphModel modelPMGraph,Map<String,PMGraphTypeData> pmGraphTypeDataMap) {
		this.session=session;
		this.pmGraphTypeDataMap=pmGraphTypeDataMap;
		this.modelPMGraph=modelPMGraph;
	}

	public void doAction(EquipmentModelI modelEquipment,VikingEquipmentI equipment,EquipmentState stateEquipment) {
        
		try{

			

			// A null equipment, another type, or a state other than ADDED or DELETED does nothing,
			// and any exception is logged instead of reaching the caller.
			if(equipment!=null && "SMD".equalsIgnoreCase(equipment.getType().getKey())){
				if(stateEquipment.equals(EquipmentState.ADDED)){	

					addChmonFacilities(modelEquipment,equipment);	

				}else if(stateEquipment.equals(EquipmentState.DELETED)){
	             removeChmonFacilities(equipment);	
				}
			}
		}catch (Exception e) {
			Context.logError(e);
		}

	}


	private void addChmonFacilities(EquipmentModelI modelEquipment,
			VikingEquipmentI equipment) {
		
		modelPMGraph.addFacilitiesToModel(pmGraphTypeDataMap,equipment,"CHMON", PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "10"));
	
	}

	private void removeChmonFacilities(VikingEquipmentI equipment) {
		List<String> facAidToRemoveList=new ArrayList<String>();
		// The AID is built here rather than read from stored state, using the same "10" that
		// addition passes; for an equipment id "X" it is "CHMON-X-10".
		facAidToRemoveList.add("CHMON"+"-"+equipment.getId()+"-"+"10");
		modelPMGraph.removeFacilitiesFromModel(pmGraphTypeDataMap,equipment,"CHMON",facAidToRemoveList);
	}
	
	/**
	 * Nulls the references and clears the type-data map in place, so the handler and every other
	 * state object holding that map see it empty.
	 */
	public void clean() {
		session=null;
		modelPMGraph=null;
		pmGraphTypeDataMap.clear();
	}

}
