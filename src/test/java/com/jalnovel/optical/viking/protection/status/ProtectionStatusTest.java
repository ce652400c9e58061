/*
 * Refreshes equipment and facilities on StandIn.session(), then waits for
 * ProtectionStatusController's model to populate. It checks the two BLSR lines: the OC48 at shelf
 * 1 slot 12 is active under a local manual ring switch, and its partner is idle.
 */
package com.jalnovel.optical.viking.protection.status;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class ProtectionStatusTest {

    @Test
    void theBlsrLinesShowTheirSwitchStatus() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        ProtectionStatusController status = new ProtectionStatusController(viking);
        status.refresh();
        // Waits up to 400 × 50 ms = 20 seconds for the status model, then flushes the event queue
        // before reading the table.
        for (int i = 0; i < 400 && !status.getModel().isPopulated(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
        EquipmentTableModel table = status.getTableModel();
        assertEquals(2, table.getRowCount());
        // The row order is not fixed, so the working line is found by its AID and the other row is
        // 1 - working.
        int working = "OC48-1-12-1".equals(table.getChannel(0).getAID()) ? 0 : 1;
        assertEquals("2F BLSR", table.getValue(working, 2));
        assertEquals("Active", table.getValue(working, 8));
        assertEquals("Manual Ring (Local)", table.getValue(working, 9));
        assertEquals("Idle", table.getValue(1 - working, 8));
    }
}
