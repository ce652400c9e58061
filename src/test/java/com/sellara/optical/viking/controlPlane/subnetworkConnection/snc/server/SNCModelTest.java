/*
 * Checks subnetwork-connection (SNC) handling on the shared product from StandIn. It covers
 * retrieving a shelf's SNCs, adding one, retrieving a group of layer-0 SNCs, the state and
 * end-to-end diagnostics, and removing one. Several tests first start the OSRP retrieve and wait
 * until shelf 1 is listed with OSRP, because SNC data is looked up by the shelf's control-plane
 * type. Results come back asynchronously, so the tests wait on queues, futures or polling loops
 * with time limits. Operations run through StandIn.run are expected to give null.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveLinkOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.RetrieveSNCGCommand;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The subnetwork connections of a shelf with OSRP. */
class SNCModelTest {

    @Test
    void theConnectionsOfTheShelfsControlPlaneAreRetrieved() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ModelListenerI listener = new ModelListenerI() {
            public void modelChanged(Object m, Object e) { events.add("changed"); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add("error"); }
            public void modelRefreshed(Object m, Object d) { events.add("refreshed"); }
        };
        // The OSRP retrieve must report a change before the SNC model is used; the listener is
        // then removed so that OSRP events do not mix with the SNC ones.
        shelfModel.getOsrpModel().addModelListener(listener);
        shelfModel.getOsrpModel().retrieveOsrpOperation();
        assertEquals("changed", events.poll(10, TimeUnit.SECONDS));
        shelfModel.getOsrpModel().removeModelListener(listener);

        SNCModel model = shelfModel.getSNCModel();
        model.addModelListener(listener);
        model.refreshShelfData(1);
        String event;
        do { // other tests' changes on the shared element may report a change first
            event = events.poll(10, TimeUnit.SECONDS);
        } while ("changed".equals(event));
        assertEquals("refreshed", event);
        // The SNCs are looked up by shelf 1's SONET/SDH control-plane type.
        List<SNCData> sncs = model.getData(shelfModel.getControlPlaneFSMModel().getCPTypeInfo(1, ControlPlaneType.SONET_SDH));
        assertEquals("SNC-1-1", sncs.get(0).getAid());
        assertEquals("NODE-B", sncs.get(0).getRMTNODE());
    }

    @Test
    void anAddedConnectionReadsAsTheListedOnesDo() throws Exception {
        VikingShelfModel shelfModel = (VikingShelfModel) StandIn.shared().getShelfModel();
        shelfModel.getOsrpModel().retrieveOsrpOperation();
        // Polls every 50 ms for up to 30 s until shelf 1 shows OSRP.
        for (int i = 0; i < 600 && !shelfModel.getControlPlaneFSMModel().getShelvesWithOsrp().contains(1); i++) {
            Thread.sleep(50);
        }
        CPTypeInfo sonet = shelfModel.getControlPlaneFSMModel().getCPTypeInfo(1, ControlPlaneType.SONET_SDH);
        SNCModel model = shelfModel.getSNCModel();
        for (int i = 0; i < 600 && !model.isPopulated(); i++) { // the list shows before the Add SNC dialog opens
            Thread.sleep(50);
        }
        // as the Add SNC dialog gives it: no signal type, end point state or SNC state, and a permanent one as PERM
        Map<String, String> row = new LinkedHashMap<>(Map.of("LABEL", "SNC-NEW", "LEP", "OC192-1-5-1", "RMTNODE", "NODE-B", "TYPE", "PERM", "pst", "IS"));
        // SNC number "9" on shelf 1 gives the AID SNC-1-9 that the loop below looks for.
        model.addSNCCommand(new SNCData("", row), 1, "9", sonet);
        SNCData added = null;
        // Polls every 50 ms, up to 10 s, for the new SNC to appear in the model's list.
        for (int i = 0; i < 200 && added == null; i++) {
            Thread.sleep(50);
            added = model.getData(sonet).stream().filter(snc -> "SNC-1-9".equals(snc.getAid())).findFirst().orElse(null);
        }
        // the element's change report of this session's add, handled by then, leaves the SNC as it was retrieved
        Thread.sleep(2000);
        // get() rather than orElse, because the SNC found above must still be there after the
        // wait.
        added = model.getData(sonet).stream().filter(snc -> "SNC-1-9".equals(snc.getAid())).findFirst().get();
        // The fields the dialog left out come back filled: TYPE PERM reads as YES, and the size,
        // end-point state and SNC state are the retrieved ones.
        assertEquals(List.of("YES", "STS1", "Originating", "IS"),
                List.of(added.getType(), added.getEndPointSize(), added.getSNCepState(), added.getActualSNCState()));
    }

    @Test
    void aGroupOfLayer0ConnectionsIsRetrievedWithItsMembers() throws Exception {
        // The listener completes the future on success and fails it on a TL1 error, so get() with
        // its 10 s limit either returns the groups or throws.
        CompletableFuture<Map<String, GroupSNC>> groups = new CompletableFuture<>();
        RetrieveSNCGCommand command = new RetrieveSNCGCommand(StandIn.shared(), "SNCG0-1-ALL");
        command.addCommandListener(new FSMCommandListener<Map<String, GroupSNC>>() {
            public void handleTL1Error(String error, Object userData) { groups.completeExceptionally(new AssertionError(error)); }
            public void handleTL1Complete(Map<String, GroupSNC> data) { groups.complete(data); }
        });
        command.send();
        // The groups come back keyed by their AID.
        GroupSNC group = groups.get(10, TimeUnit.SECONDS).get("SNCG0-1-1");
        assertEquals("GROUP-A", group.getLabel());
        assertEquals(List.of("SNC0-1-1"), group.getAssociatedSNCAIDs());
    }

    @Test
    void theStateDiagnosticsOfAConnectionAreTheEventsThatBlockedIt() throws Exception {
        Viking viking = StandIn.shared();
        RetrieveSNCDiagOperation diagnostics = new RetrieveSNCDiagOperation(
                ((VikingShelfModel) viking.getShelfModel()).getSNCModel(), viking, "SNC");
        // The AID has to be set before the operation runs.
        diagnostics.setAID("SNC-1-1");
        assertNull(StandIn.run(diagnostics));
        assertEquals(List.of("INSUFFICIENT-BANDWIDTH", "NODE-UNREACHABLE"),
                diagnostics.getSNCData().stream().map(SNCDiagData::getFailureCause).collect(Collectors.toList()));
        // The bundle must hold the label used for the failure cause.
        assertEquals("Failure Cause:", SubNetworkResourceAdapter.bundle.getStringSafely("SNC.StateDiag.failureCause"));
    }

    @Test
    void theEndToEndDiagnosticsOfAConnectionAreItsHopsAndTheLinksBack() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        shelfModel.getOsrpModel().retrieveOsrpOperation();
        for (int i = 0; i < 600 && !shelfModel.getControlPlaneFSMModel().getShelvesWithOsrp().contains(1); i++) {
            Thread.sleep(50);
        }
        CPTypeInfo sonet = shelfModel.getControlPlaneFSMModel().getCPTypeInfo(1, ControlPlaneType.SONET_SDH);
        // the shelf's links, as the links model keeps them, and those of the remote nodes, as the dialog retrieves them
        LinksModel links = shelfModel.getLinksModel();
        // The local and remote links are read into the links model first, because getOrigLinkId
        // below looks them up there.
        RetrieveLinkOperation local = new RetrieveLinkOperation(viking, links);
        local.setAID("OSRPLINK-1-ALL");
        assertNull(StandIn.run(local));
        RetrieveRmtLinksOperation remote = new RetrieveRmtLinksOperation(viking, links);
        remote.setAID("OSRPRMTLINKS-1-1");
        assertNull(StandIn.run(remote));
        RetrieveSNCEEOperation hops = new RetrieveSNCEEOperation(shelfModel.getSNCModel(), viking);
        hops.setAID("SNC-1-1");
        assertNull(StandIn.run(hops));
        List<SNCEEDiagData> path = hops.getSNCData();
        assertEquals(List.of("NODE-A", "NODE-B"),
                path.stream().map(hop -> hop.getProperty("NODENAME")).collect(Collectors.toList()));
        // the reverse direction leaves the far node on its link to the one that the first hop leaves on
        assertEquals("1", links.getOrigLinkId("NODE-B", "NODE-A", path.get(0).getProperty("LINKID"), sonet));
        // The link ID column label comes from resourceBundle, the second bundle, not from bundle.
        assertEquals("Link ID", SubNetworkResourceAdapter.resourceBundle.getString("SNCEEDiag.TableView.ColumnName.linkid"));
    }

    @Test
    void aRemovedConnectionIsTheSelectedOneAlone() throws Exception {
        Viking viking = StandIn.shared();
        SNCModel model = ((VikingShelfModel) viking.getShelfModel()).getSNCModel();
        // SNC-1-2 is out of service already; SNC-1-1 stays in service
        assertNull(StandIn.run(new RemoveSNCOperation(model, viking, new SNCData("SNC-1-2", new HashMap<>()))));
        // This engine logs in and reads SNC-1-1 back, which must still be in service (IS) after
        // the other SNC's removal.
        TL1Engine engine = StandIn.engine();
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        assertTrue(String.join("", StandIn.send(engine, "RTRV-SNC:NE1:SNC-1-1:2;").getData()).contains(":IS,"));
    }
}
