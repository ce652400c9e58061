package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-ADJ response layout: one row per adjacency, keyed by its aid, with its provisioned and discovered far end addresses.
 */
public class RTRV_ADJ extends TL1Cmd {

    public RTRV_ADJ() {
        cmdStr = "RTRV-ADJ";
        fromaid = null;
        tomaid = null;
        aid = "ALL";
        block1_response = new String[]{"aid"};
        block2_response = new String[]{};
        // FarEndAddr reads PROVFEADDR with PADDRFORM, or DISCFEADDR with DADDRFORM, from these
        // rows, so these names must stay as they are.
        block3_response = new String[]{"ADJTYPE", "LAYER", "PADDRFORM", "PROVFEADDR", "DADDRFORM", "DISCFEADDR", "ADJSTAT", "CLFI", "FIBERTYPE"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
