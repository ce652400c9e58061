package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the DLT-CRS-OCH command. Only the two aid names in block2 carry data, and the four
 * later blocks are left empty. All five blocks must still be listed.
 */
public class DLT_CRS_OCH extends TL1Cmd {

    public DLT_CRS_OCH() {
        cmdStr = "DLT-CRS-OCH";

        ///aid information...valid
        block2_input = new String[]{"fromaid", "toaid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }

}
