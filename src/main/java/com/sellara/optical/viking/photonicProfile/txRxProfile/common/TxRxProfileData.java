package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A transmitter/receiver profile of the NE: its values by TL1 name, such as its name
 * (ADJTXRXTYPE).
 */
public class TxRxProfileData {

    private final Map<String, String> values = new HashMap<String, String>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * @return the value of the TL1 name, empty when the profile has none
     */
    public String getValue(String key) {
        String value = values.get(key);
        // Never returns null. A missing key and a key stored with a null value both read as an
        // empty string.
        return value == null ? "" : value;
    }
}
