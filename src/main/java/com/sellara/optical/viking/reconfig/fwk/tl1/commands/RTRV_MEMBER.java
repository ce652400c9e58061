package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-MEMBER response layout: one row per member shelf of the TID, keyed by the shelf.
 */
public class RTRV_MEMBER extends TL1Cmd {

    public RTRV_MEMBER() {
        cmdStr = "RTRV-MEMBER";
        fromaid = null;
        tomaid = null;
        aid = "ALL";
        // Each row is keyed by SHELF in block 1; block 3 carries that shelf's named fields.
        block1_response = new String[]{"SHELF"};
        block2_response = new String[]{};
        block3_response = new String[]{"SITEID", "SITENAME", "PRIMARY", "TIDC", "IP", "SHLFMODEL"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
