/*
 * Offers a "Show Fiber Topology..." action for MPO ports on a fixed set of card types, and shows a
 * topology dialog built from data fetched for the port. execute asks a per-Viking controller for
 * the view and fills it with topology data keyed by the parts of the port's AID, plus a shelf
 * helper. It then either shows the view on the Swing thread or reports that topology is
 * unavailable. The last view is kept so that dispose can clean it up.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFiberTopologyView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFiberTopologyController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;

import javax.swing.SwingUtilities;

public class CFX65ActionFiberTopology extends CFXAction {

	/**
	 * Last view handed out by the controller; dispose cleans it up.
	 */
	SLVFiberTopologyView fiberTopologyView;

	public CFX65ActionFiberTopology() {
		super("Show Fiber Topology...");
	}

	@Override
	public void dispose() {
		super.dispose();
		if (fiberTopologyView != null) {
			fiberTopologyView.cleanup();
		}
	}

	@Override
	public boolean isVisible(CElement element) {

		if (element instanceof C65Port) {
			C65Port port = (C65Port) element;

			// Only MPO ports directly on a C65CircuitPack qualify, and then only when the card's
			// AID type is in the list.
			if (element.isMPO() && (((C65Port) element).getParent() instanceof C65CircuitPack)) {// check the circuit pack type
				String circuitPackType = ((C65CircuitPack) port.getParent()).getAIDType();
				if (fiberTopologySupport(circuitPackType)) {
					return true;
				}
			}

		}
		return false;
	}

	private boolean fiberTopologySupport(String circuitPackType) {

		// Matching is exact and case-sensitive; a null type gives false because the constant is
		// the receiver of equals.
		if (("CCMD8X16").equals(circuitPackType) || ("CCMD16X12").equals(circuitPackType)
				|| ("RLA").equals(circuitPackType) || ("AMP4").equals(circuitPackType)
				|| ("PCXM").equals(circuitPackType) || ("WSSOPM").equals(circuitPackType)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean execute(CElement element, final String menuItemName) {
		if (element instanceof C65Port) {
			C65Port port = (C65Port) element;
			CNE ne = ((CNEContainer) element).getNE();
			// If the NE is not a C65NE, nothing happens, but execute still returns true.
			if (ne instanceof C65NE) {
				C65NE ne65 = (C65NE) ne;
				C65Shelf shelf = port.getParent(C65Shelf.class, true);
				CAID aid = port.getAID();
				ShelfLevelViewFiberTopologyController controller = ShelfLevelViewFiberTopologyController
						.getInstance(ne65.getViking());
				fiberTopologyView = controller.getFiberTopologyView(CFX65Application.getMainFrame());

				// The number of dash-separated pieces in the AID ID decides how many integers are
				// passed: "A-1-2-3" has four pieces, more than three, so getInteger(0) to
				// getInteger(3) go in, while "A-1-2" passes only indices 0 to 2.
				if ((aid.getID().split("-").length) > 3) {
					fiberTopologyView.setGraphicalData(
							controller.getTopologyData(port.getAIDType(), aid.getInteger(0), aid.getInteger(1),
									aid.getInteger(2), aid.getInteger(3)));
				} else {
					fiberTopologyView.setGraphicalData(controller.getTopologyData(port.getAIDType(), aid.getInteger(0),
							aid.getInteger(1), aid.getInteger(2)));
				}
				fiberTopologyView
						.setSlvFxUtil(new ShefLevelFxUtils(((C65NE) ne).getViking(), shelf.getAID().getAIDOriginal()));
				// The dialog opens only when the controller reports support and the view's graphic
				// map has entries; otherwise an information box titled with the menu item name
				// appears.
				if (controller.isFiberTopologySupported() && (fiberTopologyView.getMapForGraphic().size() > 0)) {

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							fiberTopologyView.showDialog();
						}
					});

				} else {

					CFXDialog.showSwingMessageDialogInformation(
							CFX65Application.getMainFrame(), 
							"Fiber Topology support is available only for MPO having derived ADJ",
							menuItemName);
				}
			}
		}
		return true;
	}

}
