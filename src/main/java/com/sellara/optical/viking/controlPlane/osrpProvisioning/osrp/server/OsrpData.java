package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;

import java.util.Map;

/**
 * The OSRP instance of one shelf (AID OSRP-shelf-node) and its TL1 property map. A property it
 * does not report reads as an empty string; the control plane type is the TL1 token of TYPE.
 */
public class OsrpData implements OsrpConstants {

    private final String aid;
    private final Map<String, String> osrpRow;

    public OsrpData(String aid, Map<String, String> osrpRow) {
        this.aid = aid;
        this.osrpRow = osrpRow;
    }

    /**
     * Gives "" for a missing key and for a key mapped to null, so the getters never return null.
     */
    private String get(String key) {
        String value = osrpRow.get(key);
        return value != null ? value : "";
    }

    public String getAID() {
        return aid;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the shelf id taken from the AID is not a
     * decimal number.
     */
    public int getShelf() {
        return Integer.parseInt(ControlPlaneHelper.getShelfIdFromAid(aid));
    }

    public String getNodeName() {
        return get(NODENAME);
    }


    public String getUdpPort() {
        return get(UDPPORT);
    }

    public String getTL1IPAddr() {
        return get(TL1IPADDR);
    }

    public String getControlPlaneType() {
        return get(TYPE);
    }

    /**
     * @return the values to send when the instance is created
     */
    Map<String, String> getOsrpRow() {
        return osrpRow;
    }

    /**
     * Equality and hash use only the AID, so two instances of one shelf are equal whatever their
     * properties. A null AID makes both throw NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof OsrpData && ((OsrpData) obj).aid.equals(aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }
}
