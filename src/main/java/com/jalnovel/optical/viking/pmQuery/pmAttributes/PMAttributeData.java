package com.jalnovel.optical.viking.pmQuery.pmAttributes;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The PM configuration of one facility and monitored type, from a reply line: its positional
 * items (AID, monitored type, location, direction) and its NAME=VALUE attributes.
 */
public class PMAttributeData {

    private final String key;
    /**
     * The linked map keeps attributes in reply order; a repeated name keeps its first position but
     * holds its last value.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public PMAttributeData(TL1Line line) {
        // With blocks A and B the key is A:B; with one block it is A alone.
        key = line.getBlock(0) + (line.getBlockCount() > 1 ? ":" + line.getBlock(1) : "");
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            attributes.put(token.key, token.value);
        }
    }

    /** @return the AID and the monitored type, location and direction of the line */
    public String getKey() {
        return key;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
