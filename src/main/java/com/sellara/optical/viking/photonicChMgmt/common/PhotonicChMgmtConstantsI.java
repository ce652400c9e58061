package com.sellara.optical.viking.photonicChMgmt.common;

/**
 * Names of the photonic channel management applications.
 */
public interface PhotonicChMgmtConstantsI {

    /**
     * The parameters of a photonic cross-connect (RTRV-CRS-OCH, RTRV-CRS-NMC) as the channel
     * tables show them: 8 is the shelf-slot-port of the channel's switch, 9 and 10 the AIDs of the
     * adjacencies it comes from and goes to.
     */
    String[] crsTl1List = {"FROMAID", "TOAID", "CKTID", "TYPE", "ACTIVE", "DOCINST", "FREQUENCY", "WIDTH",
            "SWITCHPORT", "FROMADJ", "TOADJ"};
}
