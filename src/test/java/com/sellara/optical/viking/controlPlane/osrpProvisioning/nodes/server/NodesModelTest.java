package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The local OSRP node of a shelf. */
class NodesModelTest {

    @Test
    void theShelfsLocalNodeIsReadAndReported() throws Exception {
        Viking viking = StandIn.shared();
        NodesModel model = new NodesModel(viking, viking);
        BlockingQueue<String> changes = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { changes.add("changed"); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { changes.add("error"); }
            public void modelRefreshed(Object m, Object d) { }
        });
        // This model reports the refresh as modelChanged, not modelRefreshed, so the test waits
        // for "changed". An error or 10 seconds without an event fails here.
        model.refreshLocalNodeShelfData(1);
        assertEquals("changed", changes.poll(10, TimeUnit.SECONDS));
        // The CPTypeInfo is looked up by the session's name and the shelf as the string "1".
        List<LocalNodesData> nodes = model.getLocalNodesList(CPTypeInfo.getCPTypeInfo(viking.toString(), "1"));
        assertEquals("NODE-A", nodes.get(0).getosrpNodeName());
        assertEquals("OSRPNODE-1-1", nodes.get(0).getOsrpAid());
    }
}
