package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-SYS response layout. No aid is sent, and STATE is read back from block3 under
 * the "aid" key that ED_SYS uses.
 */
public class RTRV_SYS extends TL1Cmd {

    static public final String AID = "aid";
    static public final String STATE = "STATE";

    public RTRV_SYS() {
        cmdStr = "RTRV-SYS";

        ///aid info...not used by this cmd
        fromaid = null;
        tomaid = null;

        //aid information...
        aid = null;

        //aid information...
        block1_response = new String[]{AID};

        //general block...ignored
        block2_response = new String[]{};

        //response block...page data
        block3_response = new String[]{STATE};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response};

    }

}
