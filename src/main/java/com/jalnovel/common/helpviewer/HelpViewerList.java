package com.jalnovel.common.helpviewer;

/**
 * Acts as a data structure that has the names and descriptions of the HelpSet data files
 * for display in the JList helpsets.
 */
class HelpViewerList {

   /** HelpSet file name */
   private String helpFileName;

   /** display text for toString() */
   private String toStringValue;

   /**
    * Creates a HelpViewerList instance.
    *
    * @param fileName - the filename of the helpset
    * @param displayString - the text shown in the list to be selected
    */
   public HelpViewerList(String fileName, String displayString) {
      // Holds the help set name used as the key into the help set map, despite the field name.
      helpFileName = fileName;
      toStringValue = displayString;
   }

   /**
    * returns the value displayed in the list.
    */
   public String toString() {
      // The JList shows this text; select() later uses getHelpFileName to load the set.
      return toStringValue;
   }

   /**
    * returns the helpfile name associated with a given list item.
    */
   public String getHelpFileName() {
      return helpFileName;
   }
}
