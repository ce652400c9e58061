package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-NODES response layout: one row per node known in the network, with its TID.
 */
public class RTRV_NODES extends TL1Cmd {

    public RTRV_NODES() {
        cmdStr = "RTRV-NODES";
        fromaid = null;
        tomaid = null;
        // aid stays null here, where the other retrieve commands in this package set it to ALL.
        aid = null;
        block1_response = new String[]{"aid"};
        block2_response = new String[]{};
        block3_response = new String[]{"TID", "SITEID", "IP"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
