package com.sellara.optical.viking.client.model.common;

/**
 * A light of a circuit pack.
 */
public class CLED extends CNEContainer {

    /**
     * Takes the key as is; all behaviour comes from CNEContainer.
     */
    public CLED(String key) {
        super(key);
    }
}
