package com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A maintenance association as RTRV-MA gives it: its AID (property AID) and its keyed values.
 */
public class EthOAMMAObject extends VikingProperties {

    /**
     * Kept fixed so that associations serialized earlier still deserialize after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
}
