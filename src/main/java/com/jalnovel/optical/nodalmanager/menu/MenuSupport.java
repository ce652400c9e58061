package com.jalnovel.optical.nodalmanager.menu;

import com.jalnovel.optical.nodalmanager.ApplicationAction;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Builds a JMenuBar from keyed menus and Actions, keeps menu items in step with their Actions, and
 * passes menu item events on to registered ActionListeners.
 */
public class MenuSupport  {

  /**
   * Creates the MenuSupport object.
   */
  public MenuSupport() {
    // Wrapped so adding and removing listeners is synchronized; iterating over the list is not
    // guarded by this.
    actionListenerList = Collections.synchronizedList(actionListenerList);
  }

  /**
   * Adds an ActionListener. The ActionListener will receive the ActionEvents
   * of the menu items' Actions.
   * @param listener ActionListener
   */
  public void addActionListener(ActionListener listener) {
    actionListenerList.add(listener);
  }

  /**
   * Removes an ActionListener.
   * @param listener ActionListener
   */
  public void removeActionListener(ActionListener listener) {
    actionListenerList.remove(listener);
  }

  /**
   * Adds a new menu to the menu bar.
   * @param newMenu JMenu
   * @param keyForMenu the key the menu is registered under.
   */
  public void addMenu(JMenu newMenu, String keyForMenu) {
    if (newMenu == null || keyForMenu == null) {
      return;
    }
    // A duplicate key is reported and ignored, so the first menu stays registered and is not
    // replaced.
    if (menuList.keySet().contains(keyForMenu)) {
      new IllegalArgumentException("Menu already exists: " + keyForMenu).
          printStackTrace();
      return;
    }
    menuBar.add(newMenu);
    menuList.put(keyForMenu, newMenu);
  }

  /**
   * Adds a new menu.
   * @param newMenu JMenu
   * @param keyForMenu String
   * @param subMenuKeyForNewKey String
   */
  public void addMenu(JMenu newMenu, String keyForMenu,
                      String subMenuKeyForNewKey) {
    if (newMenu == null || keyForMenu == null || subMenuKeyForNewKey == null) {
      return;
    }
    // The parent must already be registered, so parents are added before their submenus.
    if (!menuList.keySet().contains(subMenuKeyForNewKey)) {
      new IllegalArgumentException("Menu does not exist: " +
                                   subMenuKeyForNewKey).printStackTrace();
      return;
    }

    JMenu parent = (JMenu) menuList.get(subMenuKeyForNewKey);
    parent.add(newMenu);
    menuList.put(keyForMenu, newMenu);
  }

  /**
   * Adds an action.
   * @param action Action
   * @param menuKey the menu the Action lives in.
   */
  public void addAction(Action action, String menuKey) {
    JMenuItem newItem = null;
    if (action == null) {
      return;
    }
    String showOnMenu = (String) action.getValue("KEY_SHOW_ON_MENU");
    // An Action marked KEY_SHOW_ON_MENU with any value other than "YES" gets an item that is
    // tracked but never placed in a menu, so menuKey is not checked.
    if (showOnMenu != null && !showOnMenu.equals("YES")) {
      newItem = configurePropertiesFromAction(action);
      newItem.addActionListener(actionListener);
    }
    else {
      if (menuKey == null) {
        new IllegalArgumentException("Non null required for menu key").
            printStackTrace();
        return;
      }
      if (!menuList.keySet().contains(menuKey)) {
        new IllegalArgumentException("Menu does not exist: " + menuKey).
            printStackTrace();
        return;
      }
      newItem = configurePropertiesFromAction(action);
      newItem.addActionListener(actionListener);
      JMenu menu = (JMenu) menuList.get(menuKey);
      menu.add(newItem);
    }
    // Both maps are filled so events can find their Action and property changes can find their
    // item.
    actionEventMapping.put(newItem, action);
    actionItemMapping.put(action, newItem);
  }

  /**
   * Adds an auxilliary component.
   * @param auxilliaryComponent JComponent
   * @param keyForMenu String
   */
  public void addAuxilliaryComponent(JComponent auxilliaryComponent,
                                     String keyForMenu) {
    if (auxilliaryComponent == null || keyForMenu == null) {
      return;
    }
    if (!menuList.keySet().contains(keyForMenu)) {
      new IllegalArgumentException("Menu does not exist: " + keyForMenu).
          printStackTrace();
      return;
    }

    JMenu parent = (JMenu) menuList.get(keyForMenu);
    parent.add(auxilliaryComponent);
  }

  /**
   * Enables an action.
   * @param actionCommand String
   * @param arg boolean
   */
  public void enableAction(String actionCommand, boolean arg) {
    for (Iterator i = actionItemMapping.keySet().iterator(); i.hasNext(); ) {
      Action action = (Action) i.next();
      // Every registered Action needs an ACTION_COMMAND_KEY, because toString would throw on null.
      if (action.getValue(Action.ACTION_COMMAND_KEY).toString().equals(actionCommand)) {
        action.setEnabled(arg);
      }
    }
  }

  /**
   * Enables an associated menu item.
   * @param menuKey String
   * @param arg boolean
   */
  public void enableMenu(String menuKey, boolean arg) {
    if (!menuList.keySet().contains(menuKey)) {
      new IllegalArgumentException("Menu does not exist: " + menuKey).
          printStackTrace();
      return;
    }
    JMenu menu = (JMenu) menuList.get(menuKey);
    menu.setEnabled(arg);
  }

  /**
   * Calls the Action directly, bypassing the registered ActionListeners.
   */
  public void fireAction(Action action) {
    String commandKey = (String) action.getValue(Action.ACTION_COMMAND_KEY);
    ActionEvent ae = new ActionEvent(action, 0,
                                     commandKey);
    action.actionPerformed(ae);
  }

  /**
   * Removes all menus and actions.
   */
  public void removeAll() {

    for (Iterator i = menuList.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry me = (Map.Entry) i.next();
      // menuList holds only JMenus, which are JMenuItems, so every menu loses the listener.
      if (me.getValue() instanceof JMenuItem) {
        JMenuItem item = (JMenuItem) me.getValue();
        item.removeActionListener(actionListener);
      }
    }
    for (Iterator i = menuList.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry me = (Map.Entry) i.next();
      JMenu menu = (JMenu) me.getValue();
      menu.removeAll();
    }

    for (Iterator i = actionEventMapping.values().iterator(); i.hasNext(); ) {
      Action action = (Action) i.next();
      action.removePropertyChangeListener(propertyChangeListener);
    }

    // New maps are used instead of clearing, so maps handed out earlier are left untouched.
    menuList = new HashMap();
    actionEventMapping = new HashMap();
    actionItemMapping = new HashMap();
    menuBar.removeAll();
  }

  /**
   * Sets the user object of the ApplicationAction whose command matches
   * the application name and fires its ActionEvent.
   * @param applicationName String
   * @param userObject Object
   */
  public void activateApplication(String applicationName, Object userObject) {
    // Only the first ApplicationAction whose command equals applicationName is used; the user
    // object is set before the event fires so listeners can read it.
    for (Iterator i = actionItemMapping.keySet().iterator(); i.hasNext(); ) {
      Action action = (Action) i.next();
      if (action instanceof ApplicationAction) {
        ApplicationAction aa = (ApplicationAction) action;
        if (aa.getValue(Action.ACTION_COMMAND_KEY).toString().equals(applicationName)) {
          aa.setUserObject(userObject);
          ActionEvent ae = new ActionEvent(aa, 0,
                                        aa.getValue(Action.ACTION_COMMAND_KEY).
                                        toString());
          this.fireActionEvent(ae);
          return;
        }
      }
    }
  }

  /**
   * Returns the NodalApplication, looking it up by it's key.
   * @param key String
   * @return NodalApplication
   */
  public NodalApplication getNodalApplicationByKey(String key) {
    for (Iterator i = actionItemMapping.keySet().iterator(); i.hasNext(); ) {
      Action action = (Action) i.next();
      if (action instanceof ApplicationAction) {
        ApplicationAction aa = (ApplicationAction) action;
        if (aa.getValue(Action.ACTION_COMMAND_KEY).toString().equals(key)) {
          return aa.getApplication();
        }
      }
    }
    return null;
  }

  /**
   * Disables enabled top level menus that have no enabled items.
   */
  public void narrowMenus() {

    Component[] coms = menuBar.getComponents();
    for (int x = 0; x < coms.length; x++) {
      Component c = coms[x];
      if (c instanceof JMenu) {
        JMenu menu = (JMenu) c;
        if (menu.isEnabled()) {
          // Enabled first so the check below starts from a known state; only menus that were
          // already enabled are narrowed.
          menu.setEnabled(true);
          menu.setEnabled(disableMenu(menu));
        }
      }
    }
  }

  /**
   * Returns whether the menu has an enabled item, disabling empty submenus on the way.
   */
  private boolean disableMenu(JMenu menu) {
    // An empty menu is disabled and counts as having nothing enabled.
    if (menu.getItemCount() == 0) {
      menu.setEnabled(false);
      return false;
    }
    Component[] comps = menu.getMenuComponents();
    for (int x = 0; x < comps.length; x++) {
      if (comps[x] instanceof JMenuItem) {
        JMenuItem menuItem = (JMenuItem) comps[x];
        if (menuItem.isEnabled()) {
          return true;
        }
      }
      // A JMenu is also a JMenuItem, so an enabled submenu returns true above before it is ever
      // checked here; only disabled submenus are examined further.
      if (comps[x] instanceof JMenu) {
        JMenu someMenu = (JMenu) comps[x];
        someMenu.setEnabled(disableMenu(someMenu));
        if (someMenu.isEnabled()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns the constructed menu component, configured from the Action passed in as
   * parameter.
   * @param action Action
   * @return JMenuItem
   */
  protected JMenuItem configurePropertiesFromAction(Action action) {
    JMenuItem newItem = null;
    // Only KEY_TOGGLE equal to "YES" gives a check box item; null or any other value gives a plain
    // item.
    String type = (String) action.getValue("KEY_TOGGLE");
    if (type == null) {
      newItem = new JMenuItem();
    }
    else if (type.equals("YES")) {
      newItem = new JCheckBoxMenuItem();
    }
    else {
      newItem = new JMenuItem();
    }
    newItem.setText( (action != null) ? (String) action.getValue(Action.NAME) :
                    null);
    newItem.setIcon( (action != null) ? (Icon) action.getValue(Action.SMALL_ICON) :
                    null);
    newItem.setEnabled( (action != null) ? action.isEnabled() : true);
    newItem.setActionCommand( (String) action.getValue(Action.ACTION_COMMAND_KEY));
    newItem.setAccelerator( (action != null) ?
                           (KeyStroke) action.getValue(Action.ACCELERATOR_KEY) : null);
    if (action != null) {
      Object o = action.getValue(Action.MNEMONIC_KEY);
      // A mnemonic may be an Integer, a Character or a String; for a String only the first
      // character after trimming is used, so a blank one throws.
      if (o instanceof Integer) {
        newItem.setMnemonic(((Integer) o).intValue());
      }
      else if (o instanceof Character) {
        newItem.setMnemonic(((Character) o).charValue());
      }
      else if (o instanceof String) {
        newItem.setMnemonic(((String) o).trim().charAt(0));
      }
    }

    // The menu item follows later changes to the Action through processChange.
    action.addPropertyChangeListener(propertyChangeListener);

    return newItem;

  }

  /**
   * Passes on the ActionEvent of a menu item with its Action as the source.
   * @param event ActionEvent
   */
  protected void actionRequested(ActionEvent event) {
    Action action = (Action) actionEventMapping.get(event.getSource());
    // Same ID, command and modifiers, but with the Action as source so listeners and
    // fireActionEvent can cast it.
    ActionEvent ae = new ActionEvent(action, event.getID(),
                                     event.getActionCommand(),
                                     event.getModifiers());
    fireActionEvent(ae);
  }

  /**
   * Utility method to fire the command.  If no ActionListeners are
   * registered, the Action itself handles the event; otherwise the listeners
   * are notified, last added first.
   * @param event ActionEvent
   */
  protected void fireActionEvent(ActionEvent event) {
    // With no listeners the Action handles the event itself; with listeners it is never called
    // here.
    if (actionListenerList.size() == 0) {
      Action action = (Action) event.getSource();
      action.actionPerformed(event);
      return;
    }
    // Listeners are called last added first, for example with A then B added, B runs before A.
    for (int x = actionListenerList.size() - 1; x > -1; x--) {
      ActionListener al = (ActionListener) actionListenerList.get(x);
      al.actionPerformed(event);
    }
  }

  /**
   * PropertyChange processing.  The Action is retrieved from
   * the event and used to find the appropriate JMenuItem to
   * update.
   * @param event PropertyChangeEvent
   */
  protected void processChange(PropertyChangeEvent event) {
    Action action = (Action) event.getSource();
    // Enabled and name are matched ignoring case; KEY_TOGGLE_STATE must match exactly.
    if (event.getPropertyName().toLowerCase().equals("enabled")) {
      Object newValue = event.getNewValue();
      if (newValue == null) {
        return;
      }
      if (newValue instanceof Boolean) {
        Boolean newState = (Boolean) newValue;
        // A change from an Action added through addAction always has an item here, because
        // addAction fills the map.
        JMenuItem item = (JMenuItem) actionItemMapping.get(action);
        item.setEnabled(newState.booleanValue());
      }
    }

    if (event.getPropertyName().toLowerCase().equals("name")) {
      Object newValue = event.getNewValue();
      if (newValue == null) {
        return;
      }
      String newName = newValue.toString();
      JMenuItem item = (JMenuItem) actionItemMapping.get(action);
      item.setText(newName);
    }
    if (event.getPropertyName().equals("KEY_TOGGLE_STATE")) {
      Object newValue = event.getNewValue();
      if (newValue == null) {
        return;
      }
      if (newValue instanceof Boolean) {
        Boolean newState = (Boolean) newValue;
        // Needs the item to be a JCheckBoxMenuItem, that is an Action whose KEY_TOGGLE is "YES".
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) actionItemMapping.get(
            action);
        item.setState(newState.booleanValue());
        // The value is cleared after use, so setting the same state again fires a new change.
        action.putValue("KEY_TOGGLE_STATE", null);
      }
    }

  }

  /**
   * Returns the JMenuBar.
   * @return menuBar
   */
  public final JMenuBar getMenuBar() {
    return menuBar;
  }



  /* JMenuBar  */
  protected JMenuBar menuBar = new JMenuBar() {
    // no border

    public Border getBorder() {
      // A null border draws the menu bar without the default border.
      return null;
    }
  };
  /* Actions keyed by their menu items.  */
  private Map actionEventMapping = new HashMap();
  /* Menu items keyed by their Actions.  */
  private Map actionItemMapping = new HashMap();
  /* JMenu(s) keyed by their menu keys.  */
  private Map menuList = new HashMap();
  /* ActionListeners.  */
  private List actionListenerList = new ArrayList();
  /* a Listener for property changes.  */
  private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent event) {
      processChange(event);
    }
  };
  /* The action listener used to passon events.  */
  private ActionListener actionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      actionRequested(e);
    }
  };

}
