package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-ADJ-RX response layout: one row per receiver adjacency, keyed by its aid.
 */
public class RTRV_ADJ_RX extends TL1Cmd {

    public RTRV_ADJ_RX() {
        cmdStr = "RTRV-ADJ-RX";
        fromaid = null;
        tomaid = null;
        aid = "ALL";
        block1_response = new String[]{"aid"};
        block2_response = new String[]{};
        // Field names must match the keys used to read each row; block 2 is empty but keeps its
        // place.
        block3_response = new String[]{"PORTLABEL", "ADJRXTYPE", "ADJRXSENSTHRESH", "ADJRXOVERTHRESH", "ADJRXNOMINPUT", "ADJRXDTRANSPOS", "ADJRXDTRANSNEG", "PAIREDTX", "SYNCPROV", "AUTODISC"};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
