/*
 * Refreshes the shelf's equipment, then drives ConnectionsTemplateServiceController with an ETH10G
 * client card in slot 6 and a QPSK100G line card in slot 7, passing a map from card AID to the
 * ports to add. The template is applied asynchronously, so the test polls the connections model
 * until a backplane-to-line and a client connection both appear. It then queries the element over
 * TL1 to confirm the cross-connects were entered, and checks the facilities the template added.
 */
package com.sellara.optical.viking.connections.templateService;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The ODU2 service template of a client card beside a QPSK100G line card: the client ports' and the line facilities added
 * and read back, each client sub-port connected to the backplane and the backplane to the line, the connections listed.
 */
class ConnectionsTemplateServiceControllerTest {

    @Test
    void theClientPortsAndTheBackplaneAreConnectedToTheLine() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel equipment = shelf.getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));

        ConnectionsTemplateServiceController controller = new ConnectionsTemplateServiceController(shelf.getConnectionsModel());
        controller.setFacRate("ETH10G");
        controller.setStartSlot(6);
        controller.setOciSlot(6);
        // Entry 0 gives the AID that keys the client ports; entries 1 and 2 are the equipment
        // behind ports 4 and 5.
        EquipmentI[] client = equipment.getEquipment(6);
        EquipmentI line = equipment.getEquipment(7)[0];
        // TreeMap keeps the client ports ascending, 4 before 5.
        Map<Integer, PortData> clientPorts = new TreeMap<>();
        clientPorts.put(4, new PortData(client[1], "ETH10G", "QPSK100G", null, false));
        clientPorts.put(5, new PortData(client[2], "ETH10G", "QPSK100G", null, false));
        Map<String, Map<Integer, PortData>> ports = new HashMap<>();
        ports.put(client[0].getAID(), clientPorts);
        ports.put(line.getAID(), Map.of(1, new PortData(line, "OTM4", "QPSK100G", null, false)));
        controller.applyConnectionServieTemplate(ports);

        String listed = "";
        // Up to 100 polls at 100 ms. listed keeps the last read, which the final assert checks
        // again.
        for (int i = 0; i < 100 && !(listed.contains("OCI-1-6-102-1,OTM4-1-7-1-1") && listed.contains("ETH10G-1-6-5S4,")); i++) {
            Thread.sleep(100);
            listed = shelf.getConnectionsModel().getData().toString();
        }
        TL1Engine engine = StandIn.engine();
        // The session is logged in before the retrievals.
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        String entered = StandIn.send(engine, "RTRV-CRS-ODU2:NE1:ALL:2;").getData().toString();
        // Each client sub-port is joined to an OCI backplane port: 4S1 to 102-3 and 5S4 to 102-10.
        assertTrue(entered.contains("\"ETH10G-1-6-4S1,OCI-1-6-102-3:2WAY"), entered);
        assertTrue(entered.contains("\"ETH10G-1-6-5S4,OCI-1-6-102-10:2WAY"), entered);
        // The ODU4 connection joins backplane port 102-1 to the line's OTM4-1-7-1-1.
        assertTrue(StandIn.send(engine, "RTRV-CRS-ODU4:NE1:ALL:3;").getData().toString().contains("\"OCI-1-6-102-1,OTM4-1-7-1-1:2WAY"));
        assertEquals("OTM4-1-7-1", line.getFacilities()[0].getAID());
        // Port 4's equipment now carries four facilities.
        assertEquals(4, client[1].getFacilities().length);
        assertTrue(listed.contains("OCI-1-6-102-1,OTM4-1-7-1-1") && listed.contains("ETH10G-1-6-4S1,OCI-1-6-102-3"), listed);
    }
}
