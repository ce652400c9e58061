package com.jalnovel.tnui.tl1cmdbldr;

/**
 * TL1CmdFactory creates a TL1CommandModel object, with its related TL1ParameterModel objects, based on a text string
 * containing command description in MapInfo format.
 */

class TL1CmdFactory
{

   // TL1 record terminator char
   private static String TRM = "|";

   // MapInfo record terminator char (mapinfo file end of lines)
   private static String CR = "\n";

   // The newly created command model
   private static TL1CommandModel cmd;

   // fields of the parsed command
   private static String groupKey;

   /**
    * All parse state is static and shared, so createCommandModel must not run on two threads at
    * once.
    */
   private static String cmdLabel;

   private static String releases;

   private static String commandDesc;

   private static String line;

   // used to store crt text to be parsed
   private static String crtText;

   private TL1CmdFactory()
   {

   }

   private static void cleanUp()
   {
      TL1CmdFactory.cmd = null;
      TL1CmdFactory.groupKey = null;
      TL1CmdFactory.cmdLabel = null;
      TL1CmdFactory.releases = null;
      TL1CmdFactory.commandDesc = null;
      TL1CmdFactory.line = null;
      TL1CmdFactory.crtText = null;
   }

   /**
    * Creates a new TL1CommandModel object based on param text string and its installs related TL1ParamterModel objects.
    * 
    * @param cmdDescription
    *           the command description in MapInfo format.
    * @return a new TL1CommandModel object
    */
   public static TL1CommandModel createCommandModel(String cmdDescription)
   {
      // Clears results left by the previous call, so a new description never reuses an old
      // command.
      cleanUp();
      parse(cmdDescription);
      // If no COMMAND= item was found, or it was malformed, cmd is null and this line throws a
      // NullPointerException.
      cmd.createAllParameters();
      return cmd;
   }

   /**
    * Builds a command model from a COMMAND= item; returns null if the item is malformed.
    */
   private static TL1CommandModel getCommand(String cmdText)
   {
      TL1CommandModel command = null;
      String tempStr = removeComments(cmdText);
      // The caller must pass an item that starts with "COMMAND=". If any text comes before it,
      // this offset cuts the wrong characters.
      tempStr = tempStr.substring("COMMAND=".length());
      int index = tempStr.indexOf(TRM);

      if (index != -1)
      {
         // Fields are split on "|". For example, "COMMAND=G|LBL|desc|x|R1|...;" gives group "G",
         // label "LBL", description "desc" and releases "R1". The fourth field is skipped.
         groupKey = tempStr.substring(0, index).trim();
         tempStr = tempStr.substring(index + 1).trim();
         index = tempStr.indexOf(TRM);
         if (index != -1)
         {
            cmdLabel = tempStr.substring(0, index);
            tempStr = tempStr.substring(index + 1);
            index = tempStr.indexOf(TRM);
            // Runs before the index check. If there is no third "|", substring(0, -1) throws
            // StringIndexOutOfBoundsException and the null return is never reached.
            commandDesc = tempStr.substring(0, index);
            if (index != -1)
            {
               tempStr = tempStr.substring(index + 1);
               index = tempStr.indexOf(TRM);
               if (index != -1)
               {
                  tempStr = tempStr.substring(index + 1);
                  index = tempStr.indexOf(TRM);
                  // If no "|" follows the releases field, the releases are reported as "UNKNOWN"
                  // and the command is still built.
                  if (index != -1)
                     releases = tempStr.substring(0, index);
                  else
                     releases = "UNKNOWN";
                  command = new TL1CommandModel(groupKey, cmdLabel, releases, commandDesc);
               }
            }
         }
      }
      return command;
   }

   /**
    * Gets the next item found in param text
    * 
    * @param text
    * @return a text represinting a command or a parameter
    *  
    */
   private static String getItem(String text)
   {
      // A COMMAND= item is always taken before any PARAMETER=, wherever each appears in the
      // remaining text.
      int index = text.indexOf("COMMAND=");
      if (index != -1)
      {
         text = text.substring(index);
      }
      else
      {
         index = text.indexOf("PARAMETER=");
         if (index == -1)
         {
            // reached end of file
            crtText = text.substring(text.length());
            return null;
         }
         else
         {
            // the item is a parameter
            text = text.substring(index);
         }
      }

      // An item runs up to and includes the first ";" after its keyword. The rest of the text
      // becomes crtText for the next call.
      index = text.indexOf(";");
      if (index != -1)
      {
         crtText = text.substring(index + 1);
         return text.substring(0, index + 1).trim();
      }
      else
      {
         // An item with no terminating ";" is dropped, and parsing stops.
         crtText = text.substring(text.length());
         return null;
      }
   }

   /**
    * returns true if param String describes a command, false otherwise
    * 
    * @param itemStr
    *           the String
    * @return boolean
    */
   private static boolean isCommand(String itemStr)
   {
      if (itemStr.indexOf("COMMAND=") != -1)
         return true;
      else
         return false;
   }

   /**
    * returns true if param String describes a parameter, false otherwise
    * 
    * @param itemStr
    *           the String
    * @return boolean
    */
   private static boolean isParameter(String itemStr)
   {
      if (itemStr.indexOf("PARAMETER=") != -1)
         return true;
      else
         return false;
   }

   /**
    * Extracts command/parameter description text for the whole body of text describing a crt
    * 
    * @param cmdStr
    *           the crt's description in MapInfo format
    */
   private static void parse(String cmdStr)
   {
      String item;
      crtText = cmdStr;
      while (crtText.length() != 0)
      {
         // The trimmed result is discarded, so crtText itself is unchanged.
         crtText.trim();
         item = getItem(crtText);

         if (item != null)
            if (isCommand(item))
            {
               cmd = getCommand(item);
               if (cmd == null)
                  return;
            }
            else
            {
               // Parameters that come before any command reach storeParameterText while cmd is
               // null, which throws a NullPointerException.
               if (isParameter(item))
                  storeParameterText(item);
            }
      }
   }

   /**
    * Removes "//" comments from each line of the text and joins the lines
    */
   private static String removeComments(String text)
   {
      int index;
      String tempStr = text;
      StringBuffer cleanBuff = new StringBuffer();
      while (true)
      {
         // Lines split at "\n". When no newline is left, the text splits at ";" instead, and any
         // text after the last ";" is dropped.
         index = tempStr.indexOf(CR);
         index = tempStr.indexOf(CR);
         if (index != -1 || (index = tempStr.indexOf(";")) != -1)
         {
            // The "\n" or ";" is kept in the substring but the newline is removed by trim, so
            // lines join with no separator.
            String line = tempStr.substring(0, index + 1).trim();
            tempStr = tempStr.substring(index + 1);
            // Everything from "//" to the end of the line is removed, including any ";" inside the
            // comment.
            index = line.indexOf("//");
            if (index != -1)
               line = line.substring(0, index).trim();
            cleanBuff.append(line);
         }
         else
            return cleanBuff.toString();
      }

   }

   private static void storeParameterText(String prmText)
   {
      prmText = removeComments(prmText);
      // Parameter text accumulates on the current command in file order.
      cmd.getAllParamText().append(prmText);
   }
}
