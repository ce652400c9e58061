package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-DOC-CH response layout. The rows are keyed by "ncaid", the same name
 * ED_DOC_CH takes, and the public fields are not final.
 */
public class RTRV_DOC_CH extends TL1Cmd {

    static public String ncaid="ncaid";
    static public String COS="COS";
    static public String CFS="CFS";
    static public String EEC="EEC";
    static public String INGRESSACTIVEFLAG="INGRESSACTIVEFLAG";
    static public String INGRESS="INGRESS";
    static public String EGRESS="EGRESS";
    static public String NETRAIL="NETRAIL";
    static public String NWCTDOCTRAIL="NWCTDOCTRAIL";
    static public String NWCTDOCTRAILSTATUS="NWCTDOCTRAILSTATUS";
    static public String CKTID="CKTID";

    /**
     * aid "all" returns every channel. block3 lists ten fields in the order they are parsed.
     */
    public RTRV_DOC_CH() {
        cmdStr = "RTRV-DOC-CH";

        ///aid info...not used by this cmd
        fromaid = null;
        tomaid = null;

        //aid information... This cmd supports 'all'...its used to rx all
        //the data with 1 cmd
        aid = "all";

        //aid information...
        block1_response = new String[]{ncaid};

        //general block...the DOC of the channel
        block2_response = new String[]{"docAid"};

        //response block...page data
        block3_response = new String[]{COS,CFS,EEC,INGRESSACTIVEFLAG,INGRESS,EGRESS,NETRAIL,NWCTDOCTRAIL, NWCTDOCTRAILSTATUS, CKTID};
                
        //page block...ignored
        block4_response = new String[]{};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};

    }
}
