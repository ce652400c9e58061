/*
 * Menu action for operating a facility loopback through the loopback manager that
 * CFX65ApplicationUtility hands out as a single instance. isEnabled reads the manager's model for
 * the list of facility loopbacks that can be operated. execute records the selected AID on the
 * element's Viking session and then opens the loopback dialog over that list. Work moves between
 * threads: the element checks run on the JavaFX thread through Platform.runLater, and the dialog
 * is opened on the Swing event thread.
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

public class CFX65ActionFacilityOperate extends CFXAction implements LoopbackManagerI {

	public CFX65ActionFacilityOperate() {
		super(LoopbackConstant.STRING_FACILITY_OPERATE);
	}

	@Override
	public boolean isEnabled(CElement element) {

		// Enabled only when the operate-facility list exists and has at least one entry; a null
		// list disables the item rather than failing.
		if (CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel()
				.getOperateFacilityLoopback() != null
				&& CFX65ApplicationUtility.getInstance().getLoopbackManager().getsLVLoopbackModel()
						.getOperateFacilityLoopback().size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void dispose() {
		super.dispose();
		// Disposing this action disposes the manager from CFX65ApplicationUtility.getInstance(),
		// the same instance the other loopback actions use, on the Swing thread.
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
		// The method returns true at once; every check and the dialog happen later, so the return
		// value does not tell whether a dialog opened.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// Nulls and elements that are not CNEContainers, as well as a missing AID, a
				// non-C65 NE or a null Viking, all end silently here.
				if (element != null && element instanceof CNEContainer) {
					CNEContainer neContainer = (CNEContainer) element;
					CAID aid = neContainer.getAID();
					if (aid != null) {
						CNE ne = neContainer.getNE();
						if (ne instanceof C65NE) {
							Viking viking = ((C65NE) ne).getViking();
							if (viking != null) {
								// The original AID text is stored under SELECTED_AID before the
								// first-field test, so it is set even when no dialog follows.
								viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
								// A negative first AID field skips the dialog.
								if (aid.getInteger(0) >= 0) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											// The operate-facility list is fetched again when this
											// Swing task runs, so it reflects the model at that
											// moment rather than at click time.
											CFX65ApplicationUtility.getInstance().getLoopbackManager()
													.showSLVFxLoopBackDialog(
															LoopbackConstant.STRING_OPERATE_FACILITY_LOOPBACK,
															CFX65ApplicationUtility.getInstance()
																	.getLoopbackManager().getsLVLoopbackModel()
																	.getOperateFacilityLoopback(),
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
