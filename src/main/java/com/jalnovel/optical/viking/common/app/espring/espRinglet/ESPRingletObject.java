package com.jalnovel.optical.viking.common.app.espring.espRinglet;

import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * A ringlet as RTRV-RLS gives it: its AID (property AID) and its keyed values.
 */
public class ESPRingletObject extends VikingProperties {

    /**
     * Kept fixed so that ringlets serialized earlier still deserialize after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
}
