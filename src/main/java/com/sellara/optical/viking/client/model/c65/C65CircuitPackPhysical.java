package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * C65 Circuit pack Physical element.
 */
public class C65CircuitPackPhysical extends C65CircuitPack {

    public C65CircuitPackPhysical(CAID aid) {
        // The AID key holds the PHYS extension, which keeps it apart from the provisioned view of
        // the same pack.
        super(aid);
    }
}
