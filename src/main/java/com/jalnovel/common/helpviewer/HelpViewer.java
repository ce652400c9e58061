package com.jalnovel.common.helpviewer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * HelpViewer application main, handles unexpected initialization exceptions.
 */
public class HelpViewer implements HelpResource {

   /**
    * main
    * @param args Parameters passed in from commandline
    */
   public static void main(String[] args) {
      // Never assigned here; Startup creates the frame on the event thread.
      HelpViewerStartupFrame main = null;
      try {
         Runnable oStartup = new Startup(args, main);
         // Startup runs later on the event dispatch thread, so this catch only sees failures in
         // scheduling, not exceptions thrown inside run().
         SwingUtilities.invokeLater(oStartup);
      } catch (Throwable exception) {
         System.err.println("Help Viewer application can not be started.");
         String error =  bundle.getStringSafely("HelpSystem.error.message");
         String title =  bundle.getStringSafely("HelpSystem.error.title");
         JOptionPane.showMessageDialog(null, error, title, JOptionPane.ERROR_MESSAGE);
         // Exits with status 1, unlike the help system failure paths, which exit with 0.
         System.exit(1);
      }
   }
}

/**
 * Runnable object for Swing startup thread call.
 */
class Startup implements Runnable {
   private String[] args = null;
   private HelpViewerStartupFrame main = null;

   /**
    * Creates Startup object.
    * @param anArgs Command line arguments
    * @param aMain Topmost GUI frame for HelpViewer
    */
   Startup(String[] anArgs, HelpViewerStartupFrame aMain) {
      main = aMain;
      args = anArgs;
   }

   /**
    * Starts the HelpViewerStartupFrame GUI dialog.
    */
   public void run() {
      // Debug state is set before the frame is built so debug output during help set discovery
      // follows the command line.
      HelpViewerUtilities.setDebugState(args);
      main = new HelpViewerStartupFrame();
   }
}
