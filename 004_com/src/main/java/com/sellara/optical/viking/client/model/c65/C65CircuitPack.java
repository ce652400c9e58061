package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CCircuitPack;

import java.util.ArrayList;
import java.util.Collection;

/**
 * C65 Circuit pack element.
 */
public class C65CircuitPack extends CCircuitPack {

    /**
     * C65 Circuit Pack constructor.
     *
     * @param key The key for accessing this C65CircuitPack object.
     */
    public C65CircuitPack(String key, String aid) {
        super(key);
        addProperty("AID", new CAID(aid));
    }

    /**
     * Always returns a new empty list, so C65 packs do not pick up the shelf alarms gathered by
     * CCircuitPack.
     */
    @Override
    public Collection<CAlarm> getAlarms() {
        ArrayList<CAlarm> alarms = new ArrayList<>();
        return alarms;
    }
}
