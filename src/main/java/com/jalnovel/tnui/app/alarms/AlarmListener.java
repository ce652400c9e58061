package com.jalnovel.tnui.app.alarms;

import java.util.EventListener;

/**
 * Told about single alarm changes, errors, and finished refreshes for a target.
 */
public interface AlarmListener extends EventListener {

  /**
   * Alerts the Listener to the fact that an alarm has changed.
   */
  public void alarmModelChanged(TL1Event event);

  public void alarmModelError();

  /**
   * Alerts the Listener to the fact that an refresh has been finished.
   */
  public void alarmModelRefreshed(TL1EventList list, String tid);

}
