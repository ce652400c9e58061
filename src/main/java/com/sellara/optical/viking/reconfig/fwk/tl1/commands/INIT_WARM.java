package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the INIT-WARM command: a warm restart of the card of the aid.
 */
public class INIT_WARM extends TL1Cmd {

    public INIT_WARM() {
        cmdStr = "INIT-WARM";
        block2_input = new String[]{"aid"};
        block3_input = new String[]{};
        block4_input = new String[]{};
        block5_input = new String[]{};
        block6_input = new String[]{};
        // Only the aid of block 2 is given; the other blocks stay empty but keep their places.
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};
    }
}
