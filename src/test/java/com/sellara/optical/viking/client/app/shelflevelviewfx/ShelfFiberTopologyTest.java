/*
 * Each test refreshes equipment and facilities, fetches the per-Viking controller through
 * getInstance, asks for one port's topology data and then checks isFiberTopologySupported. All
 * three tests use the same shared Viking yet expect different answers, so the flag reflects the
 * port asked about last. Ports 2 and 3 of the SMD in slot 14 give no routes. Port 3 of the MPO in
 * slot 2 gives routes keyed by subfiber.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The fiber topology of an MPO port is offered only when the port's physical adjacency is derived, and then traces its subfibers. */
class ShelfFiberTopologyTest {

    @Test
    void aProvisionedAdjacencyOffersNoFiberTopology() throws Exception {
        Viking viking = StandIn.shared();
        // run returns null when the refresh succeeds, so the equipment is read before the
        // controller is asked anything.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        ShelfLevelViewFiberTopologyController controller = ShelfLevelViewFiberTopologyController.getInstance(viking);
        // This port's adjacency is provisioned, so it yields an empty map and turns support off.
        assertTrue(controller.getTopologyData("SMD", 1, 14, 3).isEmpty());
        assertFalse(controller.isFiberTopologySupported());
    }

    @Test
    void aPortWithoutAPhysicalAdjacencyOffersNoFiberTopology() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        ShelfLevelViewFiberTopologyController controller = ShelfLevelViewFiberTopologyController.getInstance(viking);
        assertTrue(controller.getTopologyData("SMD", 1, 14, 2).isEmpty());
        assertFalse(controller.isFiberTopologySupported());
    }

    @Test
    void aDerivedAdjacencyTracesItsSubfibersThroughTheFiberInterfaceModule() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        ShelfLevelViewFiberTopologyController controller = ShelfLevelViewFiberTopologyController.getInstance(viking);
        // A derived adjacency, so routes are traced and support turns on.
        java.util.Map<String, SLVFiberTopologyGroup> routes = controller.getTopologyData("MPO", 2, 1, 3);
        assertTrue(controller.isFiberTopologySupported());
        // Exactly two subfibers, 2 and 11, are traced from this port.
        assertEquals(java.util.Set.of("2", "11"), routes.keySet());
    }
}
