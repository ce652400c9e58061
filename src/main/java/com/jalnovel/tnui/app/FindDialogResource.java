/*
 * Gives every implementer one shared adapter over the FindDialogResources bundle, read as bundle.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface FindDialogResource {
  ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.tnui.app.FindDialogResources");
}
