/*
 * An immutable value for one row of the end-to-end diagnostics table. The constructor takes the
 * link, node, OTS instance and the optical, fault and doc statuses as strings, and the getters
 * return them unchanged.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

/**
 * One hop of the end-to-end diagnostics table of an SNC, in one direction.
 */
public class SNCEETableRowEntry {

    private final String linkId;
    private final String nodeName;
    private final String otsInstance;
    private final String opticalStatus;
    private final String faultStatus;
    private final String docStatus;

    /**
     * All six parameters are Strings, so swapping two arguments still compiles but fills the wrong
     * columns.
     */
    public SNCEETableRowEntry(String linkId, String nodeName, String otsInstance, String opticalStatus,
            String faultStatus, String docStatus) {
        this.linkId = linkId;
        this.nodeName = nodeName;
        this.otsInstance = otsInstance;
        this.opticalStatus = opticalStatus;
        this.faultStatus = faultStatus;
        this.docStatus = docStatus;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getOTSinstance() {
        return otsInstance;
    }

    public String getOpticalStatus() {
        return opticalStatus;
    }

    public String getFaultStatus() {
        return faultStatus;
    }

    public String getDocStatus() {
        return docStatus;
    }
}
