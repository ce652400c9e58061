package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * A port of the shelf level view, as provisioned.
 */
public class C65PortProvisioned extends C65Port {

    public C65PortProvisioned(CAID aid) {
        super(aid.getKey());
        // Keeps the whole AID under "AID"; the superclass gets only its key.
        addProperty("AID", aid);
    }
}
