package com.jalnovel.optical.viking.equipment.delegate;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * A facility as a TL1 line reports it: its AID and its keyed parameters.
 */
public class VikingFacilityObject {

    private final String aid;
    private final Map<String, String> parameters = new HashMap<String, String>();

    public VikingFacilityObject(TL1Line line) {
        aid = line.getAID();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            // A key given twice in the line keeps its last value; the AID is read before the name
            // items.
            parameters.put(token.key, token.value);
        }
    }

    public String getAID() {
        return aid;
    }

    /**
     * @return the value of the keyed parameter, or null when the line lacks it
     */
    public String getParameterValue(String name) {
        return parameters.get(name);
    }
}
