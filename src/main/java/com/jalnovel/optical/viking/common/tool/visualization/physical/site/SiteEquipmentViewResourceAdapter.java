/*
 * Declares one shared ResourceAdapter constant that site equipment view code reads its resources
 * from.
 */
package com.jalnovel.optical.viking.common.tool.visualization.physical.site;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Site equipment view resource bundle
 */
public interface SiteEquipmentViewResourceAdapter {
    /**
     * Built once at interface initialization and located through this interface's own class
     * loader.
     */
    public final static ResourceAdapter siteBundle = new ResourceAdapter(
            "common.tool.visualization.physical.site.general",
            SiteEquipmentViewResourceAdapter.class.getClassLoader());
}
