/*
 * Describes the ENT-CRS-OCH command, which names its endpoints by two aids, fromaid and toaid, and
 * carries cct and BROADCAST in blocks five and six.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ENT_CRS_OCH extends TL1Cmd {

    static public final String CMDSTR = "ENT-CRS-OCH";
    /**
     * fromaid, toaid, cct and BROADCAST are the same names RTRV_CRS_OCH expects in its response,
     * so entered and retrieved connections share keys.
     */
    static public final String FROMAID = "fromaid";
    static public final String TOAID = "toaid";
    static public final String CCT = "cct";
    static public final String BROADCAST = "BROADCAST";

    public ENT_CRS_OCH() {
        cmdStr = "ENT-CRS-OCH";

        ///aid information...valid
        block2_input = new String[]{"fromaid", "toaid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block
        block5_input = new String[]{"cct"};

        ///tl1result block
        block6_input = new String[]{"BROADCAST"};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
