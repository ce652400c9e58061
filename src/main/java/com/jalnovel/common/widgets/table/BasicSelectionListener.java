package com.jalnovel.common.widgets.table;

import java.util.EventListener;

/**
* Listener to use when the caller is interested in handling selection Changes
*/
public interface BasicSelectionListener extends EventListener
{
   /**
    * Listen for any Selection Event
    *
    * @param oEvent The basic selection event
    */
   public void valueChanged(BasicSelectionEvent oEvent);
}
