package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * This class defines the individual inventory report. Inventory events may
 * have one or more of these embedded in the real calls.
 */

public class INVENTORYEventReport extends AutoEventReport
{
   /* All fields in an inventory report */
   private String date = null;
   private String time = null;
   private String action = null;
   private String aid = null;

   /**
    * Constructor for the inventory Report
    * 
    * @param line
    *           The data that should be parsed.
    */
   public INVENTORYEventReport(final TL1Line line)
   {
      setData(line);
      parse(line);
   }

   /*
    * Default constructor protected to force subclasses to set all data
    */
   protected INVENTORYEventReport()
   {

   }

   /**
    * Perform simple parsing of the TL1Line to get some top-level field values
    */
   protected void parse(final TL1Line line)
   {
      // date and time
      setDate(line.getNamedItemValueFromBlock("DATE", 0));
      setTime(line.getNamedItemValueFromBlock("TIME", 0));
      // action (install, delete, etc)
      setAction(line.getNamedItemValueFromBlock("ACTION", 0));
      // AID
      setAid(line.getBlock(1));
   }

   /**
    * @return Returns the action.
    */
   public String getAction()
   {
      return action;
   }

   /**
    * @return Returns the aid.
    */
   public String getAid()
   {
      return aid;
   }

   /**
    * @return Returns the date.
    */
   public String getDate()
   {
      return date;
   }

   /**
    * @return Returns the time.
    */
   public String getTime()
   {
      return time;
   }

   /**
    * @param string
    *           The action to set.
    */
   public void setAction(String string)
   {
      action = string;
   }

   /**
    * @param string
    *           The aid to set.
    */
   public void setAid(String string)
   {
      aid = string;
   }

   /**
    * @param string
    *           The date to set.
    */
   public void setDate(String string)
   {
      date = string;
   }

   /**
    * @param string
    *           The time to set.
    */
   public void setTime(String string)
   {
      time = string;
   }
}
