/*
 * Describes the RTRV-CRS-OCH retrieval of cross-connections: fromaid and tomaid are both preset to
 * "all" while the single aid is null, and the response has three blocks, the from/to aid pair, the
 * cct field and 14 connection fields. There is no fourth response block, so blocks_response has
 * three entries where RTRV_ADJ_TX has four.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class RTRV_CRS_OCH extends TL1Cmd {

    static public final String FROMAID = "fromaid";
    static public final String TOAID = "toaid";
    /**
     * The constant is lower case as in ENT_CRS_OCH's page block, so the "cct" key is spelled the
     * same on entry and retrieval.
     */
    static public final String cct = "cct";
    static public final String SOURCEPORT = "SOURCEPORT";
    static public final String DESTPORT = "DESTPORT";
    static public final String DOCCARE = "DOCCARE";
    static public final String FROMCHSTATUS = "FROMCHSTATUS";
    static public final String TOCHSTATUS = "TOCHSTATUS";
    static public final String PAIREDCRS = "PAIREDCRS";
    static public final String MISMATCH = "MISMATCH";
    static public final String CKTID = "CKTID";
    static public final String BROADCAST = "BROADCAST";
    static public final String DERIVED = "DERIVED";
    static public final String ACTIVE = "ACTIVE";
    static public final String EXPRESSDELETE = "EXPRESSDELETE";
    static public final String CRSAUTODELETE = "CRSAUTODELETE";
    static public final String CST = "CST";

    public RTRV_CRS_OCH() {
        cmdStr = "RTRV-CRS-OCH";
        
        ///aid information...valid
        fromaid = "all";         
        tomaid = "all";
        
        //aid information...not used by this cmd
        aid = null;
         
        //aid information...
        block1_response = new String[]{FROMAID, TOAID};

        //general block...this block data is ignored
        block2_response = new String[]{cct};

        //response block...this block has most of the data.        
        block3_response = new String[]{SOURCEPORT, DESTPORT, DOCCARE, FROMCHSTATUS, TOCHSTATUS, PAIREDCRS, MISMATCH, CKTID, BROADCAST, DERIVED, ACTIVE, EXPRESSDELETE, CRSAUTODELETE, CST};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response};

    }
}
