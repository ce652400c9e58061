package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The current limits a shelf can be provisioned with, by the PEC of its backplane and, for its
 * power units, by backplane PEC and power unit PEC joined with "_". They are read once from the
 * data file provcurrent.properties beside this class's texts, one comma-separated list of amps
 * for each key.
 */
public final class NodeInfoProvCurrentHelper {

    private static final String DATA = "/infoscreen/information/provcurrent.properties";

    private static HashMap<String, List<String>> data;

    private NodeInfoProvCurrentHelper() {
    }

    /**
     * Synchronized so only one caller reads the file; every later call gets the same map. A
     * missing or unreadable file leaves the map empty, and the file is not read again.
     */
    public static synchronized HashMap<String, List<String>> getData() {
        if (data == null) {
            data = new HashMap<String, List<String>>();
            Properties values = new Properties();
            try (InputStream in = NodeInfoProvCurrentHelper.class.getResourceAsStream(DATA)) {
                if (in != null) {
                    values.load(in);
                }
            } catch (IOException e) {
                Context.logError("Cannot read " + DATA, e);
            }
            for (Map.Entry<Object, Object> entry : values.entrySet()) {
                List<String> amps = new ArrayList<String>();
                // Splits at commas and trims each part, so "5, 10,15" gives 5, 10 and 15.
                for (String amp : Arrays.asList(entry.getValue().toString().split(","))) {
                    amps.add(amp.trim());
                }
                data.put(entry.getKey().toString(), amps);
            }
        }
        // This is the cached map itself, so a caller that changes it changes it for every other
        // caller.
        return data;
    }
}
