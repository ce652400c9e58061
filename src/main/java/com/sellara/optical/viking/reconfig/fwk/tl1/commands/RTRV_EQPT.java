package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-EQPT response layout. Each row is keyed by "EQPT", with CTYPE in block3 and
 * the pst and sst state values in block4.
 */
public class RTRV_EQPT extends TL1Cmd {

    static public final String CMDSTR = "RTRV-EQPT";
    static public final String EQPT = "EQPT";
    static public final String CTYPE = "CTYPE";
    static public final String PST = "pst";
    static public final String SST = "sst";

    public RTRV_EQPT() {
        cmdStr = "RTRV-EQPT";

        ///aid info...only used for adj
        fromaid = null;
        tomaid = null;  //or null to be used as aid

        //aid information...
        aid = "all";

        ///aid info...Maybe this is the CCT...
        block1_response = new String[]{"EQPT"};

        ///general block...ignored
        block2_response = new String[]{};

        ///page block
        block3_response = new String[]{"CTYPE"};

        ///tl1result block...ignored
        block4_response = new String[]{"pst", "sst"};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};

    }

}
