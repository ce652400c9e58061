package com.jalnovel.tnui.common.events;

/**
  * This class defines the abstract MultiBaseEventElement class,
  * which represents an element of the MultiRequestEvent/MultiResultEvent.
  * A MultiRequestEvent/MultiResultEvent is an event which consists of
  * either a number of individual request or result events.
  */

public abstract class MultiBaseEventElement extends BaseEvent
{
  /**
   * Stays null unless set by setUniqueID or the two-argument constructor. The processor passes it
   * to EventSystem.post along with the element.
   */
  private String uniqueID;
  public MultiBaseEventElement(long eventTransactionID)
  {
      super(eventTransactionID);
  }
  public String getUniqueID()
  {
    return uniqueID;
  }
  public void setUniqueID(String newUniqueID)
  {
    uniqueID = newUniqueID;
  }
  /**
    * This extended constructor allows for the transaction ID to be passed
    * into the MultiBaseEventElement constructor.
    * @param eventTransactionID - The transaction ID assigned to this event.
    * @param uniqueID the uniqueID of the sent subscriber
    */
  public MultiBaseEventElement(long eventTransactionID, String uniqueID)
  {
    super(eventTransactionID);
    this.uniqueID = uniqueID;
  }

  /**
   * Leaves the transaction ID at 0 and uniqueID null.
   */
  public MultiBaseEventElement()
  {
    // Empty.
  }

}
