/*
 * Loads the per-PEC pluggable ranges from a classpath properties file on first use and keeps them
 * for every later lookup. Each key is split at its first dot into a PEC and a parameter name, and
 * each PEC's parameters become one PlugRangesData.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.ranges;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The ranges of the pluggables that have their own, read once from
 * data_model/equipment/plugRanges.properties with keys &lt;PEC&gt;.&lt;parameter&gt;.
 */
public final class PluggableRanges {

    private static final String PLUG_RANGES_FILE_NAME = "data_model/equipment/plugRanges.properties";

    private static Map<String, PlugRangesData> ranges;

    private PluggableRanges() {
    }

    /**
     * Synchronized so only one thread builds the cache. A missing or unreadable file leaves an
     * empty map, and that empty map stays cached: the file is not read again.
     */
    private static synchronized Map<String, PlugRangesData> getAllRanges() {
        if (ranges == null) {
            Map<String, Map<String, String>> values = new HashMap<String, Map<String, String>>();
            Properties properties = new Properties();
            try (InputStream in = PluggableRanges.class.getClassLoader().getResourceAsStream(PLUG_RANGES_FILE_NAME)) {
                if (in != null) {
                    properties.load(in);
                }
            } catch (Exception ex) {
                System.err.print("Problem finding/reading file: " + PLUG_RANGES_FILE_NAME);
                ex.printStackTrace();
            }
            for (String key : properties.stringPropertyNames()) {
                int dot = key.indexOf('.');
                // A key such as PEC1.OCHTXMINPWR splits into PEC1 and OCHTXMINPWR. Keys with no
                // dot or a leading dot are skipped, and any later dots stay in the parameter name.
                if (dot > 0) {
                    values.computeIfAbsent(key.substring(0, dot), k -> new HashMap<String, String>())
                            .put(key.substring(dot + 1), properties.getProperty(key).trim());
                }
            }
            ranges = new HashMap<String, PlugRangesData>();
            for (Map.Entry<String, Map<String, String>> pec : values.entrySet()) {
                ranges.put(pec.getKey(), new PlugRangesData(pec.getValue()));
            }
        }
        return ranges;
    }

    public static boolean pecExists(String pec) {
        return pec != null && getAllRanges().containsKey(pec);
    }

    /** The ranges of the PEC, or null when it has none of its own. */
    public static PlugRangesData getRanges(String pec) {
        return pec == null ? null : getAllRanges().get(pec);
    }
}
