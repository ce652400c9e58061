package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The CMD96 in the PM graphs: monitors on the port of each of its adjacencies to an OPM or WSSOPM, SDMON
 * and NMCMON when that card is on a flexible grid, CHMON and NMCMON when it is on a fixed grid.
 */
public class EquipmentStateCMD96 extends MonitorEquipmentState {

    public EquipmentStateCMD96(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "CMD96");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        // The OPM and WSSOPM types filter both the ADJTYPE of the adjacency and the type of the
        // far end card, whose grid then picks the monitors.
        addOnAdjacentPorts(modelEquipment, equipment, "OPM", "WSSOPM");
    }
}
