/*
 * Adds no state of its own to CNEContainer; both constructors pass their arguments straight to the
 * matching superclass constructor.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * A facility of a port.
 */
public class CFacility extends CNEContainer {

    public CFacility(String key) {
        super(key);
    }

    public CFacility(String key, HashMap<String, Object> properties, HashMap<String, CElement> map) {
        super(key, properties, map);
    }
}
