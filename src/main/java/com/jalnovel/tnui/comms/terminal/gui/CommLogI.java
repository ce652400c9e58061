package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.comms.CommAdapter;

/**
 * Interface which allows a remote terminal to setup it's comm adapter after the
 * GUI was set up.
 */
public interface CommLogI
{

   /**
    * Allows a CommAdapter to be set for a panel at a later time.
    * 
    * @param anAdapter
    *           a CommAdapter which can be used.
    */
   public void setCommAdapter(CommAdapter anAdapter);
}
