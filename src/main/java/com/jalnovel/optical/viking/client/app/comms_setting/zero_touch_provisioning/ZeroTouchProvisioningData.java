package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

/**
 * ZeroTouchProvisioningData contains data relative to Zero Touch Provisioning.
 */
public class ZeroTouchProvisioningData {

    /**
     * Holds one summary string; it stays null until setSummary() is called.
     */
    private String dataSummary = null;


    public void setSummary(String ztpSummary) {
        this.dataSummary = ztpSummary;
    }
    
    public String getSummary() {
        return dataSummary;
    }

}
