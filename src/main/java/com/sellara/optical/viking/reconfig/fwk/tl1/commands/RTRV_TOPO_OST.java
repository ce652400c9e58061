/*
 * DEFINES THE RTRV-TOPO-OST COMMAND FOR THE TL1CMD BASE. IT SETS THE COMMAND STRING, LEAVES ALL
 * THREE AIDS NULL AND NAMES THE PARAMETERS EXPECTED IN EACH RESPONSE BLOCK. OSID IS THE ONLY
 * FIRST-BLOCK KEY, THE SECOND BLOCK IS EMPTY, AND THE THIRD BLOCK HOLDS THE TOPOLOGY FIELDS. THE
 * PUBLIC CONSTANTS ARE THOSE PARAMETER NAMES.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class RTRV_TOPO_OST extends TL1Cmd{

    public static final String DOCSTATE = "DOCSTATE";
    public static final String SHELF= "SHELF";
    public static final String TID= "TID";
    public static final String SITE= "SITE";
    public static final String PATH= "PATH";
    public static final String OTS= "OTS";
    public static final String NEIGHBOR1= "NEIGHBOR1";
    public static final String NEIGHBOR2= "NEIGHBOR2";
    public static final String OSID= "OSID";
    public static final String TOPOCONFIG= "TOPOCONFIG";

    public RTRV_TOPO_OST() {
        cmdStr = "RTRV-TOPO-OST";
        fromaid = null;
        tomaid = null;
        aid = null;
        block1_response = new String[]{OSID};
        block2_response = new String[]{};
        block3_response = new String[]{DOCSTATE, SHELF, TID, SITE, PATH, OTS, NEIGHBOR1, NEIGHBOR2, TOPOCONFIG};
        // THE BLOCK LISTS GO IN ORDER BLOCK1, BLOCK2, BLOCK3. THE EMPTY SECOND ARRAY HOLDS ITS
        // PLACE SO THE TOPOLOGY FIELDS STAY IN THE THIRD POSITION.
        blocks_response = new String[][]{block1_response, block2_response, block3_response};
    }
}
