package com.jalnovel.tnui.common.events;

/**
 * The BaseEventListener interface is to be implemented by any client that
 * wishes to receive events.
 *
 */

public interface BaseEventListener
{
  /**
   * Receives each delivered event typed only as BaseEvent.
   */
  public void handleEvent(BaseEvent newEvent);
}
