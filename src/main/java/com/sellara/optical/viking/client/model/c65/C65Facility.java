package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CFacility;

/**
 * A facility of a port of the shelf level view.
 */
public class C65Facility extends CFacility {

    /**
     * Takes the key as is; all behaviour comes from CFacility.
     */
    public C65Facility(String key) {
        super(key);
    }
}
