/*
 * C54 circuit pack whose constructor parses the aid string into a CAID and stores it under the AID
 * property.
 */
package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;

/**
 * C54 Circuit pack element.
 */
public class C54CircuitPack extends CCircuitPack {

    public C54CircuitPack(String key, String aid) {
        super(key);
        addProperty("AID", new CAID(aid));
    }
}
