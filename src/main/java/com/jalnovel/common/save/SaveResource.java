package com.jalnovel.common.save;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * SaveResource defines the resource that is used by
 * the save package.
 * 
 */
public interface SaveResource
{        
    /**
     * Shared bundle for every class in the save package, loaded through this interface's class
     * loader.
     */
    public static ResourceAdapter sbundle = new ResourceAdapter("com.jalnovel.common.save.SaveResources", SaveResource.class.getClassLoader());
}
