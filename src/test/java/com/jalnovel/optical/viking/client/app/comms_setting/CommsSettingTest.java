/*
 * Opens CommsSettingApplication on the shared session and checks that pages fill their tables with
 * the shelf's data and that an SLDD edit is answered and read again. It also checks OSPF circuit
 * areas, the IP addressing model's rows and the NetConf edit button. Pages are shown on the Swing
 * event thread through invokeAndWait, while their data arrives on other threads, so the tests wait
 * through the Heard queues or by polling the first table row. Each application test calls stop at
 * its end.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IPAddressData;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing.IpAddressingModel;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.NetConfPanel;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.awt.Component;
import java.awt.Container;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Comms Settings: its pages, the data each retrieves and the edits they send. */
class CommsSettingTest {

    /**
     * Sets the security info to the given level; level 5 gets the edit button and level 1 does
     * not, as the last test shows.
     */
    private static VikingSecurity user(String level) {
        VikingSecurity security = new VikingSecurity(1, 2);
        security.setInfo(level);
        return security;
    }

    /** Hears the data of a page and the end of its requests. */
    private static final class Heard implements ClientCompletionListenerI {
        /**
         * Blocking queues let the test thread wait, with a time limit, for values the listener
         * gets on other threads.
         */
        final BlockingQueue<Object> data = new LinkedBlockingQueue<>();
        final BlockingQueue<String> ends = new LinkedBlockingQueue<>();

        /**
         * Retrieve ends are ignored; only add, edit and delete ends are queued.
         */
        public void retrieveCompleted(ClientOperation operation, String error) { }
        /**
         * Each end is queued as its error text, "null" when the request succeeded.
         */
        public void addCompleted(String error) { ends.add(String.valueOf(error)); }
        public void editCompleted(String error) { ends.add(String.valueOf(error)); }
        public void deleteCompleted(String error) { ends.add(String.valueOf(error)); }
        /**
         * Only the first row of each delivery is kept.
         */
        public void dataReceived(int shelf, Object[] rows, Date date, boolean fresh) { data.add(rows[0]); }
    }

    @Test
    void aPageShowsTheShelfsDataAndAnEditShowsTheNewValue() throws Exception {
        Viking viking = StandIn.shared();
        CommsSettingApplication application = new CommsSettingApplication(viking, user("5"));
        application.getView();
        CommsSettingController controller = application.getController();
        assertTrue(controller.getPageKeys().size() >= 15);
        Heard heard = new Heard();
        // Registers for SLDDData deliveries only, so the queue holds nothing from other pages.
        controller.getDcnEventHandler().registerDataListener(SLDDData.class, heard);

        // invokeAndWait returns once showPage has run on the event thread, and the retrieve it
        // starts delivers the shelf's SLDD data with scope 10.
        SwingUtilities.invokeAndWait(() -> controller.showPage("Shelf Level Data Distribution"));
        assertEquals("10", ((SLDDData) heard.data.poll(10, TimeUnit.SECONDS)).getScopeId());

        // Sets shelf 1's scope to 20: the end of the edit is heard first, then the data read again
        // afterwards carries 20.
        controller.getDcnEventHandler().editSLDD(1, new SLDDData(null, null, "20"), heard);
        assertEquals("null", heard.ends.poll(10, TimeUnit.SECONDS));
        assertEquals("20", ((SLDDData) heard.data.poll(10, TimeUnit.SECONDS)).getScopeId());

        // Puts scope 10 back so the shelf's data is as it was before the test.
        controller.getDcnEventHandler().editSLDD(1, new SLDDData(null, null, "10"), heard);
        assertEquals("null", heard.ends.poll(10, TimeUnit.SECONDS));
        application.stop();
    }

    @Test
    void theDhcpOspfv3RouterAndPortFilterPagesShowTheShelfsData() throws Exception {
        CommsSettingApplication application = new CommsSettingApplication(StandIn.shared(), user("5"));
        JPanel view = (JPanel) application.getView();
        CommsSettingController controller = application.getController();
        // Each call names the columns to join; the DHCP row skips column 3.
        assertEquals("LAN-1-41 192.168.10.1 255.255.255.0 192.168.10.254 Enabled", row(view, controller, "DHCP", "LAN-1-41 192.168.10.1 255.255.255.0 192.168.10.254 Enabled", 0, 1, 2, 4, 5));
        assertEquals("SHELF-1 10.0.0.1", row(view, controller, "OSPFv3 Router", "SHELF-1 10.0.0.1", 0, 1));
        assertEquals("LAN-1-41 Deny Ingress TCP 23 23", row(view, controller, "IPv4 Port Filters", "LAN-1-41 Deny Ingress TCP 23 23", 0, 1, 2, 3, 4, 5));
        application.stop();
    }

    /** The stand-in's description leaves the opaque column out; Passive shows the circuit's PASSIVE=OFF, not its OPAQUE=ON. */
    @Test
    void theOspfCircuitsPageShowsEachValueUnderItsHeader() throws Exception {
        CommsSettingApplication application = new CommsSettingApplication(StandIn.shared(), user("5"));
        JPanel view = (JPanel) application.getView();
        CommsSettingController controller = application.getController();
        assertEquals("0.0.0.0 10", row(view, controller, "OSPF Circuits", "0.0.0.0 10", 2, 3));
        JTable table = table(view);
        // The Passive column is found by its header, so its position in the table does not matter.
        int passive = 0;
        while (!"Passive".equals(table.getColumnName(passive))) {
            passive++;
        }
        assertEquals("Off", String.valueOf(table.getValueAt(0, passive)));
        application.stop();
    }

    /** A circuit's AREA as the element answers it: NSSA and STUB are read as such and offered beside OFF. */
    @Test
    void anOspfCircuitsNssaOrStubAreaIsRead() {
        // getInstance maps the element's text to the shared constants, so identity holds, and
        // getValues has exactly three entries.
        assertSame(PARAM_OSPF_CIRCUIT_AREA.NSSA, PARAM_OSPF_CIRCUIT_AREA.getInstance("NSSA"));
        assertSame(PARAM_OSPF_CIRCUIT_AREA.STUB, PARAM_OSPF_CIRCUIT_AREA.getInstance("STUB"));
        assertEquals(3, PARAM_OSPF_CIRCUIT_AREA.getValues().size());
    }

    /** Shows the page and gives the cells of the first row of its table, once it is filled with the expected row or 20 s have passed. */
    private static String row(JPanel view, CommsSettingController controller, String page, String expected, int... columns) throws Exception {
        SwingUtilities.invokeAndWait(() -> controller.showPage(page));
        JTable table = table(view);
        String cells = "";
        // Polls every 50 ms, at most 400 times or about 20 seconds, rebuilding the cells each
        // time; an empty table gives empty cells. The last cells read are returned even when they
        // never matched, so the caller's assertion shows them.
        for (int i = 0; i < 400 && !cells.equals(expected); i++) {
            Thread.sleep(50);
            StringBuilder row = new StringBuilder();
            for (int column : columns) {
                // A space goes before every cell but the first.
                row.append(row.length() > 0 ? " " : "").append(table.getRowCount() > 0 ? table.getValueAt(0, column) : "");
            }
            cells = row.toString();
        }
        return cells;
    }

    /**
     * Depth-first search of the component tree for the first JTable, answering null when none is
     * found; a subtree that has one is searched twice, once to test and once to return it.
     */
    private static JTable table(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTable) {
                return (JTable) component;
            }
            if (component instanceof Container && table((Container) component) != null) {
                return table((Container) component);
            }
        }
        return null;
    }

    @Test
    void aPageKeepsItsRowsAfterTheRetrieveThatBroughtThemEnds() {
        // Only the model's table data is used, so null is passed to the constructor.
        IpAddressingModel model = new IpAddressingModel(null);
        ArrayList<Object> retrieved = new ArrayList<>();
        IPAddressData row = new IPAddressData();
        row.setAID("IPADDR-1-1");
        retrieved.add(row);
        model.updateTL1Data(retrieved, 1);
        // The list is cleared after it is handed over; the row still present after updateView
        // shows the model holds its own rows.
        retrieved.clear();
        model.updateView(1);
        assertEquals(1, model.getRowCount());
        assertEquals("IPADDR-1-1", model.getValue(0, IpAddressingModel.AID_COL));
    }

    @Test
    void theButtonsOfAPageFollowTheUsersRights() {
        // Level 5 enables the NetConf edit button, and level 1 leaves it disabled.
        assertTrue(new NetConfPanel(user("5")).getEditButton().isEnabled());
        assertFalse(new NetConfPanel(user("1")).getEditButton().isEnabled());
    }
}
