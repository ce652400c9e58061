/*
 * Adds and deletes a GNE port filter on the shared Viking through operations run by StandIn.run,
 * and checks that GNEPortFilterModel builds its rows from REPT DBCHG reports. Two rows are fed as
 * hand-made reports. The row is then removed by the element's own report of the delete, and a
 * second delete of the same AID must fail.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations.AddGNEPortFilterOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter.tl1Operations.DeleteGNEPortFilterOperation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.Report;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Port filters added and deleted at the network element, and the table kept current by its change reports. */
class GNEPortFilterTest {

    /**
     * Wraps one quoted data line in a REPT DBCHG report from NE1, the form that model.received
     * takes.
     */
    private static Report dbchg(String line) {
        Report report = new Report("NE1", "26-12-12 10:00:00", "A", "9", "REPT DBCHG");
        report.addData(line);
        return report;
    }

    @Test
    void addAndDeleteAFilter() throws Exception {
        Viking viking = StandIn.shared();
        AddGNEPortFilterOperation add = new AddGNEPortFilterOperation(viking, "PORTFILTER-1-5", null);
        VikingProperties values = new VikingProperties();
        values.setPropertyValue("PROTO", "TCP");
        values.setPropertyValue("DROPPORT", "23");
        add.setEnterParametersParam(values);
        // A null result from StandIn.run means success, while the failing delete below returns an
        // object carrying errorLogText.
        assertNull(StandIn.run(add));

        GNEPortFilterModel model = new GNEPortFilterModel(viking);
        model.received(dbchg("\"PRIORITY=GEN_TL1_CMD:ENT-PORTFILTER-GNE:PORTFILTER-1-5::PROTO=TCP,DROPPORT=23,ACCESSCOLANX=Y\""));
        model.received(dbchg("\"PRIORITY=GEN_TL1_CMD:ENT-PORTFILTER-GNE:PORTFILTER-2-1::PROTO=UDP\""));
        // After updateView(1), only the PORTFILTER-1-5 row of the two received filters remains.
        model.updateView(1);
        assertEquals(1, model.getRowCount());
        // Columns 0 to 4 hold the AID, PROTO, DROPPORT and ACCESSCOLANX values, then a fifth
        // column that the report gave no value and that shows -.
        assertEquals("PORTFILTER-1-5|TCP|23|Y|-", model.getValue(0, 0) + "|" + model.getValue(0, 1) + "|" + model.getValue(0, 2)
            + "|" + model.getValue(0, 3) + "|" + model.getValue(0, 4));

        assertNull(StandIn.run(new DeleteGNEPortFilterOperation(viking, "PORTFILTER-1-5", null)));
        // the element's own change report of the delete takes the row out
        for (int i = 0; i < 100 && model.getRowCount() > 0; i++) {
            // Polls up to 100 times at 100 ms, about 10 seconds, for the delete's report to reach
            // the model.
            Thread.sleep(100);
        }
        assertEquals(0, model.getRowCount());
        // Deleting the AID again, after it is gone, returns a result whose errorLogText is IIAC.
        assertEquals("IIAC", StandIn.run(new DeleteGNEPortFilterOperation(viking, "PORTFILTER-1-5", null)).errorLogText);
        model.clean();
    }
}
