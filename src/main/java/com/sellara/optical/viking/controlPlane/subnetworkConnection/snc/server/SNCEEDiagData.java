package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.Map;

/**
 * One hop of the end-to-end diagnostics of an SNC, as RTRV-SNC-EEDIAG reports it: its values by
 * TL1 name (NODENAME, LINKID, STATUS, ...).
 */
public class SNCEEDiagData {

    /**
     * The map is kept by reference, so later changes to the caller's map show through getProperty.
     */
    private final Map<String, String> values;

    public SNCEEDiagData(Map<String, String> values) {
        this.values = values;
    }

    /** The value of the TL1 name, "" when the hop has none. */
    public String getProperty(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
