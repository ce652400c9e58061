/*
 * Supplies the help viewer's display text as a ListResourceBundle: the startup frame title, button
 * labels, welcome text, the window icon file name, and the error dialog titles and messages shown
 * before the help system exits. The key/value table is built on the first getContents call and
 * kept in a static field, so every instance shares one array.
 */
package com.jalnovel.common.helpviewer;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for help viewer.
 */

public class HelpResources extends ListResourceBundle {

   /** array of key / resource value pairs */
   private static Object[][] contents = null;

   /**
    * Gets contents of this ResourceBundle.
    * @return the map of key / value pairs
    */
   protected Object[][] getContents() {
      // The table is built only on the first call, and later calls reuse the cached array.
      if (contents == null) {
         // Each row is a {key, value} pair, and the icon row holds a file name rather than display
         // text.
         Object[][] localizedContents = {
            { "MainWindow.window icon",                   "sellara_globemark_16.gif" },
            { "HelpViewer.startup",                       "Site Manager Help Viewer Startup"},
            { "HelpViewer.okbutton",                      "OK"},
            { "HelpViewer.cancelbutton",                  "Cancel"},
            { "HelpViewer.welcometext1",                  "The Site Manager Help Viewer "
                                                           + "will display the general Site Manager "
                                                           + "help set, and all additional help sets "
                                                           + "selected below.\n\n" },
            { "HelpViewer.welcometext2",                  "Select the additional Site Manager help sets "
                                                           + "to view:" },
            { "HelpSystem.error.title",                   "HelpSystem Error" },
            { "HelpSystem.error.message",                 "Help for Site Manager is unavailable.\n"
                                                           + "Please contact your next level of support" },
            { "HelpSystem.error.messageforgeneralhelp",   "General Help for Site Manager is unavailable.\n"
                                                           + "Please contact your next level of support" },
            { "HelpSystem.error.noadditionalhelpsets",    "Only Site Manager general help is available. Do you wish to continue?" }
            };
         // The field is set only after the whole array is filled, so it never refers to a partly
         // built table.
         contents = localizedContents;
      }
      // Returns the shared array itself, not a copy.
      return contents;
   }
}
