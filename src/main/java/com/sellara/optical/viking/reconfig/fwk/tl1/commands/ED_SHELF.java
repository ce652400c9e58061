package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the ED-SHELF command: the shelf of the aid is made primary or member of its TID, or takes a new site.
 */
public class ED_SHELF extends TL1Cmd {

    public ED_SHELF() {
        cmdStr = "ED-SHELF";
        block2_input = new String[]{"aid"};
        block3_input = new String[]{};
        block4_input = new String[]{};
        block5_input = new String[]{};
        block6_input = new String[]{"AID", "PRIMARY", "TIDC", "SITENAME", "SITEID"};
        // Blocks 3 to 5 stay in the list while empty, so block 6 keeps its fifth place.
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};
    }
}
