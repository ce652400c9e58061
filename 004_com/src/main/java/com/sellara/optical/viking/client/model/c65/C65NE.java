package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CNE;

/**
 * C65 NE element.
 */
public class C65NE extends CNE {

    /**
     * C65NE constructor.
     *
     * @param key The key for accessing this C65NE object.
     */
    public C65NE(String key) {
        // Adds nothing beyond CNE; the key is passed through unchanged.
        super(key);
    }
}
