/*
 * Holds the AID and named values of one diagnostics reply line and reads them back by TL1 name.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.Map;

/**
 * One status diagnostics event of an SNC, as RTRV-SNC-DIAG reports it.
 */
public class SNCDiagData {

    /**
     * Both fields are set once; the map is the one the caller passes, held by reference.
     */
    private final String aid;
    private final Map<String, String> values;

    public SNCDiagData(String aid, Map<String, String> values) {
        this.aid = aid;
        this.values = values;
    }

    public String getAid() {
        return aid;
    }

    /**
     * A name the line lacks reads as ""; the values map itself is not checked for null.
     */
    private String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getFailureTime() {
        return get("TIME");
    }

    public String getBlockedType() {
        return get("BLKTYPE");
    }

    public String getFailureCause() {
        return get("FAILCAUSE");
    }

    public String getBundleId() {
        return get("BUNDLEID");
    }

    public String getLinkId() {
        return get("LINKID");
    }

    public String getNodeName() {
        return get("NODENAME");
    }

    public String getRemoteNodeName() {
        return get("RMTNODE");
    }
}
