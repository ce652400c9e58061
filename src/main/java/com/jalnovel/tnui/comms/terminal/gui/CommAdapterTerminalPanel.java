package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionRequest;
import com.jalnovel.tnui.comms.terminal.bus.plugin.CommAdapterPlugin;
import com.jalnovel.tnui.comms.terminal.bus.plugin.TerminalCommAdapter;
import com.jalnovel.tnui.comms.terminal.vt.vt320;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * This panel may be used inside of a frame or a dialog. This requires that some
 * features be turned on and off depending on whether terminal is within a frame
 * or a dialog.
 */
class CommAdapterTerminalPanel extends BaseTerminalPanel
{
   /**
    * A reference to the comm adapter used by this panel.
    */
   private CommAdapter commAdapter;

   /**
    * A reference to the plugin that is used to load a comm adapter. The plugin
    * is retrieved as such and thus is not a visual object.
    */
   private Plugin commAdapterPlugin;

   /**
    * A reference to the plugin that provides a status panel.
    */
   private Plugin status;

   /**
    * This is a listener used to capture when the user indicates a paste should
    * be performed.
    */
   private ActionListener actionPaste;

   /**
    * Indicates the comm adapter connection status.
    */
   private boolean connected = false;

   /**
    * Close this window.
    */
   private JMenuItem close;

   /**
    * This is a listener used to give the terminal focus when the owner window
    * opens.
    */
   private WindowListener windowListener;

   /**
    * Dialog used when the terminal configuration setup is to be performed.
    */
   private TerminalSetupDialog setupDialog;

   /**
    * Indicates that the panel is held within a dialog rather than a frame.
    */
   private boolean isDialog = false;

   /**
    * Only set for dialog-held panels. For those, ownerWindow stays null, so the isDialog checks
    * pick this field instead.
    */
   protected JDialog ownerDialog;

   /**
    * This listener allows the setup dialog for the terminal emulator to be
    * shown.
    */
   protected ActionListener actionTerminalConfiguration;

   /**
    * Shows the terminals configuration.
    */
   protected JMenuItem terminalConfigurationMenuItem;

   /**
    * This method initializes a new comm adapter panel that is used by the comm
    * adapter terminal.
    * 
    * @param commAdapter
    *           a comm adapter previously setup and having an open connection to
    *           interact with the external comm processes.
    * @param owner
    *           a dialog which indicates where this panel belongs.
    */
   CommAdapterTerminalPanel(CommAdapter commAdapter, JDialog owner)
   {
      // The superclass has already run loadPlugins, so terminal is loaded; the field initializer
      // set isDialog to false, which is why it is set here.
      isDialog = true;
      // Must be assigned before setPanelAttributes, which registers the window listener on it.
      ownerDialog = owner;
      // Unlike the frame form, this form adds nothing to the display panel; the dialog places the
      // terminal view itself.
      setPanelAttributes();
      // Runs after the field initializers, so the connected flag set here is not reset.
      setCommAdapter(commAdapter);
   }

   /**
    * This method initializes a new comm adapter panel that is used by the comm
    * adapter terminal.
    * 
    * @param commAdapter
    *           a comm adapter previously setup and having an open connection to
    *           interact with the external comm processes.
    * @param owner
    *           a frame which indicates where this panel belongs.
    */
   CommAdapterTerminalPanel(CommAdapter commAdapter, JFrame owner)
   {
      // Passes the frame so that ownerWindow is known during the shared initialization, including
      // help setup.
      super(owner);
      setPanelAttributes();
      // The terminal view sits above the status plugin's view, which is placed in the south.
      getDisplayPanel().add(vtPanel, BorderLayout.NORTH);
      getDisplayPanel()
         .add(((VisualPlugin) status).getPluginVisual(), BorderLayout.SOUTH);
      // Comes last because it needs commAdapterPlugin, which was loaded during the superclass
      // construction.
      setCommAdapter(commAdapter);
   }

   /**
    * Called when the owning window is being closed.
    */
   protected void cleanUp()
   {
      // Removal works because getWindowListener returns the same instance that was registered.
      if (isDialog)
      {
         ownerDialog.removeWindowListener(getWindowListener());
      }
      else
      {
         ownerWindow.removeWindowListener(getWindowListener());
      }
      // close and dispose of the setup dialog.
      if (setupDialog != null)
      {
         setupDialog.dispose();
         setupDialog = null;
      }
      // Each plugin is cleaned up and then released; copy, paste and the other terminal calls stop
      // working after this.
      if (commAdapterPlugin != null)
      {
         ((CommAdapterPlugin) commAdapterPlugin).cleanUp();
         commAdapterPlugin = null;
      }
      if (terminal != null)
      {
         ((TerminalCommAdapter) terminal).cleanUp();
         terminal = null;
      }
      // Clearing the loader makes any later connect, disconnect or broadcast invalid.
      commAdapter = null;
      status = null;
      loader = null;
   }

   /**
    * Allows the attached comm adapter to connect with a comm adapter. The
    * connection that exists in the comm adapter is used to capture data which
    * will be sent to showed in the comm adapter terminal.
    */
   protected void connect()
   {
      // Without a comm adapter, connect does nothing and the connected flag is unchanged.
      if (commAdapter != null)
      {
         // need to make sure we are disconnected first.
         if (connected)
         {
            // Ensures the previous connection is released before a new request, so a connection is
            // never requested twice.
            disconnect();
         }
         // actually indicate that we wish to connect.
         loader.broadcast(new CommAdapterConnectionRequest(commAdapter));
         // Marked connected as soon as the request is broadcast; no reply is awaited.
         connected = true;
      }
   }

   /**
    * Crates the popup menu normally accessed from the right mouse click. Adds
    * the menu items that are appropriate for the comm adapter terminal.
    */
   protected void createPopupMenu()
   {
      // Relies on the superclass having added copy at index 0, so the inserts below land after it.
      super.createPopupMenu();
      // the copyLabel is created in super so insert in the
      // proper location. assumes that the components exist.
      popup.insert(pasteMenuItem, 1);
      // Final order: copy, paste, separator, break, echo, followed by the items and separator from
      // the superclass.
      popup.insert(new JSeparator(), 2);
      popup.insert(breakMenuItem, 3);
      // add the toggle for local echo.
      popup.insert(echoMenuItem, 4);
   }

   /**
    * Notifies the comm adapter that we wish to disconnect and closes down the
    * connection.
    */
   protected void disconnect()
   {
      // Both checks are needed: a disconnect is only broadcast for a known adapter that is marked
      // connected.
      if (commAdapter != null && connected)
      {
         // A request with no adapter is the one broadcast on disconnect.
         loader.broadcast(new CommAdapterConnectionRequest());
         connected = false;
      }
   }

   /**
    * Returns the help topic for the frame terminal or for the manual
    * connection dialog.
    * 
    * @see com.jalnovel.tnui.comms.terminal.gui.BaseTerminalPanel#getHelpTag()
    * @return the string to be used for the help system.
    */
   protected String getHelpTag()
   {
      // The check fails when the panel is in a dialog, where ownerWindow is null, so the
      // manual-connection topic is chosen.
      if (JFrame.class.isInstance(ownerWindow))
      {
         return "tnui.express.r1.terminal.window";
      }
      else
      {
         return "tnui.express.r1.manualconnection.window";
      }
   }

   /**
    * Allows subclass to implement the returning of the panel that is used by
    * the panel.
    * 
    * @return the panel to be used in another component.
    */
   protected JComponent getVtPanel()
   {
      // Used by the dialog to lay out the terminal view directly.
      return vtPanel;
   }

   /**
    * Loads the particular plugins used by this panel.
    * 
    * @see com.jalnovel.tnui.comms.terminal.gui.BaseTerminalPanel#loadPlugins()
    */
   protected void loadPlugins()
   {
      // load needed plugins by calling names.
      loader = new PluginLoader();
      // Runs during the superclass constructor. These assignments survive because these fields
      // have no initializers that would reset them.
      commAdapterPlugin = loader.addPlugin("CommAdapterPlugin");
      status = loader.addPlugin("Status");
      terminal = loader.addPlugin("TerminalCommAdapter");
      // The terminal plugin must be a VisualPlugin; this menu becomes the one getMenu returns.
      terminalMenu = ((VisualPlugin) terminal).getPluginMenu();
      terminalConfigurationMenuItem = 
         new JMenuItem(guibundle.getStringSafely("setup.dialog.menuitem"));
      terminalConfigurationMenuItem.addActionListener(
         actionTerminalConfiguration = new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               showTerminalConfiguration();
            }
         });
      terminalMenu.add(terminalConfigurationMenuItem);
      // The echo item created by the popup setup is also added to this menu.
      terminalMenu.add(echoMenuItem);
   }

   /**
    * Allows subclasses with menu items to perform a break.
    */
   protected void sendBreak()
   {
      // Any failure, including one with no adapter set, is caught and only logged.
      try
      {
         commAdapter.sendBreak();
      }
      catch (Exception e)
      {
         System.out.println("Send break failed...");
      }
   }

   /**
    * Allows subclasses with menu items to perform a local echo toggle.
    */
   protected void localEcho()
   {
      // Reads the check state after it has toggled, so the terminal takes the new value.
      try
      {
         ((vt320) ((TerminalCommAdapter) terminal).getTerminal())
            .setLocalEcho(echoMenuItem.getState());
      }
      catch (Exception e)
      {
         System.out.println("Toggle echo failed...");
      }
   }

   /**
    * The terminal font is not changed by this panel.
    */
   protected void setFont()
   {
   }

   /**
    * Sets the comm adapter and forwards it down the pipe to the proper plugin
    * to perform the handling.
    * 
    * @param commAdapter
    *           a comm adapter previously setup and having an open connection to
    *           interact with the external comm processes.
    */
   protected void setCommAdapter(CommAdapter commAdapter)
   {
      // Stored even when null; in that case the plugin is not updated and the connected flag keeps
      // its old value.
      this.commAdapter = commAdapter;
      // if a connection or a comm adapter is not already connected, then do not
      // connect here, but allow some other thing to connect.
      if (commAdapter != null)
      {
         ((CommAdapterPlugin) commAdapterPlugin).setCommAdapter(commAdapter);
         // Mirrors the adapter's current state, so a connection that is already open is recognised
         // without a new request.
         if (commAdapter.isConnected())
         {
            connected = true;
         }
         else
         {
            connected = false;
         }
      }
   }

   /**
    * Setups up the various panels used. In the case of the comm adapter panel,
    * there will be a status section appended under the VT frame.
    */
   protected void setPanelAttributes()
   {
      // this panel will have an additional status panel.
      vtPanel = (JComponent) ((VisualPlugin) terminal).getPluginVisual();
      // we wish to capture the keyboard.
      vtPanel.addKeyListener(getKeyListener());
      // allow us to get the mouse clicks.
      ((TerminalCommAdapter) terminal).getTerminal().addMouseListener(
         getMouseListener());
      // add a listener to the window to focus the terminal when it opens.
      if (isDialog)
      {
         // The listener goes on the owner that exists: the dialog, or else the frame.
         ownerDialog.addWindowListener(getWindowListener());
      }
      else
      {
         ownerWindow.addWindowListener(getWindowListener());
      }
   }

   /**
    * Allows the terminal panel to capture keyboard input from the user.
    */
   protected void requestTerminalFocus()
   {
      ((TerminalCommAdapter) terminal).getTerminal().requestFocus();
   }

   /**
    * Creates the listener that gives the terminal focus when the owner window
    * opens.
    * 
    * @return the window listener associated with the owner window.
    */
   private WindowListener getWindowListener()
   {
      // A single instance is kept so cleanUp can remove exactly the listener that was added.
      if (windowListener == null)
      {
         windowListener = new WindowAdapter()
         {
            public void windowOpened(WindowEvent we)
            {
               // Moves the keyboard focus to the terminal once the window first opens, so typing
               // reaches it without a click.
               requestTerminalFocus();
            }
         };
      }
      return windowListener;
   }

   /**
    * Used to setup the terminal configuration dialog.
    */
   protected void showTerminalConfiguration()
   {
      // pop up a dialog to collect terminal config data from user.
      getSetupDialog().setVisible(true);
      // clean up for GC
      setupDialog.dispose();
      // Cleared so that each request builds a fresh dialog from the terminal's current settings.
      setupDialog = null;
   }

   /**
    * Gets the setup dialog for the configuration of the terminal to be used.
    * 
    * @return the terminal configuration setup dialog.
    */
   private TerminalSetupDialog getSetupDialog()
   {
      // The dialog's owner follows the panel's container, the dialog or the frame.
      if (setupDialog == null)
      {
         vt320 aTerminal =
            (vt320) ((TerminalCommAdapter) terminal).getTerminal();
         if (isDialog)
         {
            setupDialog =
               new TerminalSetupDialog(aTerminal, ownerDialog);
         }
         else
         {
            setupDialog = new TerminalSetupDialog(aTerminal, ownerWindow);
         }
      }
      return setupDialog;
   }

}
