package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncUtils;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.utilities.logs.Log;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Enumeration of Supported Synchronization Quality Values.
 */
public enum QualityLevel {

    /**
     * Quality Level is DNU (Do Not Use for synchronization).
     */
    DNU("DNU", "DUS"),
    
    /**
     * Quality Level is DUS (Don't Use for Synchronization).
     */
    DUS("DUS", "DUS"),
    
    /**
     * Quality Level is Invalid.
     */
    INV("INV", "NONE"),
    
    /**
     * No Quality Level.
     */
    NONE("NONE", "NONE"),
    
    /**
     * Quality Level is PNO.
     */
    PNO("PNO", "PNO"),

    /**
     * Quality Level is Primary Reference Clock.
     */
    PRC("PRC", "PRS"),
    
    /**
     * Quality Level is Primary Reference Source.
     */
    PRS("PRS", "PRS"),

    /**
     * Quality Level is SEC.
     */
    SEC("SEC", "SEC"),
    
    /**
     * Quality Level is SMC.
     */
    SMC("SMC", "SMC"),
    
    /**
     * Quality Level is SSU-A.
     */
    SSU_A("SSU-A", "SSU-A"),
    
    /**
     * Quality Level is SSU-B.
     */
    SSU_B("SSU-B", "SSU-B"),
    
    /**
     * Quality Level is Stratum 2.
     */
    ST2("ST2", "ST2"),

    /**
     * Quality Level is Stratum 3.
     */
    ST3("ST3", "ST3"),
           
    /**
     * Quality Level is Stratum 3E.
     */
    ST3E("ST3E", "ST3E"),
           
    /**
     * Quality Level is Synchronized - Traceability Unknown.
     */
    STU("STU", "STU"),
    
    /**
     * Quality Level is Transit Node Clock.
     */
    TNC("TNC", "SSU-A");

    /**
     * Return the Appropriate Enum Value From a String.
     *
     * @param value The String Representation of the Value
     * @return The Appropriate Enum Value
     */
    public static QualityLevel fromString(final String value) {
        // A null value skips the switch and falls through to the same IllegalArgumentException as
        // an unknown string.
        if (value != null) {
            // Input is upper-cased and trimmed first, so " prs-p" matches "PRS-P"; every case
            // label must therefore be upper case.
            switch(value.toUpperCase().trim()) {
                // Each level also accepts a "-P" suffixed form and maps it to the same constant as
                // the bare name, for example "SSU-A-P" gives SSU_A.
                case "PRS":
                case "PRS-P":
                    return PRS;
                case "PRC":
                case "PRC-P":
                    return PRC;
                case "STU":
                case "STU-P":
                    return STU;
                case "ST2":
                case "ST2-P":
                    return ST2;
                case "TNC":
                case "TNC-P":
                    return TNC;
                case "SSU-A":
                case "SSU-A-P":
                    return SSU_A;
                case "ST3E":
                case "ST3E-P":
                    return ST3E;
                case "SSU-B":
                case "SSU-B-P":
                    return SSU_B;
                case "ST3":
                case "ST3-P":
                    return ST3;
                case "SEC":
                case "SEC-P":
                    return SEC;
                case "SMC":
                case "SMC-P":
                    return SMC;
                case "PNO":
                case "PNO-P":
                    return PNO;
                case "DUS":
                case "DUS-P":
                    return DUS;
                case "DNU":
                case "DNU-P":
                    return DNU;
                case "NONE":
                case "NONE-P":
                    return NONE;
                case "INV":
                case "INV-P":
                    return INV;
                default:
                    break;
            }
        }
        // Reached both for null and for any unmatched string; callers get an exception, never a
        // null return.
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    /**
     * Maps the Synchronization Quality Type to a SONET Display String.
     */
    private static Map<String, String> SONET_DISPLAY_MAP;
    
    /**
     * Static initialization of the SONET_DISPLAY_MAP
     */
    static {
        // Keys are the enum's value strings, not the TL1 strings. SSU_A is keyed as "SSU-A", not
        // "SSU_A".
        SONET_DISPLAY_MAP = new LinkedHashMap<>();
        SONET_DISPLAY_MAP.put(PRS.value, "PRS");
        SONET_DISPLAY_MAP.put(STU.value, "STU");
        SONET_DISPLAY_MAP.put(ST2.value, "ST2");
        SONET_DISPLAY_MAP.put(TNC.value, "TNC");
        SONET_DISPLAY_MAP.put(ST3E.value, "ST3E");
        SONET_DISPLAY_MAP.put(ST3.value, "ST3");
        SONET_DISPLAY_MAP.put(SMC.value, "SMC");
        SONET_DISPLAY_MAP.put(PNO.value, "PNO");
        SONET_DISPLAY_MAP.put(DUS.value, "DUS");
        // DNU and DUS share the SONET display "DUS", and PRC shows as "PRS", so several levels can
        // display identically.
        SONET_DISPLAY_MAP.put(DNU.value, "DUS");
        SONET_DISPLAY_MAP.put(INV.value, "INV");
        SONET_DISPLAY_MAP.put(NONE.value, "NONE");
        SONET_DISPLAY_MAP.put(PRC.value, "PRS");
        // An empty display string marks a level with no SONET form; getValidQualityTypes drops it.
        SONET_DISPLAY_MAP.put(SEC.value, "");
        SONET_DISPLAY_MAP.put(SSU_A.value, "TNC");
        SONET_DISPLAY_MAP.put(SSU_B.value, "");
    }
    
    /**
     * Maps the Synchronization Quality Type to an SDH Display String.
     */
    private static Map<String, String> SDH_DISPLAY_MAP;
    
    /**
     * Static initialization of the SDH_DISPLAY_MAP
     */
    static {
        // Insertion order of this LinkedHashMap fixes the order of the set returned by
        // getValidQualityTypes for SDH and SDHJ.
        SDH_DISPLAY_MAP = new LinkedHashMap<>();
        SDH_DISPLAY_MAP.put(PRC.value, "PRC");
        SDH_DISPLAY_MAP.put(SSU_A.value, "SSU-A");
        SDH_DISPLAY_MAP.put(SSU_B.value, "SSU-B");
        SDH_DISPLAY_MAP.put(SEC.value, "SEC");
        SDH_DISPLAY_MAP.put(DNU.value, "DNU");
        SDH_DISPLAY_MAP.put(PRS.value, "PRC");
        // DUS and DNU both show "DNU" here, and PRS shows as "PRC", the SDH counterparts of the
        // SONET pairs.
        SDH_DISPLAY_MAP.put(DUS.value, "DNU");
        SDH_DISPLAY_MAP.put(INV.value, "INV");
        SDH_DISPLAY_MAP.put(NONE.value, "NONE");
        // Levels with no SDH form map to "", which getValidQualityTypes removes.
        SDH_DISPLAY_MAP.put(PNO.value, "");
        SDH_DISPLAY_MAP.put(SMC.value, "");
        SDH_DISPLAY_MAP.put(ST2.value, "");
        SDH_DISPLAY_MAP.put(ST3.value, "");
        SDH_DISPLAY_MAP.put(ST3E.value, "");
        SDH_DISPLAY_MAP.put(STU.value, "");
        SDH_DISPLAY_MAP.put(TNC.value, "SSU-A");
    }
    
    /**
     * Return the Quality Type as a String based on Network Element Type.
     *
     * @param type The Network Element Type
     * @return The String Representation of the Quality Type
     */
    public final String getDisplayString(final ShelfOperationMode type) {
        // The raw value is the result only in the default branch. A mode whose key is not SONET,
        // SDH or SDHJ gets the unmapped value back.
        String result = value;
        // type must be non-null, since getKey is called on it directly.
        switch(type.getKey()) {
            case "SONET":
                result = SONET_DISPLAY_MAP.get(value);
                break;
            case "SDH":
            case "SDHJ":
                // SDH and SDHJ share one map.
                result = SDH_DISPLAY_MAP.get(value);
                break;
            default:
                Log.debug(value + ": Unable to determine Quality Level display String for " 
                          + SyncUtils.getStringValue(type) + " mode, returning default");
                break;
        }
        return result;
    }

    /**
     * The String Representation of the Value.
     */
    private String value;
    
    /**
     * The String Representation of the Value for TL1.
     */
    private String tl1Value;

    /*
     * Constructor
     */
    QualityLevel(final String value, final String tl1) {
        this.value = value;
        this.tl1Value = tl1;
    }

    /**
     * Returns String Representation of the Value.
     *
     * @return The String Representation of the Value
     */
    public final String getValue() {
        return this.value;
    }
    
    /**
     * Returns Valid Quality Types based on Network Element Type.
     *
     * @param type The Type of Network Element
     * @return A Set of Valid Quality Types
     */
    public static Set<String> getValidQualityTypes(final ShelfOperationMode type) {
        // A LinkedHashSet removes duplicate display strings, such as the two "DUS" entries in
        // SONET, while keeping map order.
        Set<String> result = new LinkedHashSet<>();
        switch(type.getKey()) {
            case "SONET":
                result.addAll(SONET_DISPLAY_MAP.values());
                break;
            case "SDH":
            case "SDHJ":
                result.addAll(SDH_DISPLAY_MAP.values());
                break;
            default:
                // Unknown modes fall back to the SONET list here, whereas getDisplayString returns
                // the raw value for them.
                result.addAll(SONET_DISPLAY_MAP.values());
                break;
        }
        // One empty string may be left after de-duplication, and it is removed so that "no display
        // form" is never offered as a choice.
        result.remove("");
        return result;
    }

    /**
     * @return the TL1 String value
     */
    public String getTl1Value() {
        return this.tl1Value;
    }
}
