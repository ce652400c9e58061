/*
 * Builds menus on a JMenuBar from Actions, registering each menu under a string key so later menus
 * and items can be attached to it. Every created item shares one ActionListener that looks up the
 * item's Action and re-issues the event with that Action as its source, to registered listeners if
 * any exist or else to the Action itself. A shared PropertyChangeListener on each Action copies
 * enabled, name and toggle state changes onto its item and re-evaluates which menus are enabled.
 * cleanUp detaches the listeners and nulls the bar, list and listeners.
 */
package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.viking.preferences.menusimplification.MenuSimplificationHelper;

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
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Construct and manage Menu objects.
 * 
 */
public class BasicMenuSupport {
	protected JMenuBar menuBar;

	/**
	 * menuList maps key to JMenu, actionEventMapping maps each created item to its Action, and
	 * actionItemMapping maps each Action back to its item; the two action maps are filled together
	 * in addAction.
	 */
	protected Map menuList = new HashMap();
	protected Map actionEventMapping = new HashMap();
	protected Map actionItemMapping = new HashMap();

	protected List actionListenerList = new ArrayList();

	private ResourceBundle resources;

	private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			processChange(e);
		}
	};

	private ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			actionRequested(e);
		}
	};

	public BasicMenuSupport() {
		// The default bar overrides getBorder to return null, so no border is painted around it.
		this(new JMenuBar() {
			public Border getBorder() {
				return null;
			}
		});
	}

	public BasicMenuSupport(JMenuBar menuBar) {
		this.menuBar = menuBar;
		// Wrapped so add and remove from different threads do not corrupt the list;
		// fireActionEvent reads it by index.
		this.actionListenerList = Collections
				.synchronizedList(actionListenerList);
		// Loaded with this class's class loader for the default locale; addAction reads the NEW
		// label and its mnemonic from it.
		this.resources = ResourceBundle.getBundle(
				"com.jalnovel.optical.nodalmanager.NMResources", Locale.getDefault(),
				this.getClass().getClassLoader());
	}

	/**
	 * Detaches the shared listeners from every mapped Action and item before clearing the maps;
	 * afterwards actionListenerList and menuBar are null, so methods using them throw
	 * NullPointerException. Any exception raised here is printed, not thrown.
	 */
	public void cleanUp() {
		try {
			Iterator i = actionItemMapping.entrySet().iterator();

			while (i.hasNext()) {
				Map.Entry me = (Map.Entry) i.next();
				Object key = me.getKey(); // Action
				Object val = me.getValue(); // JMenuItem

				if (key != null) {
					Action action = (Action) key;
					action.removePropertyChangeListener(propertyChangeListener);
				}

				if (val != null) {
					JMenuItem item = (JMenuItem) val;
					item.removeActionListener(actionListener);
				}
			}
			actionListenerList.clear();
			actionListenerList = null;

			menuList.clear();
			actionEventMapping.clear();
			actionItemMapping.clear();
			actionListener = null;
			propertyChangeListener = null;

			menuBar.removeAll();
			menuBar = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addActionListener(ActionListener listener) {
		actionListenerList.add(listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListenerList.remove(listener);
	}

	/**
	 * Events from components absent from actionEventMapping are dropped; the copy keeps id,
	 * command and modifiers but uses the Action as its source.
	 */
	protected void actionRequested(ActionEvent e) {
		Action action = (Action) actionEventMapping.get(e.getSource());

		if (action != null) {
			ActionEvent event = new ActionEvent(action, e.getID(), e
					.getActionCommand(), e.getModifiers());
			fireActionEvent(event);
		}
	}

	/**
	 * With no listeners the Action handles the event itself; otherwise only the listeners run,
	 * newest first, so listeners registered as A then B are called B then A.
	 */
	protected void fireActionEvent(ActionEvent event) {
		if (actionListenerList.size() == 0) {
			Action action = (Action) event.getSource();
			action.actionPerformed(event);

			return;
		}

		for (int x = actionListenerList.size() - 1; x > -1; x--) {
			ActionListener al = (ActionListener) actionListenerList.get(x);

			al.actionPerformed(event);
		}
	}

	/**
	 * Add a menu.
	 */
	public void addMenu(JMenu menu, String key) {
		// Null arguments return silently, and a key already in use only prints a stack trace,
		// leaving the bar unchanged.
		if (menu == null || key == null) {
			return;
		}

		if (menuList.keySet().contains(key)) {
			new IllegalArgumentException("Menu already exists: " + key)
					.printStackTrace();

			return;
		}

		menuBar.add(menu);
		menuList.put(key, menu);
		// Each added menu is also recorded with MenuSimplificationHelper under its text.
		MenuSimplificationHelper menuHelper = MenuSimplificationHelper.getInstance();
		menuHelper.addInMenuData(menu.getText(), menu);

	}

	/**
	 * Add a menu to an already existing menu.
	 */
	public void addMenu(JMenu menu, String key, String parentKey) {
		if (menu == null || key == null || parentKey == null) {
			return;
		}

		// The parent must already be registered; the new menu joins the same flat key map, so it
		// can in turn be used as a parent.
		if (!menuList.keySet().contains(parentKey)) {
			new IllegalArgumentException("Menu does not exist: " + parentKey)
					.printStackTrace();

			return;
		}

		JMenu parentMenu = (JMenu) menuList.get(parentKey);
		parentMenu.add(menu);
		menuList.put(key, menu);
		MenuSimplificationHelper menuHelper = MenuSimplificationHelper.getInstance();
		menuHelper.addInMenuData(menu.getText(), menu);

	}

	/**
	 * Add an Auxilliary component to an existing menu.
	 */
	public void addAuxilliaryComponent(JComponent auxilliaryComponent,
			String parentKey) {
		// The component is added to the menu but is not tracked in any map.
		if (auxilliaryComponent == null || parentKey == null) {
			return;
		}

		if (!menuList.keySet().contains(parentKey)) {
			new IllegalArgumentException("Menu does not exist: " + parentKey)
					.printStackTrace();

			return;
		}

		JMenu menu = (JMenu) menuList.get(parentKey);
		menu.add(auxilliaryComponent);
	}

	/**
	 * Add an action to an existing menu
	 */
	public void addAction(Action action, String menuKey) {
		// A GenerateAction gets its own submenu, registered under its action command key inside
		// menuKey, and menuKey is then switched so the item lands in that submenu.
		GenerateAction generateAction = null;

		if (action instanceof GenerateAction) {
			generateAction = (GenerateAction) action;

			String menuText = (String) generateAction.getValue("ACTION.TITLE");

			// When ACTION.TITLE is absent, the current name moves to ACTION.TITLE and the name and
			// mnemonic become the bundle's NEW values; a later call finds ACTION.TITLE set and
			// keeps the name.
			if (menuText == null) {
				menuText = (String) generateAction.getValue(Action.NAME);
				action.putValue(Action.NAME, resources.getString("NEW"));
				action.putValue(Action.MNEMONIC_KEY, resources
						.getObject("mnemonic.new"));
				action.putValue("ACTION.TITLE", menuText);
			}

			JMenu generateMenu = new JMenu(menuText);

			addMenu(generateMenu, (String) action
					.getValue(Action.ACTION_COMMAND_KEY), menuKey);

			menuKey = (String) action.getValue(Action.ACTION_COMMAND_KEY);

			// Enabled only while below the limit: a current count of 2 with a maximum of 3 enables
			// it, 3 of 3 disables it.
			if (generateAction.getCurrentCount() < generateAction.getMaxCount()) {
				action.setEnabled(true);
			} else {
				action.setEnabled(false);
			}
		}

		JMenuItem item = null;

		// Checked after the GenerateAction branch, which a null action skips because instanceof is
		// false for null.
		if (action == null) {
			return;
		}

		String showOnMenu = (String) action
				.getValue("KEY_SHOW_ON_MENU");

		// A KEY_SHOW_ON_MENU value other than YES builds and wires the item without placing it in
		// any menu; an absent value or YES places it in the menu under menuKey, which must exist.
		if (showOnMenu != null && !showOnMenu.equals(ApplicationAction.ACTION_VALUE_YES)) {
			item = configurePropertiesFromAction(action);
			item.addActionListener(actionListener);
		} else {
			if (menuKey == null) {
				new IllegalArgumentException(
						"Non null required for menu key").printStackTrace();

				return;
			}

			if (!menuList.keySet().contains(menuKey)) {
				new IllegalArgumentException("Menu does not exist: "
						+ menuKey).printStackTrace();

				return;
			}

			item = configurePropertiesFromAction(action);
			MenuSimplificationHelper menuHelper = MenuSimplificationHelper.getInstance();
			menuHelper.addInMenuData(item.getText(), item);
			item.addActionListener(actionListener);

			JMenu menu = (JMenu) menuList.get(menuKey);

			menu.add(item);

			// A GenerateAction whose current count is above zero gets a separator after its item.
			if (action instanceof GenerateAction && generateAction.getCurrentCount() > 0) {
				JSeparator separator = new JSeparator();
				addAuxilliaryComponent(separator, menuKey);
			}
		}

		// Both directions are stored so events find the Action and property changes find the item;
		// adding the same Action again replaces its item entry.
		actionEventMapping.put(item, action);
		actionItemMapping.put(action, item);
	}

	/**
	 * Builds a JCheckBoxMenuItem only when ACTION_KEY_TOGGLE equals YES, ticked from the toggle
	 * state value; otherwise a plain JMenuItem.
	 */
	protected JMenuItem configurePropertiesFromAction(Action action) {

		JMenuItem item = null;

		String type = (String) action.getValue(ApplicationAction.ACTION_KEY_TOGGLE);

		if (type == null) {
			item = new JMenuItem();
		} else {
			if (type.equals(ApplicationAction.ACTION_VALUE_YES)) {
				item = new JCheckBoxMenuItem();
				((JCheckBoxMenuItem) item).setState(isToggleState(action
						.getValue(ApplicationAction.ACTION_KEY_TOGGLE_STATE)));

			} else {
				item = new JMenuItem();
			}
		}

		item
				.setText(action != null ? (String) action.getValue(Action.NAME) : null);
		item.setIcon(action != null ? (Icon) action.getValue(Action.SMALL_ICON)
				: null);
		item.setEnabled(action != null ? action.isEnabled() : true);
		item.setActionCommand((String) action.getValue(Action.ACTION_COMMAND_KEY));
		item
				.setAccelerator(action != null ? (KeyStroke) action
						.getValue(Action.ACCELERATOR_KEY) : null);

		if (action != null) {
			Object o = action.getValue(Action.MNEMONIC_KEY);

			// Accepts an Integer, a Character or a String mnemonic, using the first character of
			// the trimmed String; an all-blank String makes charAt throw
			// StringIndexOutOfBoundsException.
			if (o instanceof Integer) {
				item.setMnemonic(((Integer) o).intValue());
			} else if (o instanceof Character) {
				item.setMnemonic(((Character) o).charValue());
			} else if (o instanceof String) {
				item.setMnemonic(((String) o).trim().charAt(0));
			}
		}

		// Removing before adding keeps the shared listener registered once even when the same
		// Action is configured again.
		action.removePropertyChangeListener(propertyChangeListener);
		action.addPropertyChangeListener(propertyChangeListener);

		return item;
	}

	/**
	 * Only a Boolean counts; null or any other type gives false.
	 */
	private boolean isToggleState(Object toggle) {
		boolean toggleState = false;
		if (toggle != null && toggle instanceof Boolean) {
			toggleState = ((Boolean) toggle).booleanValue();
		}
		return toggleState;
	}

	/**
	 * Remove all menus.
	 */
	public void removeAll() {
		// JMenu extends JMenuItem, so this first loop detaches the shared listener from every
		// registered menu before the second loop empties them and the maps are replaced.
		Iterator i = menuList.entrySet().iterator();

		while (i.hasNext()) {
			Map.Entry me = (Map.Entry) i.next();

			if (me.getValue() instanceof JMenuItem) {
				JMenuItem item = (JMenuItem) me.getValue();
				item.removeActionListener(actionListener);
			}
		}

		Iterator menuIterator = menuList.entrySet().iterator();

		while (menuIterator.hasNext()) {
			Map.Entry me = (Map.Entry) menuIterator.next();
			JMenu menu = (JMenu) me.getValue();
			menu.removeAll();
		}

		menuList = new HashMap();
		actionEventMapping = new HashMap();
		actionItemMapping = new HashMap();
		menuBar.removeAll();
	}

	/**
	 * Narrow all menus contained within the managed menu bar.
	 */
	public void narrowMenus() {
		// Covers top-level menus on the bar, then every registered menu, including those nested
		// under others.
		narrowComponents(menuBar.getComponents());
		// handle moved menus
		narrowComponents(new ArrayList(menuList.values()).toArray());
	}

	private void narrowComponents(Object[] components) {
		for (int x = 0; x < components.length; x++) {
			Component c = (Component) components[x];

			if (c instanceof JMenu) {
				JMenu menu = (JMenu) c;
				menu.setEnabled(disableMenu(menu));
			}
		}
	}

	/**
	 * Returns the enabled state for the menu: false if it is empty or has no enabled entry, true
	 * at the first enabled entry. Because a JMenu is a JMenuItem, an enabled submenu returns true
	 * at the first check; a disabled one is re-evaluated recursively and set. Separators are
	 * neither type and are ignored.
	 */
	private boolean disableMenu(JMenu menu) {
		if (menu.getItemCount() == 0) {
			return false; // disable if no items
		}

		Component[] comps = menu.getMenuComponents();

		for (int x = 0; x < comps.length; x++) {
			if (comps[x] instanceof JMenuItem) {
				JMenuItem menuItem = (JMenuItem) comps[x];

				if (menuItem.isEnabled()) {
					return true; // enable if any enabled subitems
				}
			}

			if (comps[x] instanceof JMenu) {
				JMenu someMenu = (JMenu) comps[x];
				someMenu.setEnabled(disableMenu(someMenu));

				if (someMenu.isEnabled()) {
					return true; // enable if any enabled submenu
				}
			}
		}

		return false; // disable if all items disabled
	}

	/**
	 * Names are compared case-insensitively for enabled and name, but exactly for the toggle state
	 * key; a null new value returns early and skips the later checks.
	 */
	protected void processChange(PropertyChangeEvent e) {
		Action action = (Action) e.getSource();

		////////////////////////////////////
		// Manage enabled property change.

		if (e.getPropertyName().toLowerCase().equals("enabled")) {
			Object newValue = e.getNewValue();

			if (newValue == null) {
				return;
			}

			if (newValue instanceof Boolean) {
				Boolean newState = (Boolean) newValue;
				JMenuItem item = (JMenuItem) actionItemMapping.get(action);

				if (item != null) {
					item.setEnabled(newState.booleanValue());
				}

				// An enabled change can alter whether a parent menu has any enabled entry, so the
				// whole bar is re-evaluated.
				narrowMenus();
			}
		}

		////////////////////////////////////
		// Manage name property change.

		if (e.getPropertyName().toLowerCase().equals("name")) {
			Object newValue = e.getNewValue();

			if (newValue == null) {
				return;
			}

			String newName = newValue.toString();
			JMenuItem item = (JMenuItem) actionItemMapping.get(action);

			if (item != null) {
				item.setText(newName);
			}
		}

		////////////////////////////////////
		// Manage toggle state change.

		if (e.getPropertyName().equals(
				ApplicationAction.ACTION_KEY_TOGGLE_STATE)) {
			Object newValue = e.getNewValue();

			if (newValue == null) {
				return;
			}

			if (newValue instanceof Boolean) {
				Object anObject = actionItemMapping.get(action);

				// Only check box items can show a toggle state; any other mapped item gets a
				// message on standard error.
				if (anObject instanceof JCheckBoxMenuItem) {
					JCheckBoxMenuItem item = (JCheckBoxMenuItem) anObject;
					if (item != null) {
						item.setState(isToggleState(newValue));
					}

				} else {
					System.err
							.println("Unsupported property change (ACTION_KEY_TOGGLE_STATE) received from: "
									+ action.getValue(Action.NAME));
				}
			}
		}
	}

	/**
	 * Returns null after cleanUp.
	 */
	public final JMenuBar getMenuBar() {
		return menuBar;
	}
}
