/*
 * Menu action that releases a terminal loopback through the loopback manager that
 * CFX65ApplicationUtility hands out as a single instance. isEnabled depends on the model's list of
 * terminal loopbacks that can be released. execute validates the element on the JavaFX thread,
 * stores the selected AID on the C65 NE's Viking session and then opens the loopback dialog for
 * that list on the Swing event thread.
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

public class CFX65ActionLoopbackRelease extends CFXAction implements LoopbackManagerI {

	public CFX65ActionLoopbackRelease() {
		super(LoopbackConstant.STRING_LOOPBACK_RELEASE);
	}

	@Override
	public boolean isEnabled(CElement element) {

		// Enabled only when the release-terminal list exists and is non-empty; a null list counts
		// as empty.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getReleaseTerminalLoopback() != null
						&& CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getReleaseTerminalLoopback().size() > 0) {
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
	public boolean execute(CElement element, String menuName) {
		// The method returns true before any of this runs, so callers learn nothing about whether
		// the dialog opened.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// A null or non-CNEContainer element, a missing AID, a non-C65 NE or a null Viking
				// each end the task without a dialog.
				if (element != null && element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer) element;
					CAID aid = neContainer.getAID();
					if (aid != null) {
						CNE ne = neContainer.getNE();
						if (ne instanceof C65NE) {
							Viking viking = ((C65NE) ne).getViking();
							if (viking != null) {
								// The original AID text is stored under SELECTED_AID even when the
								// first AID field turns out negative and no dialog follows.
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// A negative first AID field suppresses the dialog.
								if (aid.getInteger(0) >= 0) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											// The release list is read again when this Swing task
											// runs, so it reflects the model at that moment; the
											// dialog is parented to the main frame.
											CFX65ApplicationUtility.getInstance().getLoopbackManager().showSLVFxLoopBackDialog(
															LoopbackConstant.STRING_RELEASE_TERMINAL_LOOPBACK,
															CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel().getReleaseTerminalLoopback(),
															CFX65Application.getMainFrame());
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
