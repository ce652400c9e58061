package com.jalnovel.optical.viking.client.app.pbt.util;

import com.jalnovel.optical.viking.util.Constant;

/**
 * Values of the PBT applications: the interface types and the in-service primary state.
 */
public interface PBTConstants {

    /**
     * Interface fields, so each constant is a single shared instance.
     */
    Constant NNI = new Constant("NNI");

    Constant UNI = new Constant("UNI");

    Constant IS = new Constant("IS");
}
