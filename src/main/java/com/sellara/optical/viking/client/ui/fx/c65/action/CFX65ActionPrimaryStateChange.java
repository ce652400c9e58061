/*
 * Submenu action that groups the IS-to-OOS and OOS-to-IS loopback actions under one entry. Its
 * enablement check has a side effect: for a port holding a facility it primes the shared loopback
 * manager with that element. It then enables the entry only when the shared model has at least one
 * matching IS or OOS facility. Building the menu clears the model's facility lists before the two
 * child items are added.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationUtility;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

import javax.swing.SwingUtilities;

public class CFX65ActionPrimaryStateChange extends CFXAction implements LoopbackManagerI {

	/**
	 * Both child actions are created once in the constructor and reused for every menu built.
	 */
	CFX65ActionOOStoIS CFX65ActionOOStoIS = null;
	CFX65ActionIStoOOS CFX65ActionIStoOOS = null;

	/**
	 * constructor of class
	 */
	public CFX65ActionPrimaryStateChange() {
		super("Change Primary State");
		CFX65ActionOOStoIS = new CFX65ActionOOStoIS();
		CFX65ActionIStoOOS = new CFX65ActionIStoOOS();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEnabled(CElement element) {
		// Requires a container whose NE is a C65NE with a non-null Viking handle; anything else is
		// disabled without touching the manager.
		if(element instanceof CNEContainer && ((CNEContainer) element).getNE() instanceof C65NE && ((C65NE) ((CNEContainer) element).getNE()).getViking() != null){
			// Only ports holding a facility refresh the manager's controller and primary-state
			// values, so for other elements the model keeps whatever an earlier call left.
			if (element instanceof C65Port && ((C65Port) element).containsElementClass(CFacility.class, false)) {
				CFX65ApplicationUtility.getInstance().getLoopbackManager().initiateController(element);
				CFX65ApplicationUtility.getInstance().getLoopbackManager().setValueForPrimaryStateChange(element);
			}

			// Disabled only when both matching lists are empty; one entry in either list is
			// enough.
			if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingISFacilities().size() < 1 &&
					CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingOOSFacilities().size() < 1 )
				return false;

			return true;
		}else {
			return false;
		}
	}

	/**
	 * method to dispose data 
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The shared manager is disposed later on the Swing event thread, and the null check
		// covers a manager that is already gone.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				if(CFX65ApplicationUtility.getInstance().getLoopbackManager() != null)
					CFX65ApplicationUtility.getInstance().getLoopbackManager().dispose();
			}});
	}

	/**
	 * method to create menu item to get popup menu
	 */
	@Override
	public MenuItem createMenuItem(){

		// The facility lists are cleared first, before the child items are created.
		CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().setFacilityListClear();

		final Menu menu = new Menu(LoopbackConstant.STRING_PRIMARY_STATE_CHANGE);
		// The submenu carries this action as user data, linking the entry back to it.
		menu.setUserData(this);
		menu.getItems().add(CFX65ActionIStoOOS.createMenuItem());
		menu.getItems().add(CFX65ActionOOStoIS.createMenuItem());
		return menu;
	}
}
