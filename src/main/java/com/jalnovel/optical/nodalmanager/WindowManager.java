package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.LifeCycle;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.nodalmanager.interfaces.NodalWindowManagerListener;
import com.jalnovel.optical.nodalmanager.interfaces.WindowMenu;
import com.jalnovel.tnui.TnuiResource;

import java.awt.BorderLayout;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Encapsulate one or more windows which managed Application samples. These
 * windows are tracked on the Window menu specific to each application.
 * 
 */
public class WindowManager implements LifeCycle, ActionListener, TnuiResource {
   private WindowManager windowManager;
   private ManagerContext context;
   private List nodalApps = new ArrayList();
   private Map nodalFrames = new HashMap();
   private Map menuItemToFrameMap = new HashMap(); // All windows are managed
   // through
   // JFrames
   private Map windowOwnerMap = new HashMap(); // Provides caching of the
   // window menu for any window.
   // Sometimes the menu has
   // already been created (for
   // Minimize, etc).
   private boolean created = false;
   private WindowDialog windowDialog;
   private JFrame currentFrame;
   private Window activateThis;
   private AppManager appManager;
   private EventListenerList eventListeners = new EventListenerList();
   private MessageFormat appTitleFormat = null;

   /**
    * Attach this listener to all windows managed by the WindowManager. This
    * will update currentFrame for windows created by the WindowManager.
    */
   private WindowListener windowListener = new WindowAdapter() {

      // Activating a frame clears any stale menu path and records the frame as current. A window
      // stored in activateThis, for example by the window dialog, is then brought forward once and
      // cleared, so later activations do not raise it again.
      public void windowActivated(WindowEvent e) {
         // Clear any menu selection path left over from a menu selection.
         MenuSelectionManager.defaultManager().setSelectedPath(null);
         currentFrame = (JFrame) e.getSource();

         if (activateThis != null) {
            activateThis.show();
            activateThis = null;
         }
      }

      /**
       * Ensures currentFrame is not set while no windows are active.
       */
      public void windowDeactivated(WindowEvent e) {
         // currentFrame is null whenever no managed frame is active. getCurrentNodalApplication
         // then returns null, and an EXIT action at that moment would pass a null frame.
         currentFrame = null;
      }
   };

   /**
    * Handle selections of the window menu items.
    */
   private ActionListener menuActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         processSelection(e);
      }
   };

   /**
    * Create the window manager and load its title format and resources.
    */
   WindowManager() {
      // This self-reference lets the inner classes and anonymous actions call back into the
      // manager, for example windowManager.new WindowDialog.
      windowManager = this;
      try {
         // The title pattern takes three arguments: the NE name, the application title and the
         // product base name, as used in addNodalApplication. The fallback renders "NE1", "Alarms"
         // and "Base" as "NE1 - Alarms - Base".
         appTitleFormat = bundle.getFormat("NodalApp.title.Format");
      } catch (MissingResourceException resex) {
         appTitleFormat = new MessageFormat("{0} - {1} - {2}");
      }
      resources = ResourceBundle.getBundle("com.jalnovel.optical.nodalmanager.NMResources");
   }

   public void addNodalWindowManagerListener(NodalWindowManagerListener listener) {
      eventListeners.add(NodalWindowManagerListener.class, listener);
   }

   public void removeNodalWindowManagerListener(NodalWindowManagerListener listener) {
      eventListeners.remove(NodalWindowManagerListener.class, listener);
   }

   /**
    * This must run before any frame is created or any menu is configured with windows.
    * WindowManagerFrame and configureWindowMenu both read context, and the parent frame becomes
    * the first current frame.
    */
   public void create(ManagerContext context) {
      this.context = context;
      currentFrame = context.getParentFrame(null);

      currentFrame.addWindowListener(windowListener);
      created = true;
   }

   public void activate() {
      // Currently Unused

   }

   public void deActivate() {
      // Currently Unused
   }

   /**
    * This does nothing unless create ran. Built-in frames are hidden and disposed. External
    * windows are only asked to close, because their windows are not owned here. The listeners are
    * nulled afterwards, so this manager cannot be reused.
    */
   public void cleanUp() {
      if (!created) {
         return;
      }
      if (windowDialog != null) {
         windowDialog.dispose();
         windowDialog = null;
      }

      // Unregister the listener on all windows and properly handle
      // externally supplied windows.
      Iterator iterator = nodalFrames.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         if (entry.getValue() instanceof WindowManagerFrame) {
            WindowManagerFrame wmf = (WindowManagerFrame) entry.getValue();
            wmf.removeWindowListener(windowListener);
            wmf.setVisible(false);
            wmf.dispose();
         }
         if (entry.getKey() instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) entry.getKey();
            externalWindow.closeRequested();
         }
      }
      nodalFrames.clear();

      iterator = menuItemToFrameMap.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         JMenuItem item = (JMenuItem) entry.getKey();
         item.removeActionListener(menuActionListener);
      }
      menuItemToFrameMap.clear();

      Iterator ownerIterator = windowOwnerMap.entrySet().iterator();
      while (ownerIterator.hasNext()) {
         Map.Entry entry = (Map.Entry) ownerIterator.next();
         JMenu windowMenu = (JMenu) entry.getValue();
         windowMenu.removeAll();
      }
      windowOwnerMap.clear();
      menuActionListener = null;
      windowListener = null;
      context = null;
      appManager = null;

   }

   /**
    * Minimize all the windows managed by the WindowManager.
    * 
    */
   void processMinimizeAllRequest() {
      // Both request methods need appManager, which is only set when an AppManager asks for its
      // window menu through getWindowManagerMenu.
      if (appManager.getJFrame().isVisible()) {
         appManager.getJFrame().setExtendedState(Frame.ICONIFIED);
      }
      processMinimizeAll();
   }

   private void processMinimizeAll() {
      List windows = windowManager.getManagedWindows();
      Iterator iterator = windows.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof NodalApplication) {
            NodalApplication app = (NodalApplication) item;
            WindowManagerFrame wmf = windowManager.getFrameForApplication(app);
            wmf.setExtendedState(Frame.ICONIFIED);
         } else if (item instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) item;
            Window window = externalWindow.getWindow();
            if (window instanceof JFrame) {
               JFrame externalFrame = (JFrame) window;
               externalFrame.setExtendedState(Frame.ICONIFIED);
            }
         }
      }

   }

   /**
    * Restore all the windows managed by the WindowManager
    * 
    */
   void processRestoreAllRequest() {

      // The workbench frame is restored only when it is visible and iconified. A hidden workbench
      // stays hidden.
      if ((appManager.getJFrame().isVisible() && appManager.getJFrame().getState() == Frame.ICONIFIED)) {
         appManager.getJFrame().setExtendedState(Frame.NORMAL);
      }

      processRestoreAll();
   }

   private void processRestoreAll() {

      List windows = windowManager.getManagedWindows();
      Iterator iterator = windows.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof NodalApplication) {
            NodalApplication app = (NodalApplication) item;
            WindowManagerFrame wmf = windowManager.getFrameForApplication(app);
            wmf.setExtendedState(Frame.NORMAL);
         } else if (item instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) item;
            Window window = externalWindow.getWindow();
            if (window instanceof JFrame) {
               JFrame externalFrame = (JFrame) window;
               externalFrame.setExtendedState(Frame.NORMAL);
            }
         }

      }

   }

   /**
    * Cascade all the windows managed by the WindowManager
    * 
    */
   Point processCascadeRequest(Point startingPoint) {
      // The starting point is copied so the caller's Point is not moved. The workbench frame is
      // cascaded first when visible, and the returned point is where the next window starts.
      Point cascadeLoc = new Point(startingPoint);
      CascadeSupport cascade = new CascadeSupport();

      // Bring WorkBench to be part of the cascade.
      if (appManager.getJFrame().isVisible()) {
         if (appManager.getJFrame().getState() == Frame.ICONIFIED) {
            appManager.getJFrame().setState(Frame.NORMAL);
         }
         appManager.getJFrame().setVisible(true);
         cascadeLoc = cascade.cascadeWindow(appManager.getJFrame(), cascadeLoc);
      }

      return processCascade(cascadeLoc);
   }

   /**
    * Cascade windows and return the location of the next available approximate
    * starting point.
    */
   private Point processCascade(Point startingPoint) {
      CascadeSupport cascade = new CascadeSupport();
      Point cascadeLoc = startingPoint;

      List windows = windowManager.getManagedWindows();
      Iterator iterator = windows.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof NodalApplication) {
            WindowManagerFrame wmf = windowManager.getFrameForApplication((NodalApplication) item);
            if (wmf.getState() == Frame.ICONIFIED) {
               wmf.setState(Frame.NORMAL);
            }
            wmf.setVisible(true);
            cascadeLoc = cascade.cascadeWindow(wmf, cascadeLoc);
         } else if (item instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) item;
            if (externalWindow.getWindow() instanceof JFrame) {
               JFrame externalFrame = (JFrame) externalWindow.getWindow();
               if (externalFrame.getState() == Frame.ICONIFIED) {
                  externalFrame.setState(Frame.NORMAL);
               }
               externalFrame.setVisible(true);
               cascadeLoc = cascade.cascadeWindow(externalFrame, cascadeLoc);
            }

         }
      }

      return cascadeLoc;
   }

   /**
    * Can be used to retrieve the currently active {@link NodalApplication}.
    * 
    * @return the current active application, or null if none are active or the
    *         active frame is not an application.
    */
   public NodalApplication getCurrentNodalApplication() {

      if (currentFrame == null) {
         return null;
      }
      if (!(currentFrame instanceof WindowManagerFrame)) {
         return null;
      }

      return getAppForFrame(currentFrame);
   }

   /**
    * Map a frame to an application.
    * 
    * @param frame -
    *           An application JFrame.
    * 
    * @return The application for that frame, or null if none are bound to that
    *         frame.
    */
   private NodalApplication getAppForFrame(JFrame frame) {
      // This is a linear search by value. It returns the first application whose frame equals the
      // given frame, or null when none matches.
      NodalApplication app = null;
      Iterator iterator = nodalFrames.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         if (entry.getValue().equals(frame)) {
            app = (NodalApplication) entry.getKey();
            break;
         }
      }
      return app;
   }

   /**
    * Handle menu actions. Evaluate them and forward them to whatever will
    * handle that type of action.
    * 
    * @param e -
    *           The action event.
    */
   public void actionPerformed(ActionEvent e) {
      Action action = (Action) e.getSource();

      String command = e.getActionCommand();

      // EXIT closes the current frame as an application window. That only works while a
      // WindowManagerFrame is active. Every other command is re-dispatched to the source Action,
      // using that Action's own ACTION_COMMAND_KEY as the command.
      if (command.equals("EXIT")) {
         WindowManagerFrame wmf = (WindowManagerFrame) currentFrame;
         processWindowClosing(wmf);
      } else {
         String commandKey = (String) action.getValue(Action.ACTION_COMMAND_KEY);
         ActionEvent event = new ActionEvent(action, 0, commandKey);
         action.actionPerformed(event);
      }
   }

   /**
    * Get a WindowMenu for a particular owner. This can be invoked by the
    * WorkBench as well as any application
    * 
    * @param owner
    * @return WindowMenu for a particular application or WorkBench.
    */
   JMenu getWindowManagerMenu(Object owner) {

      // Requesting a menu for an AppManager is what records appManager. Most operations here use
      // it afterwards.
      if (owner instanceof AppManager) {
         appManager = (AppManager) owner;
      }
      // Menus are cached per owner, so repeated calls return the same JMenu. Every call still
      // rebuilds all cached menus so they reflect the current window list.
      JMenu windowMenu = (JMenu) windowOwnerMap.get(owner);
      if (windowMenu == null) {
         windowMenu = new TheWindowMenu(resources.getString("Window"));
         // Only the first character of the mnemonic resource is used. An empty resource string
         // would throw here.
         windowMenu.setMnemonic(resources.getString("mnemonic_window").toCharArray()[0]);
         windowOwnerMap.put(owner, windowMenu);
      }
      configureMenus();
      return windowMenu;
   }

   /**
    * Process the selection of one of the menu items. Determine the menu item
    * selected and act accordingly.
    * 
    * @param actionEvent
    */
   void processSelection(ActionEvent actionEvent) {
      JMenuItem item = (JMenuItem) actionEvent.getSource();
      Object target = menuItemToFrameMap.get(item);

      // Frame targets are shown and deiconified. External windows are shown through their Window.
      // A null target, which comes from the Windows overflow item or an unmapped item, opens the
      // window dialog.
      if (target instanceof JFrame) {
         JFrame frame = (JFrame) target;
         frame.setVisible(true);
         if (frame.getExtendedState() == JFrame.ICONIFIED) {
            frame.setExtendedState(JFrame.NORMAL);
         }
         return;
      }
      if (target instanceof ExternalWindow) {
         ExternalWindow externalWindow = (ExternalWindow) target;
         externalWindow.getWindow().show();
         if (externalWindow.getWindow() instanceof JFrame) {
            JFrame frame = (JFrame) externalWindow.getWindow();
            if (frame.getExtendedState() == JFrame.ICONIFIED) {
               frame.setExtendedState(JFrame.NORMAL);
            }
         }
         return;
      }
      if (target == null) {
         processWindowDialog(actionEvent.getSource());
         return;
      }

   }

   /**
    * Configure all the menus as applications are created into the
    * WindowManager.
    * 
    */
   void configureMenus() {
      // A new map is built on every call, so item-to-target entries from before a rebuild are
      // dropped. Entries from earlier configureMenus calls keep their old mappings only through
      // items that were already removed from their menus.
      menuItemToFrameMap = new HashMap();

      Iterator iterator = windowOwnerMap.keySet().iterator();
      while (iterator.hasNext()) {
         Object menuOwner = iterator.next();
         configureWindowMenu(menuOwner);
      }
   }

   /**
    * Configure the menu for an add or remove operation.
    * 
    */
   void configureWindowMenu(Object menuOwner) {

      int menuCnt = 1;

      JMenu windowMenu = (JMenu) windowOwnerMap.get(menuOwner);
      ButtonGroup bg = new ButtonGroup();
      windowMenu.removeAll();

      // Create the first three items of the pop up menu
      Action minimizeAllAction = buildMinimizeAllAction();
      windowMenu.add(minimizeAllAction);
      Action restoreAllAction = buildRestoreAllAction();
      windowMenu.add(restoreAllAction);
      Action cascadeAllAction = buildCascadeAllAction();
      windowMenu.add(cascadeAllAction);
      windowMenu.add(new JSeparator());

      Iterator appIterator = nodalApps.iterator();
      while (appIterator.hasNext()) {
         Object item = appIterator.next();
         // The three "all" actions are built disabled. They are enabled as soon as there is one
         // application, or one external window backed by a JFrame, because only those can be
         // minimised, restored or cascaded.
         if (item instanceof NodalApplication) {
            restoreAllAction.setEnabled(true);
            minimizeAllAction.setEnabled(true);
            cascadeAllAction.setEnabled(true);
            break;
         } else if (item instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) item;
            if (externalWindow.getWindow() instanceof JFrame) {
               restoreAllAction.setEnabled(true);
               minimizeAllAction.setEnabled(true);
               cascadeAllAction.setEnabled(true);
               break;
            }
         }
      }
      JFrame externalFrame = null;
      JFrame nodalFrame = null;

      // context is null before create and after cleanUp, so the frame entries are only computed
      // while created is true. externalFrame is the external manager's frame. nodalFrame is the
      // parent frame, added only when that frame is showing or when there is no external manager.
      if (created) {
         if (context.getExternalManager() != null) {
            if (context.getExternalManager().getJFrame() != null) {
               externalFrame = context.getExternalManager().getJFrame();
            }
            if (context.getExternalManager().isNodalManagerFrameShowing(appManager)) {
               nodalFrame = context.getParentFrame(null);
            }
         } else {
            nodalFrame = context.getParentFrame(null);
         }
      }

      // If this is an application or High Level Manager window
      if (created & (menuOwner instanceof NodalApplication | menuOwner instanceof ExternalWindow)) {

         if (externalFrame != null) { // Create menu item for External Frame
            JMenuItem mainFrameMenuItem = new JMenuItem(menuCnt + " " + externalFrame.getTitle());
            // Mnemonics use the character code of the item number: 48 is '0', so item 1 gets '1'
            // and so on. The tenth item would be 58, which is past '9', so it is given '0'
            // instead.
            mainFrameMenuItem.setMnemonic(menuCnt + 48);
            if (menuCnt == 10) {
               mainFrameMenuItem.setMnemonic(48);
            }
            mainFrameMenuItem.addActionListener(menuActionListener);
            menuItemToFrameMap.put(mainFrameMenuItem, externalFrame);
            windowMenu.add(mainFrameMenuItem);
            bg.add(mainFrameMenuItem);
            menuCnt++;
         } else { // Create Menu Item for internal Frame
            // nodalFrame is non-null on this path whenever there is no external manager. If an
            // external manager exists but both its frame and the nodal frame are absent, this
            // dereferences null.
            JMenuItem mainFrameMenuItem = new JMenuItem(menuCnt + " " + nodalFrame.getTitle());
            mainFrameMenuItem.setMnemonic(menuCnt + 48);
            if (menuCnt == 10) {
               mainFrameMenuItem.setMnemonic(48);
            }
            mainFrameMenuItem.addActionListener(menuActionListener);
            menuItemToFrameMap.put(mainFrameMenuItem, nodalFrame);
            windowMenu.add(mainFrameMenuItem);
            bg.add(mainFrameMenuItem);
            menuCnt++;
         }

         // Create Menu Item for internal Nodal Manager Frame
         if (externalFrame != null && nodalFrame != null) {
            JMenuItem nodalManagerItem = new JMenuItem(menuCnt + " " + nodalFrame.getTitle());
            nodalManagerItem.setMnemonic(menuCnt + 48);
            if (menuCnt == 10) {
               nodalManagerItem.setMnemonic(48);
            }
            nodalManagerItem.addActionListener(menuActionListener);
            menuItemToFrameMap.put(nodalManagerItem, nodalFrame);
            windowMenu.add(nodalManagerItem);
            bg.add(nodalManagerItem);
            menuCnt++;
         }

      }

      // Internal Application Window
      if (created & menuOwner instanceof AppManager) {

         // Create menu item for external frame
         if (externalFrame != null) {
            JMenuItem nodalManagerItem = new JMenuItem(menuCnt + " " + externalFrame.getTitle());
            nodalManagerItem.setMnemonic(menuCnt + 48);
            if (menuCnt == 10) {
               nodalManagerItem.setMnemonic(48);
            }
            nodalManagerItem.addActionListener(menuActionListener);
            menuItemToFrameMap.put(nodalManagerItem, externalFrame);
            windowMenu.add(nodalManagerItem);
            bg.add(nodalManagerItem);
            menuCnt++;
         }

      }

      // Add all items to window menu
      Iterator iterator = nodalApps.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof NodalApplication) {
            NodalApplication app = (NodalApplication) item;
            // An application does not list its own window in its menu, and external windows below
            // follow the same rule. In the AppManager menu, every managed window is listed.
            if (app != menuOwner) {
               JMenuItem appMenuItem = new JMenuItem(menuCnt + " " + app.getShortTitle());
               appMenuItem.setMnemonic(menuCnt + 48);
               if (menuCnt == 10) {
                  appMenuItem.setMnemonic(48);
               }
               appMenuItem.addActionListener(menuActionListener);
               windowMenu.add(appMenuItem);
               menuItemToFrameMap.put(appMenuItem, nodalFrames.get(app));
               bg.add(appMenuItem);
               menuCnt++;
            }
         }

         if (item instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) item;
            if (externalWindow != menuOwner) {
               JMenuItem appMenuItem = new JMenuItem(menuCnt + " " + externalWindow.getTitle());
               appMenuItem.setMnemonic(menuCnt + 48);
               if (menuCnt == 10) {
                  appMenuItem.setMnemonic(48);
               }
               appMenuItem.addActionListener(menuActionListener);
               windowMenu.add(appMenuItem);
               // For an external window, nodalFrames holds its Window. That Window is the target
               // that processSelection receives as a JFrame.
               menuItemToFrameMap.put(appMenuItem, nodalFrames.get(externalWindow));
               bg.add(appMenuItem);
               menuCnt++;
            }
         }

         // At most ten numbered items appear. Once menuCnt passes 10, a single Windows item is
         // added and the loop stops. That item maps to null, and processSelection treats a null
         // target as a request to open the window dialog.
         if (menuCnt > 10) {
            JMenuItem windowsItem = new JMenuItem(resources.getString("MENUITEM_WINDOWS"));
            windowsItem.addActionListener(menuActionListener);
            windowMenu.add(new JSeparator());
            windowMenu.add(windowsItem);
            menuItemToFrameMap.put(windowsItem, null);
            bg.add(windowsItem);
            break;
         }

      }

      // menuCnt > 1 means at least one numbered item was added. menuCnt < 11 means the Windows
      // item, which brings its own separator, was not added. Windows of ExternalWindow owners get
      // no trailing separator because they have no dock action after it.
      if (menuCnt < 11 && menuCnt > 1 && !(menuOwner instanceof ExternalWindow)) {
         windowMenu.add(new JSeparator());
      }
      Action dockAllAction = buildDockAllAction();
      Action dockAction = buildDockAction(menuOwner);

      if (menuOwner instanceof NodalApplication) {
         windowMenu.add(dockAction);
      } else if (menuOwner instanceof AppManager) {
         windowMenu.add(dockAllAction);
         if (context.getExternalManager() != null) {
            Action action = context.getExternalManager().getReturnToMainWindowAction((AppManager) menuOwner);
            if (action != null) {
               windowMenu.add(action);
            }

         }

      }

      // Enable/disable Actions
      if (windowManager.getDockableNodalApplications().size() > 0) {
         dockAllAction.setEnabled(true);
      } else {
         dockAllAction.setEnabled(false);
      }
      if (menuOwner instanceof NodalApplication) {
         if (((NodalApplication) menuOwner).isDockable()) {
            dockAction.setEnabled(true);
         } else {
            dockAction.setEnabled(false);
         }
      }

      windowMenu.setEnabled(true);

      // An ExternalWindow menu holding only the three "all" actions and the separator has 4
      // components, so it lists no windows and is disabled. Other menus also carry a dock action,
      // so their empty count is 5.
      if (menuOwner instanceof ExternalWindow) {
         if (windowMenu.getMenuComponentCount() == 4) {
            // Disables the jmenu, never the popup
            windowMenu.setEnabled(false);
         }
      } else {
         if (windowMenu.getMenuComponentCount() == MIN_WINDOW_ITEM_CNT) {
            // Disables the jmenu, never the popup
            windowMenu.setEnabled(false);
         }
      }

      // The popup is hidden and set to heavyweight on every rebuild. The menu may be shown over
      // heavyweight components in other frames, where a lightweight popup could be drawn
      // underneath them.
      windowMenu.getPopupMenu().setVisible(false);
      if (windowMenu.getPopupMenu().isLightWeightPopupEnabled()) {
         windowMenu.getPopupMenu().setLightWeightPopupEnabled(false);
      }
      windowMenu.setSelected(false);
      windowMenu.revalidate();
      windowMenu.repaint();

      if (windowMenu.getMenuComponentCount() > MIN_WINDOW_ITEM_CNT) {
         JMenuItem menuComponent = (JMenuItem) windowMenu.getMenuComponent(4);
      }
   }

   /**
    * Build the actions which minimize all windows.
    * 
    * @return the minimize all Action
    */
   private Action buildMinimizeAllAction() {
      Action minimizeAllAction = new AbstractAction() {
         public void actionPerformed(ActionEvent actionEvent) {
            processMinimizeAll();
         }
      };
      minimizeAllAction.putValue(Action.NAME, resources.getString("MINIMIZE_ALL"));
      minimizeAllAction.putValue(Action.MNEMONIC_KEY, resources.getObject("MNEMONIC_MINIMIZE_ALL"));
      minimizeAllAction.setEnabled(false);
      return minimizeAllAction;
   }

   /**
    * Build the actions which restore all windows.
    * 
    * @return the restore all action
    */
   private Action buildRestoreAllAction() {
      Action restoreAllAction = new AbstractAction() {
         public void actionPerformed(ActionEvent actionEvent) {
            processRestoreAll();
            // The parent frame is shown again about 50 ms later, on the event thread. This happens
            // after the restore has finished and returns the parent to the front. An interrupted
            // sleep skips that step silently.
            Thread t = new Thread() {
               public void run() {
                  try {
                     Thread.sleep(50);
                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           JFrame f = context.getParentFrame(null);
                           f.setVisible(true);

                        }
                     });
                  } catch (Exception e) {
                  }
               }
            };
            t.setDaemon(true);
            t.start();
         }
      };
      restoreAllAction.putValue(Action.NAME, resources.getString("RESTORE_ALL"));
      restoreAllAction.putValue(Action.MNEMONIC_KEY, resources.getObject("MNEMONIC_RESTORE_ALL"));
      restoreAllAction.setEnabled(false);
      return restoreAllAction;
   }

   /**
    * Build the actions which cascade all windows.
    * 
    * @return the cascade all Action
    */
   private Action buildCascadeAllAction() {
      Action cascadeAllAction = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            // A cascade from the menu always starts at (10, 10) and leaves out the workbench
            // frame, unlike processCascadeRequest.
            Point cascadeLoc = new Point(10, 10);
            processCascade(cascadeLoc);
            Thread t = new Thread() {
               public void run() {
                  try {
                     Thread.sleep(50);
                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           JFrame f = context.getParentFrame(null);
                           f.setVisible(true);

                        }
                     });
                  } catch (Exception e) {
                  }
               }
            };
            t.setDaemon(true);
            t.start();
         }
      };
      cascadeAllAction.putValue(Action.NAME, resources.getString("CASCADE_ALL"));
      cascadeAllAction.putValue(Action.MNEMONIC_KEY, resources.getObject("MNEMONIC_CASCADE_ALL"));
      cascadeAllAction.setEnabled(false);
      return cascadeAllAction;
   }

   private Action buildDockAllAction() {
      Action dockAllAction = new AbstractAction() {

         public void actionPerformed(ActionEvent e) {
            List dockables = windowManager.getDockableNodalApplications();
            Iterator iterator = dockables.iterator();
            while (iterator.hasNext()) {
               NodalApplication nodalApp = (NodalApplication) iterator.next();
               WindowManagerFrame frame = (WindowManagerFrame) context.getParentFrame(nodalApp);
               frame.getWindowDragger().dock();
            }
            // Once docking starts, the action disables itself. It is enabled again only when the
            // menus are rebuilt.
            this.setEnabled(false);
         }
      };
      dockAllAction.putValue(Action.ACTION_COMMAND_KEY, DOCKALL);
      dockAllAction.putValue(Action.NAME, resources.getString("dock all"));
      dockAllAction.putValue(Action.MNEMONIC_KEY, resources.getObject("mnemonic dock all"));
      dockAllAction.setEnabled(false);
      return dockAllAction;
   }

   /**
    * Build an action for docking this window.
    * 
    * @param menuOwner
    *           The NodalApplication for this dockable window.
    * @return action - The action to dock this window.
    */
   private Action buildDockAction(Object menuOwner) {
      Action dockAction = new AbstractAction() {
         // The owner is captured when the menu is built. The action is only added to menus whose
         // owner is a NodalApplication, so the cast succeeds whenever it is triggered.
         private Object owner = menuOwner;

         public void actionPerformed(ActionEvent e) {
            NodalApplication nodalApp = (NodalApplication) owner;
            WindowManagerFrame frame = (WindowManagerFrame) context.getParentFrame(nodalApp);
            frame.getWindowDragger().dock();
            this.setEnabled(false);
         }
      };
      dockAction.putValue(Action.ACTION_COMMAND_KEY, "Dock this window");
      dockAction.putValue(Action.NAME, resources.getString("Dock this window"));
      dockAction.putValue(Action.MNEMONIC_KEY, resources.getObject("Dock mnemonic"));
      dockAction.setEnabled(false);

      return dockAction;
   }

   /**
    * Dock this application frame.
    * 
    * @param nodalApplication
    *           the application we wish to dock.
    */
   void dockApplication(NodalApplication nodalApplication) {
      // Applications not managed here are ignored, so context is never asked for a frame it does
      // not hold.
      if (!nodalApps.contains(nodalApplication)) {
         return;
      }
      WindowManagerFrame frame = (WindowManagerFrame) context.getParentFrame(nodalApplication);

      frame.getWindowDragger().dock();

   }

   /**
    * Get the List of managed NodalApplication and ExternalWindow objects.
    * 
    * @return a {@link List} should never return null.
    */
   List getManagedWindows() {

      // This returns the live list, not a copy. Callers that close or remove windows while
      // iterating must copy it first, as closeAll does.
      return nodalApps;
   }

   /**
    * Add an application into the WindowsManager. Perform all necessary
    * configuration steps associated with this addition.
    * 
    * @param nodalApplication
    *           The application to add
    */
   void addNodalApplication(NodalApplication nodalApplication) {

      if (nodalApplication == null) {
         return;
      }
      // The application is registered before its frame is built. The frame's constructor checks
      // containsPoint against nodalFrames, which does not yet hold this frame.
      nodalApps.add(nodalApplication);

      // Initialize the JFrame for this application.
      JFrame frame = new WindowManagerFrame(nodalApplication);

      nodalFrames.put(nodalApplication, frame);

      frame.setIconImage(context.getProduct().getImage());
      String appTitle = appTitleFormat.format(new Object[] { context.getProduct().getNEName(),
            nodalApplication.getTitle(), context.getProduct().getBaseName() });
      frame.setTitle(appTitle);
      configureMenus();
      NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
      // Event type codes in use here: 0 is external window added, 1 is external window removed, 2
      // is application added, 3 is application removed, and 5 is application window closed.
      managerEvent.setEventType(2);
      managerEvent.setNodalApplication(nodalApplication);
      fireNodalWindowManagerEvent(managerEvent);
      // The frame is shown only after the menus are rebuilt and listeners are notified, so its own
      // window menu already lists the other windows.
      frame.setVisible(true);

   }

   /**
    * Add an external window into the Windows Manager.
    * 
    * @param externalWindow
    * @return the window menu for the external window, or null if none given.
    */
   JMenu addExternalWindow(ExternalWindow externalWindow) {
      if (externalWindow == null) {
         return null;
      }

      // Adding the same external window twice is allowed. Only the first call registers it and
      // fires an event. Every call returns its cached menu.
      if (!nodalApps.contains(externalWindow)) {
         nodalApps.add(externalWindow);
         nodalFrames.put(externalWindow, externalWindow.getWindow());
         NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
         managerEvent.setEventType(0);
         managerEvent.setExternalWindow(externalWindow);
         fireNodalWindowManagerEvent(managerEvent);
      }
      return this.getWindowManagerMenu(externalWindow);
   }

   /**
    * Remove an external window from the Windows Manager.
    * 
    * @param externalWindow
    *           The external window to remove
    * @return boolean indicating whether try was successful.
    */
   boolean removeExternalWindow(ExternalWindow externalWindow) {

      if (externalWindow == null) {
         return false;
      }
      // Removal depends on the window agreeing to close. If closeRequested returns false, nothing
      // changes and no event is fired.
      boolean result = externalWindow.closeRequested();

      if (result) {
         nodalApps.remove(externalWindow);
         nodalFrames.remove(externalWindow);
         windowOwnerMap.remove(externalWindow);
         configureMenus();
         NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
         managerEvent.setEventType(1);
         managerEvent.setExternalWindow(externalWindow);
         fireNodalWindowManagerEvent(managerEvent);
      }
      return result;
   }

   /**
    * Remove an application from the WindowManager management list. Perform all
    * necessary processing associated with removing an application.
    * 
    * @param nodalApplication
    *           The application to remove.
    */
   void removeNodalApplication(NodalApplication nodalApplication) {
      if (nodalApplication == null) {
         return;
      }
      nodalApps.remove(nodalApplication);
      nodalFrames.remove(nodalApplication);
      windowOwnerMap.remove(nodalApplication);
      configureMenus();
      NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
      managerEvent.setEventType(3);
      managerEvent.setNodalApplication(nodalApplication);
      fireNodalWindowManagerEvent(managerEvent);
   }

   /**
    * Get a list of the dockable {@link NodalApplication}s in the managed
    * windows.
    * 
    * Dockable windows are any window that has a true isDockable() method.
    * ExternalWindow objects are ignored.
    * 
    * @return a {@link List} containing the dockable applications.
    */
   List getDockableNodalApplications() {
      List dockableApps = new ArrayList();

      Iterator iterator = nodalApps.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (item instanceof NodalApplication) {
            NodalApplication nodalApp = (NodalApplication) item;
            if (nodalApp.isDockable()) {
               dockableApps.add(nodalApp);
            }
         }
      }
      return dockableApps;
   }

   /**
    * Within the context of a WindowMangerFrame closing event, perform all
    * actions associated with closing a window.
    * 
    * @param frame
    *           The window to be closed.
    */
   void processWindowClosing(WindowManagerFrame frame) {
      // The application is unregistered and its menus rebuilt before it is closed in AppManager.
      // The type-5 event comes after the type-3 removal event. Applications marked
      // TerminateOnClose are then terminated.
      removeNodalApplication(frame.getNodalApplication());
      frame.setVisible(false);
      frame.dispose();
      appManager.closeApp(frame.getNodalApplication());

      NodalWindowManagerEvent managerEvent = new NodalWindowManagerEvent(this, appManager);
      managerEvent.setEventType(5);
      managerEvent.setNodalApplication(frame.getNodalApplication());
      fireNodalWindowManagerEvent(managerEvent);

      if (frame.getNodalApplication() instanceof TerminateOnClose) {
         appManager.terminate(frame.getNodalApplication());
      }

      frame = null;
   }

   /**
    * Perform all actions normally executed for a window closing operation. The
    * window does not necessarily need to be active.
    * 
    * @param app
    *           Closes this application.
    */

   void closeApplication(NodalApplication app) {
      processWindowClosing(getFrameForApplication(app));
   }

   /**
    * Closes all managed applications registered with this manager.
    */
   void closeAll() {

      // The list is copied to an array first, because closing an entry removes it from nodalApps
      // during the loop.
      Object[] items = nodalApps.toArray();

      for (int x = 0; x < items.length; x++) {
         if (items[x] instanceof NodalApplication) {
            NodalApplication app = (NodalApplication) items[x];
            closeApplication(app);
         }
         if (items[x] instanceof ExternalWindow) {
            ExternalWindow externalWindow = (ExternalWindow) items[x];
            removeExternalWindow(externalWindow);
         }
      }
   }

   /**
    * Remove the frame's application from management and dispose of the frame
    * without closing the application.
    * 
    * @param frame
    */
   void processCloseNodeactivate(WindowManagerFrame frame) {
      // Like processWindowClosing, but AppManager is not told to close or terminate the
      // application, and no type-5 event is fired.
      removeNodalApplication(frame.getNodalApplication());
      frame.setVisible(false);
      frame.dispose();

      frame = null;
   }

   /**
    * Determine if the application has already been registered.
    * 
    * @param app
    *           - The application to query.
    * @return true if it is in the list, false otherwise.
    */
   boolean contains(NodalApplication app) {
      return nodalApps.contains(app);
   }

   /**
    * Determine if the external window has already been registered.
    * 
    * @param externalWindow
    *           - The external window to query.
    * @return boolean True or False.
    */
   boolean contains(ExternalWindow externalWindow) {
      return nodalApps.contains(externalWindow);
   }

   /**
    * Activate a particular application.
    * 
    * @param app
    *           The application to activate
    */
   void activate(NodalApplication app) {

      // These lookups assume the application is registered. An unknown application returns null
      // here and fails on first use.
      WindowManagerFrame wmf = (WindowManagerFrame) nodalFrames.get(app);
      if (wmf.getState() == JFrame.ICONIFIED) {
         wmf.setState(Frame.NORMAL);
      }
      wmf.setVisible(true);
   }

   /**
    * Set the location of a NodalApplication's frame.
    * 
    * @param app
    *           The application to set location
    * @param point
    *           The new location.
    */
   void setNodalApplicationLocation(NodalApplication app, Point point) {
      WindowManagerFrame wmf = (WindowManagerFrame) nodalFrames.get(app);
      wmf.setLocation(point);
   }

   /**
    * Get the frame for this application.
    */
   WindowManagerFrame getFrameForApplication(NodalApplication app) {
      return (WindowManagerFrame) nodalFrames.get(app);
   }

   /**
    * Process a query to display the Window Management Dialog. This dialog is
    * used to activate and close applications.
    */
   private void processWindowDialog(Object source) {
      // The dialog list is the managed windows, with the main frames put in front. When an
      // external manager exists, its frame is wrapped as an ExternalWindow so it can be chosen
      // like the others. Closing it posts closing and closed events instead of disposing it here.
      List apps = new ArrayList(nodalApps);
      // Check to see is a Nodal Manager Frame is active and if so, then add
      // it to the list of selectables.
      JFrame parentFrame = context.getParentFrame(null);
      ExternalManagerI externalManager = context.getExternalManager();
      if (externalManager != null) {
         if (externalManager.getJFrame() != parentFrame) {
            apps.add(0, context.getParentFrame(null));
         }
         JFrame externalFrame = externalManager.getJFrame();
         class BasicExternalWindow implements ExternalWindow {
            JFrame frame;

            BasicExternalWindow(JFrame frame) {
               this.frame = frame;
            }

            public void setBusyAll(boolean arg) {
            }

            public String getTitle() {
               return frame.getTitle();
            }

            public boolean closeRequested() {
               Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
               Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSED));
               return true;
            }

            public Window getWindow() {
               return frame;
            }

         }
         apps.add(0, new BasicExternalWindow(externalFrame));
      } else {
         apps.add(0, context.getParentFrame(null));
      }

      // The dialog is owned by the active window. If that window is neither a JFrame nor a
      // JDialog, windowDialog keeps its previous value, or stays null.
      Window window = DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
      if (window instanceof JFrame) {
         windowDialog = windowManager.new WindowDialog((JFrame) window);
      }
      if (window instanceof JDialog) {
         windowDialog = windowManager.new WindowDialog((JDialog) window);
      }

      windowDialog.setOwnerText(appManager.getJFrame().getTitle());
      windowDialog.setNodalApplications(apps);

      windowDialog.setLocationRelativeTo(window);
      windowDialog.setVisible(true);
   }

   /**
    * Notify all registered listeners of a window manager event.
    * 
    * @param managerEvent
    *           The event to deliver.
    */
   void fireNodalWindowManagerEvent(NodalWindowManagerEvent managerEvent) {
      // Listeners are notified in the order EventListenerList returns them, on the calling thread.
      EventListener[] listeners = eventListeners.getListeners(NodalWindowManagerListener.class);
      for (int x = 0; x < listeners.length; x++) {
         NodalWindowManagerListener listener = (NodalWindowManagerListener) listeners[x];
         listener.processNodalWindowManagerEvent(managerEvent);
      }
   }

   /**
    * Instance of a window dialog.
    * 
    */
   class WindowDialog extends AbstractWindowDialog {

      public WindowDialog(JFrame parent) {
         super(parent);
      }

      public WindowDialog(JDialog parent) {
         super(parent);
      }

      public void processActivate() {
         List apps = windowDialog.getSelectedNodalApplications();
         // Only the first selected entry is activated. activateThis is set so that either the
         // activation listener or the delayed show about 50 ms later raises the window. Whichever
         // runs first clears it.
         Object item = apps.get(0);
         if (item instanceof NodalApplication) {
            NodalApplication app = (NodalApplication) item;
            JFrame frame = (JFrame) nodalFrames.get(app);
            if (frame.getExtendedState() == JFrame.ICONIFIED) {
               frame.setExtendedState(JFrame.NORMAL);
            }
            activateThis = frame;
            Thread t = new Thread() {

               public void run() {
                  try {
                     Thread.sleep(50);

                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           if (activateThis != null) {
                              activateThis.show();
                           }
                        }
                     });
                  } catch (Exception e) {
                  }
               }
            };
            t.setDaemon(true);
            t.start();
         }
         if (item instanceof ExternalWindow) {
            ExternalWindow window = (ExternalWindow) item;
            if (window.getWindow() instanceof JFrame) {
               JFrame frame = (JFrame) window.getWindow();
               if (frame.getExtendedState() == JFrame.ICONIFIED) {
                  frame.setExtendedState(JFrame.NORMAL);
               }
            }
            window.getWindow().show();
            activateThis = window.getWindow();

            Thread t = new Thread() {

               public void run() {
                  try {
                     Thread.sleep(50);

                     SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                           if (activateThis != null) {
                              activateThis.show();
                           }
                        }
                     });
                  } catch (Exception e) {
                  }
               }
            };
            t.setDaemon(true);
            t.start();
         }
         if (item instanceof JFrame) {
            JFrame frame = (JFrame) item;
            if (frame.getExtendedState() == JFrame.ICONIFIED) {
               frame.setExtendedState(JFrame.NORMAL);
            }
            frame.setVisible(true);
         }
         super.processCancel();
      }

      public void processClose() {
         List apps = windowDialog.getSelectedNodalApplications();
         Iterator iterator = apps.iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof NodalApplication) {
               NodalApplication app = (NodalApplication) item;
               JFrame frame = (JFrame) nodalFrames.get(app);
               // Each selected application is closed fully and removed from the dialog. External
               // windows are removed only if they accept the close. The dialog closes itself once
               // no entries remain.
               processWindowClosing((WindowManagerFrame) frame);
               super.removeNodalApplication(app.getTitle());
            } else if (item instanceof ExternalWindow) {
               ExternalWindow window = (ExternalWindow) item;
               if (removeExternalWindow(window)) {
                  super.removeNodalApplication(window.getTitle());
               }
            }
         }
         if (super.getNodalApplicationCount() == 0) {
            super.processCancel();
         }
      }

   } // End windowDialog

   /**
    * A type-safe Window menu.
    * 
    */
   private static class TheWindowMenu extends JMenu implements WindowMenu {
      TheWindowMenu(String title) {
         super(title);
      }
   }

   // Window sizing constants
   private static final String DOCKALL = "DOCKALL";
   private static final int CASCADE_OFFSET = 20;
   private static final int MIN_WINDOW_ITEM_CNT = 5;
   private static final Dimension DEFAULT_WINDOW_SIZE = new Dimension(800, 600);
   private ResourceBundle resources;

   /**
    * Force WorkBench standard window sizes.
    * 
    * 
    */
   class WindowManagerFrame extends JFrame {

      private NodalApplication app;
      private StatusPanel statusPanel;
      private JPanel appArea = new JPanel(new BorderLayout());

      private JComponent appComponent;
      private AppManager.WindowDragger myDragger;

      /**
       * The frame takes its status area from appManager and its progress bar from context. Both
       * must be set before any application frame is built.
       */
      WindowManagerFrame(NodalApplication app) {
         this.app = app;
         // Initialize the StatusPanel for any application with a JFrame
         statusPanel = new StatusPanel(context.getExternalManager() != null, appManager.getStatusMessageModel(), app,
               appManager.getStatusAreaSize());

         statusPanel.setProgressBar(context.getProgressBar(app));

         appComponent = app.getComponent();

         addWindowListener(windowListener);
         setGlassPane(new DefaultGlassPane());
         // Configure the layout of the panel.
         getContentPane().setLayout(new GridBagLayout());
         getContentPane().add(appArea,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     new Insets(0, 0, 0, 0), 0, 0));
         getContentPane().add(statusPanel,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                     new Insets(0, 0, 0, 0), 0, 0));

         JScrollPane scroller = new JScrollPane();
         scroller.getViewport().add(appComponent);
         appArea.add(scroller, BorderLayout.CENTER);

         Dimension preferredSize = appComponent.getPreferredSize();

         // Check to see if the window default size will hold the preferred
         // component size.
         // If not, then use the minimum size, otherwise use the fixed size.
         if (DEFAULT_WINDOW_SIZE.getHeight() < preferredSize.getHeight()) {
            Dimension minSize = appComponent.getMinimumSize();
            appComponent.setPreferredSize(minSize);
            setSize(new Dimension((int) DEFAULT_WINDOW_SIZE.getWidth(), (int) preferredSize.getHeight()));
         } else {
            setSize(DEFAULT_WINDOW_SIZE);
         }

         // Ok, try and place the window in a sensible location.
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

         CascadeSupport cascade = new CascadeSupport();
         JFrame mainF = context.getParentFrame(null);

         Point startPoint;
         // if parent frame is visible and not iconized, cascade.
         if (mainF.isShowing() & (mainF.getState() != JFrame.ICONIFIED)) {
            startPoint = mainF.getLocationOnScreen();
            startPoint = cascade.cascadeWindow(null, startPoint);
         } else { // otherwise, attempt to center.
            int x = (screenSize.width - mainF.getWidth()) / 2;
            int y = (screenSize.height - mainF.getHeight()) / 2;
            startPoint = new Point(x, y);
         }

         // Ensure the cascade point is not already in use.
         while (containsPoint(startPoint)) {
            startPoint = cascade.cascadeWindow(null, startPoint);
         }
         setLocation(startPoint);
      }

      private boolean containsPoint(Point target) {
         Iterator iterator = nodalFrames.entrySet().iterator();
         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Window window = (Window) entry.getValue();
            if (window.isShowing()) {
               Point p = window.getLocationOnScreen();
               if (p.equals(target)) {
                  return true;
               }
            }
         }
         return false;
      }

      void setWindowDragger(AppManager.WindowDragger dragger) {
         myDragger = dragger;
      }

      AppManager.WindowDragger getWindowDragger() {
         return myDragger;
      }

      NodalApplication getNodalApplication() {
         return app;
      }

      StatusPanel getStatusPanel() {
         return statusPanel;
      }

      JComponent getAppComponent() {
         return appComponent;
      }

      /**
       * Close this frame without closing the application.
       */
      void processCloseNoDeactivate() {
         processCloseNodeactivate(this);
      }

      /**
       * Capture the close event only.
       */
      protected void processWindowEvent(WindowEvent windowEvent) {
         // Closing is taken over completely: WINDOW_CLOSING runs the full application close and is
         // not passed to JFrame, so the default close operation never applies.
         if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            processWindowClosing(this);
         } else {
            super.processWindowEvent(windowEvent);
         }
      }
   }
}
