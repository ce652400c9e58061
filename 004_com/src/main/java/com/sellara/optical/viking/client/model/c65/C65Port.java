package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CPort;

/**
 * C65 Port element.
 */
public class C65Port extends CPort {

    /**
     * C65Port constructor.
     *
     * @param aid AID of this C65Port object.
     */
    public C65Port(String aid) {
        // The AID string is passed to CPort unchanged.
        super(aid);
    }
}
