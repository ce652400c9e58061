/*
 * Sets up the right-click menus and shelf-view actions for 6500 model classes, stored in the
 * inherited static maps keyed by model class. The alarm and inventory items look up the clicked
 * element through getElementFromMenuItem, resolve its NE container, and show a manager view inside
 * a Swing dialog, with the work queued by Platform.runLater. The equipment/facility and automatic
 * equipping items only print the element to standard error. Because one menu instance serves a
 * whole class, a handler must read the element from the event source at run time rather than hold
 * it.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65PortPhysical;
import com.sellara.optical.viking.client.model.c65.C65PortProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.action.*;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXMenuItemLabeled;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.control.MenuItem;

/**
 * createMenus, run when the class loads, registers one shared menu instance per model class in mapContextMenus, so every
 * element of that class sees the same items.
 */
public class CFX65ContextMenu extends CFXContextMenu {

	static {
		// Runs once, when the class is initialised, so the 6500 entries exist only after something
		// has touched CFX65ContextMenu.
		createMenus();
	}

	public static void createMenus() {

		CFX65ContextMenu contextMenu = null;

		//NE ContextMenu
		contextMenu = new CFX65ContextMenu();

		// The NE menu gets four action items; the shelf and circuit pack menus below get only
		// alarms and inventory.
		contextMenu.getItems().addAll(
				new CFXMenuItemLabeled("NE Name"),
				createMenuItemShowAlarms(),
				createMenuItemShowInventory(),
				createMenuItemEquipmentFacility(),
				createMenuItemSlotBasedAutomaticEquipping());

		mapContextMenus.put(C65NE.class, contextMenu);

		//Shelf ContextMenu
		contextMenu = new CFX65ContextMenu();

		contextMenu.getItems().addAll(
				new CFXMenuItemLabeled("Shelf Name"),
				createMenuItemShowAlarms(),
				createMenuItemShowInventory());

		mapContextMenus.put(C65Shelf.class, contextMenu);

		//Circuit Pack ContextMenu
		contextMenu = new CFX65ContextMenu();

		contextMenu.getItems().addAll(
				new CFXMenuItemLabeled("Circuit Pack Name"),
				createMenuItemShowAlarms(),
				createMenuItemShowInventory());

		mapContextMenus.put(C65CircuitPack.class, contextMenu);

		// The shelf level view's actions: each shows on the elements that its isVisible accepts.
		List<CFXAction> actions = Arrays.asList(new CFX65ActionAddModule(), new CFX65ActionAddPluggable(),
				new CFX65ActionFacilities(), new CFX65ActionLoopbackChange(), new CFX65ActionPrimaryStateChange(),
				new CFX65ActionLampTest(), new CFX65ActionLinkData(), new CFX65ActionRestartCard(),
				new CFX65ActionPMCounts(), new CFX65ActionPMGraph(), new CFX65ActionFiberTopology(),
				new CFX65ActionFacilityBrowser(), new CFX65ActionMultiChannelPowerMonitor(),
				new CFX65ActionConnectionWizard());
		// One list instance is shared by all six classes, so a change to it shows for each of
		// them; Arrays.asList gives a fixed-size list, and add or remove throws
		// UnsupportedOperationException.
		for (Class<? extends CElement> c : Arrays.asList(C65Shelf.class, C65CircuitPackPhysical.class,
				C65CircuitPackProvisioned.class, C65Port.class, C65PortPhysical.class, C65PortProvisioned.class)) {
			mapActions.put(c, actions);
		}
	}

	public static MenuItem createMenuItemShowAlarms() {

		final MenuItem menuItem = new MenuItem("Show Alarms");

		menuItem.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(final ActionEvent e) {

				// The body is posted to the FX application thread and runs after this event
				// handler returns.
				Platform.runLater(new Runnable() {

					@Override
					public void run() {

						try {
							final JFXPanel fxPanel = new JFXPanel();
							// The element is read from the event source only when the task runs;
							// any exception from here down is caught and printed, so a failure
							// leaves no dialog and no message for the user.
							final Scene scene = new Scene (new CFX65ManagerAlarm(CNEContainer.getNEContainer(getElementFromMenuItem(e.getSource()))));
							fxPanel.setScene(scene);

							// getClass() here is the anonymous Runnable, and the leading slash
							// makes the path absolute on the classpath; when the resource is
							// missing, the dialog shows without this stylesheet.
							final URL cssURL = getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");
							if (cssURL != null) {
								scene.getStylesheets().add(cssURL.toExternalForm());
							}

							// The dialog is 900 by 400 and hosts the FX scene through the
							// JFXPanel.
							CFXDialog.showSwingDialog("Sellara 6500 Alarm Manager", null, fxPanel, false, 900, 400);

						} catch (final Exception x) {
							x.printStackTrace();
						}
					}
				});
			}
		});

		return menuItem;
	}

	public static MenuItem createMenuItemShowInventory() {

		final MenuItem menuItem = new MenuItem("Show Inventory");

		menuItem.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(final ActionEvent e) {

				Platform.runLater(new Runnable() {

					@Override
					public void run() {

						try {
							final JFXPanel fxPanel = new JFXPanel();
							// Same steps as the alarms item, but builds an inventory manager and
							// uses a different dialog title.
							final Scene scene = new Scene (new CFX65ManagerInventory(CNEContainer.getNEContainer(getElementFromMenuItem(e.getSource()))));
							fxPanel.setScene(scene);

							final URL cssURL = getClass().getResource("/shelflevelviewfx/shelflevelviewfx.css");
							if (cssURL != null) {
								scene.getStylesheets().add(cssURL.toExternalForm());
							}
							CFXDialog.showSwingDialog("Sellara 6500 Inventory", null, fxPanel, false, 900, 400);

						} catch (final Exception x) {
							x.printStackTrace();
						}
					}
				});
			}
		});

		return menuItem;
	}

	public static MenuItem createMenuItemEquipmentFacility() {

		final MenuItem menuItem = new MenuItem("Show Equipment/Facilit");

		menuItem.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(final ActionEvent event) {

				// Asks the base class for the element only when the source is a MenuItem; nothing
				// happens when no element is attached.
				if (event.getSource() instanceof MenuItem) {

					final CElement element = CFXContextMenu.getElementFromMenuItem(event.getSource());

					if (element != null) {

						// Prints the element's toString to standard error and opens no dialog.
						System.err.println(element.toString());
					}
				}
			}
		});

		return menuItem;
	}

	public static MenuItem createMenuItemSlotBasedAutomaticEquipping() {

		final MenuItem menuItem = new MenuItem("Slot Based Automatic Equipping");

		menuItem.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(final ActionEvent event) {

				if (event.getSource() instanceof MenuItem) {

					final CElement element = CFXContextMenu.getElementFromMenuItem(event.getSource());

					if (element != null) {

						// Same as the equipment/facility item: the element is printed to standard
						// error and nothing else happens.
						System.err.println(element.toString());
					}
				}
			}
		});

		return menuItem;
	}
}
