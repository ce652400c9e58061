/*
 * Gives implementing classes a shared pbundle adapter that loads the PrintResources bundle through
 * this interface's class loader.
 */
package com.jalnovel.common.print;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface PrintResource
{
    public static final ResourceAdapter pbundle = new ResourceAdapter(
            "com.jalnovel.common.print.PrintResources", PrintResource.class
                    .getClassLoader());
}
