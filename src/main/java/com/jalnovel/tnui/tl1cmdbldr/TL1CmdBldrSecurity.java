package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

//Access control based on the TL1 user level. The level can be changed during a
//session.
public class TL1CmdBldrSecurity implements Security
{
   //There is no constant defined for the minimum number to read/write
   protected int currentLevel  = 1;
   /**
    * Set once at construction. A user is allowed write access only when the current level is at
    * least this value.
    */
   private final int allowedLevel;
   private final int readOnlyLevel;

   protected TL1CmdBldrSecurity(int allowedLevelTL1, int readOnlyLevelTL1)
   {
      //allowed level TL1 corresponding to privilege write
      this.allowedLevel = allowedLevelTL1;
      //readOnly level TL1 corresponding to privilege read
      this.readOnlyLevel = readOnlyLevelTL1;
   }

   @Override
   public boolean isAllowed()
   {
      if (currentLevel >= allowedLevel)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   @Override
   public boolean isReadOnly()
   {
      // Read-only applies at or below this threshold. Because it is checked apart from isAllowed,
      // a level can be both allowed and read-only, or neither, depending on the two thresholds.
      if (currentLevel <= readOnlyLevel)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Sets the current TL1 user level. A badly formatted level falls back to read only.
    * 
    * @param securityLevel
    *           is an Object containing a String representing a TL1 user level at a number format
    */
   @Override
   public void setInfo(Object securityLevel)
   {
      try
      {
         // A null argument yields a NumberFormatException from parseInt and takes the read-only
         // fallback. A non-String argument throws ClassCastException, which is not caught here.
         currentLevel = Integer.parseInt((String) securityLevel);
      }
      catch (NumberFormatException nfe)
      {
         Context.logError("WARNING: TL1CmdBldrSecurity.setInfo() - Wrong UPC format.");
         Context.logError("      A read only UPC is assumed.");
         // Same value as the initial level, so a bad level always resets to read-only level 1.
         currentLevel = 1;
      }
   }
}
