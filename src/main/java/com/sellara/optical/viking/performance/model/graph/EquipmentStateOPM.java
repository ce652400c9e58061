package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The OPM in the PM graphs: monitors on the port of each of its adjacencies with a far end, SDMON
 * and NMCMON when the OPM is on a flexible grid, CHMON and NMCMON when it is on a fixed grid.
 */
public class EquipmentStateOPM extends MonitorEquipmentState {

    public EquipmentStateOPM(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "OPM");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        // The OPM's own grid decides, not a far end's; adjacencies of any ADJTYPE count, and a
        // null or unknown grid adds nothing.
        String grid = profile(equipment);
        for (FacilityI adjacency : adjacencies(equipment)) {
            addForGrid(modelEquipment, equipment, grid, adjacency.getId().getPortString());
        }
    }
}
