package com.sellara.optical.viking.client.model.common;

/**
 * Common alarm element.
 */
public class CAlarm extends CElement {

    public enum Severity {
        Critical, Major, Minor, Warning
    }

    /**
     * CAlarm constructor.
     *
     * @param key The key for accessing this CAlarm object.
     */
    public CAlarm(String key) {
        super(key);
    }

    /**
     * Defaults to false; subclasses decide which alarms count as shelf alarms.
     */
    public boolean isShelfAlarm() {
        return false;
    }
}
