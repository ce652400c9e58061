package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the ED-DOC-CH command. It uses an "ncaid" aid, the same name that RTRV_DOC_CH reports,
 * and takes two parameter names with no constants declared for them.
 */
public class ED_DOC_CH extends TL1Cmd {

    public ED_DOC_CH() {
        cmdStr = "ED-DOC-CH";

        ///aid information...valid
        block2_input = new String[]{"ncaid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"CHACTION", "EDITCOSONLY"};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
