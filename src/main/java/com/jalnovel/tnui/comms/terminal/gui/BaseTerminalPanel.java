package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.VisualTransferPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.ConfigurationRequest;
import com.jalnovel.tnui.comms.terminal.bus.plugin.TerminalBase;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A base panel used for holding common properties of both frame and dialog
 * terminals.
 */
 abstract class BaseTerminalPanel implements GUIResource
{
   /**
    * This panel is used to show the terminal that is loaded into it.
    */
   private JPanel displayPanel;

   /**
    * This reference is only set when the terminal panel is held within a frame.
    * If it is held within a dialog, this reference is null.
    */
   protected JFrame ownerWindow;

   /**
    * A clipboard used for copy/paste.
    */
   protected Clipboard clipboard;

   /**
    * A panel that shows the rendered data from the terminal.
    */
   protected JComponent vtPanel;

   /**
    * The menu item from the popuup menu that allows the data stream from the
    * terminal to be suspended.
    */
   protected JCheckBoxMenuItem popupSuspend = new JCheckBoxMenuItem();

   /**
    * A listener used to capture when the user indicates when the display is
    * suspended..
    */
   ItemListener suspendListener = new ItemListener()
   {
      // Fires for both checking and unchecking, so the new state is read from the item rather than
      // assumed.
      public void itemStateChanged(ItemEvent ie)
      {
         boolean state = true;
         // check the source to get the desired state.
         if (ie.getSource() == popupSuspend)
         {
            // Keeps the frame's own suspend menu item in step with the popup item, so the two
            // never disagree.
            state = popupSuspend.getState();
            if (ownerWindow instanceof BaseTerminal.CommLogFrame)
            {
               BaseTerminal.CommLogFrame commLogFrame = 
                  (BaseTerminal.CommLogFrame) ownerWindow;
               if (ownerWindow != null)
               {
                  JCheckBoxMenuItem suspendMenuItem = 
                     commLogFrame.getSuspendMenuItem();
                  if (suspendMenuItem != null)
                  {
                     commLogFrame.getSuspendMenuItem().setSelected(state);
                  }
               }
            }
            // Called for either state, so unchecking the item resumes the display feed.
            setSuspended(state);
         }
      }
   };
   /**
    * A reference to the plugin loader that is used to load, track, and forward
    * messages to the used plugins.
    */
   protected PluginLoader loader;

   /**
    * A reference to the plugin that takes care of displaying the data passed to
    * it in a window.
    */
   protected Plugin terminal;

   /**
    * A popup menu used to layer extra options on top of the terminal menu.
    */
   protected JPopupMenu popup;

   /**
    * This is a listener used to capture when the user indicates a copy should
    * be performed.
    */
   protected ActionListener actionCopy;

   /**
    * A menu used to hold all of the menu options for this terminal.
    */
   protected JMenu terminalMenu;

   /**
    * Allows a font to be selected.
    */
   protected JMenuItem fontMenuItem;

   /**
    * The font name to be used when params passed in or provided by a plugin.
    */
   protected String displayFont;

   /**
    * The font size to be used when params passed in or provided by a plugin.
    */
   protected String displayFontSize;

   /**
    * Allows a copy to be indicated.
    */
   protected JMenuItem copyMenuItem;

   /**
    * Allows a paste to be indicated.
    */
   protected JMenuItem pasteMenuItem;

   /**
    * Allows a break to be sent.
    */
   protected JMenuItem breakMenuItem;

   /**
    * This is a menu item that can indicate local echo. It is meant to be viewed
    * as a check box item and therefor a menu item which doesn't properly
    * display that is to be avoided. If local echo is supported, it overrides
    * whatever the source indicates for echo.
    */
   protected JCheckBoxMenuItem echoMenuItem;

   /**
    * Listens for copy/paste to be initiated using the keyboard and passes this
    * notification on to the appropriate plugin.
    */
   protected KeyListener keyListener;

   /**
    * Captures mouse releases so that the popup menu can be shown on a right
    * click in the terminal.
    */
   protected MouseListener mouseListener;

   /**
    * A default constructor.
    */
   BaseTerminalPanel()
   {
      // Runs the shared setup before the subclass constructor body, so subclass fields set there
      // are not yet assigned when the overridden hooks run.
      initialize();
   }

   /**
    * A normal constructor that allows an owner component to be set.
    * 
    * @param owner
    *           the owner component.
    */
   BaseTerminalPanel(final JFrame owner)
   {
      // Must be set before initialize(), which hands this window to the help system; the
      // no-argument constructor leaves it null.
      ownerWindow = owner;
      initialize();
   }

   /**
    * A test method to test for the copy key mapping.
    * 
    * @param the
    *           keyEvent received from the keyboard.
    */
   protected void checkCopy(KeyEvent event)
   {
      // Only Ctrl+C triggers a copy; C without Control is passed on untouched.
      if ((event.isControlDown()) && (event.getKeyCode() == KeyEvent.VK_C))
      {
         copy();
      }
   }

   /**
    * A test method to test for the paste key mapping.
    * 
    * @param the
    *           keyEvent received from the keyboard.
    */
   protected void checkPaste(KeyEvent event)
   {
      // Only Ctrl+V triggers a paste; V without Control is passed on untouched.
      if ((event.isControlDown()) && (event.getKeyCode() == KeyEvent.VK_V))
      {
         paste();
      }
   }

   /**
    * Called during window dispose to ensure that everything is properly
    * cleaned-up.
    */
   protected void cleanUp()
   {
      // The menu items are dropped here, but the popup menu still holds its own references to
      // them.
      breakMenuItem = null;
      copyMenuItem = null;
      pasteMenuItem = null;
      echoMenuItem = null;
      // remove the help system associated with the window.
      HelpSystem.setHelpIDForAll(ownerWindow, null);
   }

   /**
    * Clears the screen.
    */
   protected void clear()
   {
      ((TerminalBase) terminal).clear();
   }

   /**
    * Segmented out so it can be called from the popup menu as well as the main
    * menu.
    */
   protected void copy()
   {
      // The terminal is null before plugins load and again after a subclass cleanUp, so copy does
      // nothing then.
      if (terminal != null)
      {
         ((VisualTransferPlugin) terminal).copy(clipboard);
      }
   }

   /**
    * Creates the actions that are fired from the menu items.
    */
   protected void createMenuAction()
   {
      // Relies on createPopupMenu having run first; each of these items is still null before then.
      copyMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            copy();
         }
      });
      pasteMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            paste();
         }
      });
      breakMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            sendBreak();
         }
      });
      echoMenuItem.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            localEcho();
         }
      });
   }

   /**
    * Crates the popup menu normally accessed from the right mouse click.
    */
   protected void createPopupMenu()
   {
      // setup basic popup menu contents.
      popup = new JPopupMenu();
      // These four items must exist before createMenuAction and setLocale run, as both use them
      // without null checks.
      copyMenuItem = new JMenuItem();
      pasteMenuItem = new JMenuItem();
      breakMenuItem = new JMenuItem();
      echoMenuItem = new JCheckBoxMenuItem();
      // The paste and break items are created here but not added; subclasses decide where they go.
      popup.add(copyMenuItem);
      popup.add(echoMenuItem);
      popup.addSeparator();
   }

   /**
    * This method is a proxy to the getDisplayedString method of the terminal.
    * 
    * @return String
    */
   public String getDisplayedString()
   {
      // Assumes the loaded terminal plugin is a TerminalBase; any other plugin type fails the
      // cast.
      return ((TerminalBase) terminal).getDisplayedString();
   }

   /**
    * This method initializes jPanel.
    * 
    * @return javax.swing.JPanel
    */
   public JPanel getDisplayPanel()
   {
      // Created lazily because initialize() needs this panel's toolkit before any subclass code
      // has run.
      if (displayPanel == null)
      {
         displayPanel = new JPanel(new BorderLayout());
      }
      return displayPanel;
   }

   /**
    * Allows subclasses to identify the topic string which is associated with a
    * particular terminal.
    * 
    * @return the string used for the help system.
    */
   abstract protected String getHelpTag();

   /**
    * Creates a listener for key events.
    * 
    * @return a listener for various keys.
    */
   protected KeyListener getKeyListener()
   {
      // One shared instance, so repeated calls never register a second copy/paste handler.
      if (keyListener == null)
      {
         // setup keys for copy and paste.
         keyListener = new KeyAdapter()
         {
            public void keyPressed(KeyEvent ke)
            {
               // Both checks run on every key press, but at most one can match because each needs
               // a different key code.
               checkCopy(ke);
               checkPaste(ke);
            }
         };
      }
      return keyListener;
   }

   /**
    * Accesses the menu from the panel used.
    * 
    * @return the menu used by the panel.
    */
   protected JMenu getMenu()
   {
      return terminalMenu;
   }

   /**
    * Creates a mouse listener that shows the popup menu on a right click.
    * 
    * @return a new mouse listener.
    */
   protected MouseListener getMouseListener()
   {
      // Cached so the same listener instance is returned to every caller.
      if (mouseListener == null)
      {
         mouseListener = new MouseAdapter()
         {
            public void mouseReleased(MouseEvent me)
            {
               // Exact equality, so a right click made while Shift, Control or another button is
               // held does not open the popup.
               if (me.getModifiers() == InputEvent.BUTTON3_MASK)
               {
                  // right button only: show the popup menu.
                  popup.show(me.getComponent(), me.getX(), me.getY());
               }
            }
         };
      }
      return mouseListener;
   }

   /**
    * Accesses the popup menu that is generated on right mouse click.
    * 
    * @return the popup menu associated with the terminal.
    */
   protected JPopupMenu getPopup()
   {
      return popup;
   }

   /**
    * Accesses the menu item that is allows the suspension of the terminal's
    * feed form the popup menu.
    * 
    * @return the check box menu item for this terminal.
    */
   protected JCheckBoxMenuItem getPopupSuspend()
   {
      return popupSuspend;
   }

   /**
    * This initialization is the very basic that should be performed regardless
    * of the owner or parent of the terminal.
    */
   private void initialize()
   {
      // The order of the steps below matters: the items must exist before actions and text are
      // set, and the plugins must be loaded before a subclass sets up the help tag or panel.
      try
      {
         // get the clipboard that is used.
         clipboard = getDisplayPanel().getToolkit().getSystemClipboard();
      }
      catch (Exception e)
      {
         // Falls back to a clipboard private to this program, so copy and paste still work between
         // its own terminals but not with other applications.
         System.err
            .println("BaseTerminalPanel:  Copy & paste only within program.");
         e.printStackTrace();
         clipboard = new Clipboard("Program Clipboard");
      }
      // build the popup menu and its items.
      createPopupMenu();
      // setup the copy and paste actions.
      createMenuAction();
      // load all of the necessary plugins
      loadPlugins();
      // locale must be ready.
      setLocale();
      // setup the help system.
      setupHelpSystem();
   }

   /**
    * Allows subclasses to load the proper plugins for their operations.
    */
   protected abstract void loadPlugins();

   /**
    * Segmented out so it can be called from either a button or a menu item.
    */
   protected void paste()
   {
      // As with copy, this does nothing while no terminal plugin is loaded.
      if (terminal != null)
      {
         ((VisualTransferPlugin) terminal).paste(clipboard);
      }
   }

   /**
    * Allows subclasses with menu items to send a break.
    */
   protected void sendBreak()
   {
      // do nothing
   }

   /**
    * Allows subclasses with menu items to perform a local echo.
    */
   protected void localEcho()
   {
      // do nothing
   }

   /**
    * Allows subclasses to apply the display font.
    */
   protected abstract void setFont();

   /**
    * Sets the local to match the default one provided by the guibundle.
    */
   protected void setLocale()
   {
      // setup the text for the menu items.
      copyMenuItem.setText(guibundle.getStringSafely("COPY"));
      // The break item gets its text here even though it is not placed in the base popup.
      pasteMenuItem.setText(guibundle.getStringSafely("PASTE"));
      breakMenuItem.setText(guibundle.getStringSafely("BREAK"));
      popupSuspend.setText(guibundle.getStringSafely("SUSPEND"));
      echoMenuItem.setText(guibundle.getStringSafely("LOCAL_ECHO"));
   }

   /**
    * Allows a subclass to setup the panel after the vtPanel has been created.
    */
   protected void setPanelAttributes()
   {
      // do nothing
   }

   /**
    * Allows properties to be passed to the panel for initialization.
    * 
    * @param properties
    *           a set of optional properties which may be used.
    */
   protected void setSessionProperties(Properties options)
   {
      // Uses the loader created by loadPlugins; after a subclass cleanUp clears it, this call is
      // no longer valid.
      loader.broadcast(new ConfigurationRequest(options));
   }

   /**
    * This method can be used to suspend the output of the connection from
    * updating the display. While true, the connection feed is buffered.
    */
   public void setSuspended(boolean newSuspend)
   {
      ((TerminalBase) terminal).setSuspended(newSuspend);
   }

   /**
    * Setups the help system association with this component.
    */
   private void setupHelpSystem()
   {
      // For a panel held in a dialog, ownerWindow is null at this point.
      HelpSystem.setHelpIDForAll(ownerWindow, getHelpTag());
   }

   /**
    * Displays the popup window at a specified location.
    */
   private void showPopup(int x, int y)
   {
      // Places the popup relative to the rendered terminal view, not the outer display panel.
      popup.show(vtPanel, x, y);
   }
}
