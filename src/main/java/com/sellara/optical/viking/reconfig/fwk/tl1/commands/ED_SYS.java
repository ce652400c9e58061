/*
 * Describes the ED-SYS command: one aid and a single STATE parameter, the same two names RTRV_SYS
 * reads back.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ED_SYS extends TL1Cmd {

    /**
     * These fields are not final and the constructor reads them to build its arrays, so
     * reassigning one changes the names of every ED_SYS built afterwards.
     */
    static public String AID = "aid";
    static public String STATE = "STATE";

    public ED_SYS() {
        cmdStr = "ED-SYS";

        ///aid information...valid
        block2_input = new String[]{AID};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{STATE};

        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
