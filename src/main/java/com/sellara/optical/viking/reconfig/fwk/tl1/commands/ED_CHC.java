/*
 * Describes the ED-CHC command, which addresses one entity by the CHCAid name and lists ISOPQ,
 * TARGLOSS and SWSEL as its parameters.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ED_CHC extends TL1Cmd {

    /**
     * The aid name is mixed case, "CHCAid", and like the three parameter names it matches what
     * RTRV_CHC uses in its response blocks.
     */
    static public final String CHCAID = "CHCAid";
    static public final String ISOPQ = "ISOPQ";
    static public final String TARGLOSS = "TARGLOSS";
    static public final String SWSEL = "SWSEL";

    public ED_CHC() {
        cmdStr = "ED-CHC";

        ///aid information...valid
        block2_input = new String[]{"CHCAid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"ISOPQ", "TARGLOSS", "SWSEL"};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }
}
