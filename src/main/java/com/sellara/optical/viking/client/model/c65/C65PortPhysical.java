package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * A port of the shelf level view, as present on the shelf.
 */
public class C65PortPhysical extends C65Port {

    public C65PortPhysical(CAID aid) {
        super(aid.getKey());
        // Keeps the whole AID under "AID"; the superclass gets only its key.
        addProperty("AID", aid);
    }
}
