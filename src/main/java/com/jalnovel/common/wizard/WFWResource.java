package com.jalnovel.common.wizard;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 *  This interface makes available a Resource Adapter the WFW library resource properties.
 */
public interface WFWResource
{
    /** Resource bundle for packaged properties in this class. */
    static final ResourceAdapter bundle = new ResourceAdapter(
		"com.jalnovel.common.wizard.WFWResources", WFWResource.class.getClassLoader());
}
