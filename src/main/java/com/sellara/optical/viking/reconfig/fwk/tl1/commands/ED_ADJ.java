package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the ED-ADJ command: the adjacency of the aid takes a new provisioned far end address.
 */
public class ED_ADJ extends TL1Cmd {

    public ED_ADJ() {
        cmdStr = "ED-ADJ";
        block2_input = new String[]{"aid"};
        block3_input = new String[]{};
        block4_input = new String[]{};
        block5_input = new String[]{};
        // Block 6 names match the parameters getEdAdjLineWithModifiedPROVFEADDR puts on its line,
        // besides aid in block 2.
        block6_input = new String[]{"PROVFEADDR", "LAYER", "PADDRFORM", "ADJTYPE"};
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};
    }
}
