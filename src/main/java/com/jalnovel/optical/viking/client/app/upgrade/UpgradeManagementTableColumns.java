/*
 * Defines the three Upgrade Management table columns. A column's number is its ordinal, so the
 * declaration order fixes column indices, the order addColumns adds them, and the initial sort
 * column (SHELF, index 0). Each heading is looked up in the upgrade resource bundle once, when the
 * enum constants are created.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

/**
 * Enumerates the Upgrade Management table columns
 */
enum UpgradeManagementTableColumns
{
  // @formatter:off
  SHELF                   ("SHELF_COLUMNHEADER",    70),
  CURRENT_RELEASE   ("CURRENT_RELEASE_COLUMNHEADER", 100),
  UPGRADE_STATE      ("UPGRADESTATE_COLUMNHEADER", 170);
  // @formatter:on

  private static final int initialSortColumn = SHELF.getColumnNum();

  private final String heading;
  private final int width;

  UpgradeManagementTableColumns(final String resourceHeading, final int width)
  {
    this.heading = com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource.upgradeBundle.getStringSafely(resourceHeading);
    this.width = width;
  }

  /**
   * Returns a boxed Integer, so callers compare it with equals(int), which autoboxes the column
   * index.
   */
  final Integer getColumnNum()
  {
    return ordinal();
  }

  final String getHeading()
  {
    return heading;
  }

  final int getWidth()
  {
    return width;
  }

  /**
   * Adds the headings and widths (70, 100, 170) in declaration order.
   */
  static void addColumns(UpgradeManagementTableModel model)
  {
    for (UpgradeManagementTableColumns col : values())
    {
      model.addColumn(col.heading, col.width);
    }
  }

  static final int getInitialSortColumn()
  {
    return initialSortColumn;
  }
}
