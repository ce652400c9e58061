/*
 * Swing text model that keeps only the digits of each insertion, then reverts the whole field to
 * its earlier text unless the result parses as an integer from 0 to 15.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class APSIDValidatingDocument extends PlainDocument
{
   @Override
   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
   {
      StringBuffer out = new StringBuffer(5);
      for(int i = 0; i < str.length(); i++)
      {
         char c = str.charAt(i);
         if(Character.isDigit(c))
            out.append(c);
      }
      // Snapshot taken before inserting so that a rejected edit can be rolled back in full.
      String oldText = getText(0, getLength());
      super.insertString(offs, out.substring(0, out.length()), a);
      String newText = getText(0, getLength());
      int newAPSID;
      try
      {
         // Empty text, such as after pasting only letters into an empty field, throws here and is
         // reverted; "16" parses but fails the range check.
         newAPSID = Integer.parseInt(newText);
         if(newAPSID < 0 || newAPSID > 15)
            replace(0, getLength(), oldText, a);
      }
      catch(NumberFormatException nfe)
      {
         // not a valid number so back to oldText
         replace(0, getLength(), oldText, a);
      }
   }
}
