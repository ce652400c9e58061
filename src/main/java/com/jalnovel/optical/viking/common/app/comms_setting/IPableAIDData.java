package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * The AIDs that can carry IP on a shelf, as delivered to the comms settings listeners; the listeners read no values from it.
 */
public class IPableAIDData {
}
