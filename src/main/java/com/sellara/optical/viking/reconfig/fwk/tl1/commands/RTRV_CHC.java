package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-CHC response layout. It shares its parameter names with ED_CHC, but here the
 * fields are not final.
 */
public class RTRV_CHC extends TL1Cmd {

    static public String CHCAID = "CHCAid";
    static public String ISOPQ = "ISOPQ";
    static public String TARGLOSS = "TARGLOSS";
    static public String SWSEL = "SWSEL";

    /**
     * aid "all" fetches every CHC in a single exchange. block3 is then read in the order ISOPQ,
     * TARGLOSS, SWSEL.
     */
    public RTRV_CHC() {
        cmdStr = "RTRV-CHC";

        ///aid info...not used by this cmd
        fromaid = null;
        tomaid = null;

        //aid information... This cmd supports 'all'...its used to rx all
        //the data with 1 cmd
        aid = "all";

        //aid information...
        block1_response = new String[]{CHCAID};

        //general block...ignored
        block2_response = new String[]{};

        //response block...page data
        block3_response = new String[]{ISOPQ, TARGLOSS, SWSEL};

        //page block...ignored
        block4_response = new String[]{};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};

    }

}
