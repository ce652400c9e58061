package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The OSRP lines of a facility: the lines of its shelf whose local supporting termination point
 * (LCLSUPTP) is the facility, each as its parameters by name.
 */
public class OsrpInfoModel {

    private final Session session;
    private final VikingFacilityI facility;
    /**
     * Filled by the operation's parsing and read by the controller on the event thread.
     */
    private final List<Map<String, String>> lines = new CopyOnWriteArrayList<Map<String, String>>();

    public OsrpInfoModel(Session session, EquipmentTypeI equipmentType, VikingFacilityI facility) {
        this.session = session;
        this.facility = facility;
    }

    public List<Map<String, String>> getLines() {
        return lines;
    }

    /**
     * Retrieves the lines again; the listener hears when the retrieval ends.
     *
     * @param isOtn true for the lines of the OTN layer, false for those of the photonic layer
     */
    public void retrieve(boolean isOtn, CommandListenerI listener) {
        // Cleared before the command runs, so no line from a previous retrieval remains.
        lines.clear();
        BasicTL1Operation operation = new BasicTL1Operation(session) {
            @Override
            protected void parseLine(TL1Line line) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("ID", line.getAID());
                while (line.hasMoreNameItems()) {
                    TL1Token token = line.getNextNameItem();
                    // Keys are trimmed; values are kept exactly as received.
                    row.put(token.key.trim(), token.value);
                }
                // Lines of other termination points are parsed and then dropped; ID was put first,
                // so it comes first in each row.
                if (facility.getAID().equals(row.get("LCLSUPTP"))) {
                    lines.add(row);
                }
            }
        };
        operation.setCommand("RTRV-OSRP-LINE");
        // On shelf 2 this gives "OSRPLINE-2-ALL" for OTN and "OSRPLINE0-2-ALL" for photonic.
        operation.setAID((isOtn ? "OSRPLINE-" : "OSRPLINE0-") + facility.getId().getShelfNumber() + "-ALL");
        operation.add(listener);
        operation.execute();
    }
}
