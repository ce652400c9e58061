package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

/**
 * Describes the RTRV-OTS response layout. It returns SLOTCFGMODE alongside OSID and the selection
 * and validity fields.
 */
public class RTRV_OTS extends TL1Cmd 
{

    static public String AID = "aid";
    static public String OSID = "OSID";
    static public String SLOTCFGMODE = "SLOTCFGMODE";
    static public String OTS_SELECTED = "OTS_SELECTED";
    static public String OTS_VALID_STATUS = "OTS_VALID_STATUS";
    static public String PROVCTRLMODE = "PROVCTRLMODE";

    /**
     * aid "all" fetches every OTS in one exchange.
     */
    public RTRV_OTS() 
    {
        cmdStr = "RTRV-OTS";

        ///aid info...not used by this cmd
        fromaid = null;
        tomaid = null;//or null

        //aid information... This cmd supports only all...its used to retrieve 
        //all the data with 1 cmd
        aid = "all";

        //aid information...
        block1_response = new String[]{AID};

        //general block...ignored
        block2_response = new String[]{};

        //response block...page data
        block3_response = new String[]{OSID, SLOTCFGMODE, OTS_SELECTED, OTS_VALID_STATUS, PROVCTRLMODE };

        //page block...ignored
        block4_response = new String[]{};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};

    }

}
