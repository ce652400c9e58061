package com.jalnovel.tnui.app.alarms;

import java.util.EventListener;

/**
 * Listener for alarm count changes.
 */
public interface AlarmCountsListener extends EventListener {

  /**
   * This method is called when all highlighting should be turned off
   */
  public void clearHighlighting();

  /**
   * This method is called when a counts change has occurred and a listener should update their counts display
   *
   * @param counts counts info
   */
  public void setCounts(CountInfo counts);
}
