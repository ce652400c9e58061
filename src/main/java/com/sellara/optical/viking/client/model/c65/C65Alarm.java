package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;

/**
 * C65 alarm element.
 */
public class C65Alarm extends CAlarm {

   /**
     * C65Alarm constructor.
     *
     * @param key The key for accessing this C65Alarm object.
     */
    public C65Alarm(String key) {
        super(key);
    }

    /**
     * Shelf-level alarms are those whose Class starts with OSRP or OTS; a missing Class means not
     * a shelf alarm.
     */
    @Override
    public boolean isShelfAlarm() {
        String klass = getProperty("Class", String.class);
        return ((klass != null) && (klass.startsWith("OSRP") || klass.startsWith("OTS")));
    }
}
