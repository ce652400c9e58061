/*
 * Carries one registration for AutoEventHandler.registerForEvents: the report type, parser class,
 * dispatch keys and caller object.
 */
package com.jalnovel.common.autonomousevents;

public class EventRequestCriteria
{

   public Object getCaller()
   {
      return caller;
   }

   public void setCaller(Object caller)
   {
      this.caller = caller;
   }

   public Class getParser()
   {
      return parser;
   }

   public void setParser(Class className)
   {
      this.parser = className;
   }

   private String reptType;
   /**
    * Matched against AutoEventReport.getKey values.
    */
   private String[] keys;
   private Object caller;
   private Class parser;

   public String getReptType()
   {
      return reptType;
   }

   public void setReptType(String reptType)
   {
      this.reptType = reptType;
   }

   public String[] getKeys()
   {
      return keys;
   }

   public void setKeys(String[] keys)
   {
      this.keys = keys;
   }

}
