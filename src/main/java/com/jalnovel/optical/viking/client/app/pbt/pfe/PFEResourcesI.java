/*
 * Defines the texts of the PFE application, loaded from the client.app.pbt.general bundle through
 * this interface's class loader. Each constant is looked up once, when the interface is
 * initialized.
 */
package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the PFE application (client/app/pbt/general.properties).
 */
public interface PFEResourcesI {

    ResourceAdapter pbtBundle = new ResourceAdapter("client.app.pbt.general", PFEResourcesI.class.getClassLoader());

    String EDIT_PFE = pbtBundle.getStringSafely("EDIT_PFE");

    String VCE_ADD_RPR_CONFLICT_TITLE = pbtBundle.getStringSafely("VCE_ADD_RPR_CONFLICT_TITLE");

    String VCE_ADD_RPR_CONFLICT_TEXT = pbtBundle.getStringSafely("VCE_ADD_RPR_CONFLICT_TEXT");
}
