/*
 * DEFINES THE RTRV-TOPO-TIDSLOTSEQ COMMAND FOR TL1CMD: THE COMMAND STRING, NULL AIDS AND THE
 * PARAMETER NAMES OF ITS THREE RESPONSE BLOCKS. THE FIRST BLOCK CARRIES ONLY THE AID, THE SECOND
 * BLOCK IS EMPTY AND THE THIRD LISTS THE SLOT SEQUENCE FIELDS. THE CONSTANTS GIVE CALLERS THESE
 * NAMES.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class RTRV_TOPO_TIDSLOTSEQ extends TL1Cmd {

    /**
     * UNLIKE THE OTHER KEYS, THIS ONE IS LOWERCASE. IT IS THE ONLY NAME LISTED FOR THE FIRST
     * RESPONSE BLOCK.
     */
    public static final String AID = "aid";
    public static final String ADDSEQ = "ADDSEQ";
    public static final String ANCHOR = "ANCHOR";
    public static final String DROPSEQ = "DROPSEQ";
    public static final String FIBERTYPE = "FIBERTYPE";
    public static final String INTERSECTINGSLOTSEQ = "INTERSECTINGSLOTSEQ";
    public static final String INTERSECTINGSTATUS = "INTERSECTINGSTATUS";
    public static final String LABEL = "LABEL";
    public static final String VALIDATION = "VALIDATION";

    public RTRV_TOPO_TIDSLOTSEQ() {
        cmdStr = "RTRV-TOPO-TIDSLOTSEQ";
        fromaid = null;
        tomaid = null;
        aid = null;
        block1_response = new String[]{AID};
        block2_response = new String[]{};
        block3_response = new String[]{ADDSEQ, ANCHOR, DROPSEQ, FIBERTYPE, INTERSECTINGSLOTSEQ, INTERSECTINGSTATUS, LABEL, VALIDATION};
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }

}
