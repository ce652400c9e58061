package com.jalnovel.optical.viking.server.app.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Upgrade's check: accepted by the element, it ends when the element reports the command done. */
class CheckUpgradeTest {

    @Test
    void checkEndsOnTheElementsReport() throws Exception {
        CheckUpgradeOperation check = new CheckUpgradeOperation(StandIn.shared(), "REL1200Z.00");
        check.setAID("");
        assertNull(StandIn.run(check));
    }
}
