/*
 * Menu action that opens a fiber topology view for an MPO port on a C65 network element. isVisible
 * offers it only for MPO ports whose provisioned parent circuit pack has one of eight AID types.
 * execute gets the controller for the element's Viking session and asks it for topology data keyed
 * by the port's AID type and numeric AID fields. It then attaches shelf-level utilities built from
 * the shelf AID and either shows the dialog on the Swing event thread or shows an information
 * message. The controller and view stay in fields between calls, and dispose clears them only once
 * the shared controller's session is logged out.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFiberTopologyView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;
import com.sellara.optical.viking.client.app.shelflevelviewfx.ShelfLevelViewFiberTopologyController;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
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
	 * Set by each execute call; the deferred showDialog task reads this field when it runs, not
	 * when it was queued.
	 */
	SLVFiberTopologyView fiberTopologyView = null;
	ShelfLevelViewFiberTopologyController controller = null;

	public CFX65ActionFiberTopology() {
		super("Show Fiber Topology...");
	}

	@Override
	public void dispose() {
		super.dispose();
		// The static controller lookup is made at each step; when it returns null, dispose does
		// nothing beyond the superclass.
		if (null != ShelfLevelViewFiberTopologyController.getFiberTopologyController()) {
			// While the session is still logged in the controller stays connected and the cached
			// references are kept; only after logout is it disconnected and both fields set to
			// null.
			if (!ShelfLevelViewFiberTopologyController.getFiberTopologyController().getViking().isLoggedIn()) {
				ShelfLevelViewFiberTopologyController.getFiberTopologyController().disconnect();
				controller = null;
				fiberTopologyView = null;
			}
		}
	}

	@Override
	public boolean isVisible(CElement element) {
		if (element instanceof C65Port) {
			C65Port port = (C65Port) element;
			// Both conditions must hold: the element reports MPO and its parent is a provisioned
			// circuit pack, whose AID type is then read through the C65CircuitPack cast.
			if (element.isMPO() && port.getParent() instanceof C65CircuitPackProvisioned) {
				String circuitPackType = ((C65CircuitPack) port.getParent()).getAIDType();
				// Exact, case-sensitive string match against eight types; a null AID type matches
				// none and the method returns false.
				if ("CCMD8X16".equals(circuitPackType) || "CCMD8X4".equals(circuitPackType) || "CCMD16X12".equals(circuitPackType) || "RLA".equals(circuitPackType) || "AMP4".equals(circuitPackType)
								|| "PCXM".equals(circuitPackType) || "SMD".equals(circuitPackType) || "WSSOPM".equals(circuitPackType)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean execute(CElement element, final String menuItemName) {
		if (element instanceof C65Port) {
			C65Port port = (C65Port) element;
			// The port is read as a CNEContainer to reach its network element; if that element is
			// not a C65NE nothing is shown.
			CNE ne = ((CNEContainer) element).getNE();
			if (ne instanceof C65NE) {
				C65NE ne65 = (C65NE) ne;
				// The enclosing shelf is looked up here; its original AID text later seeds the
				// ShefLevelFxUtils.
				C65Shelf shelf = port.getParent(C65Shelf.class, true);
				CAID aid = port.getAID();
				// The controller is looked up per Viking session, and its view is parented to the
				// application's main frame.
				controller = ShelfLevelViewFiberTopologyController.getInstance(ne65.getViking());
				fiberTopologyView = controller.getFiberTopologyView(CFX65Application.getMainFrame());
				// The AID text is split on hyphens only to count its parts: four or more parts
				// pass getInteger(0) to getInteger(3) in order, while three or fewer pass
				// getInteger(0), getInteger(1), -1 and getInteger(2).
				if (aid.getID().split("-").length > 3) {
					fiberTopologyView.setGraphicalData(controller.getTopologyData(port.getAIDType(), aid.getInteger(0), aid.getInteger(1), aid.getInteger(2), aid.getInteger(3)));
				} else {
					fiberTopologyView.setGraphicalData(controller.getTopologyData(port.getAIDType(), aid.getInteger(0), aid.getInteger(1), -1, aid.getInteger(2)));
				}
				fiberTopologyView.setSlvFxUtil(new ShefLevelFxUtils(((C65NE) ne).getViking(), shelf.getAID().getAIDOriginal()));
				// The dialog opens only when the controller reports support and the view's graphic
				// map, filled by setGraphicalData above, has at least one entry; otherwise the
				// information message is shown with the menu item name passed along.
				if (controller.isFiberTopologySupported() && fiberTopologyView.getMapForGraphic().size() > 0) {
					// showDialog is queued onto the Swing event thread with invokeLater.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fiberTopologyView.showDialog();
						}
					});
				} else {
					CFXDialog.showSwingMessageDialogInformation(CFX65Application.getMainFrame(), "Fiber Topology support is available only for MPO having derived ADJ", menuItemName);
				}
			}
		}

		// True is returned in every case, including when the element is not a C65 port or its NE
		// is not a C65NE and nothing is shown.
		return true;
	}
}
