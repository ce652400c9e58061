package com.jalnovel.optical.viking.ringmanagement;

import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * The rings of the network element, retrieved on request.
 */
public interface RingModelI extends CommonModelI<VikingProperties, Object, RingModelI> {

    /**
     * Starts a new retrieval; RingModel reports the result through model refreshed or model error
     * events.
     */
    void retrieveRingInfo();
}
