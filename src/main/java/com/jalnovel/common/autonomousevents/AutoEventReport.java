/*
 * Holds the fields shared by every parsed autonomous report. A parser fills in the key, key value
 * and object, and AutoEventHandler adds the sid, timestamps, same-session flag and last-report
 * flag before the report is dispatched.
 */
package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class AutoEventReport
{
   private String sid = null;
   protected Session session = null;
   private String timeStamp = null;
   private String key = null;
   private Object keyValue = null;
   private TL1Line data = null;
   /**
    * Starts empty rather than null, so the handler's length check skips time conversion when a
    * subclass never sets it.
    */
   private String cmdDateAndTime = "";
   private boolean sameSession = false;
   private Object object = null;
   /**
    * Set only on the final filled report of a complete TL1 report.
    */
   private boolean isLastReport = false;

   public String getSid()
   {
      return sid;
   }

   public void setSid(String sid)
   {
      this.sid = sid;
   }

   public String getTimeStamp()
   {
      return timeStamp;
   }

   public void setTimeStamp(String timeStamp)
   {
      this.timeStamp = timeStamp;
   }

   public TL1Line getData()
   {
      return data;
   }
   
   public void setData(TL1Line data)
   {
      this.data = data;
   }

   public String getKey()
   {
      return key;
   }

   public void setKey(String key)
   {
      this.key = key;
   }

   public boolean isSameSession()
   {
      return sameSession;
   }

   public void setSameSession(boolean sameSession)
   {
      this.sameSession = sameSession;
   }

   public Object getObject()
   {
      return object;
   }

   public void setObject(Object object)
   {
      this.object = object;
   }

   public Object getKeyValue()
   {
      return keyValue;
   }

   public void setKeyValue(Object keyValue)
   {
      this.keyValue = keyValue;
   }
   
   /**
    * Protected so that only subclasses and same-package code such as the handler can rewrite the
    * command time.
    */
   protected void setCmdDateAndTime(String stamp)
   {
      cmdDateAndTime = stamp;
   }
   
   public String getCmdDateAndTime()
   {
      return cmdDateAndTime;
   }
   
   protected void setLastReport( boolean isIt )
   {
      isLastReport = isIt;
   }
   
   public boolean isLastReport()
   {
      return isLastReport;
   }
}
