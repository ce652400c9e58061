package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-MEMBER-SESSION response layout: one row per member shelf, keyed by the shelf, with the status of its session.
 */
public class RTRV_MEMBER_SESSION extends TL1Cmd {

    public RTRV_MEMBER_SESSION() {
        cmdStr = "RTRV-MEMBER-SESSION";
        fromaid = null;
        tomaid = null;
        aid = "ALL";
        block1_response = new String[]{"SHELF"};
        block2_response = new String[]{};
        // One field per shelf; block 2 stays empty but keeps block 3 in third place.
        block3_response = new String[]{"status"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
