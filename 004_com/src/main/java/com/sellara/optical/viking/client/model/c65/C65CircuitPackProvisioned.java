package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * C65 Circuit pack Provisioned element.
 */
public class C65CircuitPackProvisioned extends C65CircuitPack {

    public C65CircuitPackProvisioned(String aid) {
        // The -PROV suffix lets this sit beside the -PHYS view in one container, since keys there
        // must be unique.
        super(aid + "-PROV", aid);
        addProperty("AID", new CAID(aid));
    }

    @Override
    public Collection<CAlarm> getAlarms() {
        ArrayList<CAlarm> alarms = new ArrayList<>();
        return alarms;
    }
}
