package com.jalnovel.common.helpviewer;

import com.jalnovel.common.widgets.table.SimpleStringComparator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JOptionPane;

/**
 * Contains the help sets and performs the Select method to display help.
 */
class HelpViewerHelpSystem implements HelpResource {

   /**
    * The name of the help set that must always be displayed.
    */
   private final String MAINHELPSET = "TnuiGeneral";

   /**
    * The name of the help directory relative to the installation path.
    */
   private final String HELPDIRECTORYNAME = "HELP";

   /**
    * The only allowed file type in the help path.
    */
   private final String HELPEXTENSIONFILTER = ".jar";

   /**
    * Max sub dir levels to search underneath top HELP dir.
    */
   private static final int MAX_DIR_SEARCH_DEPTH = 7;

   /** ClassLoader for the help sets */
   private ClassLoader cl = null;

   /**
    * Initial map of the help sets location.
    */
   private Map helpSetMap = null;

   /*
    * The main framework is based on a HelpBroker and multiple HelpSets.
    */

   /**
    * The HelpBroker.
    */
   private HelpBroker mainHelpBroker = null;

   /**
    * The HelpSet that contains all the attached HelpSets.
    */
   private HelpSet mainHelpSet = null;

   /**
    * Kept so dispose() can close the startup frame and end the process when the help window
    * closes.
    */
   private HelpViewerStartupFrame frame = null;

   /**
    * All additional help sets that have been loaded.
    */
   private Map loadedHelpSets = new HashMap();

   /** array of names of all available helpsets. */
   private ArrayList helpSetNames = null;

   /** HelpViewerList of helpsets */
   private Vector helpSetList = null;
   
   /** boolean that specifies whether additional help set is available. */
   private boolean additionalHelpSetAvailable = true;

   /**
    * Used to filter files by their extension.
    */
   class FileExtensionFilter implements FilenameFilter {
      /**
       * The extension.
       */
      String ext;

      /**
       * Creates an instance.
       *
       * @param ext the desired file extension
       */
      FileExtensionFilter(String ext) {
         this.ext = ext;
      }

      /**
       * Returns whether a file can be accepted.
       *
       * @param dir      The directory of the file
       * @param filename The filename of the file
       * @return A boolean: true if accepted, false if not
       */
      public boolean accept(File dir, String filename) {
         String f = new File(filename).getName();
         // Matches the extension anywhere in the name, not only at the end, so a name like
         // "a.jar.bak" is accepted too.
         return f.indexOf(ext) != -1;
      }
   }

   /**
    * Used to filter files by readable directories.
    */
   class DirFilter implements FileFilter {
      /**
       * Tests whether a File should be included in a file list.
       *
       * @param pathname the abstract pathname to be tested
       * @return <code>true</code>  if <code>pathname</code> should be included
       *         <code>false</code> otherwise
       */
      public boolean accept(File pathname) {
         // Unreadable directories are skipped so listFiles later does not fail on them.
         return (pathname.isDirectory() && pathname.canRead());
      }
   }

   /**
    * HelpWindow window listener that can dispose the help system when window closing.
    */
   class HelpWindowListener extends WindowAdapter {

      /**
       * Intercepts window closing call of the HelpViewerHelpBroker window.
       */
      public void windowClosing(WindowEvent e) {
         // Both closing and closed can fire for one window; removing the listener first keeps
         // dispose from running twice through it.
         e.getWindow().removeWindowListener(this);
         dispose();
      }

      /**
       * Intercepts window closed call of the HelpViewerHelpBroker window.
       */
      public void windowClosed(WindowEvent e) {
         e.getWindow().removeWindowListener(this);
         dispose();
      }
   }

   /**
    * Creates the help system.
    *
    */
   public HelpViewerHelpSystem() {
      // initialize basic data member for help system
      initialize();
   }

   /**
    * Displays the context sensitive help per window.
    */
   protected void showHelpFor(String s, HelpViewerStartupFrame window) {
      // Stored before display so the window listener can end this frame on close.
      frame = window;

      try {
         // An unknown ID is not fatal; the help opens at its default topic.
         mainHelpBroker.setCurrentID(s);
      } catch (BadIDException e) {
         // ignore it, and just display the help as is
         HelpViewerUtilities.debug(e.getLocalizedMessage());
      }

      // show the help
      mainHelpBroker.setDisplayed(true);

      // listen to HelpBroker when window closes so that they can be disposed
      ((HelpViewerHelpBroker) mainHelpBroker).addListenersForHelpDialog(new HelpWindowListener());
   }

   /**
    * Initializes the help broker based on the TnuiGeneral HelpSet.
    */
   private void initialize() {

      // Creates the Classloader associated with this implementation
      cl = new Object().getClass().getClassLoader();

      // Calling getHelpSetMap here triggers discovery of all help set jars, which exits the
      // process on failure.
      File helpfile = null;
      // Load the TnuiGeneral helpset to get the main HelpBroker
      helpfile = (File) getHelpSetMap().get(MAINHELPSET);
      if (helpfile != null) {
            try {
               URL u[] = new URL[1];
               u[0] = helpfile.toURL();
               // Each help set jar gets its own class loader so findHelpSet locates the .hs entry
               // inside that jar only.
               ClassLoader helpcl = new URLClassLoader(u);
               try {
                  mainHelpSet = new HelpViewerHelpSet(cl, HelpSet.findHelpSet(helpcl, MAINHELPSET));
                  mainHelpBroker = mainHelpSet.createHelpBroker();
               } catch (Exception e) {
                  String errorText = "TnuiGeneral helpset not found";
                  handleException(e, errorText);
                  // The process exits when the general help set cannot load, because every other
                  // help set is merged into it.
                  handleErrorAndExit("HelpSystem.error.message");
               }
            } catch (MalformedURLException m) {
               String errorText = "Help file " + helpfile.toString() + " could not be converted to an URL";
               handleException(m, errorText);
               handleErrorAndExit("HelpSystem.error.message");
            }
      } else {
         System.err.println("The help file containing the " + MAINHELPSET + " helpset could not be found");
         handleErrorAndExit("HelpSystem.error.messageforgeneralhelp");
      }
   }

   /**
    * Loads the additional HelpSets from the user choice.
    *
    * @param helpSetNames An array of names of the help sets.
    */
   protected void select(Object[] helpSetNames) {
      // Null or empty selection shows only the general help set.
      if (helpSetNames == null || helpSetNames.length == 0) {
         return;
      }
      try {
         for (int i = 0; i < helpSetNames.length; i++) {
            // Elements must be HelpViewerList; a wrong type throws here and stops loading the rest
            // of the selection.
            addHelpSet(((HelpViewerList) helpSetNames[i]).getHelpFileName());
         }
      } catch (Exception e) {
         String errorText = "HelpSystem Select[] Fail";
         handleException(e, errorText);
      }
   }

   /**
    * Adds a HelpSet to the HelpBroker.  Will do nothing if the helpset has already been loaded, or
    * if its input param is invalid.
    *
    * @param helpSetToAdd A HelpSet File name.
    */
   private void addHelpSet(String helpSetToAdd) {
      if (helpSetToAdd == null || helpSetToAdd.length() == 0) {
         System.err.println("addHelpSet(): wrong parameter was passed in.");
         return;
      }
      // Without a main help set there is nothing to merge into, so the request is dropped
      // silently.
      if ((loadedHelpSets.containsKey(helpSetToAdd)) || mainHelpSet == null) {
         //Do not add if already loaded
         return;
      }

      HelpSet tempHelpSet = null;
      // Get the help file containing the selected helpset.
      File helpfile = (File) getHelpSetMap().get(helpSetToAdd);
      if (helpfile != null) {
         try {
            URL u[] = new URL[1];
            u[0] = helpfile.toURL();
            ClassLoader helpcl = new URLClassLoader(u);
            try {
               tempHelpSet = new HelpViewerHelpSet(cl, HelpSet.findHelpSet(helpcl, helpSetToAdd));
               // Merged into the main help set so one broker shows the general and selected help
               // together.
               mainHelpSet.add(tempHelpSet);

               // Add to the loaded helpsets list - note that if the same helpset is
               // contained in multiple jar files, only one of these is stored in the
               // <code>HelpSetMap</code>
               loadedHelpSets.put(helpSetToAdd, tempHelpSet);
            } catch (Exception e) {
               String errorText = "Help Error: Failed to load - " + helpSetToAdd;
               handleException(e, errorText);
            }
         } catch (MalformedURLException m) {
            String errorText = "Help file " + helpfile.toString() + " could not be converted to an URL";
            handleException(m, errorText);
         }
      } else {
         System.err.println(helpSetToAdd + " not found in help mapping table");
      }
   }

   /**
    * Creates the one-one mappings from helpset names to jar files. When more than one helpset
    * with same name is found, the first one is stored in the map.
    *
    * @exception HelpSetException Generic Exception
    */
   private void createHelpSetMappings() throws HelpSetException {
      String installpath = System.getProperty("user.dir");

      // fix for MacOS
      if (System.getProperty("os.name").toLowerCase().contains("mac")) {
         // On macOS the path is derived from java.home: five parent levels up, then "java/app".
         // For example, /X/a/b/c/d/e/jre gives /X/a/java/app.
         installpath = Paths.get(Paths.get(Paths.get(System.getProperty("java.home")).getParent().getParent().getParent()
              .getParent().getParent().toString(), "java").toString(), "app").toString();
      }

      // Ensures the separator exists so the HELP dir and the substring in storeHelpSetMappings
      // line up.
      if (!installpath.endsWith(File.separator)) {
         installpath = installpath + File.separator;
      }
      String tophelppath = installpath + HELPDIRECTORYNAME + File.separator;

      File helpPath = new File(tophelppath);
      if (!helpPath.exists() || !helpPath.canRead() ||
          !helpPath.isDirectory()) {
         throw new HelpSetException("The top level help directory does not exist/is not readable: " + tophelppath);
      }

      // Get all dirs underneath top level HELP directory
      Set dirs = findDirs(helpPath, MAX_DIR_SEARCH_DEPTH, new DirFilter());

      // Helpset jar file - file name extension filter
      FilenameFilter helpFilter = new FileExtensionFilter(HELPEXTENSIONFILTER);
      // HashSet order is unspecified, so when a help set name appears in several jars, which one
      // wins is not predictable.
      Iterator dirIterate = dirs.iterator();
      while(dirIterate.hasNext()) {
         File searchDir = (File) dirIterate.next();
         storeHelpSetMappings(installpath, searchDir.getAbsolutePath() + File.separator, helpFilter);
      }
   }

   /**
    * Recursively adds all directories underneath the given directory, or returns an empty set if
    * the given directory is null or the level count is negative.
    *
    * @param dir directory to search underneath
    * @param subdirLevelsToGo number of subdirectory levels to search
    * @param filter <code>FileFilter</code> of allowable subdirectories
    * @return Set of all accepted directories
    */
   Set findDirs(File dir, int subdirLevelsToGo, FileFilter filter) {
      // A negative level count yields an empty set, not just dir itself.
      if (dir == null || subdirLevelsToGo < 0) {
         return Collections.EMPTY_SET;
      }
      Set dirsFound = new HashSet();
      dirsFound.add(dir);
      File[] subDirs = dir.listFiles(filter);
      if (subDirs == null) {
         return dirsFound;
      }

      // Now recursively search each sub directory
      int levelsToGo = subdirLevelsToGo - 1;
      for (int i = 0; i < subDirs.length; i++) {
         dirsFound.add(subDirs[i]);
         // With depth 7, six further recursive calls are made; subdirectories at the last level
         // are added without listing their own children.
         if (subdirLevelsToGo > 1) {
            dirsFound.addAll(findDirs(subDirs[i], levelsToGo, filter));
         }
      }
      return dirsFound;
   }

   /**
    * Stores the mappings of all jar files in the provided dir that have the
    * indicated filename extension.
    *
    * @param tophelppath installation path
    * @param helppath directory to search
    * @param filter help file name filter
    */
   private void storeHelpSetMappings(String tophelppath, String helppath,
                                     FilenameFilter filter) {
      File helpDirectory = new File(helppath);
      if (!helpDirectory.exists()) { // this is not necessary, check it just in case
         return;
      }
      String[] helpFiles = helpDirectory.list(filter);
      if (helpFiles == null || helpFiles.length == 0) {
         return;
      }

      // get help strings appropriate for hSetData
      ResourceAdapter helpAdapter = null;
      String hAFileName = helppath + HelpSetData.HELP_RESOURCES_FILE;
      if (new File(hAFileName).exists()) {
         // Turns "<install>/HELP/x/help.properties" into "HELP/x/help", then into the bundle name
         // "HELP.x.help", which the class loader must resolve.
         hAFileName = hAFileName.substring(tophelppath.length(), hAFileName.lastIndexOf('.'));
         String hAClass = hAFileName.replace(File.separatorChar, '.');
         try {
            // If the bundle is missing, helpAdapter stays null and help sets in this directory
            // display their file names.
            helpAdapter = new ResourceAdapter(hAClass, HelpViewerHelpSystem.class.getClassLoader());
         } catch (MissingResourceException e1) {
            HelpViewerUtilities.debug("Missing " + hAFileName + " file");
         }
      }

      for (int count = 0; count < helpFiles.length; ++count) {
         File helpfile = new File(helppath + helpFiles[count]);
         try {
            // The JarFile is never closed in this loop, so each jar stays open after the scan.
            JarFile jarhelpfile = new JarFile(helpfile);

            Enumeration e = jarhelpfile.entries();
            while (e.hasMoreElements()) {
               // Get all the helpset filenames in the current jar file.
               String s = e.nextElement().toString();
               if (s.endsWith(".hs")) {
                  // helpset name is the part of the entry before the first '.'
                  int end_release_index = s.indexOf('.', 0);
                  // Assumes the entry has no directory part; for "docs/A.hs" the name would be
                  // "docs/A".
                  String helpSetName = s.substring(0, end_release_index);
                  // The first jar found keeps the name; later duplicates are only logged.
                  if (!helpSetMap.containsKey(helpSetName)) {
                     helpSetMap.put(helpSetName, helpfile);
                     // do not store names for TnuiGeneral - not displayed in list
                     if (!MAINHELPSET.equals(helpSetName)) {
                        helpSetNames.add(new HelpSetData(helpSetName, helpfile, helpAdapter));
                     }
                  } else {
                     // log warning messages for duplicate helpsets in different helpfiles
                     HelpViewerUtilities.debug("duplicate helpsets (" + helpSetName + ") found in: ");
                     HelpViewerUtilities.debug(" - first helpfile found - " + helpSetMap.get(helpSetName));
                     HelpViewerUtilities.debug(" - latest helpfile found- " + helpfile);
                  }
               }
            }
         } catch (IOException i) {
            System.err.println("Error reading file: " + helpFiles[count]);
            i.printStackTrace();
         }
      }
   }

   /**
    * Returns the HelpSet mapping table: HelpSetName, HelpSet File object.
    * @return the map of HelpSet Name keys and HelpSet file objects
    */
   protected Map getHelpSetMap() {
      if (helpSetMap == null) {
         try {
            // Created before the map so storeHelpSetMappings can add to it; getHelpSetNames relies
            // on this call to make it non-null.
            helpSetNames = new ArrayList();

            // HelpSet mapping table: HelpSetName, HelpSet File object
            helpSetMap = new HashMap();
            createHelpSetMappings();
            // An empty map means no help sets at all, so the process exits.
            if (helpSetMap == null || helpSetMap.isEmpty()) {
               handleErrorAndExit("HelpSystem.error.message");
            }
         } catch (HelpSetException hse) {
            String errorText = "Initialization exception";
            handleException(hse, errorText);
            handleErrorAndExit("HelpSystem.error.message");
         } catch (RuntimeException re) {
            String errorText = "Unexpected exception";
            handleException(re, errorText);
            handleErrorAndExit("HelpSystem.error.message");
         }
      }
      return helpSetMap;
   }

   /**
    * Dialog to display help not available and then exit.
    */
   private void handleErrorAndExit(String errorKey) {
      // Log to stderr error printing and display a popup window
      System.err.println("Help Sets are not available.");
      String error =  bundle.getStringSafely(errorKey);
      String title =  bundle.getStringSafely("HelpSystem.error.title");
      JOptionPane.showMessageDialog(null, error, title, JOptionPane.ERROR_MESSAGE);
      // Exits with status 0 even though this is an error path.
      System.exit(0);
   }

   /**
    * Returns the data of all helpsets in the HELP dir, excluding TnuiGeneral.
    * @return ArrayList of helpset data
    */
   protected ArrayList getHelpSetNames() {
      if (additionalHelpSetAvailable) {
         try {
            getHelpSetMap();
            // No additional sets prompts the user: Yes continues with general help only, No exits.
            if (helpSetNames.isEmpty()) {
             	int selOption = JOptionPane.showConfirmDialog(null,
                   bundle.getStringSafely("HelpSystem.error.noadditionalhelpsets"),
                   			"Warning",
                   			JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                if (selOption == JOptionPane.YES_OPTION) {
                	additionalHelpSetAvailable = false;
                } else {
                	System.exit(0);
                }
            }
         } catch (Throwable ivjExc) {
            String errorText = "getHelpSetNames() method: Uncaught exception";
            handleException(ivjExc, errorText);
         }
      }
      return helpSetNames;
   }

   /**
    * get helpset list - sorted if possible.
    */
   Vector getHelpSetList() {
      if (helpSetList == null) {
         try {
            helpSetList = new Vector();
            // Size is read once; each pass calls getHelpSetNames again, which returns the cached
            // list.
            int index = getHelpSetNames().size();
            for (int i = 0; i < index; i++) {
               HelpSetData data = ((HelpSetData) getHelpSetNames().get(i));
               helpSetList.add(new HelpViewerList(data.getHelpSetName(), data.toString()));
            }
            // Sorted by display text so the list order does not depend on directory scan order.
            Collections.sort(helpSetList, new SimpleStringComparator());
         } catch (Throwable ivjExc) {
            String errorText = "getHelpSetList() method: Uncaught exception";
            handleException(ivjExc, errorText);
         }
      }
      return helpSetList;
   }

   /**
    * Releases references to classes owned by this class.
    */
   private void dispose() {
      // Clears references so the help system can be collected; frame.end() then exits the process.
      cl = null;
      helpSetMap = null;
      mainHelpBroker = null;
      mainHelpSet = null;
      if (frame != null) {
         frame.end();
      }
   }

   /**
    * Exception handler for unexpected exceptions that should be logged.
    * @param exception unexpected exception
    * @param text message string describing the exception
    */
   private void handleException(Throwable exception, String text) {
      System.err.println("HelpViewer: " + text);
      exception.printStackTrace(System.err);
   }
   
   /**
    * Indicates whether additional help sets are available for display.
    */
   protected boolean isAdditionalHelpSetAvailable() {   
   	   // False only after the user agreed to continue with general help alone.
   	   return additionalHelpSetAvailable;
   }
}
