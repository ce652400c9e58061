/*
 * Checks the routing-profile side of a shelf's control plane on the shared product from StandIn.
 * It covers RoutingListsModel retrieving DTL sets, and how long RoutesModel takes to build while
 * no links are read. It also covers a route label edit on a provisioning-only shelf, and the To
 * Link column of the hop tables for an OTN virtual link. The edit test changes the element and
 * puts the old label back in a finally block, so the shared state is left as it was.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.AvailableHopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.IncludedHopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The routing lists (DTL sets) of a shelf. */
class RoutingListsModelTest {

    @Test
    void theShelfsRoutingListsAreRetrieved() throws Exception {
        Viking viking = StandIn.shared();
        RoutingListsModel model = ((VikingShelfModel) viking.getShelfModel()).getRoutingListsModel();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add("error " + e); }
            public void modelRefreshed(Object m, Object d) { events.add("refreshed"); }
        });
        // refreshShelfData reports through the listener; poll waits up to 10 s, and an error
        // arrives as "error …" so a failure shows its cause.
        model.refreshShelfData(1);
        assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
        // The lists are looked up by shelf 1's control-plane type.
        List<RoutingListsData> lists = model.getData(CPTypeInfo.getCPTypeInfo(viking, 1));
        assertEquals("DTLSET-1-1", lists.get(0).getAid());
        assertEquals("LIST-AB", lists.get(0).getLabel());
        assertEquals("DTL-1-1", lists.get(0).getWorkingRoute());
    }

    @Test
    void theRoutesModelIsBuiltOnceTheLinksAreRead() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // Shelf 1 must be known to have OSRP before RoutesModel is built; the loop polls every 50
        // ms for up to 30 s.
        shelfModel.getOsrpModel().retrieveOsrpOperation();
        for (int i = 0; i < 600 && !shelfModel.getOsrpModel().getShelvesWithOsrp().contains(1); i++) {
            Thread.sleep(50);
        }
        shelfModel.getLinksModel().setModelPopulated(false); // as when the screen first opens: no links read yet
        // The time is taken around the constructor alone, so the OSRP wait above is not counted.
        long start = System.nanoTime();
        new RoutesModel(viking);
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4)); // its wait for the links is 5 s
    }

    /** The edit dialog of a route whose transmission info is unchanged, as RoutesController.validateEditRoutesDialog sends it. */
    @Test
    void aRoutesLabelEditedOnAProvisioningOnlyShelfLeavesItsTransmissionInfo() throws Exception {
        Viking viking = StandIn.shared();
        CPTypeInfo.getCPTypeInfo(viking, 1); // the shelf's type known, as the application reads it when it opens
        RoutesModel routes = ((VikingShelfModel) viking.getShelfModel()).getRoutesModel();
        // This engine logs in as ADMIN so that the test can read DTL-1-2 back itself.
        TL1Engine engine = StandIn.engine();
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        // The CPTypeInfo with PROV_S marks shelf 1 as provisioning only, the case in which the
        // transmission info must be left alone.
        routes.editRoutesCommand(new AddRoutesData("", "2", "ROUTE-X", "", "", "", "", "", "", "2", "", "", ""), 1,
                new com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo(1, ControlPlaneType.PROV_S), true, false);
        try {
            String route = "";
            // The edit is not awaited, so DTL-1-2 is read back every 50 ms, up to 200 times, until
            // the new label shows.
            for (int i = 0; i < 200 && !route.contains("ROUTE-X"); i++) {
                Thread.sleep(50);
                route = String.join("", StandIn.send(engine, "RTRV-DTL:NE1:DTL-1-2:2;").getData());
            }
            assertTrue(route.contains("LABEL=ROUTE-X"));
            // No TXINFODATA in the route means the edit did not write transmission info.
            assertFalse(route.contains("TXINFODATA"));
        } finally {
            // Puts back the label ROUTE-AB2, so the shared element stays as other tests expect it.
            StandIn.send(engine, "ED-DTL:NE1:DTL-1-2:3:::LABEL=ROUTE-AB2;");
        }
    }

    /** An OTN virtual link whose base link is not offered, moved from the available hops to the included ones. */
    @Test
    void aVirtualHopWithoutItsBaseLinkShowsNoOtherLinksId() throws Exception {
        com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo otn = new com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo(1, ControlPlaneType.OTN);
        // The attributes are copied into a HashMap because Map.of gives an immutable map.
        LinksData virtual = new LinksData("OSRPLINK-1-2.1", new java.util.HashMap<>(Map.of("RMTNODENAME", "NODE-B",
                "RMTOSRPLINKID", "4.1", "HELLOSTATE", "FULL", "OVPNID", "7")), null);
        LinksData other = new LinksData("OSRPLINK-1-3", new java.util.HashMap<>(Map.of("RMTNODENAME", "NODE-C",
                "RMTOSRPLINKID", "9", "HELLOSTATE", "FULL")), null);
        AvailableHopsTableModel available = new AvailableHopsTableModel();
        available.setTableData(List.of(virtual, other), otn);
        // In the available-hops table the virtual link shows an empty To Link.
        assertEquals("", available.getValueAt(0, "To Link"));
        IncludedHopsTableModel included = new IncludedHopsTableModel(otn);
        included.addRow(virtual);
        // Once included, its To Link is the remote link ID 4.1 followed by empty parentheses,
        // since its base link is not among the offered ones.
        assertEquals("4.1()", included.getValueAt(0, "To Link"));
    }
}
