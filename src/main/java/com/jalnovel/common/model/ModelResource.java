/*
 * Shares one ResourceAdapter over the ModelResources bundle with every implementing class.
 */
package com.jalnovel.common.model;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface ModelResource
{
    public static final ResourceAdapter modelBundle = new ResourceAdapter( "com.jalnovel.common.model.ModelResources", ModelResource.class.getClassLoader() );
}
