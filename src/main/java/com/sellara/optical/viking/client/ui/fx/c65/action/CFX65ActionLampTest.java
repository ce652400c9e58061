/*
 * Menu action that runs a lamp test on a shelf, circuit pack or port. isVisible decides by element
 * kind: every shelf qualifies, and circuit packs depend on a "Supports Lamp Test" property of the
 * physical pack, with fans allowed only on 6500T shelves. Ports qualify through a fixed list of
 * parent PEC codes, per-card tables of LED port numbers, or the same property. execute stores the
 * selected AID on the NE's Viking session and opens a VikingLampTestDialog on the Swing thread,
 * passing the element itself when the target is a port or a sub-module. The dialog is kept in a
 * field so dispose can dispose it.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65PortProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class CFX65ActionLampTest extends CFXAction {

	/**
	 * Assigned by the Swing task in execute; dispose disposes it only when one has been created.
	 */
	protected VikingLampTestDialog lampTestDialog;
	/**
	 * Computed in execute and read by the queued Swing task when it runs, to choose which dialog
	 * constructor to use.
	 */
	protected boolean isPortSubSlot = false;

	public CFX65ActionLampTest() {
		super("Run Lamp Test...");
	}

	@Override
	public boolean isVisible(CElement element) {
		if (element instanceof C65Shelf) {
			return true;
		} else if (element instanceof C65CircuitPack) {
			// A provisioned pack is swapped for its physical counterpart, which may be null.
			CNEContainer circuitPack = (CNEContainer) element;
			if (circuitPack instanceof C65CircuitPackProvisioned) {
				circuitPack = circuitPack.getPhysical();
			}
			// A fan needs a physical pack on a 6500T shelf; any other fan is hidden before the
			// property is read.
			if (element.isFan()) {
				if (circuitPack == null || !circuitPack.getShelfParent().is6500T()) {
					return false;
				}
			}
			// A missing physical pack and a missing property both end as false.
			Boolean supports = circuitPack != null ? circuitPack.getProperty("Supports Lamp Test", Boolean.class) : Boolean.FALSE;
			return supports != null ? supports : Boolean.FALSE;
		} else if (element instanceof C65Port) {
			CNEContainer port = (CNEContainer) element;
			// The PEC comes from the parent of the element as given, before any switch to the
			// physical port.
			String parentCard = port.getParent().getPEC();
			// ports on these cards always offer the lamp test
			if (parentCard.equals("NTK720BA") || parentCard.equals("NTK760MK") || parentCard.equals("NTK760MJ") || parentCard.equals("NTK760BA") || parentCard.contains("PCFP2")
							|| parentCard.equals("NTK760ML") || parentCard.equals("NTK760MM") || parentCard.equals("NTK760BA") || parentCard.equals("NTK760AA") || parentCard.equals("NTK538DZ")
							|| parentCard.equals("NTK538FR") || parentCard.equals("NTK538FS") || parentCard.equals("NTK538DR") || parentCard.equals("NTK538DS") || parentCard.equals("NTK538DT")
							|| parentCard.equals("NTK538DV") || parentCard.equals("NTK538DU") || parentCard.equals("NTK538DW") || parentCard.equals("NTK538FT") || parentCard.equals("NTK538FV")
							|| parentCard.equals("NTK538FU") || parentCard.equals("NTK538FW") || parentCard.equals("NTK690AA") || parentCard.equals("NTK691AA")) {
				return true;
			}
			// From here the physical port is used for the port number and property, while
			// parentCard keeps the PEC read above.
			if (port instanceof C65PortProvisioned) {
				port = port.getPhysical();
			}
			// on these cards only the listed port numbers offer the lamp test
			if (parentCard.equals("NTK723AA") || parentCard.equals("NTK722AA") || parentCard.equals("NTK720CA") || parentCard.equals("NTK720DA") || parentCard.equals("NTK553RA")) {
				// Each table holds the LED port numbers of one card PEC; the chain below picks
				// exactly one of them, because the enclosing test admits only these five PECs.
				int[] CCMD_LED_PORT = { 1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 41, 42, 43, 44 };
				int[] RLA_LED_PORT = { 2, 4, 8, 12, 21, 22, 23, 24 };
				int[] CCMD8X4_LED_PORT = { 1, 3, 5, 7, 41, 42 };
				int[] OTDR4_LED_PORT = { 1, 2, 3, 4 };
				int[] RLA_NTK553RA_PORT = { 4, 8, 21, 23, 25, 27, 29 };
				int[] LED_PORT = null;
				if (parentCard.equals("NTK723AA")) {
					LED_PORT = CCMD_LED_PORT;
				} else if (parentCard.equals("NTK722AA")) {
					LED_PORT = RLA_LED_PORT;
				} else if (parentCard.equals("NTK720CA")) {
					LED_PORT = CCMD8X4_LED_PORT;
				} else if (parentCard.equals("NTK720DA")) {
					LED_PORT = OTDR4_LED_PORT;
				} else if (parentCard.equals("NTK553RA")) {
					LED_PORT = RLA_NTK553RA_PORT;
				}
				// With a null physical port the table check is skipped and the lookup below sees a
				// null port, which gives false.
				if (LED_PORT != null && port != null) {
					int c65port = port.getAID().getPort();
					// A non-positive port number from the physical AID falls back to the element's
					// own AID. For example, on NTK722AA port 8 is in the RLA table and returns
					// true, while port 6 is not and returns false without reading the property.
					if (c65port <= 0) {
						port = (CNEContainer) element;
						c65port = port.getAID().getPort();
					}
					for (int num = 0; num < LED_PORT.length; num++) {
						if (c65port == LED_PORT[num]) {
							return true;
						}
					}
					return false;
				}
			}
			// Ports on any other card rely only on the property; a missing value counts as false.
			Boolean supports = port != null ? port.getProperty("Supports Lamp Test", Boolean.class) : Boolean.FALSE;
			return supports != null ? supports : Boolean.FALSE;
		} else {
			// Any other element type is hidden.
			return false;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if (lampTestDialog != null) {
			lampTestDialog.dispose();
		}
	}

	@Override
	public boolean execute(final CElement element, String menuItemName) {
		if (element instanceof CNEContainer) {
			CNEContainer neContainer = (CNEContainer) element;
			CAID aid = neContainer.getAID();
			CNE ne = neContainer.getNE();
			// The AID and NE were already taken from the element; the physical container is used
			// only for the SubModule test.
			neContainer = neContainer.getPhysical();
			// A physical container without a SubModule value counts as not being a sub-slot.
			boolean subSlot = neContainer != null ? Boolean.TRUE.equals(neContainer.getProperty("SubModule", Boolean.class)) : false;
			// Ports and sub-modules get the dialog constructor that takes the element; everything
			// else, such as a shelf, gets the one without it.
			if (element instanceof C65Port || subSlot) {
				isPortSubSlot = true;
			} else {
				isPortSubSlot = false;
			}
			if (aid != null) {
				if (ne != null) {
					// The Viking session is read from the NE's "Object" property; with no AID, NE
					// or session nothing is queued.
					final Viking viking = ne.getProperty("Object", Viking.class);
					if (viking != null) {
						viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								JFrame frame = new JFrame();
								frame.setSize(300, 300);
								WidgetUtilities.center(frame);
								// The dialog is created on the Swing thread and replaces whatever
								// the field held before.
								lampTestDialog = isPortSubSlot ? new VikingLampTestDialog(CFX65Application.getMainFrame(), viking, viking.getModel(), "tnui.express.r9.lamptest.dialog", element)
										: new VikingLampTestDialog(CFX65Application.getMainFrame(), viking, viking.getModel(), "tnui.express.r9.lamptest.dialog");
								lampTestDialog.setVisible(true);
							}
						});

					}
				}
			}
		}
		// Returns true whether or not a dialog was queued.
		return true;
	}
}
