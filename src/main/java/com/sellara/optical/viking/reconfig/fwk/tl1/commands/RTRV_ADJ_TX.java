/*
 * Describes the RTRV-ADJ-TX retrieval: instead of input blocks it fills the inherited response
 * blocks, naming the aid field, an empty second block, 22 transmitter fields and an empty fourth
 * block, which blocks_response then gathers in that order. Unlike the edit commands, its arrays
 * are built from the constants, so each constant is the only place its name is spelled.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.commands;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;

public class RTRV_ADJ_TX extends TL1Cmd {

    static public final String AID = "aid";
    static public final String CMDSTR = "RTRV-ADJ-TX";
    static public final String PORTLABEL = "PORTLABEL";
    /**
     * The type comes back as ADJTYPE, while ED_ADJ_TX edits it as ADJTXTYPE; the other 16 names
     * ED_ADJ_TX lists appear here unchanged.
     */
    static public final String ADJTYPE = "ADJTYPE";
    static public final String ADJTXBIAS = "ADJTXBIAS";
    static public final String ADJTXMODCLASS = "ADJTXMODCLASS";
    static public final String CKTID = "CKTID";
    static public final String WAVELENGTH = "WAVELENGTH";
    static public final String RATE = "RATE";
    static public final String ADJTXFEC = "ADJTXFEC";
    static public final String ADJTXMINPOW = "ADJTXMINPOW";
    static public final String ADJTXMAXPOW = "ADJTXMAXPOW";
    static public final String ADJTXCURPOW = "ADJTXCURPOW";
    static public final String PAIREDRX = "PAIREDRX";
    static public final String DOCCARE = "DOCCARE";
    static public final String CHSTATUS = "CHSTATUS";
    static public final String ACTIVE = "ACTIVE";
    static public final String SYNCPROV = "SYNCPROV";
    static public final String EXPRESSDELETE = "EXPRESSDELETE";
    static public final String AUTODISC = "AUTODISC";
    static public final String DISCTYPE = "DISCTYPE";
    static public final String LPBKWVL = "LPBKWVL";
    static public final String LPBKSTATUS = "LPBKSTATUS";
    static public final String ROUTINGRULE = "ROUTINGRULE";

    /**
     * fromaid and tomaid start as null and aid as "all", so a new instance carries one aid value
     * rather than the from/to pair RTRV_CRS_OCH sets.
     */
    public RTRV_ADJ_TX() {
        cmdStr = "RTRV-ADJ-TX";

        ///aid info...only used for adj
        fromaid = null;
        tomaid = null;  //or null to be used as aid

        //aid information...
        aid = "all";

        ///aid info...Maybe this is the CCT...
        block1_response = new String[]{"aid"};

        ///general block...ignored
        block2_response = new String[]{};

        ///page block
        block3_response = new String[]{PORTLABEL, ADJTYPE, ADJTXBIAS, ADJTXMODCLASS, CKTID, WAVELENGTH, RATE, ADJTXFEC, ADJTXMINPOW, ADJTXMAXPOW, ADJTXCURPOW, PAIREDRX, DOCCARE, CHSTATUS, ACTIVE, SYNCPROV, EXPRESSDELETE, AUTODISC, DISCTYPE, LPBKWVL, LPBKSTATUS, ROUTINGRULE};

        ///tl1result block...ignored
        block4_response = new String[]{};

        //collect all the blocks together...
        blocks_response = new String[][]{block1_response, block2_response, block3_response, block4_response};

    }

}
