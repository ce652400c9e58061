/*
 * DEFINES THE SET-SID INPUT LAYOUT FOR TL1CMD AS FIVE BLOCKS, BLOCK2 TO BLOCK6. ONLY THE FIRST
 * TAKES AN AID AND ONLY THE FOURTH TAKES THE SID.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class SET_SID extends TL1Cmd {

    public SET_SID() {
        cmdStr = "SET-SID";
        block2_input = new String[]{"aid"};
        block3_input = new String[]{};
        block4_input = new String[]{};
        block5_input = new String[]{"sid"};
        block6_input = new String[]{};
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};
    }
}
