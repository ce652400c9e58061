/*
 * Exposes one shared ResourceBundleAdapter, built from a fixed base name when the class first
 * loads.
 */
package com.jalnovel.tnui.app.infoscreen;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public class InfoScrAdapter
{
  static
  {
    String baseName = "com.jalnovel.tnui.app.infoscreen.InfoScrResources";

    InfoScrAdapter.resources = new ResourceBundleAdapter(baseName);
  }

  public static ResourceBundleAdapter resources;
}
