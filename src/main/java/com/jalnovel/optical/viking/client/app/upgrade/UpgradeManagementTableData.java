/*
 * Holds the values of one table row and can be changed through its setters. Shelf and current
 * release start as null and the stage starts as UPGRADESTATE_UNKNOWN. The table model's getValue
 * shows null values as "".
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.optical.viking.common.app.upgrade.NEStage;

/**
 * Encapsulates the data in an Upgrade Management table row
 */
class UpgradeManagementTableData
{
  private String shelf;
  private String currentRelease;
  private NEStage upgradeState;

  public UpgradeManagementTableData()
  {
    this.shelf = null;
    this.currentRelease = null;
    this.upgradeState = NEStage.UPGRADESTATE_UNKNOWN;
  }

  public UpgradeManagementTableData(final String shelf)
  {
    this();
    this.shelf = shelf;
  }

  public String getCurrentRelease()
  {
    return currentRelease;
  }

  /**
   * Despite its name, this sets the current release.
   */
  public void setCurrent(final String currentRelease)
  {
    this.currentRelease = currentRelease;
  }

  public String getShelf()
  {
    return shelf;
  }

  public void setShelf(final String shelf)
  {
    this.shelf = shelf;
  }

  public NEStage getUpgradeState()
  {
    return upgradeState;
  }

  public void setUpgradeState(final NEStage upgradeState)
  {
    this.upgradeState = upgradeState;
  }
}
