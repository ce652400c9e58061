/*
 * Holds one USB port's AID and status as strings, set by the constructor and returned unchanged by
 * the getters.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * One USB port and its status.
 */
public class USBData {

    private final String aid;
    private final String status;

    public USBData(String aid, String status) {
        this.aid = aid;
        this.status = status;
    }

    public String getAid() {
        return this.aid;
    }

    public String getStatus() {
        return this.status;
    }
}
