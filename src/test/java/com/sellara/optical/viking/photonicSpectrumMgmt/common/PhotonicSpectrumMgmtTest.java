/*
 * Starts PhotonicSpectrumMgmtController, takes the first JTable in its view, waits for rows, and
 * checks the selected OTS and its single blocked spectrum row. populateMinMaxFreq then fills two
 * new combo boxes for OTS-1-1. validateMinMaxFreqCombo is checked on the equal pair 193.100000 to
 * 193.100000, which it rejects, and on 193.100000 to 193.150000, which it accepts.
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Photonic Spectrum Management: the spectrum blocked on the OTS chosen, and the window a blocked spectrum may take. */
class PhotonicSpectrumMgmtTest {

    @Test
    void showsTheBlockedSpectrumOfTheOtsAndChecksItsWindow() throws Exception {
        PhotonicSpectrumMgmtController controller = new PhotonicSpectrumMgmtController(StandIn.shared());
        controller.start();
        JTable table = find((Container) controller.getView());
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
            Thread.sleep(50);
            // The empty task runs only after the work already queued on the event thread, so table
            // updates posted there are applied before the row count is read again.
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals("OTS-1-1", controller.getSelectedOtsAidFromCombo());
        assertEquals(1, table.getRowCount());
        assertEquals("2001", table.getValueAt(0, 0));
        assertEquals("193.150000", table.getValueAt(0, 2));

        JComboBox min = new JComboBox();
        JComboBox max = new JComboBox();
        controller.populateMinMaxFreq("OTS-1-1", min, max);
        assertEquals("191.325000", min.getItemAt(0));
        min.setSelectedItem("193.100000");
        max.setSelectedItem("193.100000");
        assertFalse(controller.validateMinMaxFreqCombo(min, max));
        max.setSelectedItem("193.150000");
        assertTrue(controller.validateMinMaxFreqCombo(min, max));
        controller.disconnect();
    }

    private static JTable find(Container parent) {
        for (Component c : parent.getComponents()) {
            // Searches depth first in component order. A component is tested as a JTable before it
            // is searched as a Container, and the first table found is returned.
            JTable t = c instanceof JTable ? (JTable) c : c instanceof Container ? find((Container) c) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
