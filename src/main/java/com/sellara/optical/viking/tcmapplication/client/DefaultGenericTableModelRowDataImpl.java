/*
 * Stores a row's cell values in a hash map keyed by column key. Adding a key again replaces its
 * value, and an unknown key reads as null.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.sellara.optical.viking.tcmapplication.client.GenericTableModel.GenericTableModelRowDataI;

import java.util.HashMap;
import java.util.Map;

/** A table row holding its values by column key. */
public class DefaultGenericTableModelRowDataImpl implements GenericTableModelRowDataI {

    private final Map<String, Object> values = new HashMap<>();

    public void addValue(String columnKey, Object value) {
        values.put(columnKey, value);
    }

    @Override
    public Object getValue(String columnKey) {
        return values.get(columnKey);
    }
}
