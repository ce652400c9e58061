package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values entered to add or edit a virtual end point, held under their TL1 parameter names.
 */
public class AddVEPData {

    private final String id;
    /**
     * Insertion order is kept, so parameters reach the command in the order they were given.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    /**
     * @param id the VEP ID
     * @param parameters the entered values by TL1 parameter name (LABEL, WORKINGPAYLOAD,
     *        PROTECTIONPAYLOAD, AEND, ZEND)
     */
    public AddVEPData(String id, Map<String, String> parameters) {
        this.id = id;
        // Copies the entries; later changes to the caller's map do not reach this object.
        this.parameters.putAll(parameters);
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
