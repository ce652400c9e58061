/*
 * Exposes a shared ResourceAdapter over the CommissioningToolResources bundle, loaded with this
 * interface's class loader.
 */
package com.jalnovel.tnui.commissioningTool;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface CommissioningToolResource {
    ResourceAdapter    bundle    = new ResourceAdapter("com.jalnovel.tnui.commissioningTool.CommissioningToolResources",
                                         CommissioningToolResource.class.getClassLoader());
}
