package com.jalnovel.optical.viking.server.app.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Upgrade's check of all shelves of the TIDc group: accepted by the element, it ends when each of
 * the group's shelves reports the command done.
 */
class CheckUpgradeTest {

    @Test
    void checkEndsOnTheElementsReport() throws Exception {
        CheckUpgradeOperation check = new CheckUpgradeOperation(StandIn.shared(), "REL1200Z.00");
        // The empty AID, not a shelf's, makes this the group-wide check.
        check.setAID("");
        check.setMaxExpectedRespondingShelves(EventDrivenTL1Operation.MAX_EXPECTED_RESPONDING_SHELVES);
        // A non-null result holds the error.
        assertNull(StandIn.run(check));
    }
}
