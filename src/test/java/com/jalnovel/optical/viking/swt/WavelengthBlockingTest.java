package com.jalnovel.optical.viking.swt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.swt.EditWavelengthRuleOperation;
import com.jalnovel.optical.viking.util.VikingProperties;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The wavelength blocking rule that the set wavelength blocking job sends for an OTS, as its
 * dialog sends it (wavelengths as XXXXXX), and the element's rule that the dialog then opens on.
 */
class WavelengthBlockingTest {

    @Test
    void theDialogOpensOnTheRuleLastSet() throws Exception {
        Viking viking = StandIn.shared();
        // The wavelength is sent in the six-digit form "153112". It reads back with a point before
        // the last two digits, "1531.12".
        assertNull(StandIn.run(new EditWavelengthRuleOperation(viking,
            new EditWavelengthBlockingData("OTS-1-1", "153112", "153112", "UNBLOCKED"))));
        SetWavelengthBlockingApplication application = new SetWavelengthBlockingApplication(viking);
        // the dialog itself cannot open without a screen; the rule it opens on is read first
        application.showDialog();
        // showDialog reads the rule in the background. The row is null until that read ends,
        // polled for up to 10 seconds.
        for (int i = 0; i < 200 && application.getRowDataFromSummaryTable() == null; i++) {
            Thread.sleep(50);
        }
        VikingProperties rule = application.getRowDataFromSummaryTable();
        assertEquals("OTS-1-1 1531.12 UNBLOCKED", rule.getProperty("OTSAID") + " " + rule.getProperty("WAVELENGTH")
            + " " + rule.getProperty("STATUS"));
        // An edit on an OTS that the element refuses returns a result whose error text is "IIAC",
        // instead of null.
        assertEquals("IIAC", StandIn.run(new EditWavelengthRuleOperation(viking,
            new EditWavelengthBlockingData("OTS-9-1", "153033", "153033", "BLOCKED"))).errorLogText);
    }
}
