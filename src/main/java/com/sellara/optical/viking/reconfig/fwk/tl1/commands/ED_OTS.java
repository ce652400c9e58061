package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the ED-OTS command. It takes one aid and the parameters SLOTCFGMODE and OSID, which
 * RTRV_OTS also returns; a parameter the line does not hold is not sent.
 */
public class ED_OTS extends TL1Cmd {

    static public final String AID = "aid";
    static public final String SLOTCFGMODE = "SLOTCFGMODE";
    static public final String PROVCTRLMODE = "PROVCTRLMODE";
    static public final String OSID = "OSID";

    public ED_OTS() {
        cmdStr = "ED-OTS";

        ///aid information...valid
        block2_input = new String[]{"aid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"SLOTCFGMODE", "PROVCTRLMODE", OSID};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
