/*
 * Holds, as plain strings, the quality levels of one member facility of a timing group for the
 * synchronization views.
 */
package com.sellara.optical.viking.sync.view.model;

/**
 * The quality levels of a member facility of a timing group as the synchronization views show
 * them: incoming and outgoing level, DUS override and transmitted sync status message.
 */
public class QualityLevelInfo {

    /**
     * No column of the main view reads this field, unlike the others.
     */
    private String timingGroupAid;
    /**
     * MainWindowControl's columns read sourceAid, incomingLevel, outgoingLevel, dusOverride and
     * syncStatusMessage through these getters by name, so renaming a getter blanks its column.
     */
    private String sourceAid;
    private String incomingLevel;
    private String outgoingLevel;
    private String dusOverride;
    private String syncStatusMessage;

    public String getTimingGroupAid() {
        return timingGroupAid;
    }

    public void setTimingGroupAid(String timingGroupAid) {
        this.timingGroupAid = timingGroupAid;
    }

    public String getSourceAid() {
        return sourceAid;
    }

    public void setSourceAid(String sourceAid) {
        this.sourceAid = sourceAid;
    }

    public String getIncomingLevel() {
        return incomingLevel;
    }

    public void setIncomingLevel(String incomingLevel) {
        this.incomingLevel = incomingLevel;
    }

    public String getOutgoingLevel() {
        return outgoingLevel;
    }

    public void setOutgoingLevel(String outgoingLevel) {
        this.outgoingLevel = outgoingLevel;
    }

    public String getDusOverride() {
        return dusOverride;
    }

    public void setDusOverride(String dusOverride) {
        this.dusOverride = dusOverride;
    }

    public String getSyncStatusMessage() {
        return syncStatusMessage;
    }

    public void setSyncStatusMessage(String syncStatusMessage) {
        this.syncStatusMessage = syncStatusMessage;
    }
}
