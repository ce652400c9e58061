/*
 * Exposes a shared ResourceAdapter over the UploadResources bundle, loaded through this
 * interface's class loader.
 */
package com.jalnovel.tnui.upload;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface UploadResource
{

  public static ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.upload.UploadResources",
    UploadResource.class.getClassLoader());

}
