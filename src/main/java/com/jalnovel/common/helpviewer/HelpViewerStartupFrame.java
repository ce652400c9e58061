package com.jalnovel.common.helpviewer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Startup frame of the help viewer.
 */
class HelpViewerStartupFrame extends JFrame implements HelpResource {

   /** default frame width */
   private static final int WIDTH = 395;
   /** default frame height */
   private static final int HEIGHT = 279;

   /**
    * Creates a HelpViewerStartupFrame instance.
    */
   HelpViewerStartupFrame() {
      // The whole GUI, including help set discovery, is built in the constructor on the event
      // thread.
      initialize();
   }

   /**
    * Initializes the GUI.
    */
   private void initialize() {
      // initialize name
      setName(bundle.getStringSafely("HelpViewer.startup"));
      // initialize title
      setTitle(bundle.getStringSafely("HelpViewer.startup"));
      // initialize icon
      try {
         ImageIcon icon = bundle.getIcon("MainWindow.window icon");
         if (icon != null) {
           setIconImage(icon.getImage());
         }
      } catch (Throwable e) {
         e.printStackTrace(System.err);
      }

      //Init close operation
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      //set frame size
      setSize(WIDTH, HEIGHT);
      // Centering needs the final size, so it follows setSize.
      HelpViewerUtilities.center(this);

      //set look and feel
      HelpViewerUtilities.setLookAndFeel();

      // The view builds the help system, so discovery and any exit dialogs happen here.
      HelpViewerStartupView view = new HelpViewerStartupView(this);
      getContentPane().add(view);

      // Set default JButton to make "Enter" key 
      // invoke HelpViewer when user presses "Enter"
      getRootPane().setDefaultButton(view.getOkButton());
      
      // With no additional sets the frame stays hidden and general help opens at once.
      if (view.isAdditionalHelpSetAvailable()) { 
      	setVisible(true);
      } else {
      	setVisible(false);
      	view.select();
      }
   }

   /**
    * To be called to dispose the GUI completely.
    */
   protected void end() {
      dispose();
      // Exits the process; closing the help window ends the application.
      System.exit(0);
   }
}
