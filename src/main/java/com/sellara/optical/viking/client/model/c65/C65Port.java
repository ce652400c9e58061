package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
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

    public C65Port(CAID aid) {
        super(aid);
    }

    /**
     * @return whether the port is built into its circuit pack rather than pluggable
     */
    public boolean isFixed() {
        return getAIDExtension() == CAID.Extension.FIXED;
    }
}
