package com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompScanResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanControllerI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.VikingId;
import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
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
    void aRetrieveThatFailsGivesTheButtonsBack() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        FacilityI line = eqp.getFacilityModel().getFacility("PTP-1-5-1");
        VikingSecurity security = new VikingSecurity(1, 2);
        security.setInfo("5");
        QBasedCompensationScanController controller = new QBasedCompensationScanController(viking, security);
        controller.setModel(new QBasedCompensationScanModel(viking, controller));
        controller.setContext(new VikingFacility(new VikingId("PTP-1-9-1", false, true), line.getRate(), eqp.findEquipment(line), eqp.getFacilityModel()));
        JButton retrieve = button((Container) controller.getView(), QBasedCompScanResourcesI.RETRIEVE_BUTTON);
        SwingUtilities.invokeAndWait(controller::handleRetrieveButton);
        for (int i = 0; i < 200 && !retrieve.isEnabled(); i++) {
            Thread.sleep(50);
        }
        assertTrue(retrieve.isEnabled());
    }

    private static JButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            JButton found = component instanceof JButton && text.equals(((JButton) component).getText()) ? (JButton) component
                : component instanceof Container ? button((Container) component, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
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
