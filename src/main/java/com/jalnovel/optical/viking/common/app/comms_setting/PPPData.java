package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * A PPP link, as delivered to the comms settings listeners; the listeners read no values from it.
 */
public class PPPData {
}
