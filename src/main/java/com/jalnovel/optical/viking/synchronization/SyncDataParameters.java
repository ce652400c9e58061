/*
 * Holds the SSM settings of one timing source, filled field by field through setters and read back
 * through getters: its AID, its quality, its status message text and its DUS override.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;

/**
 * The synchronization status message settings of one timing source.
 */
public class SyncDataParameters {

    private String aid;
    /**
     * Quality is held as an equipment constant, while the message and the override are held as
     * plain text.
     */
    private ConstantI quality;
    private String syncStatusMessage;
    private String dusoverride;

    public void setAid(String aid) {
        this.aid = aid;
    }

    public ConstantI getQuality() {
        return this.quality;
    }

    public void setQuality(ConstantI quality) {
        this.quality = quality;
    }

    public String getSyncStatusMessage() {
        return this.syncStatusMessage;
    }

    public void setSyncStatusMessage(String syncStatusMessage) {
        this.syncStatusMessage = syncStatusMessage;
    }

    public String getDusoverride() {
        return this.dusoverride;
    }

    public void setDusoverride(String dusoverride) {
        this.dusoverride = dusoverride;
    }
}
