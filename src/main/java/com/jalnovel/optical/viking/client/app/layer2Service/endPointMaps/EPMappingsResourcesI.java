package com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;

/**
 * Texts of the mapping and segment tabs of the end point applications.
 */
public interface EPMappingsResourcesI {

    /**
     * Read from the same bundle as EndpointResourcesI, once at initialisation.
     */
    String MAPPINGS_TITLE = EndpointResourcesI.layer2Bundle.getStringSafely("MAPPINGS_TITLE");

    String SEGMENTS_TITLE = EndpointResourcesI.layer2Bundle.getStringSafely("SEGMENTS_TITLE");
}
