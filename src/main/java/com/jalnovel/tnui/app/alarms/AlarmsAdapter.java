package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * AlarmsAdapter is a helper class that holds the resources shared by the alarm components.
 */

public class AlarmsAdapter {
  /**
   * Loaded once when the class loads, from the base name given below.
   */
  public static ResourceBundleAdapter resources;

  static {
    String baseName = "com.jalnovel.tnui.app.alarms.AlarmsResources";
    resources = new ResourceBundleAdapter(baseName);
  }
}
