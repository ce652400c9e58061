/*
 * Describes the ED-ADJ-TX edit command: the constructor fills the inherited cmdStr and block
 * fields, and the constants name the aid and the 17 editable transmitter parameters that callers
 * key their values by. Its parameter list shares 16 names with RTRV_ADJ_TX's response list;
 * ADJTXTYPE here has no match there, where the type comes back as ADJTYPE.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class ED_ADJ_TX extends TL1Cmd {

    static public final String AID = "aid";
    static public final String CMDSTR = "ED-ADJ-TX";
    static public final String ADJTXBIAS = "ADJTXBIAS";
    static public final String ADJTXTYPE = "ADJTXTYPE";
    static public final String CKTID = "CKTID";
    static public final String RATE = "RATE";
    static public final String ADJTXFEC = "ADJTXFEC";
    static public final String ADJTXMINPOW = "ADJTXMINPOW";
    static public final String ADJTXMAXPOW = "ADJTXMAXPOW";
    static public final String ADJTXCURPOW = "ADJTXCURPOW";
    static public final String PAIREDRX = "PAIREDRX";
    static public final String SYNCPROV = "SYNCPROV";
    static public final String ACTIVE = "ACTIVE";
    static public final String EXPRESSDELETE = "EXPRESSDELETE";
    static public final String ADJTXMODCLASS = "ADJTXMODCLASS";
    static public final String AUTODISC = "AUTODISC";
    static public final String LPBKWVL = "LPBKWVL";
    static public final String LPBKSTATUS = "LPBKSTATUS";
    static public final String ROUTINGRULE = "ROUTINGRULE";

    /**
     * blocks_input holds block2_input through block6_input in that order, so index 0 is the aid
     * block and index 4 the parameter list; the literals here are not built from the constants and
     * must be kept in step with them by hand.
     */
    public ED_ADJ_TX() {
        cmdStr = "ED-ADJ-TX";

        ///aid information...valid
        block2_input = new String[]{"aid"};

        ///general block...ignored
        block3_input = new String[]{};


        ///response block...ignored
        block4_input = new String[]{};

        ///page block...ignored
        block5_input = new String[]{};

        ///tl1result block...ignored
        block6_input = new String[]{"ADJTXBIAS", "ADJTXTYPE", "CKTID", "RATE", "ADJTXFEC", "ADJTXMINPOW", "ADJTXMAXPOW", "ADJTXCURPOW", "PAIREDRX", "SYNCPROV", "ACTIVE", "EXPRESSDELETE", "ADJTXMODCLASS", "AUTODISC", "LPBKWVL", "LPBKSTATUS", "ROUTINGRULE"};

        //collect all the blocks together...
        blocks_input = new String[][]{block2_input, block3_input, block4_input, block5_input, block6_input};

    }
}
