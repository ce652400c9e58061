package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;

public class NodalBLSRUtil {

    /**
     * Static state acts as a single shared clipboard for the whole client, so a later copy
     * overwrites an earlier one.
     */
    private static String copiedLabel = null;
    private static String copiedApsids = null;
    private static final String EMPTY_STR = "";

    /**
     *  Copies label and APS ids from this configuration
     *
     *  @param config the configuration to copy from
     *
     */
    public static void copyMapData(Configuration config) {

        String ringName = EMPTY_STR;
        String apsidString = EMPTY_STR;

        // A null configuration leaves the previous copied values as they are.
        if (config == null) {
            return;
        }
        ConfigurationExtentionInterface confExt
                    = config.getDomainExtention();
        // Configurations that are not BLSR still overwrite the clipboard, with empty strings.
        if (confExt instanceof BLSRConfiguration) {
            ringName = ((BLSRConfiguration) confExt).getRingName();
            apsidString =
                ((BLSRConfiguration) confExt)
                        .getApsidStringforCopyMap();
            // Nulls become empty strings, so a BLSR copy never stores null.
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
     * Stores the given label and APS ids as the copied values
     *
     * @param label the label to store
     * @param apsids the APS ids to store
     */
    public static void copyMapFromConfiguration(String label,
                                                String apsids) {
        copiedLabel = label;
        copiedApsids = apsids;
    }

    /**
     * Gets the Aps ids from the last copied domain
     *
     * @return the aps ids
     */
    public static String getCopiedApsids() {
        // Returns null until something has been copied.
        return copiedApsids;
    }

    /**
     * Gets the label from the last copied domain
     *
     * @return the label
     */
    public static String getCopiedLabel() {
        return copiedLabel;
    }


}
