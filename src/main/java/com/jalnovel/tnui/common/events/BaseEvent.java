package com.jalnovel.tnui.common.events;

import java.io.Serializable;

/**
  * This class defines the BaseEvent abstract class,
  * which represents a generic event.
  * All events share a common transaction ID.
  * This is to assist in the pairing of request and response events.
  */
public abstract class BaseEvent implements Serializable
{
    /**
     * Defaults to 0 when no ID is given. A request and its responses must carry the same ID,
     * because MultiEventRequestTransactionProcessor keys its trackers on it.
     */
    private long _eventTransactionID = 0;

    public BaseEvent()
    {
        // Empty.
    }

    public long getEventTransactionID()
    {
        return _eventTransactionID;
    }

    /**
     * Lets subclasses built with the default constructor set the ID later.
     */
    public void setEventTransactionID(long newEventTransactionID)
    {
        _eventTransactionID = newEventTransactionID;
    }

    /**
      * This extended constructor allows for the transaction ID to be passed
      * into the BaseEvent constructor.
      * The default constructor will allow this to be set by its subclasses.
      * @param eventTransactionID - The transaction ID assigned to this event.
      */
    public BaseEvent(long eventTransactionID)
    {
        _eventTransactionID = eventTransactionID;
    }
}
