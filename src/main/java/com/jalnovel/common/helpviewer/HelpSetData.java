package com.jalnovel.common.helpviewer;

import java.io.File;
import java.util.MissingResourceException;

/**
 * Data for each help set.
 */
class HelpSetData {
   static final String HELP_RESOURCES_FILE = "help.properties";
   static final String HELP_RESOURCES_FILE_EXT = ".properties";

   /** HelpSet that this object describes */
   private String helpSetName;
   /** File object for file containing the HelpSet */
   private File helpFile;
   /** resource bundle for this helpset */
   private ResourceAdapter helpTitles;
   /** file name of resource bundle file */
   private String debug_helpTitlesFile;
   /** display text of the HelpSet */
   private String toStringValue = null;

   /**
    * Creates HelpSetData instance.
    * @param helpSetFileName HelpSet file name
    * @param helpJar File that contains this HelpSet
    * @param helpAdapter translations container
    */
   HelpSetData(String helpSetFileName, File helpJar, ResourceAdapter helpAdapter) {
      helpSetName = helpSetFileName;
      helpFile = helpJar;

      // set ResourceAdapters and file names for translated display text
      helpTitles = helpAdapter;
      // Used only in debug messages; helpFile must be non-null here or construction throws.
      debug_helpTitlesFile = helpFile.getPath() + File.separator + HELP_RESOURCES_FILE;

      // set file name for help set - use it initially for toString()
      toStringValue = helpSetName;

      // now set better display string for toString() using help.properties
      setToStringFromHelpTitles();
   }

   /**
    * Sets toStringValue using helpTitles ResourceAdapter.
    */
   private void setToStringFromHelpTitles() {
      // A null adapter leaves the help set file name as the display text.
      if (helpTitles != null) {
         try {
            // On a missing key the file name set by the constructor stays as the display text, so
            // toString never returns null because of a lookup failure.
            toStringValue = helpTitles.getString(helpSetName);
         } catch (NullPointerException npe) {
            HelpViewerUtilities.debug("Missing text for " + helpSetName + " in " + debug_helpTitlesFile);
         } catch (MissingResourceException npe) {
            HelpViewerUtilities.debug("Missing text for " + helpSetName + " in " + debug_helpTitlesFile);
         }
      }
   }

   /**
    * Gets HelpSet file name.
    * @return HelpSet file name
    */
   public String getHelpSetName() {
      return helpSetName;
   }

   /**
    * Returns display text.
    * @return a String description of the object suitable for display
    */
   public String toString() {
      // Shown as the list label and used by the sort in getHelpSetList.
      return toStringValue;
   }
}
