/*
 * Defines the fixed value sets for synchronization settings as interface fields. Each Constant
 * pairs a code string with one or more labels read from the "synchronization.general" resource
 * bundle. Related Constants are gathered into arrays, and each array is wrapped in a Domain. Every
 * bundle lookup runs once, in field initializers, when the interface is first initialized. Later
 * initializers read earlier fields, so declaration order matters. The plain String fields at the
 * end hold keys, identifiers and label texts and do no bundle lookup.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

/**
 * This class contains the Synchronization Resource Constants
 */
public interface SyncResourceConstant {

    /**
     * This is the shared bundle for every label below. It must stay first, because each later
     * initializer calls it and an interface field may not read a field declared after it by simple
     * name. It is loaded through this interface's own class loader.
     */
    public static final ResourceAdapter syncBundle =
            new ResourceAdapter("synchronization.general",
                    SyncResourceConstant.class.getClassLoader());

    /**
     * A two-argument Constant pairs a code with one label, fetched under a key equal to the code.
     * For example, "SONET" is both the code and the bundle key.
     */
    public static final Constant BITSMODE_SONET =
            new Constant("SONET", syncBundle.getString("SONET"));
    public static final Constant BITSMODE_SDH =
            new Constant("SDH", syncBundle.getString("SDH"));

    public static final Constant BITSMODE_SDHJ =
            new Constant("SDHJ", syncBundle.getString("SDHJ"));

    /**
     * NONE is reused in externalTimingRefs, esoTimingRefs, syncStatusMsgs and the threshold
     * arrays, and displayNONE refers to it, so changing it affects all of them.
     */
    public static final Constant NONE =
            new Constant("NONE", syncBundle.getString("NONE"));
    /**
     * EMPTY has an empty code and its label is looked up with an empty key. It is the first
     * element of secondaryStates, syncStatusMsgs, syncStatusMsgsProv and thresholdAIS_ALL.
     */
    public static final Constant EMPTY =
            new Constant("", syncBundle.getString(""));

    /**
     * The free-run timing mode uses the code "INT", which differs from its field name, so lookups
     * by code must use "INT".
     */
    public static final Constant FREERUN_TIMINGMODE =
            new Constant("INT", syncBundle.getString("INT"));
    public static final Constant LINE_TIMINGMODE =
            new Constant("LINE", syncBundle.getString("LINE"));
    public static final Constant EXTERNAL_TIMINGMODE =
            new Constant("EXT", syncBundle.getString("EXT"));
    public static final Constant MIXED_TIMINGMODE =
            new Constant("MIXED", syncBundle.getString("MIXED"));

    // external timing outTypes
    public static final Constant BITSINA_OUTFORMAT =
            new Constant("BITSIN-A", syncBundle.getString("BITSIN-A"), // int type
            syncBundle.getString("ESI-A"), // GUI type
            syncBundle.getString("ESI-A")); // CTM type
    /**
     * As with BITSINA_OUTFORMAT, the code "BITSIN-B" keys only the first label, and the other two
     * labels both come from key "ESI-B".
     */
    public static final Constant BITSINB_OUTFORMAT =
            new Constant("BITSIN-B", syncBundle.getString("BITSIN-B"),
            syncBundle.getString("ESI-B"), syncBundle.getString("ESI-B"));
    /**
     * Array order is the element order handed to the Domain: NONE first, then BITSIN-A, then
     * BITSIN-B.
     */
    public static final Constant[] externalTimingRefs = new Constant[] {
        NONE, BITSINA_OUTFORMAT, BITSINB_OUTFORMAT };
    public static final Domain EXTERNAL_TIMINGREFS = new Domain(
            externalTimingRefs);

    /**
     * These follow the same pattern as the input references: code "BITSOUT-A" keys the first
     * label, and the second and third labels come from "ESO-A".
     */
    public static final Constant BITSOUTA_OUTFORMAT =
            new Constant("BITSOUT-A", syncBundle.getString("BITSOUT-A"),
            syncBundle.getString("ESO-A"), syncBundle.getString("ESO-A"));
    public static final Constant BITSOUTB_OUTFORMAT =
            new Constant("BITSOUT-B", syncBundle.getString("BITSOUT-B"),
                    syncBundle.getString("ESO-B"), syncBundle.getString("ESO-B"));
    /**
     * This array holds NONE, BITSINA_OUTFORMAT and BITSINB_OUTFORMAT, in that order, and
     * ESO_TIMINGREFS wraps it.
     */
    public static final Constant[] esoTimingRefs = new Constant[] {
        NONE, BITSINA_OUTFORMAT, BITSINB_OUTFORMAT };
    public static final Domain ESO_TIMINGREFS = new Domain(esoTimingRefs);

    /**
     * Secondary-state codes join two parts with '&', as in "ACT&WKG", and the same string serves
     * as the bundle key.
     */
    public static final Constant ACT_WKG =
            new Constant("ACT&WKG", syncBundle.getString("ACT&WKG"));
    public static final Constant ACT_ERRANL =
            new Constant("ACT&ERRANL", syncBundle.getString("ACT&ERRANL"));
    public static final Constant IDLE_WKG =
            new Constant("IDLE&WKG", syncBundle.getString("IDLE&WKG"));
    public static final Constant ACT_WRK =
            new Constant("ACT&WRK", syncBundle.getString("ACT&WRK"));
    public static final Constant IDLE_WRK =
            new Constant("IDLE&WRK", syncBundle.getString("IDLE&WRK"));
    public static final Constant IDLE_FLT =
            new Constant("IDLE&FLT", syncBundle.getString("IDLE&FLT"));
    /**
     * There are seven entries, with EMPTY first. The array order differs from the declaration
     * order (IDLE_FLT comes before IDLE_WRK, and ACT_WRK is last), and SST receives the array
     * order.
     */
    public static final Constant[] secondaryStates = new Constant[] { EMPTY,
        ACT_WKG, ACT_ERRANL, IDLE_WKG, IDLE_FLT, IDLE_WRK, ACT_WRK };
    public static final Domain SST = new Domain(secondaryStates);

    /**
     * In a four-argument Constant the labels can come from different keys. PRS keeps code "PRS"
     * and uses key "PRS" for the first and last labels, but key "PRC" for the middle one.
     */
    public static final Constant PRS =
            new Constant("PRS", syncBundle.getString("PRS"),
                    syncBundle.getString("PRC"), syncBundle.getString("PRS"));
    public static final Constant STU =
            new Constant("STU", syncBundle.getString("STU"));
    public static final Constant ST2 =
            new Constant("ST2", syncBundle.getString("ST2"));
    public static final Constant ST3E =
            new Constant("ST3E", syncBundle.getString("ST3E"));
    /**
     * The code is "SSU-A", but the first and last labels are keyed "TNC" and only the middle label
     * uses key "SSU-A". Searching by code and searching by label therefore find different strings.
     */
    public static final Constant SSUA =
            new Constant("SSU-A", syncBundle.getString("TNC"),
            syncBundle.getString("SSU-A"), syncBundle.getString("TNC"));
    public static final Constant ST3 =
            new Constant("ST3", syncBundle.getString("ST3"));
    public static final Constant SSUB =
            new Constant("SSU-B", syncBundle.getString("SSU-B"));
    public static final Constant SEC =
            new Constant("SEC", syncBundle.getString("SEC"));
    public static final Constant SMC =
            new Constant("SMC", syncBundle.getString("SMC"));
    public static final Constant ST4 =
            new Constant("ST4", syncBundle.getString("ST4"));
    public static final Constant PNO =
            new Constant("PNO", syncBundle.getString("PNO"));
    /**
     * The code is "DUS"; the middle label comes from key "DNU", while the other two use "DUS".
     */
    public static final Constant DUS =
            new Constant("DUS", syncBundle.getString("DUS"),
                    syncBundle.getString("DNU"), syncBundle.getString("DUS"));
    public static final Constant INV =
            new Constant("INV", syncBundle.getString("INV"));
    /**
     * There are fifteen entries: EMPTY, INV and NONE, followed by the twelve quality levels from
     * PRS to DUS. INV appears only in this array.
     */
    public static final Constant[] syncStatusMsgs = new Constant[] { EMPTY, INV,
        NONE, PRS, STU, ST2, ST3E, SSUA, ST3, SSUB, SEC, SMC, ST4, PNO, DUS };

    /**
     * SSMValues wraps syncStatusMsgs, while SSMValuesProv below wraps the "-P" variants.
     */
    public static final Domain SSMValues = new Domain(syncStatusMsgs);
    // constants for provisioning

    public static final Constant NONE_P =
            new Constant("NONE-P", syncBundle.getString("NONE-P"));
    /**
     * Each provisioning constant mirrors a reported one, with "-P" appended to both code and keys.
     * For example, PRS becomes code "PRS-P" and keeps the same key split, using "PRC-P" for the
     * middle label. SSU-A-P and DUS-P likewise use "TNC-P" and "DNU-P".
     */
    public static final Constant PRS_P =
            new Constant("PRS-P", syncBundle.getString("PRS-P"),
                    syncBundle.getString("PRC-P"), syncBundle.getString("PRS-P"));
    public static final Constant STU_P =
            new Constant("STU-P", syncBundle.getString("STU-P"));
    public static final Constant ST2_P =
            new Constant("ST2-P", syncBundle.getString("ST2-P"));
    public static final Constant ST3E_P =
            new Constant("ST3E-P", syncBundle.getString("ST3E-P"));
    public static final Constant SSUA_P =
            new Constant("SSU-A-P", syncBundle.getString("TNC-P"),
            syncBundle.getString("SSU-A-P"), syncBundle.getString("TNC-P"));
    public static final Constant ST3_P =
            new Constant("ST3-P", syncBundle.getString("ST3-P"));
    public static final Constant SSUB_P =
            new Constant("SSU-B-P", syncBundle.getString("SSU-B-P"));
    public static final Constant SEC_P =
            new Constant("SEC-P", syncBundle.getString("SEC-P"));
    public static final Constant SMC_P =
            new Constant("SMC-P", syncBundle.getString("SMC-P"));
    public static final Constant ST4_P =
            new Constant("ST4-P", syncBundle.getString("ST4-P"));
    public static final Constant PNO_P =
            new Constant("PNO-P", syncBundle.getString("PNO-P"));
    public static final Constant DUS_P =
            new Constant("DUS-P", syncBundle.getString("DUS-P"),
                    syncBundle.getString("DNU-P"), syncBundle.getString("DUS-P"));
    /**
     * There are fourteen entries: EMPTY plus the thirteen "-P" constants, in the same order as
     * syncStatusMsgs but with INV dropped and NONE replaced by NONE_P.
     */
    public static final Constant[] syncStatusMsgsProv = new Constant[] { EMPTY,
        NONE_P, PRS_P, STU_P, ST2_P, ST3E_P, SSUA_P, ST3_P, SSUB_P, SEC_P,
        SMC_P, ST4_P, PNO_P, DUS_P };

    public static final Domain SSMValuesProv = new Domain(syncStatusMsgsProv);

    /**
     * The rate codes start with digits ("2MHZ", "6MHZ", "64KHZ"), so their field names put the
     * unit first.
     */
    public static final Constant DS1_SIGNAL = new Constant("DS1",
            syncBundle.getString("DS1"));
    public static final Constant E1_SIGNAL = new Constant("E1",
            syncBundle.getString("E1"));
    public static final Constant MHZ2_SIGNAL = new Constant("2MHZ",
            syncBundle.getString("2MHZ"));
    public static final Constant MHZ6_SIGNAL = new Constant("6MHZ",
            syncBundle.getString("6MHZ"));
    public static final Constant KHZ64_SIGNAL = new Constant("64KHZ",
            syncBundle.getString("64KHZ"));

    public static final Constant SF_FRAME = new Constant("SF",
            syncBundle.getString("SF"));
    public static final Constant ESF_FRAME = new Constant("ESF",
            syncBundle.getString("ESF"));
    public static final Constant NORMAL = new Constant("NORMAL",
            syncBundle.getString("NORMAL"));
    public static final Constant CRC4 = new Constant("CRC4",
            syncBundle.getString("CRC4"));
    public static final Constant K8 = new Constant("8K",
            syncBundle.getString("8K"));
    public static final Constant K8400HZ = new Constant("8K400HZ",
            syncBundle.getString("8K400HZ"));
    /**
     * This array is the union of all six frame formats. The per-signal arrays below divide it as
     * DS1 {SF, ESF}, E1 {NORMAL, CRC4} and 64 kHz {8K, 8K400HZ}.
     */
    public static final Constant[] frameFormats = new Constant[] { SF_FRAME,
        ESF_FRAME, NORMAL, CRC4, K8, K8400HZ };
    public static final Domain FRAME_FORMAT = new Domain(frameFormats);
    public static final Constant[] ds1FrameFormats = new Constant[] { SF_FRAME,
        ESF_FRAME };
    public static final Domain DS1_FRAME_FORMAT = new Domain(ds1FrameFormats);
    public static final Constant[] e1FrameFormats = new Constant[] { NORMAL,
        CRC4 };
    public static final Domain E1_FRAME_FORMAT = new Domain(e1FrameFormats);
    public static final Constant[] kHz64FrameFormats = new Constant[] { K8,
        K8400HZ };
    public static final Domain KHZ64_FRAME_FORMAT = new Domain(
            kHz64FrameFormats);

    /**
     * Impedance codes end in "R". R75 is shared, appearing in both E1_IMPEDANCE and
     * MHZ6_IMPEDANCE.
     */
    public static final Constant R75 = new Constant("75R",
            syncBundle.getString("75R"));
    public static final Constant R120 = new Constant("120R",
            syncBundle.getString("120R"));
    public static final Constant[] e1Impedance = new Constant[] { R75, R120 };
    public static final Domain E1_IMPEDANCE = new Domain(e1Impedance);

    /**
     * The code is "ENABLE", but the label key is "DUS Override Enable". This field is distinct
     * from the String ENABLE ("Enable") further down, whose name differs only in case.
     */
    public static final Constant enable = new Constant("ENABLE",
            syncBundle.getString("DUS Override Enable"));
    public static final Constant disable = new Constant("DISABLE",
            syncBundle.getString("DUS Override Disable"));
    /**
     * disable is listed before enable, so it becomes the first element of DUS_OVERRIDE.
     */
    public static final Constant[] dusOverride = new Constant[] { disable,
        enable };
    public static final Domain DUS_OVERRIDE = new Domain(dusOverride);

    public static final Constant R100 = new Constant("100R",
            syncBundle.getString("100R"));
    /**
     * Each single-element array gives its signal exactly one impedance choice: R100 for DS1, R110
     * for 64 kHz and R75 for 6 MHz.
     */
    public static final Constant[] ds1Impedance = new Constant[] { R100 };
    public static final Domain DS1_IMPEDANCE = new Domain(ds1Impedance);

    public static final Constant R110 = new Constant("110R",
            syncBundle.getString("110R"));
    public static final Constant[] khz64Impedance = new Constant[] { R110 };
    public static final Domain KHZ64_IMPEDANCE = new Domain(khz64Impedance);

    public static final Constant[] mhz6Impedance = new Constant[] { R75 };
    public static final Domain MHZ6_IMPEDANCE = new Domain(mhz6Impedance);

    public static final Constant AMI_LINE_CODE = new Constant("AMI",
            syncBundle.getString("AMI"));
    public static final Constant B8ZS_LINE_CODE = new Constant("B8ZS",
            syncBundle.getString("B8ZS"));
    public static final Constant HDB3_LINE_CODE = new Constant("HDB3",
            syncBundle.getString("HDB3"));
    /**
     * This array holds all three line codes. Each per-signal array below holds exactly one: B8ZS
     * for DS1, HDB3 for E1 and AMI for 64 kHz.
     */
    public static final Constant[] lineCodes = new Constant[] { AMI_LINE_CODE,
        B8ZS_LINE_CODE, HDB3_LINE_CODE };
    public static final Domain LINE_CODE = new Domain(lineCodes);
    public static final Constant[] ds1LineCodes = new Constant[] { B8ZS_LINE_CODE };
    public static final Domain DS1_LINE_CODE = new Domain(ds1LineCodes);
    public static final Constant[] e1LineCodes = new Constant[] { HDB3_LINE_CODE };
    public static final Domain E1_LINE_CODE = new Domain(e1LineCodes);
    public static final Constant[] kHz64LineCodes = new Constant[] { AMI_LINE_CODE };
    public static final Domain KHZ64_LINE_CODE = new Domain(kHz64LineCodes);

    /**
     * Equalization codes are the digits "1", "2" and "3", while their labels come from keys such
     * as "DS1-Short-SONET", so the code and the key never match here.
     */
    public static final Constant DS1_SHORT_EQU = new Constant("1",
            syncBundle.getString("DS1-Short-SONET"));
    public static final Constant DS1_MEDIUM_EQU = new Constant("2",
            syncBundle.getString("DS1-Med-SONET"));
    public static final Constant DS1_LONG_EQU = new Constant("3",
            syncBundle.getString("DS1-Long-SONET"));
    public static final Constant[] ds1Equalization = new Constant[] {
        DS1_SHORT_EQU, DS1_MEDIUM_EQU, DS1_LONG_EQU };

    public static final Domain DS1_EQUALIZATION = new Domain(ds1Equalization);

    /**
     * The SDH threshold choices are NONE, PRS, SSUA, SSUB and SEC. NONE and SSUA also appear in
     * the SONET array below.
     */
    public static final Constant[] thresholdAIS_SDH = new Constant[] { NONE,
        PRS, SSUA, SSUB, SEC };
    public static final Domain THRESHOLD_AIS_SDH = new Domain(thresholdAIS_SDH);
    public static final Constant[] thresholdAIS_SONET = new Constant[] { NONE,
        STU, ST2, ST3E, SSUA, ST3, SMC };
    public static final Domain THRESHOLD_AIS_SONET = new Domain(
            thresholdAIS_SONET);
    /**
     * There are eleven entries: EMPTY plus the union of the SDH and SONET threshold arrays. The
     * five SDH and seven SONET entries share NONE and SSUA, leaving ten distinct constants, and
     * the order differs from both source arrays.
     */
    public static final Constant[] thresholdAIS_ALL = new Constant[] { EMPTY,
        NONE, PRS, STU, ST2, ST3, ST3E, SSUA, SSUB, SEC, SMC };

    public static final Domain AISValues = new Domain(thresholdAIS_ALL);

    /**
     * These are the choices SA4 to SA8, five in all, and each uses the same string as code and
     * key.
     */
    public static final Constant SAN_4 = new Constant("SA4",
            syncBundle.getString("SA4"));
    public static final Constant SAN_5 = new Constant("SA5",
            syncBundle.getString("SA5"));
    public static final Constant SAN_6 = new Constant("SA6",
            syncBundle.getString("SA6"));
    public static final Constant SAN_7 = new Constant("SA7",
            syncBundle.getString("SA7"));
    public static final Constant SAN_8 = new Constant("SA8",
            syncBundle.getString("SA8"));
    public static final Constant[] bitsSan = new Constant[] { SAN_4, SAN_5,
        SAN_6, SAN_7, SAN_8 };
    public static final Domain BITS_SAN = new Domain(bitsSan);

    /**
     * The code "Timing mode & reference" differs from its lookup key "Timing mode and reference",
     * and EDIT_MODE_ONLY_TIMING pairs code "Timing mode" with key "Timing mode only". Code and key
     * must therefore be edited separately.
     */
    public static final Constant EDIT_TIMING = new Constant("Timing mode & reference",
            syncBundle.getString("Timing mode and reference"));
    public static final Constant EDIT_MODE_ONLY_TIMING = new Constant("Timing mode",
            syncBundle.getString("Timing mode only"));

    public static final Constant EDIT_BITS_IN_A = new Constant("BITS In A",
            syncBundle.getString("BITS In A"));
    public static final Constant EDIT_BITS_IN_B = new Constant("BITS In B",
            syncBundle.getString("BITS In B"));
    public static final Constant EDIT_BITS_OUT_REF = new Constant("BITS Out Ref",
            syncBundle.getString("BITS Out Ref"));
    public static final Constant EDIT_BITS_OUT_A = new Constant("BITS Out A",
            syncBundle.getString("BITS Out A"));
    public static final Constant EDIT_BITS_OUT_B = new Constant("BITS Out B",
            syncBundle.getString("BITS Out B"));

    public static final Constant EDIT_INCOMING_QUALITY = new Constant("Override Incoming Quality",
            syncBundle.getString("Override Incoming Quality"));
    public static final Constant EDIT_OUTGOING_QUALITY = new Constant("Override Outgoing Quality",
            syncBundle.getString("Override Outgoing Quality"));

    /**
     * There are eight entries, starting with EDIT_TIMING, followed by the five BITS edits, and
     * ending with the two quality overrides; EDIT_TYPES wraps them in this order.
     */
    public static final Constant[] editTypes =
        new Constant[] { EDIT_TIMING, EDIT_BITS_IN_A, EDIT_BITS_IN_B,
        EDIT_BITS_OUT_REF, EDIT_BITS_OUT_A, EDIT_BITS_OUT_B,
        EDIT_INCOMING_QUALITY,EDIT_OUTGOING_QUALITY};

    public static final Domain EDIT_TYPES = new Domain(editTypes);

    /**
     * displayNONE is the same object as NONE, so a reference comparison against either field
     * matches.
     */
    public static final Constant displayNONE = NONE;
    /**
     * The String values from here on are plain literals and involve no bundle lookup.
     */
    public static final String UEQ = "Unequipped";

    // Resource Type
    public static final String VTX = "VTX";
    public static final String VTX12e = "VTX12e";
    public static final String DEPROV = "DEPROV";

    public static final String TMREF = "TMREF";
    public static final String MODE = "MODE";
    public static final String SIGFMT = "SIGFMT";

    public static final String FMT = "FMT";
    public static final String LINECDE = "LINECDE";
    public static final String SAN = "SAN";
    public static final String DUSOVERRIDE = "DUSOVERRIDE";

    public static final String FIRST = "FIRST";
    public static final String SECOND = "SECOND";
    public static final String THIRD = "THIRD";
    public static final String FOURTH = "FOURTH";
    public static final String EQLZ = "EQLZ";

    public static final String STRATUM_LEVEL = "STRATUM_LEVEL";
    public static final String THRESHOLD = "THRESHOLD";
    public static final String IMP = "IMP";

    public static final String BITSMODE = "BITSMODE";
    /**
     * AID_NONE and the four AID_BITS* values equal the codes of NONE and the BITSIN/BITSOUT
     * Constants declared above, so a code string can be compared directly with these identifiers.
     */
    public static final String  AID_NONE = "NONE";
    public static final String AID_BITSINA = "BITSIN-A";
    public static final String AID_BITSINB = "BITSIN-B";
    public static final String AID_BITSOUTA = "BITSOUT-A";
    public static final String AID_BITSOUTB = "BITSOUT-B";
    public static final String AID_BITSOUTREF = "BITSOUT-ALL";
    public static final String VTX48 = "VTX48";
    /**
     * Joining the part strings with '-' gives the full identifiers above. For example, AID_BITSIN
     * + "-" + AID_A is "BITSIN-A", and AID_BITSOUT + "-" + AID_ALL is "BITSOUT-ALL", the value of
     * AID_BITSOUTREF.
     */
    public static final String AID_BITSIN = "BITSIN";
    public static final String AID_A = "A";
    public static final String AID_B = "B";
    public static final String AID_ALL = "ALL";
    public static final String AID_BITSOUT = "BITSOUT";


    public static final String SHELF_k = "SHELF";
    public static final String SMUX_k = "SMUX";
    public static final String L2MOTR_k = "L2MOTR";
    public static final String FLEXMOTR_k = "FLEXMOTR";
    /**
     * SSM_TRANSMIT differs from SSMTRANSMIT below only by the latter's trailing '='.
     */
    public static final String SSM_TRANSMIT = "SSMTRANSMIT";
    /**
     * EEC1_k, EEC2_k and DISABLE_k hold the same strings as EEC1, EEC2 and DISABLE declared below,
     * so equals matches across the two sets.
     */
    public static final String EEC1_k = "EEC1";
    public static final String EEC2_k = "EEC2";
    public static final String DISABLE_k = "Disable";

    public static final String ETTP = "ETTP";
    public static final String OTUTTP = "OTUTTP";
    public static final String ODUTTP = "ODUTTP";

    public static final String EEC1 = "EEC1";
    public static final String EEC2 = "EEC2";
    /**
     * ENABLE and DISABLE are mixed case, unlike the codes "ENABLE" and "DISABLE" of the Constants
     * enable and disable, so a case-sensitive comparison between the two sets fails.
     */
    public static final String ENABLE = "Enable";
    public static final String DISABLE = "Disable";
    /**
     * These label texts end in a colon, and NEWPROVISIONQUALITY also begins with a space.
     */
    public static final String NEWDUSOVERRIDE = "New DUS Override :";
    public static final String DUSOVERRIDELABEL = "DUS Override :";
    public static final String NEWPROVISIONQUALITY = " New Provisioned Quality:";
    public static final String NEWSYNCSTATUSMSG = "New Sync Status Msg:";
    public static final String SYNCSTATUSMSG = "Sync Status Msg:";
    public static final String SSMTRANSMIT = "SSMTRANSMIT=";
    public static final String EQPTGRP = "EQPTGRP";
    public static final String TMGID = "TMGID";

}
