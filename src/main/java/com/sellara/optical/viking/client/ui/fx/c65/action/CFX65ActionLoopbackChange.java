/*
 * Loopback submenu that groups the facility-operate, terminal-operate and loopback-release actions
 * under one JavaFX Menu. Visibility depends on the loopback model having any matching in-service
 * or out-of-service facilities. isEnabled first passes a port that holds facilities to the manager
 * through setValueForLoopbackChange, then lets the model's facility-terminal list decide. Because
 * of this, isEnabled changes the state of the manager from CFX65ApplicationUtility.getInstance(),
 * which the child actions also read.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationUtility;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

import javax.swing.SwingUtilities;

public class CFX65ActionLoopbackChange extends CFXAction implements LoopbackManagerI {

	/**
	 * The three child actions are built once in the constructor and each supplies its own menu
	 * item to the submenu.
	 */
	CFX65ActionFacilityOperate CFX65ActionFacilityOperate = null;
	CFX65ActionTerminalOperate CFX65ActionTerminalOperate = null;
	CFX65ActionLoopbackRelease CFX65ActionLoopbackRelease = null;

	public CFX65ActionLoopbackChange() {
		super(LoopbackConstant.STRING_LOOPBACK);

		CFX65ActionFacilityOperate = new CFX65ActionFacilityOperate();
		CFX65ActionTerminalOperate = new CFX65ActionTerminalOperate();
		CFX65ActionLoopbackRelease = new CFX65ActionLoopbackRelease();

	}

	@Override
	public boolean isVisible(CElement element) {

		// Hidden when both matching lists are empty; otherwise shown for any non-null element.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingISFacilities().size() < 1
						&& CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getMatchingOOSFacilities().size() < 1) {
			return false;
		}
		return element != null;

	}

	@Override
	public boolean isEnabled(CElement element) {
		// The manager is updated only for C65 ports that contain a CFacility; for other elements
		// the model keeps whatever an earlier call left in it.
		if (element instanceof C65Port && ((C65Port) element).containsElementClass(CFacility.class, false)) {
			CFX65ApplicationUtility.getInstance().getLoopbackManager().setValueForLoopbackChange(element);
		}

		// Enablement then rests solely on whether the facility-terminal list has at least one
		// entry.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getFacilityTerminalLoopback().size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void dispose() {
		super.dispose();
		// Disposal of the manager is queued on the Swing thread and skipped when no manager
		// exists.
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
	public MenuItem createMenuItem() {
		// The Menu carries this action as user data and lists the child items in a fixed order:
		// facility operate, terminal operate, then release.
		Menu menu = new Menu(LoopbackConstant.STRING_LOOPBACK);
		menu.setUserData(this);
		menu.getItems().add(CFX65ActionFacilityOperate.createMenuItem());
		menu.getItems().add(CFX65ActionTerminalOperate.createMenuItem());
		menu.getItems().add(CFX65ActionLoopbackRelease.createMenuItem());
		return menu;
	}

}
