package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.c65.C65LEDDataDump;
import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.proxy.c65.C65AOListener;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.proxy.c65.operation.C65AllowLEDOperation;
import com.sellara.optical.viking.client.proxy.c65.operation.C65InhibitLEDOperation;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmUtil;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65ContextMenu;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVManager;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManager;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.KeyboardFocusManager;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Scene;

/**
 * Shelf Level View application: builds the C65 NE model and scene, and manages the allow/inhibit
 * LED commands and application listeners over the start/stop cycle.
 */
public class CFX65ApplicationSLV extends CFX65Application implements
		ShelfLevelViewFxResourceAdapter, ClosableApp {

	public CFX65ApplicationSLV(Viking product, VikingSecurity security) {
		super(product, security);
		CFXContextMenu.createContextMenu(null);
		CFX65ContextMenu.createMenus();
	}

	public Scene getScene() {
		// Runs on the FX thread when reached through initFxAndEmbedInSwing, so the waits below
		// block that thread.
		Context.showStatus(CFX65Application.getMainApplication(),SLV_LAUNCH_MSG);
		/*
		 * for getting mismatch display status from preferences
		 */
		this.setMismatchDisplayStatus();
		// The first build blocks until the inventory and equipment models are populated; later
		// builds skip this until closeApp() resets the flag.
		if (!slvFirsttime) {
			/*
			 * Make sure the inventory tree table is populated before
			 * populating scene: the shelf's inventory and equipment are retrieved when they are
			 * not there yet.
			 */
			if (!C65Proxy.getInventoryModel(product).isPopulated()) {
				C65Proxy.getInventoryModel(product).execute(
						new RefreshInventoryOperation(product, C65Proxy.getInventoryModel(product)));
			}
			if (!C65Proxy.getEquipmentModel(product).isPopulated()) {
				C65Proxy.getEquipmentModel(product).execute(
						new RefreshEqpFacOperation(product, C65Proxy.getEquipmentModel(product)));
			}
			C65Proxy.getInventoryModel(product).waitTillModelPopulated();
			C65Proxy.getEquipmentModel(product).waitTillModelPopulated();
			slvFirsttime = true;
		}
		Object object = CNetwork.getInstance().findElementWithKey(
				product.toString(), false);
		CNE ne = null;
		if (object instanceof CNE) {
			ne = (CNE) object;
			// Any CNE left under the same key is removed first, so the network model holds only
			// the instance created below.
			CNetwork.getInstance().removeElement(ne.getKey(), false);
			// remove the old CNE from the global model
		}
		// Create the CNE that we are going to work with and register it within
		// the model
		ne = C65Proxy.createNE(product.toString(), product, true, true);
		CNetwork.getInstance().addElement(ne);
		if (currentShelf.isPresent()) {
			// Restores the shelf that was selected before the last clean(), so the view reopens on
			// the same shelf.
			ne.addProperty("CURRENT_SELECTED_SHELF", currentShelf.get());
		}
		// Registered on every scene build; clean() removes the listener and clears the list, so
		// repeated start/stop cycles do not pile up entries.
		addApplicationListener((C65AOListener) CAOListener.getListener(ne));

		CFX65SLVManager pane = new CFX65SLVManager((C65NE) ne);
		((C65NE) ne).setSecurity(security);
		scene = new Scene(pane);
		HelpSystem.setHelpIDForAll(panelSwing, ((Viking) ne.getObject())
				.getHelpReference(), "tnui.express.r10.slv.window");
		Context.showStatus(CFX65Application.getMainApplication(),SLV_LAUNCH_MSG + DONE);
		return scene;
	}

	public Scene getSceneObject() {
		return scene;
	}

	@Override
	public String getTitle() {
		return "Shelf Level View";
	}

	@Override
	public void start() {
		// Reset so the allow LED command is fired again
		firedAllowLEDAO = false;
		// Queued onto the FX thread, so it can run after super.start(). The listener loop below is
		// queued after it on the same thread, so an LED model added here still gets start().
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				/*
				 * CAID.SUPPORT_SUB_SLOT - True for Shelf Level View
				 */
				CAID.SUPPORT_SUB_SLOT = true;
				CFX65AlarmUtil.initialize();
				C65Proxy.setLEDFeatureSupported();
				if (CUtil.isLEDFeatureSupported()
						&& getViking().getShelfModel() instanceof VikingShelfModel) {
					addApplicationListener((C65LEDDataModel) getViking()
							.getShelfModel().getLEDDataModel());
				}

				// Called again before the super-user check, so that check uses the current feature
				// state.
				C65Proxy.setLEDFeatureSupported();
				if (CUtil.isSuperUser() && CUtil.isLEDFeatureSupported()) {
					KeyboardFocusManager.getCurrentKeyboardFocusManager()
							.addKeyEventDispatcher(
									C65LEDDataDump.getLEDDataDumpObj());
				}
				fireAllowLEDAOCommand();
			}
		});

		// Sets up the singleton and scene before the loopback manager and listeners are started.
		super.start();

		LoopbackManager loopbackManager = new LoopbackManager();
		CFX65ApplicationUtility.getInstance().setLoopbackManager(
				loopbackManager);

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				if (null != applicationListeners && !applicationListeners.isEmpty()) {
					for (ApplicationListenerI appList : applicationListeners) {
						appList.start();
					}
				}
			}
		});
		/**
		 * Toggle visibility to refresh the panel
		 */
		panelSwing.setVisible(false);
		panelSwing.setVisible(true);
		// Method called after shelf level view is successfully populated
		Context.showStatus("Successfully populated shelf level view");
	}

	// Sends the allow LED command for all LEDs, once per start
	private void fireAllowLEDAOCommand() {
		// The flag makes sure the allow command goes out only once per start cycle; it stays unset
		// if there is no LED model, so a later call can still send it.
		if (CUtil.isLEDFeatureSupported() && !firedAllowLEDAO) {
			C65LEDDataModel ledModel = C65Proxy
					.getLEDDataModel(C65Proxy.getViking());
			if (ledModel != null) {
				ledModel.execute(new C65AllowLEDOperation(C65Proxy
						.getViking(), ledModel, "ALL"));
				firedAllowLEDAO = true;
			}
		}
	}

	// Clears the LED data and sends the inhibit LED command for all LEDs
	private void fireInhibitLEDAOCommand() {
		if (CUtil.isLEDFeatureSupported()) {
			C65LEDDataModel ledModel = C65Proxy
					.getLEDDataModel(C65Proxy.getViking());
			if (ledModel != null) {
				// Clears the cached LED data before inhibiting, so stale states are not shown the
				// next time LEDs are allowed.
				ledModel.clearLEDData();
				ledModel.execute(new C65InhibitLEDOperation(C65Proxy.getViking(),
						ledModel, "ALL"));
				firedAllowLEDAO = false;
			}
		}
	}

	/*
	 * For setting Mismatch Display Status
	 *
	 * @JavaFx Application thread
	 */
	private void setMismatchDisplayStatus() {

		AppPrefData mismatchPref = new AppPrefData("Mismatch");
		String mismatchDisplayKey = "Mismatch.value";

		ApplicationPreferencesI preferences = Context
				.getPreferencesServices();
		String prefValue = preferences.getProperty(mismatchPref,
				mismatchDisplayKey);
		// Only an explicit "false" (in any letter case) turns the icon off; this method never
		// turns it back on.
		if ((prefValue != null)
				&& Boolean.FALSE.toString().equalsIgnoreCase(prefValue)) {
			CStatic.isMismatchIconDisplay = false;
		}
	}

	@Override
	public void stop() {
		clean();
	}
	/**
	 * clean properties.
	 *
	 */
	private void clean() {

		// Sent before the listeners are stopped and the NE is removed, while the LED model can
		// still be reached.
		fireInhibitLEDAOCommand();
		/**
		 * Both stop and disconnect should have the same functionality
		 * as For now
		 */
		super.stop();

		if (null != applicationListeners && !applicationListeners.isEmpty()) {
			for (ApplicationListenerI appList : applicationListeners) {
				appList.stop();
			}
		}

		KeyboardFocusManager.getCurrentKeyboardFocusManager()
		.removeKeyEventDispatcher(C65LEDDataDump.getLEDDataDumpObj());

		CFX65ApplicationUtility.getInstance().setApplication(null);

		// Remove the FX panel from the Swing panel
		if (panelSwing != null && panelFX != null) {
			panelFX.setScene(null);
			panelSwing.remove(panelFX);
		}

		if (scene != null) {
			// Clean up the SLVManager scene
			if (scene.getRoot() instanceof CFX65SLVManager) {
				((CFX65SLVManager) scene.getRoot()).cleanUp();
			}
			scene = null;
		}
		C65LEDDataDump dataDumpOb = C65LEDDataDump.getLEDDataDumpObj();
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
		.removeKeyEventDispatcher(dataDumpOb);
		dataDumpOb.clean();

		// Get the NE from the global model
		Object object = CNetwork.getInstance().findElementWithKey(product.toString(),false);
		CNE ne = null;

		if (object != null && object instanceof CNE) {
			// Remove the old CNE from the global model
			ne = (CNE) object;
			// Saves the selected shelf so the next getScene() can restore it.
			currentShelf = ne.getCurrentSelectedShelf();

			removeApplicationListener((C65AOListener) CAOListener
					.getListener(ne));
			CNetwork.getInstance().removeElement(ne.getKey(), true);
		}

		if(applicationListeners != null){
			applicationListeners.clear();
		}
		if (panelFX != null) {
			panelFX.removeAll();
			panelFX = null;
		}
		if (panelSwing != null) {
			panelSwing.removeAll();
		}

		CFX65ApplicationUtility.getInstance().setApplication(null);
		CFX65ApplicationUtility.getInstance().setMainFrame(null);
		// loopback manager
		CFX65ApplicationUtility.getInstance().setLoopbackManager(null);

		System.gc();

	}

	public void disconnect() {
		clean();
		panelSwing = null;
		panelFX = null;
		// Because this list is set to null, the null checks in start() and clean() are needed if
		// those run after disconnect().
		applicationListeners=null;

		product = null;
		panelFX = null;
		security = null;
		currentShelf = null;

		System.gc();
	}

	@Override
	public void closeApp() {
		CFXContextMenu.dispose();
		slvFirsttime = false;
		firedAllowLEDAO = false;
		this.stop();
		// Drops the saved shelf so the next launch does not reopen the last selected shelf.
		currentShelf = Optional.ofNullable(null);
	}
}
