/*
 * Menu action that returns terminal loopbacks to operate state by opening the loopback manager's
 * dialog on the model's operate-terminal loopback list. It is enabled only when that list is
 * non-null and not empty. Execution follows the same path as the OOS-to-IS action: checks on the
 * JavaFX thread, then SELECTED_AID stored on the element's Viking handle. The dialog call then
 * runs on the Swing event thread, with the main frame as owner. Disposing the action also disposes
 * the shared loopback manager.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationUtility;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * This action is to returning terminal to operate state
 *
 */

public class CFX65ActionTerminalOperate extends CFXAction implements LoopbackManagerI {
	
	/**
	 * constructor of class
	 */
	public CFX65ActionTerminalOperate(){
		super(LoopbackConstant.STRING_TERMINAL_OPERATE);
	}

	/**
	 * method to check condition on selected element
	 */
	@Override
	public boolean isEnabled(final CElement element) {
		// The null check comes first, so an absent list disables the action instead of failing on
		// size().
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getOperateTerminalLoopback() != null &&
				CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getOperateTerminalLoopback().size() > 0)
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
		// Disposal of the shared manager is deferred to the Swing event thread and skipped if the
		// manager is null by then.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (CFX65ApplicationUtility.getInstance().getLoopbackManager() != null)
					CFX65ApplicationUtility.getInstance().getLoopbackManager().dispose();
			}
		});
	}

	/**
	 * method to execute terminal to operate state action
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {

		// The element checks run later on the JavaFX thread, and true is returned at once.
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				if(element != null && element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer) element;
					CAID aid = neContainer.getAID();

					if(aid != null) {
						CNE ne = neContainer.getNE();
						if(ne instanceof C65NE) {
							Viking viking = ((C65NE) ne).getViking();
							if(viking != null) {
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// A negative first integer part of the AID stops here; zero or
								// more lets the dialog open.
								if(!(aid.getInteger(0) < 0)) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run(){
											// The list is fetched again when the dialog opens, so
											// it reflects the model at that moment rather than
											// when isEnabled ran.
											CFX65ApplicationUtility.getInstance().getLoopbackManager().showSLVFxLoopBackDialog(LoopbackConstant.STRING_OPERATE_TERMINAL_LOOPBACK, CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getOperateTerminalLoopback(), CFX65Application.getMainFrame());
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
