/*
 * Shares one backup/restore resource adapter, loaded with this interface's class loader;
 * ConfigState takes its display strings from it.
 */
package com.jalnovel.optical.viking.common.app.backuprestore;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface BRMResource {
    ResourceAdapter brmBundle = new ResourceAdapter("viking.common.app.backuprestore.BRMResources", BRMResource.class
            .getClassLoader());
}
