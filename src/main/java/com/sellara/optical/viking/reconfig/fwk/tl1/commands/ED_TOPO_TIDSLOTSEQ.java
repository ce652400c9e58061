/*
 * Describes an edit command whose TL1 string is ED-TOPO-SLOTSEQ, held in both CMDSTR and cmdStr;
 * it takes one aid and the parameters ADDSEQ, DROPSEQ, FIBERTYPE and VALIDATION.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ED_TOPO_TIDSLOTSEQ extends TL1Cmd {

    static public final String CMDSTR = "ED-TOPO-SLOTSEQ";
    /**
     * This constant alone is lower case, matching the literal "aid" in block2_input and in the
     * other commands of this package.
     */
    static public final String aid = "aid";
    static public final String ADDSEQ = "ADDSEQ";
    static public final String DROPSEQ = "DROPSEQ";
    static public final String FIBERTYPE = "FIBERTYPE";
    static public final String VALIDATION = "VALIDATION";

    public ED_TOPO_TIDSLOTSEQ() {
        // CMDSTR is not read here, so it and this literal have to be changed together.
        cmdStr = "ED-TOPO-SLOTSEQ";

        ///aid information...valid
        block2_input = new String[]{"aid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"ADDSEQ","DROPSEQ","FIBERTYPE","VALIDATION"};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
