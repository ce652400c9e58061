package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Asks a shelf for the licence of an application; the shelf completes the command only when it
 * holds that licence, and denies it otherwise.
 */
public class ApplicationLicenceOperation extends BasicTL1Operation {

    public ApplicationLicenceOperation(Session session, String applicationId, int shelfNumber) {
        super(session);
        setCommand("OPR-LICENSE-APPL");
        // The shelf is addressed by its number, so shelf 3 is sent as the AID SHELF-3.
        setAID("SHELF-" + shelfNumber);
        // The application asked for goes in the APPLID parameter of the default block.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "APPLID", applicationId);
    }
}
