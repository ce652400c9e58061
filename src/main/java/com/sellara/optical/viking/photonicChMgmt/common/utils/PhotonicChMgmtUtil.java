package com.sellara.optical.viking.photonicChMgmt.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Conversions between the TL1 values of the DOC and its channels and the texts shown for them, and
 * what the AID of a channel says about it.
 */
public final class PhotonicChMgmtUtil implements PhotonicChMgmtResourceAdapter {

    /**
     * Insertion order fixes which key getTl1Value finds first. Each text appears once, so each
     * maps back to one key.
     */
    private static final Map<String, String> DISPLAY = new LinkedHashMap<>();

    static {
        DISPLAY.put("AUTO", "Automatic");
        DISPLAY.put("MANUAL", "Manual");
        DISPLAY.put("FOREIGNLINE", "Foreign Line");
        DISPLAY.put("FOREIGNLINEENH", "Foreign Line Enhanced");
        DISPLAY.put("FOREIGNLINESPEEDENH", "Foreign Line Speed Enhanced");
        DISPLAY.put("ENABLE", "Enabled");
        DISPLAY.put("DISABLE", "Disabled");
    }

    private PhotonicChMgmtUtil() {
    }

    /** The text shown for a TL1 value; a value without one shows as it is. */
    public static String getDisplayableValue(String tl1Value) {
        // For example, AUTO gives Automatic, and IS, which has no entry, gives IS. Null gives
        // null.
        String display = DISPLAY.get(tl1Value);
        return display != null ? display : tl1Value;
    }

    /** The TL1 value of a shown text; a text without one is sent as it is. */
    public static String getTl1Value(String display) {
        // Searches the seven entries in order. A null text matches none and comes back as null.
        for (Map.Entry<String, String> entry : DISPLAY.entrySet()) {
            if (entry.getValue().equals(display)) {
                return entry.getKey();
            }
        }
        return display;
    }

    public static String getValueFromResource(String key) {
        try {
            return resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key shows as the key itself instead of failing the view.
            return key;
        }
    }

    /** Whether the AID is that of a DOC channel (DOC-CH or NMC-CH) rather than of a cross-connect. */
    public static boolean isDocChannelNc(String aid) {
        // && binds tighter than ||, so this is true for a non-null AID that contains -CH- anywhere
        // or starts with CH-.
        return aid != null && aid.contains("-CH-") || aid != null && aid.startsWith("CH-");
    }

    /** Whether the cross-connect AID is that of an optical channel (OCH) rather than a media channel. */
    public static boolean isCrsOch(String aid) {
        // True for a non-null AID that starts with CHC or contains OCH anywhere.
        return aid != null && aid.startsWith("CHC") || aid != null && aid.contains("OCH");
    }
}
