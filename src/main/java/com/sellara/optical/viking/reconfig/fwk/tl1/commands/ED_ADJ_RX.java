/*
 * Describes the ED-ADJ-RX edit command as data for TL1Cmd: the constructor sets the command string
 * and the name lists of the five input blocks, and the public constants give callers the same
 * names to key their values by. Only the aid block and the last block carry names; blocks three to
 * five stay empty.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ED_ADJ_RX extends TL1Cmd {

    static public final String AID = "aid";
    static public final String CMDSTR = "ED-ADJ-RX";
    static public final String ADJRXTYPE = "ADJRXTYPE";
    static public final String ADJRXSENSTHRESH = "ADJRXSENSTHRESH";
    static public final String ADJRXOVERTHRESH = "ADJRXOVERTHRESH";
    static public final String ADJRXNOMINPUT = "ADJRXNOMINPUT";
    static public final String ADJRXDTRANSPOS = "ADJRXDTRANSPOS";
    static public final String ADJRXDTRANSNEG = "ADJRXDTRANSNEG";
    static public final String PAIREDTX = "PAIREDTX";
    static public final String SYNCPROV = "SYNCPROV";
    static public final String AUTODISC = "AUTODISC";

    /**
     * The arrays below repeat the constants as string literals, so renaming a constant leaves the
     * names this command lists unchanged.
     */
    public ED_ADJ_RX() {
        cmdStr = "ED-ADJ-RX";

        ///aid information...valid
        block2_input = new String[]{"aid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"ADJRXTYPE", "ADJRXSENSTHRESH", "ADJRXOVERTHRESH", "ADJRXNOMINPUT", "ADJRXDTRANSPOS", "ADJRXDTRANSNEG", "PAIREDTX", "SYNCPROV", "AUTODISC"};



        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }
}
