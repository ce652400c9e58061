package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The RLA in the PM graphs, as the XLA: SDMON on its line ports 5 and 7 when an OPM or WSSOPM at the
 * far end of its adjacencies is on a flexible grid, CHMON otherwise.
 */
public class EquipmentStateRLA extends MonitorEquipmentState {

    public EquipmentStateRLA(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "RLA");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        for (FacilityI adjacency : adjacencies(equipment, "WSS", "WSSOPM", "OPM")) {
            // A WSS adjacency is accepted, but only an OPM or WSSOPM card is looked up at its far
            // end.
            VikingEquipment farEnd = farEnd(modelEquipment, adjacency, "OPM", "WSSOPM");
            if (farEnd != null && FLEXIBLE_GRID.equals(profile(farEnd))) {
                add(modelEquipment, equipment, SDMON, "5", "7");
                return;
            }
        }
        // Reached when no adjacency leads to a flexible-grid card, including when there are no
        // adjacencies at all, so CHMON is the default.
        add(modelEquipment, equipment, CHMON, "5", "7");
    }
}
