/*
 * Checks the syslog settings model and controller against the StandIn.shared() element. The tests
 * cover a direct retrieve for SHELF-1, the table after a TL1 edit of the protocol, and reading the
 * selected row while the model's list is empty. The controller tests find the JTable by walking
 * the view's component tree. They poll its first row until the protocol column shows the awaited
 * value. The edit test restores protocol 5424, and each controller is disconnected in a finally
 * block.
 */
package com.sellara.optical.viking.syslog.syslogsettings;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SyslogSettingsTest {

    @Test
    void retrieveFillsTheSettingsOfTheShelf() throws Exception {
        SyslogSettingsModel model = new SyslogSettingsModel(StandIn.shared(), null);
        Map<String, String> shelf = new HashMap<>();
        shelf.put(MemberShelf.AID, "SHELF-1");
        model.setSelectedShelf(new MemberShelf(shelf));
        // The refresh must return null before the first settings entry is read.
        assertNull(StandIn.refresh(model));
        SyslogSettings settings = model.getSysSettingsList().get(0);
        assertEquals("SECU", settings.getSyslogType());
        assertEquals("5424", settings.getProtocol());
        assertEquals("INFO", settings.getSeverityConstant().key);
        assertEquals("LOCAL0", settings.getFacilityConstant().key);
        assertEquals("30", settings.getInitDelay());
    }

    /** An edit ends with a retrieve of the model alone (SetSyslogSettings.handleResponse); the table shows what it brings. */
    @Test
    void theTableShowsTheSettingsThatTheRetrieveAfterAnEditBrings() throws Exception {
        SyslogSettingsController controller = new SyslogSettingsController(StandIn.shared());
        controller.start();
        JTable table = table(controller.getView());
        assertEquals("5424", protocol(table, "5424"));
        TL1Engine engine = StandIn.engine();
        // Logs in on the engine that StandIn.engine returns, so the edit and its reset can be sent
        // as raw TL1 beside the controller.
        StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
        try {
            assertTrue(StandIn.send(engine, "SET-SYSLOG-SETTINGS:NE1:SHELF-1:2:::PRTCL=3164;").isComplete());
            // The model's own retrieve is what carries the edited value to the table; the test
            // then waits for 3164 to show in the first row.
            controller.getSysSettingsModel().retrieve();
            assertEquals("3164", protocol(table, "3164"));
        } finally {
            StandIn.send(engine, "SET-SYSLOG-SETTINGS:NE1:SHELF-1:3:::PRTCL=5424;");
            controller.disconnect();
        }
    }

    /** A refresh empties the model's list as it starts (SyslogSettingsModel.retrieve); the selected row is still read. */
    @Test
    void theSelectedRowIsReadWhileARefreshRuns() throws Exception {
        SyslogSettingsController controller = new SyslogSettingsController(StandIn.shared());
        controller.start();
        JTable table = table(controller.getView());
        try {
            assertEquals("5424", protocol(table, "5424"));
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
            // Clears the list as a refresh does when it starts; getSysSettingsTableSelection must
            // still return the selected row's settings.
            controller.getSysSettingsModel().getSysSettingsList().clear();
            assertEquals("5424", controller.getSysSettingsTableSelection().getProtocol());
        } finally {
            controller.disconnect();
        }
    }

    private static JTable table(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        // Searches depth first; a component that is not a Container has no children to search, and
        // null means no table was found.
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            JTable t = table(k);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The protocol of the first row, once it is the one awaited or ten seconds have passed. */
    private static String protocol(JTable table, String awaited) throws InterruptedException {
        for (int i = 0; i < 200 && !(table.getRowCount() > 0 && awaited.equals(table.getValueAt(0, 1))); i++) {
            Thread.sleep(50);
        }
        // Returns the first row's protocol even when it is not the awaited one, so a failing
        // assertion shows what was there, and returns null when the table is empty.
        return table.getRowCount() > 0 ? String.valueOf(table.getValueAt(0, 1)) : null;
    }
}
