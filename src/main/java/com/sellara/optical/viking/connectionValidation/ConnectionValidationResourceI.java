/*
 * Connection validation bundles, shared as interface constants by every implementing class.
 */
package com.sellara.optical.viking.connectionValidation;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.util.CommonUtils;

/**
 * TL1 commands and texts of connection validation.
 */
public interface ConnectionValidationResourceI {

    /**
     * Bundle of TL1 command text.
     */
    ResourceAdapter smtl1Bundle = CommonUtils.createPropertiesResource("connectionValidation.tl1");

    /**
     * General display text; the main controller reads its title from here.
     */
    ResourceAdapter smBundle = CommonUtils.createPropertiesResource("connectionValidation.general");
}
