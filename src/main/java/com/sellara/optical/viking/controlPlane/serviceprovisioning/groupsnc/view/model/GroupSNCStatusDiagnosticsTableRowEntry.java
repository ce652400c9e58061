/*
 * Holds one diagnostics event as eight strings, fixed at construction and read back through
 * getters, with no validation.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

/** One event of the status diagnostics of a group SNC. */
public class GroupSNCStatusDiagnosticsTableRowEntry {

    private final String aid;
    private final String eventTime;
    private final String blockedType;
    private final String eventDetail;
    private final String linkId;
    private final String bundleId;
    private final String nodeName;
    private final String rmtNodeName;

    /**
     * Arguments follow the field order; all but the blocked type are stored as passed.
     */
    public GroupSNCStatusDiagnosticsTableRowEntry(String aid, String eventTime, Object blockedType,
            String eventDetail, String linkId, String bundleId, String nodeName, String rmtNodeName) {
        this.aid = aid;
        this.eventTime = eventTime;
        // The blocked type may be any object. It is stored as its toString text, and null stays
        // null rather than becoming the text null.
        this.blockedType = blockedType == null ? null : blockedType.toString();
        this.eventDetail = eventDetail;
        this.linkId = linkId;
        this.bundleId = bundleId;
        this.nodeName = nodeName;
        this.rmtNodeName = rmtNodeName;
    }

    public String getAid() {
        return aid;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getBlockedType() {
        return blockedType;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getRmtNodeName() {
        return rmtNodeName;
    }
}
