package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-DOC response layout. The rows are keyed by "docaid", which is the name
 * RMV_DOC and RST_DOC take.
 */
public class RTRV_DOC extends TL1Cmd {

    static public final String docaid ="docaid";
    static public final String DOCMODE ="DOCMODE";
    static public final String DOCAUTOADD ="DOCAUTOADD";
    static public final String DOCAUTODEL ="DOCAUTODEL";
    static public final String DOCAUTODELLOS ="DOCAUTODELLOS";
    static public final String DOCAUTODELLOSHOLDOFF ="DOCAUTODELLOSHOLDOFF";
    static public final String DOCPROGRESSSTATUS ="DOCPROGRESSSTATUS";
    static public final String DOCCMDSTAT ="DOCCMDSTAT";
    static public final String DOCSTATUS ="DOCSTATUS";
    static public final String DOCAT ="DOCAT";
    static public final String pst ="pst"; 
    
    /**
     * Unlike most of these retrieves, block4 captures "pst" instead of staying empty.
     */
    public RTRV_DOC(){
        cmdStr="RTRV-DOC";

        ///aid info...only used for adj
        fromaid = null;
        tomaid = null;  //or null to be used as aid

        //aid information...
        aid = "all";

        ///aid info...Maybe this is the CCT...
        block1_response = new String[]{docaid};

        ///general block...
        block2_response = new String[]{};

        ///page block
        block3_response = new String[]{DOCMODE, DOCAUTOADD, DOCAUTODEL, DOCAUTODELLOS, DOCAUTODELLOSHOLDOFF, DOCPROGRESSSTATUS, DOCCMDSTAT, DOCSTATUS, DOCAT};

        ///tl1result block...
        block4_response = new String[]{pst};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};
    }    
}
