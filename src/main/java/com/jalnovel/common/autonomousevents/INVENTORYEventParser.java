package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Builds an inventory report whose dispatch key is the ACTION value of block 0.
 */
public class INVENTORYEventParser implements EventParserI
{

   public AutoEventReport parse(TL1Line data)
   {
      INVENTORYEventReport autoReport = new  INVENTORYEventReport(data);
      autoReport.setKey(parseAction(data));
      return autoReport;
   }

   /** Parsing the action
    *  */
   private String parseAction(TL1Line data)
   {
      return data.getNamedItemValueFromBlock("ACTION", 0);
   }

   /**
    * @return Returns the action.
    */
   public String getAction()
   {
      return action;
   }

   /**
    * @return Returns the reptType.
    */
   public String getReptType()
   {
      return reptType;
   }

   /**
    * @return Returns the timeStamp.
    */
   public String getTimeStamp()
   {
      return timeStamp;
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
    *           The reptType to set.
    */
   public void setReptType(String string)
   {
      reptType = string;
   }

   /**
    * @param string
    *           The timeStamp to set.
    */
   public void setTimeStamp(String string)
   {
      timeStamp = string;
   }

   private String action;
   private String reptType;
   private String timeStamp;
}
