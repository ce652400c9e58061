/*
 * Static helpers shared by the Viking screens: a public table of card type names, a table of
 * punctuation characters, a loader for properties resources that falls back to a default
 * ResourceAdapter, a test of whether OTS properties describe a derived slot configuration, and a
 * factory for length-limited FilterDocument instances. None of the methods keep state between
 * calls.
 */
package com.sellara.optical.viking.util;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.optical.equipment.PropertiesI;

import java.util.MissingResourceException;

/**
 * Utility class to provide common functionalities.
 */
public class CommonUtils {
    /**
     * Card type names in a public array that is not final, so any caller can change both the
     * reference and its entries.
     */
    public static String[] BIDIRECTIONAL_CARD_TYPES = {"BS",
                                                    "OMDF4",
                                                    "OMDF8",
                                                    "CMD4",
                                                    "CMD8",
                                                    "CCMD12",
                                                    "CMD44",
                                                    "CMD42",
                                                    "OMX",
                                                    "OMD",
                                                    "CMDA",
                                                    "LIM",
                                                    "WSSOPM",
                                                    "WSS",
                                                    "BMD",
                                                    "SMD",
                                                    "OSCF",
                                                    "OSC",
                                                    "SRA",
                                                    "SAM",
                                                    "ESAM",
                                                    "GMD",
                                                    "XLA",
                                                    "XLA",
                                                    "CCMD8X16",
                                                    "GMD10",
                                                    "OBB",
                                                    "OBMD8",
                                                    "CMD96",
                                                    "RLA",
                                                    "CCMD16X12",
                                                    "CCMD8X4",
                                                    "AMP4",
                                                    "CMD64",
                                                    "CCMD64",
                                                    "UCS"
                                                };

    /**
     * Punctuation characters, including the backslash, both quote kinds and the underscore. The
     * reference is final, but the array elements can still be overwritten.
     */
    public static final char[] SPECIAL_CHARS = new char[]{
        '\\', '"', ':', ';', '&', '>', '<', ',', '(', ')', '!', '^', '`',
        '~', '@', '*', '/', '{', '}', '+', '=', '|', '[', ']', '$', '#',
        '_', '?', '\''
    };

    /**
     * Helper method to load the associated properties file.
     *
     * @param aPropertiesFile - Association properties file
     * @return ResourceAdapter object.
     */

    public static ResourceAdapter createPropertiesResource(String aPropertiesFile) {
        //Open our properties file.
        try {
            // Loads aPropertiesFile through this class's class loader.
            return new ResourceAdapter(aPropertiesFile,
                CommonUtils.class.getClassLoader());
        } catch (MissingResourceException e) {
            // A missing bundle is reported on standard error and not rethrown; in that case the
            // caller gets a default-constructed adapter instead.
            System.err.println(CommonUtils.class + " Unable to find " +
                aPropertiesFile + ".properties in localize.jar");
        }
        return new ResourceAdapter();
    }

    /**
     * Utility method to return whether the card type is derived OTS type or not.
     * @param otsProps OTS Properties
     * @return true if derived OTS cardtype
     */
    public static boolean isDerivedOts(PropertiesI otsProps) {
        // A missing SLOTCFGMODE is logged and treated as not derived.
        Object cfgTypeObj = otsProps.getPropertyValue("SLOTCFGMODE");
        if(cfgTypeObj == null) {
            System.err.println(CommonUtils.class + " Unable to find " +
                    "SLOTCFGMODE" + " in OTS Properties.");
            return false;
        }
        String cfgType = cfgTypeObj.toString();
        // The text compared against is read from OTSParamResource.tl1Properties under the DERIVED
        // key, and the match ignores case.
        if(cfgType.equalsIgnoreCase(OTSParamResource.tl1Properties.getStringSafely("DERIVED"))) {
            return true;
        }
        return false;
    }

    /**
     * Utility method to return filter document.
     * @return FilterDocument
     */
    public static FilterDocument getFilterDocument(int maxNumberOfChars) {
        // Each call returns a new document capped at maxNumberOfChars, so callers never share one.
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setMaxChars(maxNumberOfChars);
        return filterDoc;
    }
}
