package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * What a plug can carry, by the plug rate that the equipment catalog gives its PEC: the ODU rates
 * and facility types it supports and the default FEC of each ODU rate. Loaded once from
 * data_model/equipment/plugRates.properties, with keys &lt;plugRate&gt;.rates,
 * &lt;plugRate&gt;.facilities (comma-separated) and &lt;plugRate&gt;.fec.&lt;oduRate&gt;.
 */
public class PlugRateCatalog {

    private static final String PLUG_RATE_FILE_NAME = "data_model/equipment/plugRates.properties";

    /**
     * Loaded once on first use, under the class lock of getPlugRates.
     */
    private static Properties plugRates;

    private static synchronized Properties getPlugRates() {
        // A missing file or a read error leaves an empty or partly filled table. It is never
        // retried.
        if (plugRates == null) {
            plugRates = new Properties();
            try (InputStream in = PlugRateCatalog.class.getClassLoader().getResourceAsStream(PLUG_RATE_FILE_NAME)) {
                if (in != null) {
                    plugRates.load(in);
                }
            } catch (Exception ex) {
                System.err.print("Problem finding/reading file: " + PLUG_RATE_FILE_NAME);
                ex.printStackTrace();
            }
        }
        return plugRates;
    }

    private static String getPlugRate(String pec) {
        EquipmentDescriptionI description = EquipmentCatalog.getPecData(pec);
        return description == null ? null : description.getPlugRate();
    }

    private static Set<String> getValues(EquipmentI plug, String kind) {
        Set<String> result = new LinkedHashSet<String>();
        String plugRate = getPlugRate(EquipmentAndFacilityUtil.getEquipmentPEC(plug));
        // The key is the plug rate, a dot and the kind, e.g. plug rate "R" gives "R.rates". Null
        // when the PEC has no catalog entry or the key is absent.
        String values = plugRate == null ? null : getPlugRates().getProperty(plugRate + "." + kind);
        if (values != null) {
            // Entries are trimmed and blank ones dropped; duplicates merge and order is kept, e.g.
            // "a, ,b,a" gives {a, b}.
            for (String value : values.split(",")) {
                if (!value.trim().isEmpty()) {
                    result.add(value.trim());
                }
            }
        }
        // Unmodifiable, so callers cannot alter the result.
        return Collections.unmodifiableSet(result);
    }

    /** The ODU rates the plug supports; empty when its plug rate is not listed. */
    public static Set<String> getSupportedRates(EquipmentI plug) {
        return getValues(plug, "rates");
    }

    /** The facility types the plug supports; empty when its plug rate is not listed. */
    public static Set<String> getSupportedFacilities(EquipmentI plug) {
        return getValues(plug, "facilities");
    }

    /** The default FEC of the ODU rate on a plug of the PEC, or null. */
    public static String getDefaultFECState(String pec, String oduRate) {
        String plugRate = getPlugRate(pec);
        // The key is <plugRate>.fec.<oduRate>. Null when the PEC or this ODU rate is not listed.
        return plugRate == null ? null : getPlugRates().getProperty(plugRate + ".fec." + oduRate);
    }
}
