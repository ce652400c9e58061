/*
 * Holds three resource bundle adapters, built once by a static initializer when the class loads
 * and read by callers through static fields.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

// Each adapter is only initialized once.

public class VikingAlarmsAdapter
{

    /**
     * These fields have no initializers, so the values assigned here are not overwritten by the
     * later declarations.
     */
    static
    {
        String baseName = "viking.alarms.active.VikingAlarmsResources";
        resources = new ResourceBundleAdapter(baseName);
        
        String baseNameForChId = "viking.alarms.active.WavelengthWithChId";
        resourcesForChId = new ResourceBundleAdapter(baseNameForChId);
        
        String baseNameForChnlNo = "viking.alarms.active.channelId";
        resourcesForChnlNo = new ResourceBundleAdapter(baseNameForChnlNo);
        
    }
    
    public static ResourceBundleAdapter resources;
    
    public static ResourceBundleAdapter resourcesForChId;
    
    public static ResourceBundleAdapter resourcesForChnlNo;

}
