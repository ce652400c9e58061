package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Common Circuit pack element.
 */
public class CCircuitPack extends CNEContainer {

    /**
     * CCircuitPack constructor.
     */
    public CCircuitPack() {
        this(null, null);
    }

    /**
     * CCircuitPack constructor.
     *
     * @param key The key for accessing this CCircuitPack object.
     */
    public CCircuitPack(String key) {
        this(key, null);
    }

    /**
     * CCircuitPack constructor.
     *
     * @param key The key for accessing this CCircuitPack object.
     * @param properties
     */
    public CCircuitPack(String key, HashMap<String, Object> properties) {
        this(key, properties, null);
    }

    /**
     * CCircuitPack constructor.
     *
     * @param key        The key for accessing this CCircuitPack object.
     * @param properties Map of properties associated with this CCircuitPack object.
     * @param map        Map of boxed objects for accessing child objects of this CCircuitPack object.
     */
    public CCircuitPack(String key, HashMap<String, Object> properties, HashMap<String, CElement> map) {
        super(key, properties, map);
    }

    /**
     * Reports the alarms of the enclosing shelf in a new list, so callers can change the result
     * without touching the shelf's collection. C65 packs override this.
     */
    @Override
    public Collection<CAlarm> getAlarms() {
        ArrayList<CAlarm> alarms = new ArrayList<>();
        CShelf shelf = getParent(CShelf.class, true);
        // Without an enclosing shelf, the result is an empty list, never null.
        if (shelf != null) {
            Collection<CAlarm> collection = shelf.getAlarms();
            for (CAlarm alarm : collection) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }
}
