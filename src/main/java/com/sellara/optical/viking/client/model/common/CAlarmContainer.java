package com.sellara.optical.viking.client.model.common;

/**
 * Holds the alarms of an element, keyed by alarm.
 */
public class CAlarmContainer extends CContainer {
}
