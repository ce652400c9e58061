package com.sellara.optical.viking.facilityGroup.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * String resources of the facility group application.
 */
public interface FacGroupResourceAdapter {

    ResourceAdapter bundle = new ResourceAdapter("facilityGroup.general", FacGroupResourceAdapter.class.getClassLoader());
}
