package com.jalnovel.tnui.comms;

/**
 * TL1Syntax enumerates the syntax of the TL1 message.  The TL1Syntax enumerated
 * type includes the various tags that can occur in a TL1 message.
 */
public enum TL1Syntax
{
    NEID("neid"),
    TID,
    COMMSTATE,
    OPERATION("operation"),
    AID,
    ADJAID,
    FROMTL1CACHE,
    ERROR_CODE("Error Code"),
    COMPLETION_CODE("Completion Code"),
    PROBLEM_DESCRIPTION("Problem Description"),
    COMMENT("Comment"),

    CMDCODE,
    SPECIFIC_BLOCK,
    MSSA,
    COMMON_BLOCK,
    NTFCNCDE,
    CONDTYPE,
    CONDDESCR,
    SRVEFF,
    OCRDAT,
    OCRTM,
    LOCN,
    YEAR,
    DGNTYPE,
    AO_TYPE,
    DIRN,
    MONVAL,
    THLEV,
    TMPER,
    ACTION;


    public static final String OMEA_ICNV       = "Command is not supported";


    public static final String REPT_AD         = "REPT AD";
    public static final String REPT_ALM        = "REPT ALM";
    public static final String REPT_CRS        = "REPT CRS";
    public static final String REPT_CRS_OCH    = "REPT CRS OCH";
    public static final String REPT_DBCHG      = "REPT DBCHG";
    public static final String REPT_EVT        = "REPT EVT";
    public static final String REPT_EVT_INVENTORY = "REPT EVT INVENTORY";
    public static final String REPT_EVT_SESSION = "REPT EVT SESSION";

    // The TL1 text of this tag.
    private final String  tl1String;

    // Default Constructor. Sets tl1String to the name of the constant.
    TL1Syntax() {
        // Constants with no text argument use their own name as TL1 text, so TID prints as "TID".
        tl1String = super.toString();
    }

    // Constructor with String Name parameter. Sets tl1String to the Name of the TL1 Tag.
    TL1Syntax(String tl1String) {
        this.tl1String = tl1String;
    }

    public String getTl1String() {
        return tl1String;
    }

    /**
     * toString returns the TL1 text rather than the constant name, so ERROR_CODE prints as "Error
     * Code"; use name() for the constant name.
     */
    @Override
    public String toString() { return tl1String; }

    public static boolean isReptEvtSession(String aoType) {
        return REPT_EVT_SESSION.equals(aoType);
    }

    public static boolean isReptEvtInventory(String aoType) {
        return REPT_EVT_INVENTORY.equals(aoType);
    }

    public static boolean isReptAd(String aoType) {
        // Prefix match, so "REPT ADX" also counts; the equals checks above need an exact match and
        // accept null by returning false.
        return (aoType != null) && aoType.startsWith(REPT_AD);
    }

    public static boolean isReptCrs(String aoType) {
        return (aoType != null) && aoType.startsWith(REPT_CRS);
    }

    public static boolean isReptDbChg(String aoType) {
        return REPT_DBCHG.equals(aoType);
    }

    public static boolean isReptAlarm(String aoType) {
        return (aoType != null) && aoType.startsWith(REPT_ALM);
    }

    public static boolean isReptEvt(String aoType) {
        // Also true for "REPT EVT SESSION" and "REPT EVT INVENTORY", so test those first when
        // telling them apart.
        return (aoType != null) && aoType.startsWith(REPT_EVT);
    }

}
