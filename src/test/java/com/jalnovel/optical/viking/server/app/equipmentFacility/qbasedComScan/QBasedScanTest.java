package com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanControllerI;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Q-Based Compensation Scan reads the scan values of the facility its button opens it on, and again once a scan started. */
class QBasedScanTest {

    @Test
    void theScanValuesOfTheFacilityAreRead() throws Exception {
        BlockingQueue<Object> read = new LinkedBlockingQueue<>();
        QBasedCompensationScanModel model = new QBasedCompensationScanModel(StandIn.shared(), new QBasedCompensationScanControllerI() {
            public void postRetrieve(boolean success, Object obj) { read.add(success ? obj : "failed " + obj); }
            public void postStartScan(boolean success, Object obj) { }
            public void postStopScan(boolean success, Object obj) { }
            public void handleViewUpdateOnDBChanged(List updatedFacilities) { }
        });
        Map<String, Object> form = new HashMap<>(Map.of("DISPSCANINFO", "YES"));
        model.retrieveCompParams("PTP-1-5-1", "PTP", form);
        assertEquals("0", ((QBasedScanRetrieveResponse) read.poll(10, TimeUnit.SECONDS)).getTxProvisionedDisp());
        model.retrieveCompParams("PTP-1-9-1", "PTP", form);
        assertTrue(read.poll(10, TimeUnit.SECONDS).toString().startsWith("failed"));
    }

    @Test
    void aStartedScanIsReadAgainWithItsState() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel())));
        BlockingQueue<Object> changed = new LinkedBlockingQueue<>();
        QBasedCompensationScanModel model = new QBasedCompensationScanModel(viking, new QBasedCompensationScanControllerI() {
            public void postRetrieve(boolean success, Object obj) { }
            public void postStartScan(boolean success, Object obj) { }
            public void postStopScan(boolean success, Object obj) { }
            public void handleViewUpdateOnDBChanged(List updatedFacilities) { changed.addAll(updatedFacilities); }
        });
        model.enableEvents(true);
        model.startQBaseCompScan("PTP-1-5-1", "PTP", new HashMap<>(Map.of("SCAN", "START")));
        FacilityI scanned = (FacilityI) changed.poll(10, TimeUnit.SECONDS);
        model.cleanUp();
        assertEquals("START", String.valueOf(scanned.getAttributes().getPropertyValue("SCAN")));
    }
}
