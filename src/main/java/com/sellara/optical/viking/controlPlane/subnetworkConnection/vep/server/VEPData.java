package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.optical.viking.util.Constant;

import java.util.Map;

/**
 * One virtual end point and its TL1 property map, keyed and compared by its AID (for example
 * VEP-12-7). A property the VEP does not report reads as an empty string.
 */
public class VEPData extends Constant {

    private final String aid;
    /**
     * Held, not copied: the setters write into the map the caller passed in.
     */
    private final Map<String, String> vepRow;
    /**
     * Null until setChangetype is called.
     */
    private String changeType;

    public VEPData(String aid, Map<String, String> vepRow) {
        super(aid);
        this.aid = aid;
        this.vepRow = vepRow;
    }

    private String get(String key) {
        String value = vepRow.get(key);
        // A missing or null property reads as "".
        return value != null ? value : "";
    }

    public String getAid() {
        return aid;
    }

    @Override
    public String getKey() {
        return aid;
    }

    /**
     * @return the VEP ID, the last field of the AID
     */
    public String getId() {
        // VEP-12-7 gives 7; an AID with no '-' comes back whole, since lastIndexOf returns -1.
        return aid.substring(aid.lastIndexOf('-') + 1);
    }

    public String getVepLabel() {
        return get("LABEL");
    }

    public void setVepLabel(String label) {
        vepRow.put("LABEL", label);
    }

    public String getWorkingPayload() {
        return get("WORKINGPAYLOAD");
    }

    public String getProtectionPayload() {
        return get("PROTECTIONPAYLOAD");
    }

    public String getAEND() {
        return get("AEND");
    }

    public void setVepAEnd(String aEnd) {
        vepRow.put("AEND", aEnd);
    }

    public String getZEND() {
        return get("ZEND");
    }

    public void setVepZEnd(String zEnd) {
        vepRow.put("ZEND", zEnd);
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangetype(String type) {
        changeType = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash use only the AID, so two objects with the same AID but different
        // properties are equal.
        return obj instanceof VEPData && ((VEPData) obj).aid.equals(aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }

    @Override
    public String toString() {
        return aid;
    }
}
