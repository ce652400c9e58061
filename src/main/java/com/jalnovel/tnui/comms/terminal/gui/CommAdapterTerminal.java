package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Extends BaseTerminal to allow a comm adapter to be passed in upon init and
 * used to process the comm adapter messages from the comm adapter object.
 */
public class CommAdapterTerminal extends BaseTerminal implements GUIResource
{
   /**
    * Leaves the panel and menus unbuilt; a subclass is expected to set them up itself.
    */
   public CommAdapterTerminal()
   {
      super();
   }

   /**
    * The panel must exist before createMenuBar, because both the overridden menu actions and the
    * menu bar content use it.
    */
   public CommAdapterTerminal(CommAdapter commAdapter)
   {
      super();
      // initialize the panel reference.
      panel = new CommAdapterTerminalPanel(commAdapter, getFrame());
      // becasuse the terminal must be embedded into the BaseTerminal which
      // contains both a menubar and a toolbar, some tweaking is necessary.
      createMenuBar();
      // add the menu items from the BaseTerminalPanel to this component's main
      // menu bar.
      menubar.add(panel.getMenu());
      // A mnemonic of -1 gives the window menu no keyboard shortcut.
      windowMenu = new WindowMenu(getFrame());
      windowMenu.setMnemonic(-1);
      menubar.add(windowMenu);
      // The help menu goes last so it sits to the right of the terminal and window menus.
      menubar.add(helpMenu);
      getFrame().setJMenuBar(menubar);
      // add the panel into the content pane.
      getFrame().getContentPane().add(panel.getDisplayPanel(),
         BorderLayout.CENTER);
      // Runs after the panel exists so the frame title can be set from the resource bundle.
      setLocale();
      // everything should have its proper size.
      getFrame().pack();
      // we want the screen centered within the display found...
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      // Centers the window using its packed size; for example, a 1280x1024 screen and a 600x400
      // window give a top-left corner at (340, 312). This is why pack() must come first.
      getWindow().setLocation(
         (toolkit.getScreenSize().width / 2)
            - (getWindow().getSize().width / 2),
         (toolkit.getScreenSize().height / 2)
            - (getWindow().getSize().height / 2));
      // fixed location for the display.
      getFrame().setResizable(false);
   }

   /**
    * Invoked from the framework when the user attempts to close the window. Put
    * up modal dialog asking if this is what they really intend.
    */
   public void close()
   {
      // Defaults to No, so dismissing the warning without choosing keeps the terminal open.
      WarningDialog dialog = new WarningDialog(getFrame(), 
            guibundle.getStringSafely("CLOSE_TITLE"), 
            guibundle.getStringSafely("CLOSE_MSG"),
            Options.YES_NO, Options.no, OptionDialog.WARNING);
      dialog.show();
      if (dialog.getSelectedOption() == Options.yes)
      {
         // Only a Yes answer disconnects and closes.
         dispose();
      }
   }

   /**
    * Forwards a connect request to the panel.
    */
   public void connect()
   {
      ((CommAdapterTerminalPanel) panel).connect();
   }

   /**
    * Extends super.createMenuBar(). We need to supply our version of the
    * actions for the menus
    */
   protected void createMenuBar()
   {
      // sets up common menu items from super class
      super.createMenuBar();
      // now the specialized actions !!
      paste.addActionListener(actionBreak = new ActionListener()
      // this needs to be manually() attach, as the
      // menu item is defind ahead of us (super class)
      {
         // Both listeners are stored in actionBreak, so that field ends up holding the break
         // listener.
         public void actionPerformed(ActionEvent ae)
         {
            ((CommAdapterTerminalPanel) panel).paste();
         }
      });
      sendBreak.addActionListener(actionBreak = new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            ((CommAdapterTerminalPanel) panel).sendBreak();
         }
      });
      // we add specific menu items for a copy of CommAdapterTerminal
      editMenu.insert(paste, 1);
      // The break item is appended after a separator at the end of the edit menu.
      editMenu.addSeparator();
      editMenu.add(sendBreak);
   }

   /**
    * Forwards a disconnect request to the panel.
    */
   protected void disconnect()
   {
      ((CommAdapterTerminalPanel) panel).disconnect();
   }

   /**
    * This method should be called to properly disconnect the comm adapter and
    * then close the frame.
    */
   public void dispose()
   {
      // Needs to disconnect the comm adapter from the terminal.
      disconnect();
      // Disconnects before the superclass disposes of the frame, while the panel still holds its
      // loader.
      super.dispose();
   }

   /**
    * Allows a CommAdapter to be set for a panel at a later time.
    * 
    * @param commAdapter
    *           a CommAdapter which can be used.
    */
   public void setCommAdapter(CommAdapter commAdapter)
   {
      ((CommAdapterTerminalPanel) panel).setCommAdapter(commAdapter);
   }

   /**
    * Sets the local to match the default one provided by the guibundle.
    */
   protected void setLocale()
   {
      // setup the locale for the parent class.
      super.setLocale();
      // setup the saveDialog locale values.
      saveDialogTitle = guibundle.getStringSafely("SAVE_TERMINAL");
      // base the title on this name.
      baseTitle = guibundle.getStringSafely("TERMINAL");
      // The frame title is set to the base title with nothing appended to it.
      getFrame().setTitle(baseTitle);
   }
}
