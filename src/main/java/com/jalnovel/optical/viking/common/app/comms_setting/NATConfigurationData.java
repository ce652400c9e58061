package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * NAT configuration of a shelf, as delivered to the comms settings listeners; the listeners read no values from it.
 */
public class NATConfigurationData {
}
