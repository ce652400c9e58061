package com.sellara.optical.viking.client.ui.fx.common.menu;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.proxy.common.CProxy;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

import javax.swing.SwingUtilities;

public class CFXContextMenu extends ContextMenu {
	// ///////////////////////////////////////////////////////////////////////////
	// STATIC GENERIC MEMBERS //
	// ///////////////////////////////////////////////////////////////////////////

	public static String STRING_DEBUG = "Debug";

	// ///////////////////////////////////////////////////////////////////////////
	// STATIC MEMBERS //
	// ///////////////////////////////////////////////////////////////////////////

	/** Actions registered per element class **/
	protected static HashMap<Class<? extends CElement>, List<CFXAction>> mapActions = new HashMap<Class<? extends CElement>, List<CFXAction>>();

	protected static HashMap<Class<? extends CElement>, CFXContextMenu> mapContextMenus = new HashMap<Class<? extends CElement>, CFXContextMenu>();

	// ///////////////////////////////////////////////////////////////////////////
	// MEMBER VARIABLES //
	// ///////////////////////////////////////////////////////////////////////////

	protected CElement element;

	static {
		// Add reference to classes that register their actions
		try {
			// Loading these classes by name runs their static initialisers, which are expected to
			// fill mapActions. If a class is absent, its failure is swallowed and it simply
			// contributes no actions.
			Class.forName("com.sellara.optical.viking.client.ui.fx.c65.CFX65ContextMenu");
			if (CUtil.isSuperUser()) {
				System.err.println("CFX65ContextMenu initialized");
			}
		} catch (Exception err) {
			// Class not available in the current class loader
		}

		// Add reference to classes that register their actions
		try {
			Class.forName("com.sellara.optical.viking.client.ui.fx.c54.CFX54ContextMenu");
			if (CUtil.isSuperUser()) {
				System.err.println("CFX54ContextMenu initialized");
			}
		} catch (Exception err) {
			// Class not available in the current class loader
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR //
	// ///////////////////////////////////////////////////////////////////////////

	public CFXContextMenu() {
		this.setAutoHide(true);
		this.setAutoFix(true);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ACCESSOR
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * @return the element
	 */
	public CElement getElement() {
		return element;
	}

	/**
	 * @param element
	 *            the element to set
	 */
	public void setElement(CElement element) {
		this.element = element;

		// Re-applies the label, enabled and visible state of every item for the new element.
		for (MenuItem menuItem : getItems()) {
			CFXContextMenu.configureMenuItem(menuItem, element);
		}
	}

	public static void configureMenuItem(MenuItem menuItem, CElement element) {
		// Labeled items only show the element's display string. Their state is not touched, and
		// neither are their sub-items.
		if ((menuItem instanceof CFXMenuItemLabeled)) {
			((CFXMenuItemLabeled) menuItem).setLabel(element != null ? element.getDisplayString() : "<unknown>");
		} else {
			// Get the action
			Object userData = menuItem.getUserData();
			// Items without a CFXAction in their user data are left unchanged, including any
			// sub-items under them.
			if (userData instanceof CFXAction) {
				CFXAction action = (CFXAction) userData;

				menuItem.setDisable(!action.isEnabled(element));
				menuItem.setVisible(action.isVisible(element));

				// If Menu contains sub items
				if (menuItem instanceof Menu) {
					for (MenuItem mi : ((Menu) menuItem).getItems()) {
						configureMenuItem(mi, element);
					}
				}
			}
		}
	}

	/**
	 * Returns null for a null element or an unmapped class. Otherwise it binds the element to the
	 * shared menu before returning it.
	 */
	public static CFXContextMenu getContextMenu(CElement element) {
		CFXContextMenu contextMenu = null;
		if (element != null) {
			contextMenu = mapContextMenus.get(element.getClass());
			if (contextMenu != null) contextMenu.setElement(element);
		}
		return contextMenu;
	}

	public static CFXContextMenu createContextMenu(CElement element) {
		CFXContextMenu contextMenu = new CFXContextMenu();

		// A null element, or one the user may not act on, yields an empty menu and not null.
		if ((element != null) && (CUtil.showRightClickMenuOPtionsOnElement(element))) {
			// Get the list of actions for the class
			List<CFXAction> actions = mapActions.get(element.getClass());

			// Add a menu item per action
			if (actions != null) {
				for (CFXAction action : actions) {
					contextMenu.getItems().add(action.createMenuItem());
				}

				// Set the element for the action explicitly
				contextMenu.setElement(element);
			}
		}

		return contextMenu;
	}

	/**
	 * Get the context menu associated to the menu item
	 *
	 * @param source
	 * @return the context menu associated to the menu item
	 */
	public static CFXContextMenu getContextMenuFromMenuItem(Object source) {
		// If source is a menu item
		if (source instanceof MenuItem) {
			// Get the Menu Item
			MenuItem menuItem = (MenuItem) source;

			// Go back to the previous menu item parent until we find the context menu
			for (; menuItem != null; menuItem = menuItem.getParentMenu()) {
				ContextMenu menu = menuItem.getParentPopup();

				// Menu
				if (menu instanceof CFXContextMenu) {
					return (CFXContextMenu) menu;
				}
			}
		}

		return null;
	}

	/**
	 * Get the element from the menu item
	 *
	 * @param source
	 * @return the element from the menu item
	 */
	public static CElement getElementFromMenuItem(Object source) {
		// Works for all elements add to a CFXContextMenu
		CFXContextMenu contextMenu = CFXContextMenu.getContextMenuFromMenuItem(source);

		if (contextMenu != null) {
			return contextMenu.getElement();
		}

		return null;
	}

	// ///////////////////////////////////////////////////////////////////////
	// ALARM MENU
	// ///////////////////////////////////////////////////////////////////////

	protected static EventHandler<ActionEvent> createHandlerAlarm(final CAlarm.Severity severity) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Update the values
				createAndPropagateAlarm(e.getSource(), severity);
			}
		};
	}

	protected static void createAndPropagateAlarm(Object object, CAlarm.Severity severity) {
		final CElement element = getElementFromMenuItem(object);

		if (element instanceof CNEContainer) {
			final CNEContainer neContainer = (CNEContainer) element;

			// Add Alarm with default text
			neContainer.addAlarm(CProxy.createAlarm(severity, (neContainer != null ? neContainer.getAID() : null)));

			// Fire update for the NE
			CNetwork.getInstance().fireNEChanged(neContainer.getNE());
		}
	}

	public static Menu createMenuAlarm() {
		final Menu menu = new Menu("Alarm");

		// Add clear this only
		MenuItem menuItem;
		menu.getItems().add( menuItem = new MenuItem("Clear for Ressource Only"));
		menuItem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				final CElement element = getElementFromMenuItem(e.getSource());

				// Element is a container -> Remove alarms and propagate them as changed to the proper layer
				if (element instanceof CNEContainer) {
					CNEContainer neContainer = ((CNEContainer) element);

					// Remove Level Container
					neContainer.clearAlarms(false);

					// Fire update for NE
					CNetwork.getInstance().fireNEChanged(neContainer.getNE());
				}
			}
		});

		// Add clear this and all children
		menu.getItems().add( menuItem = new MenuItem("Clear for Resource and All the Children"));
		menuItem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				final CElement element = getElementFromMenuItem(e.getSource());

				// Element is a container -> Remove alarms and propagate them as changed to the proper layer
				if (element instanceof CNEContainer) {
					CNEContainer neContainer = ((CNEContainer) element);

					// Remove Level Container
					neContainer.clearAlarms(true);

					// Fire update for NE
					CNetwork.getInstance().fireNEChanged(neContainer.getNE());
				}
			}
		});

		// Separator
		menu.getItems().add( new SeparatorMenuItem());


        menu.getItems().add( menuItem = new MenuItem("Add Critical Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Critical));

        menu.getItems().add( menuItem = new MenuItem("Add Major Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Major));

        menu.getItems().add( menuItem = new MenuItem("Add Minor Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Minor));

        menu.getItems().add( menuItem = new MenuItem("Add Warning Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Warning));

        menu.getItems().add( menuItem = new MenuItem("Add Log Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Log));

        menu.getItems().add( menuItem = new MenuItem("Add Unknown Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Unknown));

		return menu;
	}

	// ///////////////////////////////////////////////////////////////////////////
	//
	// STATE (MENU)
	//
	// ///////////////////////////////////////////////////////////////////////////

	protected static EventHandler<ActionEvent> createHandlerState(final CNEContainer.State state) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Update the values
				createAndPropagateState(e.getSource(), state);
			}
		};
	}

	protected static void createAndPropagateState(Object object, CNEContainer.State state) {
		final CElement element = getElementFromMenuItem(object);

		if (element instanceof CNEContainer) {
			final CNEContainer neContainer = (CNEContainer) element;

			// Set the state
			neContainer.setState(state);

			// Fire update for the NE
			CNetwork.getInstance().fireNEChanged(neContainer.getNE());
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// LIGHT STATE
	// ///////////////////////////////////////////////////////////////////////

	protected static EventHandler<ActionEvent> createHandlerLightState(final CNEContainer.LightState state) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Update the values
				createAndPropagateLightState(e.getSource(), state);
			}
		};
	}

	protected static void createAndPropagateLightState(Object object, CNEContainer.LightState state) {
		final CElement element = getElementFromMenuItem(object);

		if (element instanceof CLED) {
			// The check is for CLED, but the cast is to CNEContainer, so this works only while
			// CLED is a CNEContainer.
			final CNEContainer neContainer = (CNEContainer) element;

			// Set the state
			neContainer.setLightState(state);

			// Fire update for NE
			CNetwork.getInstance().fireNEChanged(neContainer.getNE());
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// LIGHT COLOR
	// //////////////////////////////////////////////////////////////////////

	protected static EventHandler<ActionEvent> createHandlerLightColor(final CGraphicLED.Color color) {
		return new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Update the values
				createAndPropagateLightColor(e.getSource(), color);
			}
		};
	}

	protected static void createAndPropagateLightColor(Object object, CGraphicLED.Color color) {
		final CElement element = getElementFromMenuItem(object);

		if (element instanceof CLED) {
			final CNEContainer neContainer = (CNEContainer) element;

			// Set the color
			neContainer.setLightColor(color);

			// Fire update for NE
			CNetwork.getInstance().fireNEChanged(neContainer.getNE());
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// DISPOSE
	// //////////////////////////////////////////////////////////////////////

	/**
	 * Dispose the context menu cached objects
	 */
	public static void dispose() {
		XFXUtil.runFXTask(() -> {
			// Runs on the FX task path, then hands each action's dispose to the Swing thread,
			// because the actions are disposed there. The map entries themselves are not removed.
			Set classes = CFXContextMenu.mapActions.keySet();

			for (Object obj : classes) {
				List<CFXAction> actions = CFXContextMenu.mapActions.get(obj);

				if (actions != null) {
					for (CFXAction action : actions) {
						// Dispose each action on the Swing thread
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								action.dispose();
							}
						});
					}
				}
			}
		});
	}
}
