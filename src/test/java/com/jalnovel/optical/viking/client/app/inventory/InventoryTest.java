/*
 * Starts an InventoryController on the event thread and waits for its table to hold at least three
 * rows. It then reads columns 2, 3 and 6 of the SP-1-15 row and checks them.
 */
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
        SwingUtilities.invokeAndWait(inventory::start);
        TableModel table = inventory.getTableModel();
        // Polls up to 100 times, 100 ms apart; the empty invokeAndWait lets queued updates on the
        // event thread run before the row count is read again.
        for (int i = 0; i < 100 && table.getRowCount() < 3; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        Object[] sp = new Object[3];
        // read on the event thread, where a later update replaces the rows
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if ("SP-1-15".equals(table.getValueAt(i, 0))) {
                    sp[0] = table.getValueAt(i, 2);
                    sp[1] = table.getValueAt(i, 3);
                    sp[2] = table.getValueAt(i, 6);
                }
            }
        });
        assertEquals("Shelf processor", sp[0]);
        assertEquals("SP2", sp[1]);
        assertEquals("NNTM0115", sp[2]);
        // Ends the controller's connection once the checks are done.
        inventory.disconnect();
    }
}
