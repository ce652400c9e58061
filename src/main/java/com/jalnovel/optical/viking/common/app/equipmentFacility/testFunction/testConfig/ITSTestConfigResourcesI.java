package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the test configuration screens of the integrated test set.
 */
public interface ITSTestConfigResourcesI {

    ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.testFunction.its.testConfig.general",
            ITSTestConfigResourcesI.class.getClassLoader());
}
