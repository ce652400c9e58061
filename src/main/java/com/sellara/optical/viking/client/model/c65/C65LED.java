package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CLED;

/**
 * A light of a circuit pack of the shelf level view.
 */
public class C65LED extends CLED {

    /**
     * Takes the key as is; all behaviour comes from CLED.
     */
    public C65LED(String key) {
        super(key);
    }
}
