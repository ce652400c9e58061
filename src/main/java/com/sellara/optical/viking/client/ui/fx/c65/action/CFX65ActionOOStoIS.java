/*
 * Menu action that returns OOS loopback facilities to IS state. It is enabled only while the
 * shared loopback model holds matching checked OOS facilities. On execute it stores the selected
 * AID on the element's Viking handle and then asks the shared loopback manager to launch the state
 * change. The checks run on the JavaFX thread and the manager call runs on the Swing event thread,
 * and disposing the action also disposes the shared manager.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationUtility;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * This action is to return OOS loopback to IS state
 *
 */

public class CFX65ActionOOStoIS extends CFXAction implements LoopbackManagerI {
	
	/**
	 * constructor of class
	 */
	public CFX65ActionOOStoIS(){
		super(LoopbackConstant.STRING_OOS_TO_IS);
	}

	/**
	 * method to check condition on selected element
	 */
	@Override
	public boolean isEnabled(final CElement element) {
		// Both the null check and size > 0 are needed, since an absent or empty list disables the
		// action. The model is reached through the singleton on every call, so the result follows
		// whatever state other actions left in it.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingOOSCheckedFacilities() != null &&
				CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingOOSCheckedFacilities().size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * method to dispose window and data
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The shared manager is disposed later on the Swing event thread, and the null check
		// covers a manager that is gone by then.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (CFX65ApplicationUtility.getInstance().getLoopbackManager() != null)
					CFX65ApplicationUtility.getInstance().getLoopbackManager().dispose();
			}
		});
	}

	/**
	 * method to execute OOS to IS action
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {

		// All selection checks are deferred to the JavaFX thread, so execute returns true at once
		// even when nothing ends up launching.
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				if(element != null && element instanceof CNEContainer) {
					final CNEContainer neContainer = (CNEContainer) element;
					CAID aid = neContainer.getAID();
					if(aid != null) {
						CNE ne = neContainer.getNE();
						if(ne instanceof C65NE) {
							Viking viking = ((C65NE) ne).getViking();
							if(viking != null) {
								// The AID is stored as the SELECTED_AID product property before
								// the launch is queued.
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// The launch is skipped only when the AID's first integer part is
								// negative; zero and positive values go ahead.
								if(!(aid.getInteger(0) < 0)) {
									// The loopback manager is driven from the Swing event thread,
									// so a second hop from the JavaFX thread is needed.
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run(){
											CFX65ApplicationUtility.getInstance().getLoopbackManager().launchPrimaryStateOOStoIS(element);
										}
									});
								}
							}
						}
					}
				}

			}
		});

		return true;
	}

}
