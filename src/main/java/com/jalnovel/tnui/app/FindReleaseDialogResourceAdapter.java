/*
 * Holds one static adapter over the FindReleaseDialogResources bundle, created when the class
 * initializes, for subclasses and package code.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public class FindReleaseDialogResourceAdapter {
  protected static ResourceBundleAdapter resources;

  static {
    String baseName = "com.jalnovel.tnui.app.FindReleaseDialogResources";
    resources = new ResourceBundleAdapter(baseName);
  }
}
