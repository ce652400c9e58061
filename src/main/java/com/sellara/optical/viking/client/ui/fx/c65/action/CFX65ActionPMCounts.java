/*
 * Menu action that opens a Swing dialog hosting the JavaFX PM counts view for a shelf, circuit
 * pack or port. Visibility filters elements by kind and card type, and enablement additionally
 * excludes MPO elements. On execute the JavaFX thread finds the element's Viking handle, stores
 * the selected AID on it, builds a counts node and wraps it in a JFXPanel inside a dialog. A
 * static counter shared by all instances limits how many such dialogs can be open: it rises when
 * one opens and falls when its window closes.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.jalnovel.optical.viking.Viking;
import javax.swing.JDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;

public class CFX65ActionPMCounts extends CFXAction {

	/**
	 * Limit on open counts dialogs, compared against the static counter below.
	 */
	private int MAX_NO_OF_COUNT_TAB = 6;
	/**
	 * Open counts dialogs across all instances, raised when a dialog is built and lowered by that
	 * dialog's windowClosed listener.
	 */
	private static int countsTabCreated = 0;

	/**
	 * constructor of class
	 */
	public CFX65ActionPMCounts() {
		super("Show PM Counts");
	}

	/**
	 * method to check visibility on selected element
	 */
	@Override
	public boolean isVisible(CElement element) {
		// Shelves are always shown, circuit packs pass the card-type filter, and ports need a
		// facility and a parent outside the excluded list; any other element stays hidden.
		boolean pmCountsSupportedElm = false;
		if (element instanceof C65Shelf) {
			pmCountsSupportedElm = true;
		} else if (element instanceof C65CircuitPack) {
			pmCountsSupportedElm = isPMSupportedOnCircuitPack(element);
		} else if (element instanceof C65Port) {
			// Despite its name, isPMSupportedOnPort returns true when the parent card is one of
			// the listed kinds, and that case hides the port.
			if (isPMSupportedOnPort(element)) {
				pmCountsSupportedElm = false;
			} else if (((C65Port) element).containsElementClass(CFacility.class,false)) {
				pmCountsSupportedElm = true;
			}
		}
		return pmCountsSupportedElm;
	}

	/**
	 * method to execute selected action
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {

		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				try {
					if(element != null && element instanceof CNEContainer) {
						CNEContainer neContainer = (CNEContainer) element;
						CAID aid = neContainer.getAID();

						if(aid != null) {
							CNE ne = neContainer.getNE();
							if(ne != null) {
								Viking viking = ne.getProperty("Object", Viking.class);
								if(viking != null) {
									viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
									Parent pmCountsNode = null;
									// Example: with six dialogs open the counter equals
									// MAX_NO_OF_COUNT_TAB and the warning is shown; once one
									// closes the counter drops to five and the next request goes
									// through.
									if(countsTabCreated < MAX_NO_OF_COUNT_TAB) {
										pmCountsNode = PerformanceUtil.getPMCountsNode(viking, true, aid.getAIDOriginal(), true);
										if(pmCountsNode != null) {
											// The counter rises only after a node was actually
											// built, so a null result does not use up a slot.
											countsTabCreated++;
											JFXPanel fxPanel = new JFXPanel();
											Scene scene = new Scene(pmCountsNode);
											fxPanel.setScene(scene);
											String displayAid = aid.getAIDOriginal();
											// The bay id is added only to the title text; the
											// stored SELECTED_AID stays the plain AID.
											if (viking.isBayIDSupported()) {
												displayAid = viking.appendBayIdForEvents(displayAid);
											}

											JDialog dialogSwing = CFXDialog.showSwingDialog("Sellara 6500 PM Counts Monitoring - " + displayAid,
													CFX65Application.getMainFrame(), fxPanel,
													false, 1250, 800);

											// windowClosed fires when the dialog is disposed,
											// which is the only place the slot is handed back.
											dialogSwing.addWindowListener(new WindowAdapter() {
												@Override
												public void windowClosed(WindowEvent e) {
													countsTabCreated--;
												}
											});
										} else {
											CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(), "No PM counts available.", "PM Counts - Warning");
										}
									} else {
										CFXDialog.showSwingMessageDialogWarning(CFX65Application.getMainFrame(), "Maximum 6 count tabs allowed.", "PM Counts - Warning");
									}
								}
							}
						}
					}
				} catch(Exception x) {
					// Any exception during lookup or dialog building is printed and swallowed;
					// execute has already returned true.
					x.printStackTrace();
				}
			}
		});

		return true;
	}

	/**
	 * Returns false for the listed card kinds and AID types and true for every other circuit pack.
	 */
	private boolean isPMSupportedOnCircuitPack(CElement element) {
		return !(
				element.isAIDType("AP") ||
				element.isEmpty() ||
				element.isFan() ||
				element.isFiller() ||
				element.isMIC() ||
				element.isPWR() ||
				element.isAIDType("SP") ||
				element.isAIDType("CTM") ||
				element.isAIDType("OTDR4") ||
				element.isAIDType("SM") ||
				element.isAIDType("CMD64") ||
				element.isAIDType("FIM") ||
				element.isAIDType("OMDF4") ||
				element.isAIDType("OMDF8") ||
				element.isAIDType("OSCF") ||
				element.isAIDType("BS") ||
				element.isAIDType("CCMD64"));
	}

	/**
	 * A port with no parent yields false, so it is not hidden by this check. The list differs from
	 * the circuit-pack filter: it adds AMP4 and omits OSCF and CCMD64.
	 */
	private boolean isPMSupportedOnPort(CElement element) {
		if (element.getParent() == null)
			return false;
		return (element.getParent().isAIDType("AP") ||
				element.getParent().isEmpty() ||
				element.getParent().isFan() ||
				element.getParent().isFiller() ||
				element.getParent().isMIC() ||
				element.getParent().isPWR() ||
				element.getParent().isAIDType("SP") ||
				element.getParent().isAIDType("CTM") ||
				element.getParent().isAIDType("AMP4") ||
				element.getParent().isAIDType("OTDR4") ||
				element.getParent().isAIDType("SM") ||
				element.getParent().isAIDType("CMD64") ||
				element.getParent().isAIDType("FIM") ||
				element.getParent().isAIDType("OMDF4") ||
				element.getParent().isAIDType("OMDF8") ||
				element.getParent().isAIDType("OMDF8") ||
				element.getParent().isAIDType("BS"));
	}

	/**
	 * method to check if action is enabled or not for current selection
	 */
	@Override
	public boolean isEnabled(CElement element) {
		// The base-class check runs first, and MPO elements are then turned away.
		if(!super.isEnabled(element)) {
			return false;
		}

		if (element.isMPO()) {
			return false;
		} 

		return true;
	}
}
