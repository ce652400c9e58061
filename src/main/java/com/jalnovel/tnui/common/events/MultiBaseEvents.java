package com.jalnovel.tnui.common.events;

import java.util.ArrayList;

/**
  * This class defines the abstract MultiBaseEvents class,
  * which represents a collection of events.
  * A MultiRequestEvent/MultiResultEvent is an event which consists of
  * either a number of individual request or result events.
  */

public abstract class MultiBaseEvents extends BaseEvent
{
  /**
   * Holds the added events in insertion order. getEventList returns this list itself, so changes
   * made through it alter the event.
   */
  ArrayList _events = new ArrayList();

  public MultiBaseEvents(long eventTransactionID)
  {
    super(eventTransactionID);
  }

  public void addEvent(BaseEvent event)
  {
    _events.add(event);
  }

  public int eventsCount()
  {
    return _events.size();
  }

  public ArrayList getEventList()
  {
    return _events;
  }

  public MultiBaseEvents()
  {
    // Empty.
  }

}
