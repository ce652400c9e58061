package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * C65 Circuit pack Physical element.
 */
public class C65CircuitPackPhysical extends C65CircuitPack {

    public C65CircuitPackPhysical(String aid) {
        // The -PHYS suffix keeps the key apart from the provisioned view of the same pack, while
        // the AID stays unsuffixed.
        super(aid + "-PHYS", aid);
    }

    @Override
    public Collection<CAlarm> getAlarms() {
        ArrayList<CAlarm> alarms = new ArrayList<>();
        return alarms;
    }
}
