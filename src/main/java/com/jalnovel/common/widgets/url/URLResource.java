package com.jalnovel.common.widgets.url;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource adapter of the URL widgets.
 */
public interface URLResource {
    /**
     * Shared by every class that implements URLResource, and loaded with this interface's class
     * loader.
     */
    ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.common.widgets.url.URLResources", URLResource.class.getClassLoader());
}
