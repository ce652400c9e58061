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
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The service template of a client card beside a QPSK100G line card: the line facility added and read back, then the backplane connected to it. */
class ConnectionsTemplateServiceControllerTest {

    @Test
    void theLineFacilityIsAddedThenTheBackplaneIsConnectedToIt() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel equipment = shelf.getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));

        ConnectionsTemplateServiceController controller = new ConnectionsTemplateServiceController(shelf.getConnectionsModel());
        controller.setFacRate("ETH10G");
        controller.setStartSlot(6);
        controller.setOciSlot(6);
        EquipmentI line = equipment.getEquipment(7)[0];
        Map<String, Map<Integer, PortData>> ports = new HashMap<>();
        ports.put(line.getAID(), Map.of(1, new PortData(line, "OTM4", "QPSK100G", null, false)));
        controller.applyConnectionServieTemplate(ports);

        TL1Engine engine = StandIn.engine();
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        String connections = "";
        for (int i = 0; i < 100 && !connections.contains("OCI-1-6-102-1,OTM4-1-7-1-1"); i++) {
            Thread.sleep(100);
            connections = StandIn.send(engine, "RTRV-CRS-ODU4:NE1:ALL:2;").getData().toString();
        }
        try {
            assertTrue(connections.contains("\"OCI-1-6-102-1,OTM4-1-7-1-1:2WAY"), connections);
            assertEquals("OTM4-1-7-1", line.getFacilities()[0].getAID());
        } finally {
            StandIn.send(engine, "DLT-CRS-ODU4:NE1:OCI-1-6-102-1,OTM4-1-7-1-1:3;");
        }
    }
}
