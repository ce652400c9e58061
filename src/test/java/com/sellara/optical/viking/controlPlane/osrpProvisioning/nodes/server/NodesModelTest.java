/*
 * Checks two pieces of a shelf's OSRP provisioning. NodesModel reads the shelf's local OSRP node
 * through the product that StandIn.shared() gives. SpectrumController turns a hex wavelength
 * bitmap into the free and occupied frequency ranges held in SpectrumData. The node refresh
 * reports through a listener, so the first test waits on a queue before it reads the node list.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.controller.SpectrumController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumData;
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
            // Events go into a queue for the test thread to wait on; an error event arrives as a
            // different string and fails the check below.
            public void modelChanged(Object m, Object e) { changes.add("changed"); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { changes.add("error"); }
            public void modelRefreshed(Object m, Object d) { }
        });
        // The refresh may finish later; poll waits up to 10 s for its change report.
        model.refreshLocalNodeShelfData(1);
        assertEquals("changed", changes.poll(10, TimeUnit.SECONDS));
        // The nodes are looked up by the control-plane type of shelf "1" of this product.
        List<LocalNodesData> nodes = model.getLocalNodesList(CPTypeInfo.getCPTypeInfo(viking.toString(), "1"));
        assertEquals("NODE-A", nodes.get(0).getosrpNodeName());
        assertEquals("OSRPNODE-1-1", nodes.get(0).getOsrpAid());
    }

    /** A link's wavelength bitmap: its set bits are the free slots, counted down from the spectrum's end. */
    @Test
    void theFreeAndTheOccupiedSpectrumOfALinkAreKeptApart() {
        // F0 is 11110000; counted down from the spectrum's end, the first four bits are set (free)
        // and the next four are clear (occupied).
        SpectrumController.getInstance().processWaveLength("F0", null);
        SpectrumData spectrum = SpectrumData.getInstance();
        double end = spectrum.getSpectrumEndFrequency(), grid = spectrum.getGrid();
        // Four slots of one grid width each make the free range run from end − 4·grid to end, and
        // the occupied range from end − 8·grid to end − 4·grid.
        assertEquals(List.of(end - 4 * grid, end), List.of(spectrum.getAvailableRangeList().get(0).getMinimumFrequecy(),
                spectrum.getAvailableRangeList().get(0).getMaximumFrequency()));
        assertEquals(List.of(end - 8 * grid, end - 4 * grid), List.of(spectrum.getOccupiedRangeList().get(0).getMinimumFrequecy(),
                spectrum.getOccupiedRangeList().get(0).getMaximumFrequency()));
    }
}
