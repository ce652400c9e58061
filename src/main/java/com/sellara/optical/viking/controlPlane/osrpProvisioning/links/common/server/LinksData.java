/*
 * Represents one OSRP link as retrieved. Most getters read the TL1 name=value map from the reply
 * and return "" for absent keys. The originating node, original link ID, terminating base link ID
 * and change type are set by callers afterwards and kept beside the map. Identity rests on the AID
 * alone through getKey, equals and hashCode, so a newer retrieval of the same link equals the old
 * object, and modLinkData can copy its properties over.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.Constant;

import java.util.Map;

/**
 * Wraps one OSRP link's TL1 property map, keyed and compared by its AID (for example
 * OSRPLINK-2-1300). A property the link does not report reads as an empty string.
 */
public class LinksData extends Constant implements LinksContants {

    /**
     * Also passed to Constant's constructor. It must not be null, because getId, equals and
     * hashCode dereference it.
     */
    private final String linkAid;
    /**
     * Held by reference, not copied: modLinkData clears and refills this very map, so whoever
     * built the map sees the change.
     */
    private final Map<String, String> linkRow;
    /**
     * Starts empty; LinksTableModel fills it only while it is still empty.
     */
    private String origNodeName = "";
    /**
     * Null until set; while null, getOrigLinkId falls back to getId.
     */
    private String origLinkId;
    private String changeType;
    /**
     * Empty until setTermBaseLnkId is called.
     */
    private String termBaseLnkId = "";

    public LinksData(String aid, Map<String, String> linkRow, Object product) {
        super(aid);
        linkAid = aid;
        this.linkRow = linkRow;
    }

    public String getProperty(String key) {
        String value = linkRow.get(key);
        // Absent properties read as "", so callers can compare without null checks.
        return value != null ? value : "";
    }

    private String get(OSRPLinkComponentDetails detail) {
        return getProperty(detail.getTl1ParameterName());
    }

    /**
     * Takes over the properties of a newer retrieval of the same link.
     */
    public void modLinkData(LinksData link) {
        // Clearing first drops keys that the newer retrieval no longer reports. Only the map is
        // taken over; origNodeName, origLinkId, termBaseLnkId and changeType keep this object's
        // values.
        linkRow.clear();
        linkRow.putAll(link.linkRow);
    }

    public String getAid() {
        return linkAid;
    }

    @Override
    public String getKey() {
        return linkAid;
    }

    /**
     * @return the link ID, the last field of the AID
     */
    public String getId() {
        // For example, OSRPLINK-2-1300 gives 1300. An AID without '-' is returned whole, since
        // lastIndexOf gives -1 and substring starts at 0.
        return linkAid.substring(linkAid.lastIndexOf('-') + 1);
    }

    public String getOrigLinkId() {
        return origLinkId != null ? origLinkId : getId();
    }

    public void setOrigLinkId(String linkId) {
        origLinkId = linkId;
    }

    public String getOrigNodeName() {
        return origNodeName;
    }

    public void setOrigNodeName(String nodeName) {
        origNodeName = nodeName;
    }

    public String getRemoteNodeName() {
        return getProperty(RMTNODENAME);
    }

    public String getRemoteLinkId() {
        return getProperty(RMTOSRPLINKID);
    }

    public String getHelloState() {
        return getProperty(HELLOSTATE);
    }

    public String getLinkTPLabel() {
        return getProperty(LABEL);
    }

    /**
     * Reads the same LABEL property as getLinkTPLabel.
     */
    public String getLabel() {
        return getProperty(LABEL);
    }

    /**
     * @return the link id of the far end's base link, as a routing hop shows it
     */
    public String getTermBaseLnkId() {
        return termBaseLnkId;
    }

    public void setTermBaseLnkId(String termBaseLnkId) {
        this.termBaseLnkId = termBaseLnkId;
    }

    public String getTermLinkLabel() {
        // The Term getters read separate RMT-named keys of this link's own map, not another
        // LinksData.
        return getProperty(RMTLABEL);
    }

    public String getBundleId() {
        return getProperty(BUNDLEID);
    }

    public String getTermBundleId() {
        return getProperty(RMTBUNDLEID);
    }

    public String getAdminWeight() {
        return getProperty(ADMINWT);
    }

    public String getTermAdminWeight() {
        return getProperty(RMTADMINWT);
    }

    public String getAdvLimit() {
        return getProperty(ADVLIMIT);
    }

    public String getOOBEnable() {
        return getProperty(OOB);
    }

    public String getOOBRemoteNodeId() {
        return getProperty(OOBRMTNODEID);
    }

    public String getOOBRemoteIP() {
        return getProperty(OOBRMTIPADDR);
    }

    public String getOOBRemoteUDPPort() {
        return getProperty(OOBRMTUDPPORT);
    }

    public String getOVPNId() {
        // Like the threshold and delay getters below, this resolves its key through the
        // OSRPLinkComponentDetails entry's TL1 parameter name.
        return get(OSRPLinkComponentDetails.OVPN_ID);
    }

    public String getRemoteOVPNId() {
        return getProperty(RMTOVPNID);
    }

    public String getConstrainFloodEnabled() {
        return get(OSRPLinkComponentDetails.CONSTRAINT_FLOODING);
    }

    public String getLatencyDiscovery() {
        return get(OSRPLinkComponentDetails.LATENCY_DISOCVERY);
    }

    public String getIsMaster() {
        return get(OSRPLinkComponentDetails.IS_MASTER);
    }

    public String getMaxDelay() {
        return get(OSRPLinkComponentDetails.MAX_DELAY);
    }

    public String getTermMaxDelay() {
        return get(OSRPLinkComponentDetails.REMOTE_MAX_DELAY);
    }

    public String getManualDelay() {
        return get(OSRPLinkComponentDetails.APPLIED_DELAY);
    }

    public String getODU0BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU0);
    }

    public String getODU1BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU1);
    }

    public String getODU2BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU2);
    }

    public String getODU2EBWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU2E);
    }

    public String getODU3BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU3);
    }

    public String getODU4BWThreshold() {
        return get(OSRPLinkComponentDetails.BW_TH_ODU4);
    }

    public String getBWThresholdMode() {
        return get(OSRPLinkComponentDetails.BW_THRESHOLD_MODE);
    }

    public String getHoldbackSDThreshold() {
        return get(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD);
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangetype(String type) {
        changeType = type;
    }

    @Override
    public boolean equals(Object link) {
        // Only AIDs are compared, so two retrievals of one link with different properties are
        // equal, and a list or set holds one entry per link.
        return link instanceof LinksData && ((LinksData) link).getAid().equals(linkAid);
    }

    @Override
    public int hashCode() {
        // Hashes the AID alone, matching equals.
        return linkAid.hashCode();
    }

    @Override
    public String toString() {
        // Returns the AID, so any list or combo that shows this object displays the AID.
        return linkAid;
    }
}
