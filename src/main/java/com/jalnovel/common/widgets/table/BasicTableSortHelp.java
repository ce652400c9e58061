package com.jalnovel.common.widgets.table;

import javax.swing.Action;

/**
 * Holds the default help action for table sorting.
 */
public class BasicTableSortHelp {
  /**
   * Shared by all tables. It stays null until set.
   */
  private static Action defaultHelpAction;

  public static void setDefaultHelpAction(Action aHelpAction) {
    defaultHelpAction = aHelpAction;
  }

  static Action getDefaultHelpAction() {
    return defaultHelpAction;
  }
}
