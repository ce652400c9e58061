package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-ACTIVE-USER response layout: one row per user logged in, keyed by the shelf the user is logged into.
 */
public class RTRV_ACTIVE_USER extends TL1Cmd {

    public RTRV_ACTIVE_USER() {
        cmdStr = "RTRV-ACTIVE-USER";
        fromaid = null;
        tomaid = null;
        aid = "ALL";
        block1_response = new String[]{"SHELF"};
        block2_response = new String[]{};
        // Block 3 holds each row's named fields; the empty block 2 keeps block 3 in third place.
        block3_response = new String[]{"UID", "LOCATION", "PRIVILEGE"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
