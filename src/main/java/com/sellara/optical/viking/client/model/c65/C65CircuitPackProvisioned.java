package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * C65 Circuit pack Provisioned element.
 */
public class C65CircuitPackProvisioned extends C65CircuitPack {

    public C65CircuitPackProvisioned(CAID aid) {
        // The AID key holds the PROV extension, so it sits beside the PHYS view in one container.
        super(aid);
    }
}
