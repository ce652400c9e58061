package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The LIM in the PM graphs: CHMON, SDMON and NMCMON on its line ports 5 and 7, by the grid of the OPM,
 * WSS or WSSOPM at the far end of its adjacencies; an L-band LIM has no CHMON.
 */
public class EquipmentStateLIM extends MonitorEquipmentState {

    public EquipmentStateLIM(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "LIM");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        // String.valueOf turns a missing CTYPE into the text "null", so a card without CTYPE
        // counts as not L-band and gets CHMON.
        boolean lBand = String.valueOf(equipment.getAttributes().getPropertyValue("CTYPE")).contains("L-Band");
        for (FacilityI adjacency : adjacencies(equipment, "WSS", "WSSOPM", "OPM")) {
            // Unlike the RLA, a WSS at the far end also counts here.
            VikingEquipment farEnd = farEnd(modelEquipment, adjacency, "OPM", "WSS", "WSSOPM");
            if (farEnd != null) {
                String grid = profile(farEnd);
                if (FLEXIBLE_GRID.equals(grid)) {
                    add(modelEquipment, equipment, SDMON, "5", "7");
                }
                // A null or unknown grid adds nothing but still ends the loop below.
                if (FLEXIBLE_GRID.equals(grid) || FIXED_GRID.equals(grid)) {
                    add(modelEquipment, equipment, NMCMON, "5", "7");
                    if (!lBand) {
                        add(modelEquipment, equipment, CHMON, "5", "7");
                    }
                }
                // Only the first adjacency with a far end found decides, so the monitors on ports
                // 5 and 7 are added once at most.
                return;
            }
        }
    }
}
