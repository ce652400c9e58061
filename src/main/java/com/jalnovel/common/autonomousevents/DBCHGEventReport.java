package com.jalnovel.common.autonomousevents;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.utils.SimpleStringBuffer;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * This class defines the individual database change report. Database events may
 * have one or more of these embedded in the real calls.
 */

public class DBCHGEventReport extends AutoEventReport
{
   /* All fields in a DBCHG report */
   private String dbchgseq = null;
   private String userid = null;
   private String ctag = null;
   private String priority = null;
   private String cmdCode = null;
   private String[] aids = null;
   private String[] positionParams = null;
   private String[] keyParams = null;
   private String[] otherParams = null;

   /**
    * Constructor for the DBCHG Report
    * 
    * @param line
    *           The data that should be parsed.
    */
   public DBCHGEventReport(final TL1Line line)
   {
      setData(line);
      parse(line);
   }

   /*
    * Default constructor protected to force subclasses to set all data
    */
   protected DBCHGEventReport()
   {

   }

   /**
    * Perform simple parsing of the TL1Line to get some top-level field values
    */
   protected void parse(final TL1Line line)
   {
      setDbchgseq(line.getNamedItemValueFromBlock("DBCHGSEQ", 0));
      SimpleStringBuffer sb = new SimpleStringBuffer();
      sb.append(line.getNamedItemValueFromBlock("DATE", 0));
      sb.append(" ");
      sb.append(line.getNamedItemValueFromBlock("TIME", 0));
      // Produces "DATE TIME". The handler parses this with the "yy-MM-dd HH-mm-ss" pattern, so
      // both parts must follow that format.
      setCmdDateAndTime(sb.toString());        
      setUserid(line.getNamedItemValueFromBlock("USERID", 0));
      setPriority(line.getNamedItemValueFromBlock("PRIORITY", 0));
      setCmdCode(line.getBlock(1));
      parseAids(line.getItem(2, 0), line.getItem(2, 1));
      parsePositionParams(line, 3);
      parseKeyParams(line, 4);
      parseOtherParams(line, 5);
   }

   /**
    * Split out the aids found in the AID block. Two are expected, but they
    * should just be added to an array
    * 
    * @param aid1
    * @param aid2
    */
   private void parseAids(final String aid1, final String aid2)
   {
      setAids(new String[] {aid1, aid2});
   }

   /**
    * Split out the position params and add them to an array
    * 
    * @param line
    * @param block
    */
   private void parsePositionParams(final TL1Line line, int block)
   {
      setPositionParams(line.getItems(block));
   }

   /**
    * Split out the key params and add them to an array
    * 
    * @param line
    * @param block
    */
   private void parseKeyParams(final TL1Line line, int block)
   {
      setKeyParams(line.getItems(block));
   }

   /**
    * Split out the other params and add them to an array
    * 
    * @param line
    * @param block
    */
   private void parseOtherParams(final TL1Line line, int block)
   {
      setOtherParams(line.getItems(block));
   }
   
   /**
    * Rebuilds the command as a quoted string with colon-separated blocks and comma-separated
    * parameters.
    */
   @Deprecated
   public String getCommand()
   {
      StringBuffer cmdString = new StringBuffer("\"" + getCmdCode() + ":"
            + getAidsAsString() + ":" + getPositionParamsAsString() + ":"
            + getKeyParamsAsString() + ":" + getOtherParamsAsString() + "\"");

      return cmdString.toString();
   }
   
   /**
    * Unlike getCommand, the parameter parts keep empty entries, so their positions are preserved.
    * For example {"a","","c"} gives "a,,c". The AID part uses the same helper as getCommand.
    */
   public String getCommand2()
   {
      StringBuilder cmdString = new StringBuilder();
      cmdString.append("\"");
      cmdString.append(getCmdCode());
      cmdString.append(":");
      cmdString.append(getAidsAsString());
      cmdString.append(":");
      cmdString.append(getPositionParamsAsString2());
      cmdString.append(":");
      cmdString.append(getKeyParamsAsString2());
      cmdString.append(":");
      cmdString.append(getOtherParamsAsString2());
      cmdString.append("\"");  

      return cmdString.toString();
   }

   /**
    * @return Returns the ctag.
    */
   public String getCtag()
   {
      return ctag;
   }

   /**
    * @param tag
    *           The ctag to set.
    */
   public void setCtag(String tag)
   {
      this.ctag = tag;
   }

   /**
    * @return Returns the priority.
    */
   public String getPriority()
   {
      return priority;
   }

   /**
    * @param priority
    *           The priority to set.
    */
   public void setPriority(String priority)
   {
      this.priority = priority;
   }

   /**
    * @return Returns the userid.
    */
   public String getUserid()
   {
      return userid;
   }

   /**
    * @param userid
    *           The userid to set.
    */
   public void setUserid(String userid)
   {
      this.userid = userid;
   }

   /**
    * @return Returns the dbchgseq.
    */
   public String getDbchgseq()
   {
      return dbchgseq;
   }

   /**
    * @param dbchgseq
    *           The dbchgseq to set.
    */
   public void setDbchgseq(String dbchgseq)
   {
      this.dbchgseq = dbchgseq;
   }

   /**
    * @return Returns the aids.
    */
   public String[] getAids()
   {
      return aids;
   }
   
   @Deprecated
   public String getAidsAsString()
   {
      // Throws when aids is null or empty. The "" test compares identity, not content, so it only
      // skips entries that are the same string object as "".
      String aidString = aids[0];
      for (int i = 1; i < aids.length; i++)
      {
         if (aids[i] != "")
         {
            aidString += "," + aids[i];
         }
      }
      return aidString;
   }

   /**
    * @param aids
    *           The aids to set.
    */
   public void setAids(String[] aids)
   {
      this.aids = aids;
   }

   /**
    * @return Returns the cmdCode.
    */
   public String getCmdCode()
   {
      return cmdCode;
   }

   /**
    * @param cmdCode
    *           The cmdCode to set.
    */
   public void setCmdCode(String cmdCode)
   {
      this.cmdCode = cmdCode;
   }

   /**
    * @return Returns the keyParams.
    */
   public String[] getKeyParams()
   {
      return keyParams;
   }
   
   @Deprecated
   public String getKeyParamsAsString()
   {
      if (keyParams != null && keyParams.length > 0)
      {
         String paramString = keyParams[0];
         for (int i = 1; i < keyParams.length; i++)
         {
            if (keyParams[i] != null && keyParams[i] != "")
            {
               paramString += "," + keyParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }
   
   /**
    * Joins every entry, empty or null, with commas. Null entries appear as "null".
    */
   public String getKeyParamsAsString2()
   {
      if (keyParams != null && keyParams.length > 0)
      {
         String paramString = keyParams[0];
         if(keyParams.length > 1)
         {
            for (int i = 1; i < keyParams.length; i++)
            {
               paramString += "," + keyParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }

   /**
    * @param keyParams
    *           The keyParams to set.
    */
   public void setKeyParams(String[] keyParams)
   {
      this.keyParams = keyParams;
   }

   /**
    * @return Returns the otherParams.
    */
   public String[] getOtherParams()
   {
      return otherParams;
   }
   
   @Deprecated
   public String getOtherParamsAsString()
   {
      if (otherParams != null && otherParams.length > 0)
      {
         String paramString = otherParams[0];
         for (int i = 1; i < otherParams.length; i++)
         {
            if (otherParams[i] != "")
            {
               paramString += "," + otherParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }
   
   public String getOtherParamsAsString2()
   {
      if (otherParams != null && otherParams.length > 0)
      {
         String paramString = otherParams[0];
         if(otherParams.length > 1)
         {
            for (int i = 1; i < otherParams.length; i++)
            {
               paramString += "," + otherParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }

   /**
    * @param otherParams
    *           The otherParams to set.
    */
   public void setOtherParams(String[] otherParams)
   {
      this.otherParams = otherParams;
   }

   /**
    * @return Returns the positionParams.
    */
   public String[] getPositionParams()
   {
      return positionParams;
   }

   @Deprecated
   public String getPositionParamsAsString()
   {
      if (positionParams != null && positionParams.length > 0)
      {
         String paramString = positionParams[0];
         for (int i = 1; i < positionParams.length; i++)
         {
            if (positionParams[i] != "")
            {
               paramString += "," + positionParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }
   
   public String getPositionParamsAsString2()
   {
      if (positionParams != null && positionParams.length > 0)
      {
         String paramString = positionParams[0];
         if(positionParams.length > 1)
         {
            for (int i = 1; i < positionParams.length; i++)
            {
               paramString += "," + positionParams[i];
            }
         }
         return paramString;
      }
      else
      {
         return "";
      }
   }

   /**
    * Returns the key params as a map using the paramList array as a source for
    * the parsing
    * 
    * @param paramArray
    * @return A map for a given type of parameter
    */
   public Map<String, String> getKeyValuePairs(final String[] paramArray)
   {
      Map<String, String> pairsMap = new HashMap<String, String>();

      TL1Token token = null;
      for (int i = 0; i < paramArray.length; i++)
      {
         if (paramArray[i] != null && paramArray[i].indexOf('=') != -1)
         {
            token = new TL1Token(paramArray[i]);
            pairsMap.put(token.key, token.value);
         }
      }
      return pairsMap;
   }

   /**
    * @param positionParams
    *           The positionParams to set.
    */
   public void setPositionParams(String[] positionParams)
   {
      this.positionParams = positionParams;
   }

    
}
