package com.jalnovel.optical.viking.client.app.inventory;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The Inventory screen: the circuit packs of the element, retrieved when it starts. */
class InventoryTest {

    @Test
    void theCardsOfTheElementAreListedWithTheirInventoryData() throws Exception {
        InventoryController inventory = new InventoryController(StandIn.shared());
        // start runs on the Swing event thread, and invokeAndWait blocks until it returns.
        SwingUtilities.invokeAndWait(inventory::start);
        TableModel table = inventory.getTableModel();
        // Waits up to 100 × 100 ms = 10 s for at least three rows. The empty invokeAndWait lets
        // queued event-thread updates reach the table before the next count.
        for (int i = 0; i < 100 && table.getRowCount() < 3; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        // row stays -1 unless SP-1-15 is listed. If it appears more than once, the last match is
        // kept.
        int row = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            row = "SP-1-15".equals(table.getValueAt(i, 0)) ? i : row;
        }
        assertEquals("Shelf processor", table.getValueAt(row, 2));
        assertEquals("SP2", table.getValueAt(row, 3));
        assertEquals("NNTM0115", table.getValueAt(row, 6));
        inventory.disconnect();
    }
}
