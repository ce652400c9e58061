package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * A terminal version of itself which allows a corresponding jdialog to be opened up instead of showing up as a frame.
 */
public class CommAdapterTerminalDialog extends CommAdapterTerminal implements GUIResource
{
   /**
    * Starts as true; only the return button clears it, so closing the window or choosing cancel
    * reports a cancelled operation.
    */
   private boolean operationCancelled = true;
   private ActionListener returnButtonListener;
   private ActionListener cancelButtonListener;
   private Button returnButton;
   private Button cancelButton;
   private Frame myParent;
   private CommAdapter commAdapter;
   private JDialog dialog;
   private WindowListener windowListener;

   /**
    * Implicitly calls the no-argument superclass constructor, which builds no frame panel. This
    * class builds its own panel in initialize().
    */
   public CommAdapterTerminalDialog(Dialog parent,CommAdapter newAdapter)
   {
      // A modal dialog, so show() blocks until it is disposed.
      dialog = new JDialog(parent, guibundle.getStringSafely("MANUAL_CONNECT"), true);
      commAdapter = newAdapter;
      initialize();
   }

   /**
    * Same setup as the Dialog-owned form, but with a Frame as the owner.
    */
   public CommAdapterTerminalDialog(Frame parent,CommAdapter newAdapter)
   {
      dialog = new JDialog(parent, guibundle.getStringSafely("MANUAL_CONNECT"), true);
      commAdapter = newAdapter;
      initialize();
   }

   /**
    * @see com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal#cleanUp()
    */
   public void cleanUp()
   {
      // The superclass cleanup runs first, then the button listeners are detached, and the panel
      // is cleaned up last.
      super.cleanUp();
      if (returnButton != null)
      {
         returnButton.removeActionListener(returnButtonListener);
      }
      returnButtonListener = null;
      if (cancelButton != null)
      {
         cancelButton.removeActionListener(cancelButtonListener);
      }
      cancelButtonListener = null;
      // Detaches the panel's window listener and releases its plugins, so the panel cannot be used
      // afterwards.
      panel.cleanUp();
   }

   /**
    * @see com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal#connect()
    */
   public void connect()
   {
      ((CommAdapterTerminalPanel)panel).connect();
   }

   protected void createMenuBar()
   {
      super.createMenuBar();
      // Adds the terminal menu and help menu but no window menu, unlike the frame version.
      menubar.add(panel.getMenu());
      menubar.add(helpMenu);
   }

   public void dispose()
   {
      // Only closes the dialog; unlike the frame version, it does not disconnect the comm adapter
      // here.
      dialog.dispose();
   }

   /**
    * Exposes the dialog object this component is using.
    * @return dialog object.
    */
   public Window getWindow()
   {
      // Returns the dialog so callers position and query the dialog instead of a frame.
      return dialog;
   }
   
   /**
    * Creates the listener that asks for confirmation when the dialog is
    * being closed.
    * 
    * @return the window listener associated with this dialog.
    */
   private WindowListener getWindowListener()
   {
      // Created once so the same instance could later be removed.
      if (windowListener == null)
      {
         windowListener = new WindowAdapter()
         {
            public void windowClosing(WindowEvent we)
            {
               // Closing from the title bar goes through the same confirmation as the cancel
               // button.
               close();
            }
         };
      }
      return windowListener;
   }

   protected void help()
   {
      // Shows the help with the dialog as its owner, so it appears over the modal window.
      HelpSystem.showHelpFor(panel.getHelpTag(), dialog);
   }

   /**
    * Instantiates and lays out the components.
    */
   private void initialize()
   {
      // add a listener to the dialog to capture window closings and
      // destructions.
      dialog.addWindowListener(getWindowListener());
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      // initialize the panel reference.
      panel = new CommAdapterTerminalPanel(commAdapter, dialog);
      // becasuse the terminal must be embedded into this dialogs, menus need
      // to be manually set.
      createMenuBar();
      // setup this frames menu bar, but import some stuff maually, because
      // we deon't include the windows menu.
      dialog.setJMenuBar(menubar);
      // Layout: the terminal spans columns 1 and 2 in row 2; return and cancel share row 3, pushed
      // toward each other by their EAST and WEST anchors.
      GridBagLayout gridbag = new GridBagLayout();
      dialog.getContentPane().setLayout(gridbag);
      GridBagConstraints componentConstraints = new GridBagConstraints();

      //Initial constraints
      componentConstraints.anchor = GridBagConstraints.WEST;
      componentConstraints.gridx = 1;
      componentConstraints.gridy = 1;
      componentConstraints.gridwidth = 2;
      componentConstraints.gridheight = 1;
      componentConstraints.insets = new Insets(0,7,0,0);

      //Add Terminal Panel
      componentConstraints.anchor = GridBagConstraints.CENTER;
      componentConstraints.fill = GridBagConstraints.BOTH;
      componentConstraints.gridy = 2;
      // A vertical weight of 50 against 1 for the button row gives almost all extra height to the
      // terminal.
      componentConstraints.weighty = 50;
      componentConstraints.insets = new Insets(0,2,2,2);
      gridbag.setConstraints(((CommAdapterTerminalPanel)panel).getVtPanel(),
            componentConstraints);
      // The terminal view is placed directly in the dialog, so the panel's display panel and
      // status plugin are not shown here.
      dialog.getContentPane().add(((CommAdapterTerminalPanel)panel).getVtPanel());

      //Add return Button
      returnButton = new NoFocusButton();
      returnButton.addActionListener(returnButtonListener = new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Must be cleared before dispose(), because the caller reads it as soon as the modal
            // show() returns.
            operationCancelled = false;
            dispose();
         }
      });
      componentConstraints.gridy = 3;
      componentConstraints.weightx = 50;
      componentConstraints.weighty = 1;
      // The buttons each take one column, unlike the terminal above them, which spans two.
      componentConstraints.gridwidth = 1;
      componentConstraints.fill = GridBagConstraints.NONE;
      componentConstraints.anchor = GridBagConstraints.EAST;
      componentConstraints.insets = new Insets(5,15,10,2);
      gridbag.setConstraints(returnButton, componentConstraints);
      dialog.getContentPane().add(returnButton);

      //Add cancelButton
      cancelButton = new ReferenceSizeButton();
      ((ReferenceSizeButton)cancelButton).setReferenceSize(returnButton);
      // Cancel asks for confirmation and leaves operationCancelled true.
      cancelButton.addActionListener(cancelButtonListener = new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            close();
         }
      });
      // Only the column, anchor and insets change; the row and weights are carried over from the
      // return button.
      componentConstraints.gridx = 2;
      componentConstraints.anchor = GridBagConstraints.WEST;
      componentConstraints.insets = new Insets(5,2,10,15);
      gridbag.setConstraints(cancelButton, componentConstraints);
      dialog.getContentPane().add(cancelButton);

      // locale must be ready.
      setLocale();
      // everything should have its proper size.
      dialog.pack();
      // fixed location for the display.
      dialog.setResizable(false);
   }

   /**
    * Valid once show() has returned; it reports true unless the return button was pressed.
    */
   public boolean isOperationCancelled()
   {
      return operationCancelled;
   }

   /**
    * Sets the local to match the default one provided.
    */
   protected void setLocale()
   {
      // Runs after both buttons exist; the superclass call also sets the frame fields and title.
      super.setLocale();
      // Title strings.
      returnButton.setLabel(guibundle.getStringSafely("RETURN_TO_SM"));
      cancelButton.setLabel(guibundle.getStringSafely("CANCEL"));
      // Replaces the title the superclass set, so the dialog shows the manual-connect text.
      dialog.setTitle(guibundle.getStringSafely("MANUAL_CONNECT"));
   }

   /**
    * Causes the dialog to display.
    */
   public void show()
   {
      // Blocks while the modal dialog is open, so the focus request runs only after it closes.
      dialog.show();
      // request the focus to the panel.
      panel.getDisplayPanel().requestFocus();
   }

   /**
    * @see com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminal#close()
    */
   public void close()
   {
      // The warning is owned by the dialog so it stays on top of the modal window.
      WarningDialog warning = new WarningDialog(dialog, 
         guibundle.getStringSafely("CLOSE_TITLE"), 
         guibundle.getStringSafely("CLOSE_MSG"), 
         Options.YES_NO,
         Options.no, 
         OptionDialog.WARNING);
      warning.show();
      // Only Yes closes; cancel leaves the dialog open and operationCancelled unchanged.
      if (warning.getSelectedOption() == Options.yes)
      {
         // need to cause this dialog to close or return.
         dispose();
      }
   }

}
