package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * An IISIS circuit, as delivered to the comms settings listeners; the listeners read no values from it.
 */
public class IISISCircuitData {
}
