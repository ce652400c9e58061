package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CNEContainer;

/**
 * Adds nothing beyond CNEContainer; the key is passed through unchanged.
 */
public class C54NEContainer extends CNEContainer {

    /**
     * C54NEContainer constructor.
     *
     * @param key The key for accessing this C54NEContainer object.
     */
    public C54NEContainer(String key) {
        super(key);
    }
}
