package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CNE;

/**
 * Adds nothing beyond CNE; the key is passed through unchanged.
 */
public class C54NE extends CNE {

    /**
     * C54NE constructor.
     *
     * @param key The key for accessing this C54NE object.
     */
    public C54NE(String key) {
        super(key);
    }
}
