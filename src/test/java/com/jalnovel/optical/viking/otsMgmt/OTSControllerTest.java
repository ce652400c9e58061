/*
 * Opens OTS Management on the shared session once the member shelves have loaded. It waits for the
 * summary table to list two OTSs, then selects the first one. It reads the details table as
 * name=value pairs. The controller is disconnected at the end.
 */
package com.jalnovel.optical.viking.otsMgmt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** OTS Management: the OTSs of the selected shelf, and the attributes of the one selected. */
class OTSControllerTest {

    @Test
    void showsTheOTSsOfTheShelfAndTheSelectedOne() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // Waits up to 5 seconds for the member shelf data, which the OTS rows depend on.
        for (int i = 0; i < 100 && shelfModel.getMemberShelfModel().getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        OTSModel model = shelfModel.getOTSModel();
        OTSController controller = new OTSController(viking, model);
        controller.start();
        List<JTable> tables = new ArrayList<>();
        // collect does not descend into a JTable, and it finds the tables in layout order, so
        // index 0 is the summary and index 1 is the details.
        collect((Container) controller.getView(), tables);
        JTable summary = tables.get(0);
        // Each wait also flushes the event queue, so rows added on the event thread are counted.
        for (int i = 0; i < 100 && summary.getRowCount() == 0; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(2, summary.getRowCount());
        assertEquals("OTS-1-1", summary.getValueAt(0, 0));
        // Selecting the row on the event thread fills the details table before invokeAndWait
        // returns.
        SwingUtilities.invokeAndWait(() -> summary.setRowSelectionInterval(0, 0));
        JTable details = tables.get(1);
        assertTrue(details.getRowCount() > 5);
        List<Object> parameters = new ArrayList<>();
        for (int row = 0; row < details.getRowCount(); row++) {
            // Column 0 is the attribute name and column 1 its value, for example LIM=LIM-1-2.
            parameters.add(details.getValueAt(row, 0) + "=" + details.getValueAt(row, 1));
        }
        assertTrue(parameters.contains("LIM=LIM-1-2"), parameters.toString());
        // Stops the controller, which start began at the top of the test.
        controller.disconnect();
    }

    private static void collect(Container parent, List<JTable> tables) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JTable) {
                tables.add((JTable) c);
            } else if (c instanceof Container) {
                collect((Container) c, tables);
            }
        }
    }
}
