/*
 * C65 slot built from a CAID, or from an id that yields key SLOT-id and an AID parsed from it.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CSlot;

/**
 * C65 Slot element.
 */
public class C65Slot extends CSlot {

    public C65Slot(CAID aid) {
        super(aid);
    }

    public C65Slot(String id) {
        super("SLOT-" + id);
        addProperty("AID", new CAID(getKey()));
    }
}
