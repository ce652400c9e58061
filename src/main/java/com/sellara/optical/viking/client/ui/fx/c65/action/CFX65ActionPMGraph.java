/*
 * Menu action that opens a Swing dialog hosting the JavaFX PM graph view for a shelf, circuit pack
 * or port. Visibility and enablement follow the same card-type and MPO rules as the counts action,
 * but there is no limit on how many graph dialogs can be open. On execute the JavaFX thread finds
 * the element's Viking handle, stores the selected AID on it, and builds the graph node. It then
 * shows the node in a dialog, or shows an information message when no node is returned.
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

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.Scene;

public class CFX65ActionPMGraph extends CFXAction {

	/**
	 * constructor of class
	 */
	public CFX65ActionPMGraph() {
		super("Show PM Graph");
	}

	/**
	 * method to check visibility on selected element
	 */
	@Override
	public boolean isVisible(CElement element) {
		// Shelves are shown and circuit packs go through the card filter; any kind other than
		// those and ports returns false.
		if (element instanceof C65Shelf) {
			return true;
		} else if (element instanceof C65CircuitPack) {
			return isPMSupportedOnCircuitPack(element);
		}

		if (element instanceof C65Port) {
			// A true result means the parent card is in the excluded list, so the port is hidden;
			// otherwise it is shown only if it holds a facility.
			if (isPMSupportedOnPort(element))
				return false;
			else
				return ((C65Port) element).containsElementClass(CFacility.class,false);
		}

		return false;
	}

	/**
	 * method to execute PM Graph action
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {

		// Work is deferred to the JavaFX thread, so true is returned whether or not a dialog
		// appears.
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
									// Despite its name, pmCountsNode holds the graph node here;
									// null means there is nothing to show and leads to the
									// information message.
									Parent pmCountsNode = PerformanceUtil.getPMGraphNode(viking, false, aid.getAIDOriginal());
									if(pmCountsNode != null) {
										JFXPanel fxPanel = new JFXPanel();
										Scene scene = new Scene(pmCountsNode);
										fxPanel.setScene(scene);
										String displayAid = aid.getAIDOriginal();
										// The bay id changes only the dialog title, not the
										// SELECTED_AID already stored.
										if (viking.isBayIDSupported()) {
											displayAid = viking.appendBayIdForEvents(displayAid);
										}
										CFXDialog.showSwingDialog("Sellara 6500 PM Graph Monitoring - " + displayAid,
												CFX65Application.getMainFrame(), fxPanel,
												false, 1000, 600);
									} else {
										CFXDialog.showSwingMessageDialogInformation(CFX65Application.getMainFrame(), "No PM Graph available.", "PM Graph");
									}
								}
							}
						}
					}
				} catch(Exception x) {
					// Failures are printed and swallowed, so the user sees no dialog and no
					// message.
					x.printStackTrace();
				}
			}
		});

		return true;
	}

	/**
	 * False for the listed card kinds and AID types, true for all other circuit packs.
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
	 * A port with no parent gives false. Because this list omits OSCF, ports on an OSCF card are
	 * not excluded here even though the card itself is hidden.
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
	 * Enabled when the base class allows it and the element is not MPO.
	 */
	@Override
	public boolean isEnabled(CElement element) {
		if(!super.isEnabled(element)) {
			return false;
		}

		if (element.isMPO())
			return false;

		return true;
	}
}
