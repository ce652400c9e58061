/*
 * C54 slot keyed SLOT-id with an AID parsed from that key: id 2 gives type SLOT, ids [2].
 */
package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CSlot;

/**
 * C54 Slot element.
 */
public class C54Slot extends CSlot {

    public C54Slot(String id) {
        super("SLOT-" + id);
        addProperty("AID", new CAID(getKey()));
    }

}
