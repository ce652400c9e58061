/*
 * Gathers the end point applications' display texts as interface constants, so a class reaches
 * them by implementing the interface. Each text is read from the bundle once, when the interface
 * is initialized.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the end point applications (client/app/layer2Service/general.properties).
 */
public interface EndpointResourcesI {

    /**
     * The bundle is loaded with this interface's own class loader, so it is looked up on the same
     * class path as this code.
     */
    ResourceAdapter layer2Bundle = new ResourceAdapter("client.app.layer2Service.general",
            EndpointResourcesI.class.getClassLoader());

    String EM_FILTER_TITLE = layer2Bundle.getStringSafely("EM_FILTER_TITLE");

    String EM_SHOW_DESCRIPTION = layer2Bundle.getStringSafely("EM_SHOW_DESCRIPTION");

    String VCE_ADD_RPR_CONFLICT_TITLE = layer2Bundle.getStringSafely("VCE_ADD_RPR_CONFLICT_TITLE");

    String VCE_ADD_RPR_CONFLICT_TEXT = layer2Bundle.getStringSafely("VCE_ADD_RPR_CONFLICT_TEXT");

    String ADD_TNE_TITLE = layer2Bundle.getStringSafely("ADD_TNE_TITLE");

    String ADD_TNE = layer2Bundle.getStringSafely("ADD_TNE");

    String TNE_ADD_RPR_CONFLICT_TITLE = layer2Bundle.getStringSafely("TNE_ADD_RPR_CONFLICT_TITLE");

    String TNE_ADD_RPR_CONFLICT_TEXT = layer2Bundle.getStringSafely("TNE_ADD_RPR_CONFLICT_TEXT");
}
