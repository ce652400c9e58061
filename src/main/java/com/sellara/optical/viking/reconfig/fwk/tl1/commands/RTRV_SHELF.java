package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-SHELF response layout. All three aid fields are null, so the command is sent
 * without an aid, and each row is keyed by "SHELF".
 */
public class RTRV_SHELF extends TL1Cmd {

    static public final String CMDSTR = "RTRV-SHELF";
    static public final String SHELF = "SHELF";
    static public final String SITEID = "SITEID";
    static public final String SITENAME = "SITENAME";
    static public final String PRIMARY = "PRIMARY";
    static public final String TIDC = "TIDC";
    static public final String OSCMODE = "OSCMODE";
    static public final String DOCSITEIND = "DOCSITEIND";

    /**
     * Only three response blocks are given. Six site fields are read from block3.
     */
    public RTRV_SHELF() {
        cmdStr = "RTRV-SHELF";

        ///aid info...only used for adj
        fromaid = null;
        tomaid = null;  //or null to be used as aid

        //aid information...
        aid = null;

        ///aid info...Maybe this is the CCT...
        block1_response = new String[]{"SHELF"};

        ///general block...ignored
        block2_response = new String[]{};

        ///page block
        block3_response = new String[]{"SITEID", "SITENAME", "PRIMARY", "TIDC", "OSCMODE", "DOCSITEIND"};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response};

    }

}
