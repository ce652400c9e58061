package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;

/**
 * Multi nodal blsr cache util. Holds a copied ring name and apsid string.
 * 
 */
public class NodalBLSRUtil {

    /**
     * This is static, process-wide state shared by every caller. There is no synchronization, so a
     * label and its apsids can mismatch if they are copied from several threads.
     */
    private static String       copiedLabel  = null;
    private static String       copiedApsids = null;

    private static final String EMPTY_STR    = "";

    /**
     * Store i) the ring name and ii) the apsid string of the configuration.
     * 
     * @param config the configuration containing the apsids and ring name to save
     */
    public static void copyMapData(final Configuration config) {

        /* initialize to empty strings in case none were found. */
        String ringName = EMPTY_STR;
        String apsidString = EMPTY_STR;

        // A null config leaves any earlier copy untouched; it does not clear it.
        if (config == null) {
            return;
        }

        final ConfigurationExtentionInterface confExt = config.getDomainExtention();
        // Configurations that are not BLSR still overwrite the copy, with empty strings. This
        // clears an earlier copy.
        if (confExt instanceof BLSRConfiguration) {
            ringName = ((BLSRConfiguration) confExt).getRingName();
            apsidString = ((BLSRConfiguration) confExt).getApsidStringforCopyMap();

            // Nulls become empty strings, so after copyMapData the getters return null only if
            // nothing has ever been copied.
            if (ringName == null) {
                ringName = EMPTY_STR;
            }
            if (apsidString == null) {
                apsidString = EMPTY_STR;
            }
        }

        copyMapFromConfiguration(ringName, apsidString);
    }

    /**
     * Store i) a ring name and ii) an apsid string.
     * 
     * @param label the ring name to copy
     * @param apsids the apsid string to copy
     */
    public static void copyMapFromConfiguration(final String label, final String apsids) {
        // No null substitution is done here. Direct callers can store null, unlike copyMapData.
        copiedLabel = label;
        copiedApsids = apsids;
    }

    /**
     * @return the copied apsid string
     */
    public static String getCopiedApsids() {
        return copiedApsids;
    }

    /**
     * @return the ring label to use for a copied map
     */
    public static String getCopiedLabel() {
        return copiedLabel;
    }

}
