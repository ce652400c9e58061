package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The CCMD12 in the PM graphs: on its port 25, CHMON when it is adjacent to an SMD or OPM, SDMON
 * when the card at the far end is on a flexible grid and NMCMON when it is on either grid.
 */
public class EquipmentStateCCMD12 extends MonitorEquipmentState {

    public EquipmentStateCCMD12(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "CCMD12");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        boolean chmon = false;
        boolean sdmon = false;
        boolean nmcmon = false;
        // The flags are ORed over all adjacencies, so each monitor is added at most once on port
        // 25, however many adjacencies call for it.
        for (FacilityI adjacency : adjacencies(equipment, "SMD", "OPM", "WSS", "WSSOPM")) {
            String adjType = adjacency.getAttributes().getPropertyValue("ADJTYPE").toString();
            // CHMON depends only on the adjacency type; the far end is not looked at.
            chmon |= "SMD".equals(adjType) || "OPM".equals(adjType);
            VikingEquipment farEnd = farEnd(modelEquipment, adjacency, "SMD", "OPM", "WSS", "WSSOPM");
            // When no far end is found, its grid adds no monitor.
            if (farEnd != null) {
                String grid = profile(farEnd);
                sdmon |= FLEXIBLE_GRID.equals(grid);
                nmcmon |= FLEXIBLE_GRID.equals(grid) || FIXED_GRID.equals(grid);
            }
        }
        if (chmon) {
            add(modelEquipment, equipment, CHMON, "25");
        }
        if (sdmon) {
            add(modelEquipment, equipment, SDMON, "25");
        }
        if (nmcmon) {
            add(modelEquipment, equipment, NMCMON, "25");
        }
    }
}
