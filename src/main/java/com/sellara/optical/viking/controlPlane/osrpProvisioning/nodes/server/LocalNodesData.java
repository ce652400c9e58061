/*
 * Keeps one node record as plain strings, with no parsing or checks. The constructor fixes every
 * value except the AID, and each getter returns its value unchanged. EditNODESOperation reads part
 * of these getters and leaves out empty values, so a null or empty field here means that edit
 * leaves the setting alone. The AID is the one value that can change after construction.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

/**
 * The local OSRP node of a shelf, as retrieved by RTRV-OSRP-NODE.
 */
public class LocalNodesData {

    /**
     * Each value is the raw text given to the constructor, and null is kept as null.
     */
    private final String hoTimer;
    private final String ipAddr;
    private final String lowPrioHOFeature;
    private final String lpHOCtrLineState;
    private final String oobIPAddr;
    private final String oobLocalPort;
    private final String osrpBlockedNodeAdminst;
    private final String osrpBlockedNodeFeature;
    private final String osrpBlockedNodeOperst;
    private final String osrpNodeId;
    private final String osrpNodeName;
    private final String osrpNodeType;
    private final String sncDefaultTCM;
    private final String lineDefaultTCM;
    private final String mbb;
    private final String gep;
    private final String rhp;
    private final String revertiveType;
    private final String timeToRevert;
    private final String todrTime;
    private final String todrInterval;
    private final String todrHoldbackEnable;
    private final String todrHoldbackPeriod;
    private final String otu2BWT;
    private final String otu3BWT;
    private final String otu3E2BWT;
    private final String otu4BWT;
    private final String inhibitPathEvents;
    private final String bwThMode;
    /**
     * This is not a constructor argument, so it stays null until setOsrpAid is called; readers of
     * getOsrpAid must allow for null.
     */
    private String osrpAid;

    /**
     * All 29 parameters are Strings, so callers must keep exactly this order. A swapped pair still
     * compiles and silently stores each value in the other's field.
     */
    public LocalNodesData(String hoTimer, String ipAddr, String lowPrioHOFeature, String lpHOCtrLineState,
            String oobIPAddr, String oobLocalPort, String osrpBlockedNodeAdminst, String osrpBlockedNodeFeature,
            String osrpBlockedNodeOperst, String osrpNodeId, String osrpNodeName, String osrpNodeType,
            String sncDefaultTCM, String lineDefaultTCM, String mbb, String gep, String rhp, String revertiveType,
            String timeToRevert, String todrTime, String todrInterval, String todrHoldbackEnable,
            String todrHoldbackPeriod, String otu2BWT, String otu3BWT, String otu3E2BWT, String otu4BWT,
            String inhibitPathEvents, String bwThMode) {
        this.hoTimer = hoTimer;
        this.ipAddr = ipAddr;
        this.lowPrioHOFeature = lowPrioHOFeature;
        this.lpHOCtrLineState = lpHOCtrLineState;
        this.oobIPAddr = oobIPAddr;
        this.oobLocalPort = oobLocalPort;
        this.osrpBlockedNodeAdminst = osrpBlockedNodeAdminst;
        this.osrpBlockedNodeFeature = osrpBlockedNodeFeature;
        this.osrpBlockedNodeOperst = osrpBlockedNodeOperst;
        this.osrpNodeId = osrpNodeId;
        this.osrpNodeName = osrpNodeName;
        this.osrpNodeType = osrpNodeType;
        this.sncDefaultTCM = sncDefaultTCM;
        this.lineDefaultTCM = lineDefaultTCM;
        this.mbb = mbb;
        this.gep = gep;
        this.rhp = rhp;
        this.revertiveType = revertiveType;
        this.timeToRevert = timeToRevert;
        this.todrTime = todrTime;
        this.todrInterval = todrInterval;
        this.todrHoldbackEnable = todrHoldbackEnable;
        this.todrHoldbackPeriod = todrHoldbackPeriod;
        this.otu2BWT = otu2BWT;
        this.otu3BWT = otu3BWT;
        this.otu3E2BWT = otu3E2BWT;
        this.otu4BWT = otu4BWT;
        this.inhibitPathEvents = inhibitPathEvents;
        this.bwThMode = bwThMode;
    }

    public String getHoTimer() {
        return hoTimer;
    }

    /**
     * EditNODESOperation does not read this getter, and it does not read the out-of-band address
     * and port, line state, blocked-node feature and operational state, node id or node type
     * getters either. These values are held here but are never sent by that edit.
     */
    public String getipAddr() {
        return ipAddr;
    }

    public String getLowPrioHOFeature() {
        return lowPrioHOFeature;
    }

    public String getLpHOCtrLineState() {
        return lpHOCtrLineState;
    }

    public String getOobIPAddr() {
        return oobIPAddr;
    }

    public String getOobLocalPort() {
        return oobLocalPort;
    }

    public String getosrpBlockedNodeAdminst() {
        return osrpBlockedNodeAdminst;
    }

    public String getosrpBlockedNodeFeature() {
        return osrpBlockedNodeFeature;
    }

    public String getosrpBlockedNodeOperst() {
        return osrpBlockedNodeOperst;
    }

    public String getosrpNodeId() {
        return osrpNodeId;
    }

    public String getosrpNodeName() {
        return osrpNodeName;
    }

    public String getosrpNodeType() {
        return osrpNodeType;
    }

    public String getSncDefaulTCM() {
        return sncDefaultTCM;
    }

    public String getLineDefaultTCM() {
        return lineDefaultTCM;
    }

    public String getMbb() {
        return mbb;
    }

    public String getGep() {
        return gep;
    }

    /**
     * Returns the rhp field, which EditNODESOperation sends as the RHP_ENABLED parameter.
     */
    public String getRhpCapability() {
        return rhp;
    }

    public String getRevertiveType() {
        return revertiveType;
    }

    public String getTimeToRevert() {
        return timeToRevert;
    }

    public String getTODRTime() {
        return todrTime;
    }

    public String getTODRInterval() {
        return todrInterval;
    }

    public String getTodrHoldbackEnable() {
        return todrHoldbackEnable;
    }

    public String getTodrHoldbackPeriod() {
        return todrHoldbackPeriod;
    }

    public String getOTU2BWT() {
        return otu2BWT;
    }

    public String getOTU3BWT() {
        return otu3BWT;
    }

    public String getOTU3E2BWT() {
        return otu3E2BWT;
    }

    public String getOTU4BWT() {
        return otu4BWT;
    }

    public String getInhibitPathEvents() {
        return inhibitPathEvents;
    }

    public String getBwThMode() {
        return bwThMode;
    }

    public String getOsrpAid() {
        return osrpAid;
    }

    /**
     * Overwrites any earlier AID, and passing null clears it again.
     */
    public void setOsrpAid(String aid) {
        osrpAid = aid;
    }
}
