/*
 * Builds a DBCHGEventReport from one TL1 line and sets its dispatch key from the verb, its key
 * value from block 1, and its object from the SOURCE item.
 */
package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.StringTokenizer;

public class DBCHGEventParser implements EventParserI
{
   public AutoEventReport parse(TL1Line data)
   {
      DBCHGEventReport autoReport = new DBCHGEventReport(data);
      autoReport.setKey(parseVerb(data));
      autoReport.setKeyValue(data.getBlock(1));
      autoReport.setObject(parseCtag(data));
      return autoReport ;
   }
   
   /**
    * Keeps at most the first two hyphen-separated tokens of block 1: "A-B-C" gives "A-B", "A"
    * gives "A", and an empty block gives "".
    */
   protected String parseVerb( TL1Line line )
   {
      String verb = "";
      String block1 = null;
      block1 = line.getBlock(1);
      StringTokenizer tok = new StringTokenizer(block1, "-");
      if ( tok.countTokens() >= 2 )
      {
         verb = tok.nextToken() + "-" + tok.nextToken();
      }
      else if ( tok.countTokens() == 1 )
      {
         verb = tok.nextToken();
      }
      return verb;
   }
   
   protected String parseCtag( TL1Line line )
   {
      return line.getNamedItemValueFromBlock("SOURCE", 0);
   }
}
