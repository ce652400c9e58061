/*
 * Tracks multi-part requests by transaction ID. processRequestEvent registers a tracker holding
 * the number of expected replies and an empty response container, then posts each request element
 * to the event system, tagged with its unique ID. Each reply is fed to processResponseEvent, which
 * passes it to updateEvent, appends it to the matching container and counts down. When the count
 * reaches zero, the filled container is removed and posted, and fireChangeEvent runs. Both methods
 * lock on the instance, so a tracker's registration and its countdown never interleave.
 */
package com.jalnovel.tnui.common.multiEventRequestHandler;

import com.jalnovel.tnui.common.eventSystem.EventSystem;
import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.MultiBaseEventElement;
import com.jalnovel.tnui.common.events.MultiBaseEvents;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * This Class defines the MultiEventRequestTransactionProcessor class,
 * which represents a MultiEvent handler.
 * A MultiRequestEvent/MultiResultEvent is an event which consists of
 * either a number of individual request or result events.
 *
 */

public abstract class MultiEventRequestTransactionProcessor
{
  private Hashtable _transactionProcessor = new Hashtable();
  private boolean debug = true;

  public abstract void fireChangeEvent();
  public abstract void updateEvent(BaseEvent event);

  /**
   * Pairs the number of replies still outstanding with the container that collects them.
   */
  public class ResponseEventTracker
  {
    private int _numberOfEvent;
    private MultiBaseEvents _responseEvent;

    public ResponseEventTracker(int numberOfEvent,
                                MultiBaseEvents receiveEvent)
    {
      _numberOfEvent = numberOfEvent;
      _responseEvent = receiveEvent;
    }

    public int getNumberOfEvent()
    {
      return _numberOfEvent;
    }

    public MultiBaseEvents responseEvent()
    {
      return _responseEvent;
    }

    public void decrementEventCount()
    {
      _numberOfEvent--;
    }
  }
  protected void processResponseEvent(BaseEvent responseEvent)
  {
    synchronized (this)
    {
      // The key must equal the request's transaction ID, because that is what processRequestEvent
      // stored the tracker under.
      Long tempKey_ = new Long(responseEvent.getEventTransactionID());
      // updateEvent runs for every reply, whether or not a tracker matches it.
      updateEvent(responseEvent);
      if (_transactionProcessor.containsKey(tempKey_))
      {
        ResponseEventTracker tracker_ =
          (ResponseEventTracker) _transactionProcessor.get(tempKey_);
        tracker_.responseEvent().addEvent(responseEvent);
        // Example: a request with three elements starts the tracker at 3, and the third reply
        // brings it to 0.
        tracker_.decrementEventCount();
        if (tracker_.getNumberOfEvent() == 0)
        {
          if (debug)
            System.out.println(
              "******MutilEventRequestTransactionProcessor posts ...ResultEvents");
          // remove both returns the tracker and unregisters it, so a later reply with the same ID
          // takes the else branch.
          EventSystem.getEventSystem().post(
            ( (ResponseEventTracker) _transactionProcessor.remove(tempKey_)).
            responseEvent());
          fireChangeEvent();
        }
      }
      else
      {
        fireChangeEvent();
      }
    }
  }

  protected void processRequestEvent(MultiBaseEvents requestEvent,
                                     MultiBaseEvents responseEvent)
  {
    synchronized (this)
    {
      // put replaces any tracker already stored under the same ID. An empty request list registers
      // a count of 0 and posts nothing.
      _transactionProcessor.put(new Long(
        requestEvent.getEventTransactionID()),
                                new ResponseEventTracker(requestEvent.
        getEventList().size(),
        responseEvent));
      Iterator i_ = requestEvent.getEventList().iterator();
      while (i_.hasNext())
      {
        // Every request element must be a MultiBaseEventElement, or the cast throws
        // ClassCastException.
        MultiBaseEventElement temp_ = (MultiBaseEventElement) i_.next();
        EventSystem.getEventSystem().post(temp_, temp_.getUniqueID());
      }
    }
  }
}
