package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CNEContainer;

/**
 * Adds nothing beyond CNEContainer; the key is passed through unchanged.
 */
public class C65NEContainer extends CNEContainer {

    /**
     * C65NEContainer constructor.
     *
     * @param key The key for accessing this C65NEContainer object.
     */
    public C65NEContainer(String key) {
        super(key);
    }
}
