package com.jalnovel.common.client.app.multinodesblsr.prov;

import javax.swing.JPanel;

/**
 * Base class of the panels shown in the tabs of this application, one per RingProvTabController.
 */
abstract class RingProvPanel extends JPanel {
  @Override
  public String getName() {
    // The tab text also serves as the component name for accessibility.
    return this.getTabText();
  }

  /** Returns the string to appear on the tab. For accessibility use. */
  protected abstract String getTabText();
}
