package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CFacility;

/**
 * A facility of a C65 port.
 */
public class C65Facility extends CFacility {

    public C65Facility(String key) {
        super(key);
    }
}
