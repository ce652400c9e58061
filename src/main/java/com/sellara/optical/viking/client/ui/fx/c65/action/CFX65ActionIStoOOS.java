/*
 * Menu action that starts an in-service to out-of-service state change through the loopback
 * manager that CFX65ApplicationUtility hands out as a single instance. isEnabled depends on the
 * model's list of matching in-service facilities. execute checks the element on the JavaFX thread,
 * stores the selected AID on the Viking session and hands the element to the manager on the Swing
 * event thread.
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

public class CFX65ActionIStoOOS extends CFXAction implements LoopbackManagerI {

	public CFX65ActionIStoOOS() {
		super(LoopbackConstant.STRING_IS_TO_OOS);
	}

	@Override
	public boolean isEnabled(CElement element) {
		// Enabled only when the matching in-service list exists and is non-empty; a null list
		// gives false.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingISFacilities() != null
				&& CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingISFacilities().size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void dispose() {
		super.dispose();
		// Disposal of that shared manager is deferred to the Swing thread and skipped when the
		// manager is null.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (CFX65ApplicationUtility.getInstance().getLoopbackManager() != null) {
					CFX65ApplicationUtility.getInstance().getLoopbackManager().dispose();
				}
			}

		});
	}

	@Override
	public boolean execute(CElement element, String menuItemName) {
		// Returns true right away; the checks below run later on the JavaFX thread and may end
		// without any effect.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				if (element != null && element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer) element;
					CAID aid = neContainer.getAID();
					if (aid != null) {
						CNE ne = neContainer.getNE();
						if (ne instanceof C65NE) {
							Viking viking = ((C65NE) ne).getViking();
							if (viking != null) {
								// SELECTED_AID is written to the session even when the first AID
								// field is negative and nothing is launched.
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// Only a non-negative first AID field leads to the launch.
								if (aid.getInteger(0) >= 0) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											// The original element, not the CNEContainer cast, is
											// what the manager receives.
											CFX65ApplicationUtility.getInstance().getLoopbackManager().launchPrimaryStateIStoOOS(element);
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
