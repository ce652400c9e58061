package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

/**
 * <p>
 * Statistics data for a DHCP Relay Agent port.
 * </p>
 */

public class DHCPRAStatsData {

    /** Relay port Summary of Stats. */
    private String summary = null;

    /**
     * Constructor for the DHCPRAStatsData class.
     */
    public DHCPRAStatsData() {
    }

    /**
     * This sets the Summary Stats.
     * @param summary the summary to set
     */
    public void setSummary(String summary) {
        // Stored as given; null is allowed and is also the default.
        this.summary = summary;
    }

    /**
     * Return summary property value
     * @return the summary
     */
    public String getSummary() {
        // Returns null until setSummary has been called.
        return summary;
    }

}
