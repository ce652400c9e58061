/*
 * Fills a NetConfModel from RetrieveNetConfParameters for SHELF-1 and then feeds it REPT DBCHG
 * reports through received(). After each report it checks the state held for SHELF-1 and how many
 * times its listener fired. A GEN_TL1_CMD ED-NETCONF line for SHELF-1 changes the state. A line
 * for another shelf does not. A report whose first line has another priority leaves the state as
 * it is, even when a later line in it is a GEN_TL1_CMD change.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.client.app.comms_setting.netconf.tl1Operations.RetrieveNetConfParameters;
import com.jalnovel.tnui.protocol.tl1.Report;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The NETCONF state of each shelf, retrieved and then kept current by database change reports. */
class NetConfTest {

    /**
     * Builds a database change report from the given quoted data lines; the header fields stay
     * fixed because the checks below vary only the data lines.
     */
    private static Report dbchg(String... lines) {
        Report report = new Report("NE1", "26-12-12 10:00:00", "A", "9", "REPT DBCHG");
        for (String line : lines) {
            report.addData(line);
        }
        return report;
    }

    @Test
    @SuppressWarnings("unchecked")
    void retrieveThenChangeReports() throws Exception {
        NetConfModel model = new NetConfModel(StandIn.shared());
        RetrieveNetConfParameters rtrv = new RetrieveNetConfParameters(StandIn.shared(), "SHELF-1", null);
        model.updateTL1Data((Map<String, NetConfData>) StandIn.run(rtrv, () -> new HashMap<>(rtrv.getAllNetConfConfigParam())));
        assertSame(NETCONF_STATE_DATA.DISABLED, model.getState("SHELF-1"));

        AtomicInteger updates = new AtomicInteger();
        // Each change the model reports increments the counter, so its value is the number of
        // notifications.
        model.addDataChangeLister((DataChangeListenerI) updates::incrementAndGet);
        model.received(dbchg("\"PRIORITY=GEN_TL1_CMD:ED-NETCONF:SHELF-1::STATE=ON\""));
        assertSame(NETCONF_STATE_DATA.ENABLED, model.getState("SHELF-1"));
        assertEquals(1, updates.get());

        // Only SHELF-1 was retrieved; the test expects this report for SHELF-2 to change nothing.
        model.received(dbchg("\"PRIORITY=GEN_TL1_CMD:ED-NETCONF:SHELF-2::STATE=OFF\""));
        model.received(dbchg("\"PRIORITY=OTHER:ED-NETCONF:SHELF-1::STATE=OFF\"",
            "\"PRIORITY=GEN_TL1_CMD:ED-NETCONF:SHELF-1::STATE=OFF\""));
        // The state stays ENABLED and the count stays at 1, so neither of the last two reports was
        // applied.
        assertSame(NETCONF_STATE_DATA.ENABLED, model.getState("SHELF-1"));
        assertEquals(1, updates.get());
    }
}
