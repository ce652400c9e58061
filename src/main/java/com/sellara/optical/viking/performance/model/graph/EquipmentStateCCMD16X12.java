package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;

import java.util.Map;

/**
 * The CCMD16X12 in the PM graphs: monitors on the port of each of its adjacencies to an OPM, WSS, WSSOPM or SMD, SDMON
 * and NMCMON when that card is on a flexible grid, CHMON and NMCMON when it is on a fixed grid.
 */
public class EquipmentStateCCMD16X12 extends MonitorEquipmentState {

    public EquipmentStateCCMD16X12(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
        super(session, modelPMGraph, pmGraphTypeDataMap, "CCMD16X12");
    }

    @Override
    protected void addMonitors(EquipmentModelI modelEquipment, VikingEquipmentI equipment) {
        // Unlike the CCMD12, the monitors go on each adjacency's own port rather than on a fixed
        // port 25.
        addOnAdjacentPorts(modelEquipment, equipment, "OPM", "WSS", "WSSOPM", "SMD");
    }
}
